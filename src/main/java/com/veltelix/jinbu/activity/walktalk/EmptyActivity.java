/*
 * Hand-off screen with an empty layout, reached through a VIEW intent whose URI carries
 * type=empty. When that query parameter matches, it sets an OK result carrying the stored USER_ID,
 * or null if none was saved, and closes itself shortly after with no exit animation. Any other
 * intent, or one without data, leaves the activity open.
 */
package com.veltelix.jinbu.activity.walktalk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.SP;

public class EmptyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.empty);

        Intent intent = this.getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            if (data == null) {
                return;
            }

            String type = data.getQueryParameter("type");
            // isEmpty handles a missing parameter, since getQueryParameter returns null when type
            // is absent.
            if (!TextUtils.isEmpty(type) && type.equals("empty")) {
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("jinbuapps://start"));
                intent1.putExtra("userId", SP.getInstance().getString("USER_ID", null));

                setResult(Activity.RESULT_OK, intent1);

                // Finishing is posted 100 ms later on the main thread, so onCreate returns first
                // and the screen briefly starts before closing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EmptyActivity.this.finish();
                    }
                }, 100);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Passing 0 for both animations removes the transition on every finish, including the
        // delayed one.
        overridePendingTransition(0, 0);
    }
}
