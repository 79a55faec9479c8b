/*
 * Base activity for screens whose app bar has a back icon, a title and a text menu button. After
 * the subclass passes its layout to setContentView, the toolbar fields are bound and back and menu
 * clicks are forwarded to the two abstract callbacks. Each title and menu setter accepts a string
 * resource id or a literal string and writes directly to the bound TextViews, so setContentView
 * must have run first.
 */
package com.veltelix.jinbu.activity.appbar;

import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltelix.jinbu.BaseActivity;
import com.veltelix.jinbu.R;

public abstract class TextMenuAppBarActivity extends BaseActivity {
    @BindView(R.id.toolbar_back) ImageView toolbar_back;
    @BindView(R.id.toolbar_title) TextView toolbar_title;
    /**
     * A TextView here, not an ImageView, so the layout's toolbar_menu must be a text view; the
     * typed lookup in the binding enforces this.
     */
    @BindView(R.id.toolbar_menu) TextView toolbar_menu;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        ButterKnife.bind(this);

        setClickEvent();
    }

    private void setClickEvent() {
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickAppBarBackBtn();
            }
        });

        toolbar_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickAppBarMenuBtn();
            }
        });
    }

    public void setAppBarTitle(@StringRes int strResId) {
        toolbar_title.setText(strResId);
    }

    public void setAppBarTitle(String strTitle) {
        toolbar_title.setText(strTitle);
    }

    /**
     * The value is in scaled pixels, so 18 matches an 18sp layout size.
     */
    public void setAppBarTitleTextSize(int size) {
        toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setAppBarMenu(@StringRes int strResId) {
        toolbar_menu.setText(strResId);
    }

    public void setAppBarMenu(String strMenu) {
        toolbar_menu.setText(strMenu);
    }

    public abstract void onClickAppBarBackBtn();

    public abstract void onClickAppBarMenuBtn();
}
