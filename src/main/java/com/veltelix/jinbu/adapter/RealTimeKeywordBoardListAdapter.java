/*
 * Shows a ten-slot real-time keyword board whose rows carry a rank and a word. setList reorders
 * the incoming list so the first five entries and the next five interleave, which, in a two-column
 * grid, puts ranks 1 to 5 in one column and 6 to 10 in the other. A row click goes from the holder
 * through PositionCallback.onClickItem back to the adapter, which looks up the keyword and passes
 * it to OnRealTimeKeywordClickListener.
 */
package com.veltelix.jinbu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.util.network.model.RealTimeKeyword;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnRealTimeKeywordClickListener;
import com.veltelix.jinbu.listener.PositionCallback;

import java.util.ArrayList;

public class RealTimeKeywordBoardListAdapter extends RecyclerView.Adapter<RealTimeKeywordBoardListAdapter.ViewHolder> implements PositionCallback {

    /**
     * Entries below this index fill the even slots; the rest fill the odd ones.
     */
    private final int ARRAY_SPLIT_INDEX = 5;
    /**
     * Fixed board size: exactly this many slots are built, and input beyond it is ignored.
     */
    private final int ARRAY_MAX_INDEX = 10;

    private ArrayList<RealTimeKeyword.Result> mKeywordList;
    private OnRealTimeKeywordClickListener onRealTimeKeywordClickListener;

    public void setList(ArrayList<RealTimeKeyword.Result> list) {
        // The stored list is the reordered copy, so positions in onBindViewHolder and onClickItem
        // refer to the interleaved order.
        this.mKeywordList = sortList(list);
        notifyDataSetChanged();
    }

    public void setOnRealTimeKeywordClickListener(OnRealTimeKeywordClickListener onClickListener) {
        onRealTimeKeywordClickListener = onClickListener;
    }

    /**
     * The input must hold at least ten entries. With input indexes 0 to 9, the result is
     * [0,5,1,6,2,7,3,8,4,9]: index 0 goes to slot 0, 1 to slot 2, up to 4 to slot 8, then 5 goes
     * to slot 1 and 9 to slot 9.
     */
    private ArrayList<RealTimeKeyword.Result> sortList(ArrayList<RealTimeKeyword.Result> list) {
        ArrayList<RealTimeKeyword.Result> tempList = new ArrayList<>();

        //10개까지 null값 채우기
        for (int i = 0; i < ARRAY_MAX_INDEX; i++) {
            // Pre-filling makes the list size ten so that set can write to any slot out of order.
            tempList.add(null);
        }

        //앞의 5개는 짝수 인덱스, 나머지 5개는 홀수 인덱스에 배치
        int sortedIndex = 0;
        for (int i = 0; i < ARRAY_SPLIT_INDEX; i++) {
            tempList.set(sortedIndex, list.get(i));
            sortedIndex += 2;
        }
        sortedIndex = 1;
        for (int i = ARRAY_SPLIT_INDEX; i < ARRAY_MAX_INDEX; i++) {
            tempList.set(sortedIndex, list.get(i));
            sortedIndex += 2;
        }

        return tempList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_real_time_word_board, parent, false);
        ViewHolder holder = new ViewHolder(view, this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_board_rank.setText(mKeywordList.get(position).getRank());
        holder.tv_board_word.setText(mKeywordList.get(position).getTitle());
        // The position is stored on the clickable view so the holder can read it back in onClick.
        holder.li_word_item.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mKeywordList != null ? mKeywordList.size() : 0;
    }

    @Override
    public void onClickItem(int mode, int position) {
        // The position indexes the interleaved list, so it yields the same keyword that was drawn
        // in that row.
        RealTimeKeyword.Result category = mKeywordList.get(position);
        onRealTimeKeywordClickListener.onClickRealTimeKeyword(category);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.li_word_item)
        View li_word_item;

        @BindView(R.id.tv_board_rank)
        TextView tv_board_rank;

        @BindView(R.id.tv_board_word)
        TextView tv_board_word;

        private PositionCallback mPositionCallback;

        public ViewHolder(View view, PositionCallback callback) {
            super(view);
            // Fills the @BindView fields and attaches the @OnClick handler through the generated
            // binding class.
            ButterKnife.bind(this, view);

            this.mPositionCallback = callback;
        }

        @OnClick(R.id.li_word_item)
        public void onClick(View v) {
            // The tag was set in onBindViewHolder; the view id goes along as the mode argument.
            int pos = Integer.parseInt(v.getTag().toString());
            this.mPositionCallback.onClickItem(v.getId(), pos);
        }
    }
}
