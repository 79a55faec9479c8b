/*
 * Trampoline screen: it shows an empty layout, starts BackgroundSelectActivity and finishes at
 * once, so only the selection screen stays on the back stack.
 */
package com.veltelix.jinbu.lockscreen;

import android.content.Intent;
import android.os.Bundle;

import com.veltelix.jinbu.BaseActivity;
import com.veltelix.jinbu.R;

public class BackTempActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty);
		Intent i = new Intent(this, BackgroundSelectActivity.class);
		startActivity(i);
		finish();
	}
}
