/*
 * Shows a coin-box popup that lists news items. showNewsPopup logs an analytics event, builds the
 * adapter and divider decoration, hands the adapter to the presenter as both model and view, and
 * starts the load. The presenter fills the list and calls showPopup, so the dialog appears only
 * when enough items arrive. Tapping an item opens it in the in-app web view activity, and "show
 * more" calls an optional listener before dismissing.
 */
package com.veltelix.jinbu.dialog.coinbox.news;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.DalriTixCommonWebviewActivity;
import com.veltelix.jinbu.adapter.decoration.VerticalDecoration;
import com.veltelix.jinbu.adapter.drawer.news.coinbox.CoinBoxNewsListAdapter;
import com.veltelix.jinbu.dialog.coinbox.CoinBoxDialog;
import com.veltelix.jinbu.util.Utils;

public class CoinBoxNewsDialog extends CoinBoxDialog implements CoinBoxNewsContract.View {

    @BindView(R.id.rv_news_list)
    RecyclerView rv_news_list;

    private Context mContext;
    private CoinBoxNewsContract.Presenter mPresenter;

    /**
     * Optional; while it is null, the show-more button only logs and dismisses.
     */
    private CoinBoxNewsDialog.OnClickShowMoreNewsListener mOnClickShowMoreNewsListener;

    public CoinBoxNewsDialog(Context context) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.dialog_coinbox_news);
        ButterKnife.bind(this);
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new CoinBoxNewsPresenter();
        mPresenter.attachView(this);
    }

    public interface OnClickShowMoreNewsListener {

        public void onClick();

    }

    public CoinBoxNewsDialog setOnShowMoreNewsListener(CoinBoxNewsDialog.OnClickShowMoreNewsListener listener) {
        this.mOnClickShowMoreNewsListener = listener;
        return this;
    }

    /**
     * Meant to be called once per dialog: each call adds another item decoration to the same
     * RecyclerView.
     */
    public CoinBoxNewsDialog showNewsPopup(int limitCount) {
        DalriTixApp.firebase("lock_popup_news");
        CoinBoxNewsListAdapter adapter = new CoinBoxNewsListAdapter(mContext);
        rv_news_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_news_list.setAdapter(adapter);
        VerticalDecoration decoration = new VerticalDecoration(Utils.dpToPx(1));
        // limitCount - 1 is the last row's position when the list is full; for example, 5 items
        // gives position 4.
        decoration.hideLastDivider(limitCount - 1);
        rv_news_list.addItemDecoration(decoration);
        // Both setters must run before loadNewsData, because the load callback uses the model and
        // the view.
        mPresenter.setCoinBoxNewsListAdapterModel(adapter);
        mPresenter.setCoinBoxNewsListAdapterView(adapter);
        mPresenter.loadNewsData(limitCount);
        return this;
    }

    @Override
    public void startInAppWebView(String url) {
        Intent intent = new Intent(mContext, DalriTixCommonWebviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    @Override
    public void showPopup() {
        show();
    }

    @OnClick({R.id.iv_news_close_btn})
    public void onClickClose() {
        dismiss();
    }

    @OnClick({R.id.tv_show_more_news})
    public void onClickShowMoreNews() {
        DalriTixApp.firebase("lock_popup_news_more");
        if (mOnClickShowMoreNewsListener != null) mOnClickShowMoreNewsListener.onClick();
        dismiss();
    }
}
