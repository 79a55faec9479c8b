/*
 * Shows a title-less dialog screen of six tappable text rows: four pass a report category to
 * ReportMailManager.sendCsEmail, one opens a web page through an implicit view intent, and one
 * closes the screen. ButterKnife binds the fields and sends every click to the single
 * onViewClicked handler, so a new row needs both its id in the @OnClick list and a case in the
 * switch.
 */
package com.veltelix.jinbu.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.ReportMailManager;

public class ReportDialogActivity extends Activity {

    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_coinbox)
    TextView tv_coinbox;
    @BindView(R.id.tv_shopping)
    TextView tv_shopping;
    @BindView(R.id.tv_invite_code)
    TextView tv_invite_code;
    @BindView(R.id.tv_partner)
    TextView tv_partner;
    @BindView(R.id.tv_close)
    TextView tv_close;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_report_dialog);
        // Binding after setContentView lets the lookups find these ids in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_service, R.id.tv_coinbox, R.id.tv_shopping, R.id.tv_invite_code, R.id.tv_partner, R.id.tv_close})
    public void onViewClicked(View view) {
        // No default case, so an id added to @OnClick without a matching case is silently ignored.
        switch (view.getId()) {
            case R.id.tv_service:
                ReportMailManager.sendCsEmail(ReportDialogActivity.this, ReportMailManager.ReportType.SERVICE);
                break;
            case R.id.tv_coinbox:
                ReportMailManager.sendCsEmail(ReportDialogActivity.this, ReportMailManager.ReportType.COINBOX);
                break;
            case R.id.tv_shopping:
                ReportMailManager.sendCsEmail(ReportDialogActivity.this, ReportMailManager.ReportType.SHOPPING_COUPON);
                break;
            case R.id.tv_invite_code:
                ReportMailManager.sendCsEmail(ReportDialogActivity.this, ReportMailManager.ReportType.INVITE_CODE);
                break;
            case R.id.tv_partner:
                // Implicit intent; startActivity throws ActivityNotFoundException if no installed
                // app handles ACTION_VIEW for this URI.
                Intent purchaseIntent = new Intent(Intent.ACTION_VIEW);
                purchaseIntent.setData(Uri.parse("https://www.company.example/blank-7"));
                startActivity(purchaseIntent);
                break;
            case R.id.tv_close:
                // Only this branch calls finish here; the other branches leave the dialog open
                // unless the called code closes it.
                finish();
                break;
        }
    }
}
