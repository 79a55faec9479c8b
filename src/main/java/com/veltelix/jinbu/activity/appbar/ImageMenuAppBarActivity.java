/*
 * Base activity for screens whose app bar has a back icon, a title and two image menu buttons. A
 * subclass passes a layout containing all four toolbar views to setContentView. The override binds
 * the annotated fields from that layout, then attaches click listeners that forward to the
 * abstract back and menu callbacks and to the optional sub-menu hook. The title and image setters
 * write straight to the bound views, so they can only be used after setContentView has run.
 */
package com.veltelix.jinbu.activity.appbar;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltelix.jinbu.BaseActivity;
import com.veltelix.jinbu.R;

public abstract class ImageMenuAppBarActivity extends BaseActivity {
    @BindView(R.id.toolbar_back) ImageView toolbar_back;
    @BindView(R.id.toolbar_title) TextView toolbar_title;
    @BindView(R.id.toolbar_menu) ImageView toolbar_menu;
    @BindView(R.id.toolbar_sub_menu) ImageView toolbar_sub_menu;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Binding must come before setClickEvent, because the listeners are attached to the fields
        // this call fills in.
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

        toolbar_sub_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickAppBarSubMenuBtn();
            }
        });
    }

    public void setAppBarTitle(@StringRes int strResId) {
        toolbar_title.setText(strResId);
    }

    public void setAppBarTitle(String appbarTitle) {
        toolbar_title.setText(appbarTitle);
    }

    /**
     * size is read as scaled pixels, so 16 gives the same size as a 16sp layout value and follows
     * the user's font scale.
     */
    public void setAppBarTitleTextSize(int size) {
        toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setAppBarMenuImage(@DrawableRes int imgResId) {
        toolbar_menu.setImageResource(imgResId);
    }

    public void setAppBarMenuImage(@DrawableRes int imgResId, @DrawableRes int subImgResId) {
        toolbar_menu.setImageResource(imgResId);
        toolbar_sub_menu.setImageResource(subImgResId);
    }

    public abstract void onClickAppBarBackBtn();

    public abstract void onClickAppBarMenuBtn();

    /**
     * Empty by default, so a subclass with no sub-menu image need not override it, and clicks on
     * that view then do nothing.
     */
    public void onClickAppBarSubMenuBtn() {}
}
