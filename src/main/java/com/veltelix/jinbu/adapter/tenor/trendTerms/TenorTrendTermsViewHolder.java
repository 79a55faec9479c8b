/*
 * Shows one trend term as a tappable label on one of four colored backgrounds, and reports taps
 * with that term. Binding stores the term, picks a background index through randomCycle, and sets
 * the text and background. A tap sends the last bound term to the listener if one was given.
 */
package com.veltelix.jinbu.adapter.tenor.trendTerms;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.util.common.ObjectUtils;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnTenorGifSearchesClickListener;

import java.util.ArrayList;
import java.util.Random;

public class TenorTrendTermsViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private Random mRandom;
    @BindView(R.id.tv_trend_terms)
    TextView tv_trend_terms;
    @BindDrawable(R.drawable.shape_r4b_b38b8b)
    Drawable shape_r4b_b38b8b;
    @BindDrawable(R.drawable.shape_r4b_a68cb3)
    Drawable shape_r4b_a68cb3;
    @BindDrawable(R.drawable.shape_r4b_8ba7b5)
    Drawable shape_r4b_8ba7b5;
    @BindDrawable(R.drawable.shape_r4b_8ab38b)
    Drawable shape_r4b_8ab38b;
    private String mTenorTrendTerms;
    /**
     * Indices already used in the current round of four. It belongs to this holder, so one round
     * spans successive binds of the same recycled view.
     */
    private ArrayList<Integer> mRandomNumberLists = new ArrayList<>();
    /**
     * Index into mBackgrounds chosen by the latest randomCycle call, from 0 to 3.
     */
    private int mRandomNumber;
    private Drawable[] mBackgrounds;
    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    public TenorTrendTermsViewHolder(Context context, ViewGroup parent, OnTenorGifSearchesClickListener onTenorGifSearchesClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.tenor_trend_terms_item, parent, false));
        ButterKnife.bind(this, itemView);

        this.mContext = context;
        mRandom = new Random();

        // Must come after ButterKnife.bind, which fills the four drawable fields; built earlier,
        // the array would hold nulls. Its length of four matches the range randomCycle draws from.
        mBackgrounds = new Drawable[]{shape_r4b_b38b8b, shape_r4b_a68cb3, shape_r4b_8ba7b5, shape_r4b_8ab38b};

        this.mOnTenorGifSearchesClickListener = onTenorGifSearchesClickListener;

    }

    public void onBindView(String tenorTrendTerms) {

        this.mTenorTrendTerms = tenorTrendTerms;

        randomCycle();

        tv_trend_terms.setText(tenorTrendTerms);
        tv_trend_terms.setBackground(mBackgrounds[mRandomNumber]);

    }

    @OnClick(R.id.tv_trend_terms)
    public void onClick() {

        // Skips the call when no listener was passed in at construction.
        if (!ObjectUtils.isEmpty(mOnTenorGifSearchesClickListener)) {
            mOnTenorGifSearchesClickListener.onSearchesClick(mTenorTrendTerms);
        }
    }

    //배경 4개 중 무작위로 고르되, 4개를 모두 쓰기 전에는 같은 것을 다시 고르지 않음
    private void randomCycle() {

        // Draws 0 to 3; the bound of 4 must equal the length of mBackgrounds.
        int number = mRandom.nextInt(4);

        // Resets the round once all four indices are used, before the new draw is checked. The
        // first pick of a new round may therefore repeat the last one: after 2, 0, 3, 1, a draw of
        // 1 clears the list and 1 is accepted.
        if (mRandomNumberLists.size() == 4) {
            mRandomNumberLists.clear();
        }

        // Redraws by recursion until an unused index comes up. With k indices used, a draw
        // succeeds with chance (4-k)/4, so the last pick of a round takes four draws on average.
        if (mRandomNumberLists.contains(number)) {
            randomCycle();
        } else {
            mRandomNumberLists.add(number);
            mRandomNumber = number;
        }
    }
}
