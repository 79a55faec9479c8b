/*
 * Shows search history entries in a RecyclerView, newest first, each row with a title and a
 * month.day date. Each row's ViewHolder gets the adapter as its PositionCallback. A click on the
 * title or the delete icon reads the row position stored in that view's tag during binding. The
 * adapter turns the view id and position into a moveWordItem or deleteWord call on the listener
 * given to setListItemClickListener.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.util.network.model.ZumSearchWord;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnZumSearchItemClickListener;
import com.veltelix.jinbu.listener.PositionCallback;

import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.DateTime;

public class ZumSearchHistoryListAdapter extends RecyclerView.Adapter<ZumSearchHistoryListAdapter.ViewHolder> implements PositionCallback {

    private ArrayList<ZumSearchWord.Result> mHistoryWords;
    private OnZumSearchItemClickListener mOnZumSearchItemClickListener;

    /**
     * Reverses the caller's list in place and keeps that same list object, so the caller sees the
     * new order and passing the same list again flips it back. With entries stored oldest first,
     * the newest ends up at position 0.
     */
    public void setList(ArrayList<ZumSearchWord.Result> historyWords) {
        Collections.reverse(historyWords);
        this.mHistoryWords = historyWords;
        notifyDataSetChanged();
    }

    public void setListItemClickListener(OnZumSearchItemClickListener listener){
        this.mOnZumSearchItemClickListener = listener;
    }

    @Override
    public ZumSearchHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.listitem_search_zum_history, parent, false);
        ZumSearchHistoryListAdapter.ViewHolder viewHolder = new ZumSearchHistoryListAdapter.ViewHolder(view, this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ZumSearchHistoryListAdapter.ViewHolder holder, int position) {
        ZumSearchWord.Result historyWord = mHistoryWords.get(position);
        long timeMillis = historyWord.getDateMillis();

        holder.tv_history_word.setText(historyWord.getTitle());
        // Joda DateTime uses the default time zone, so a timestamp falling on 5 March formats as
        // "03.05".
        holder.tv_history_date.setText(new DateTime(timeMillis).toString("MM.dd"));

        // The bound position is stored as a tag because the click handler receives only the View.
        // The date view never gets a tag, so ViewHolder.onClick ignores clicks on it.
        holder.tv_history_word.setTag(position);
        holder.iv_delete_btn.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setList is called.
        return mHistoryWords == null ? 0 : mHistoryWords.size();
    }

    @Override
    public void onClickItem(int viewId, int position) {
        // There is no case for the date view id, and any other unmatched id does nothing.
        switch (viewId){
            case R.id.tv_history_word :
                mOnZumSearchItemClickListener.moveWordItem(mHistoryWords.get(position));
                break;

            case R.id.iv_delete_btn :
                mOnZumSearchItemClickListener.deleteWord(mHistoryWords.get(position));
                break;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_history_word)
        TextView tv_history_word;

        @BindView(R.id.tv_history_date)
        TextView tv_history_date;

        @BindView(R.id.iv_delete_btn)
        ImageView iv_delete_btn;

        /**
         * The owning adapter, so the holder needs no reference to the list itself.
         */
        private PositionCallback mPositionCallback;

        public ViewHolder(View itemView, PositionCallback positionCallback) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mPositionCallback = positionCallback;
        }

        @OnClick({R.id.tv_history_word, R.id.tv_history_date, R.id.iv_delete_btn})
        public void onClick(View view) {
            // Skips views whose tag was never set, such as the date text.
            if (view.getTag() != null) {
                // The tag holds the Integer boxed by setTag(position), and parsing its string form
                // gives the number back: tag 3 becomes "3", then 3.
                int position = Integer.parseInt(view.getTag().toString());
                mPositionCallback.onClickItem(view.getId(), position);
            }
        }
    }
}
