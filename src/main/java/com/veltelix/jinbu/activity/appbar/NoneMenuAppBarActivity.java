/*
 * Base activity for screens whose app bar shows only a back icon and a title. setContentView binds
 * the two toolbar fields and forwards back clicks to the abstract onClickAppBarBackBtn. It also
 * keeps the returned Unbinder, so that onDestroy can release the bindings. The title setters need
 * that binding in place first.
 */
package com.veltelix.jinbu.activity.appbar;

import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltelix.jinbu.BaseActivity;
import com.veltelix.jinbu.R;

public abstract class NoneMenuAppBarActivity extends BaseActivity {
    @BindView(R.id.toolbar_back) ImageView toolbar_back;
    @BindView(R.id.toolbar_title) TextView toolbar_title;

    private Unbinder mUnbinder;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // onDestroy calls unbind on this field, so setContentView(int) must have run before the
        // activity is destroyed.
        mUnbinder = ButterKnife.bind(this);

        setClickEvent();
    }

    private void setClickEvent() {
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickAppBarBackBtn();
            }
        });
    }

    public void setAppBarTitle(@StringRes int strResId) {
        toolbar_title.setText(strResId);
    }

    public void setAppBarTitle(String strTitle) {
        toolbar_title.setText(strTitle);
    }

    public void setAppBarTitleTextSize(int size) {
        toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mUnbinder.unbind();
    }

    public abstract void onClickAppBarBackBtn();
}
