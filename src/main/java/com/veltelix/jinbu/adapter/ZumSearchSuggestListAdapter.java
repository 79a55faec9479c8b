/*
 * Lists search suggestions in a RecyclerView and colors the part of each title that matches the
 * current query. The query from refreshHighlightWord and each title are compared in lower case
 * with spaces removed. A match index found in that stripped text is mapped back to the original
 * title by toOriginalIndex, so the colored span can cover spaces inside the match. Clicks go from
 * ViewHolder.onClick, which reads the position tag set in onBindViewHolder, to onClickItem, which
 * calls moveWordItem for the word and copyWord for the copy icon.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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

public class ZumSearchSuggestListAdapter extends RecyclerView.Adapter<ZumSearchSuggestListAdapter.ViewHolder> implements PositionCallback {

    private ArrayList<ZumSearchWord.Result> mSuggestWords;
    private SpannableStringBuilder mSpannableStringBuilder;
    /**
     * A single span instance, made from a color resource in the constructor and attached to every
     * highlighted title.
     */
    private ForegroundColorSpan mForegroundColorSpan;
    private String mHighlightWord;
    private OnZumSearchItemClickListener mOnZumSearchItemClickListener;

    public ZumSearchSuggestListAdapter(Context context){
        mForegroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.c_1c54f1));
    }

    public void refreshHighlightWord(String word){
        // The query is normalized once here instead of once per row, so "New Y" becomes "newy".
        // notifyDataSetChanged then rebinds the visible rows with the new highlight.
        mHighlightWord = word.toLowerCase().replace(" ", "");
        notifyDataSetChanged();
    }

    /**
     * Stores the given list as it is, with no copying or reordering.
     */
    public void setList(ArrayList<ZumSearchWord.Result> suggestWords) {
        this.mSuggestWords = suggestWords;
        notifyDataSetChanged();
    }

    public void setListItemClickListener(OnZumSearchItemClickListener listener){
        this.mOnZumSearchItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.listitem_search_zum_result, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ZumSearchWord.Result suggestWord = mSuggestWords.get(position);
        String word = suggestWord.getTitle();

        // 단어에 검색어 포함 되면, 해당 부분만 강조
       int start = word.toLowerCase().replace(" ", "").indexOf(mHighlightWord);
       // start is an index into the stripped, lower-cased title, not into the original title.
       if (start != -1) {
           mSpannableStringBuilder = new SpannableStringBuilder(word);
           // Example: title "New York" with query "wy" strips to "newyork", so start is 2.
           // spanStart is 2 and spanEnd is toOriginalIndex(word, 4), which is 5. The span [2,5)
           // colors "w Y", space included.
           int spanStart = toOriginalIndex(word, start);
           int spanEnd = toOriginalIndex(word, start + mHighlightWord.length());
           // EXCLUSIVE_EXCLUSIVE stops the color from spreading to text inserted at either edge of
           // the span.
           mSpannableStringBuilder.setSpan(mForegroundColorSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
           holder.tv_suggest_word.setText(mSpannableStringBuilder);
       } else {
           // Setting plain text when there is no match keeps a reused row from showing an earlier
           // highlight.
           holder.tv_suggest_word.setText(word);
       }

        // Positions are stored as tags so the click handler can find which row was clicked.
        holder.tv_suggest_word.setTag(position);
        holder.iv_suggest_copy_btn.setTag(position);
    }

    /**
     * Walks the original text counting non-space characters and returns the index of the one whose
     * count equals strippedIndex. When strippedIndex equals the total number of non-space
     * characters, as for a match that ends at the end of the title, the loop finishes and
     * text.length() is returned, which is a valid exclusive span end.
     */
    private static int toOriginalIndex(String text, int strippedIndex) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                if (count == strippedIndex) {
                    return i;
                }
                count++;
            }
        }
        return text.length();
    }

    @Override
    public int getItemCount() {
        return mSuggestWords == null ? 0 : mSuggestWords.size();
    }

    @Override
    public void onClickItem(int viewId, int position) {
        // Ids other than the two listed are ignored.
        switch (viewId){
            case R.id.tv_suggest_word :
                mOnZumSearchItemClickListener.moveWordItem(mSuggestWords.get(position));
                break;

            case R.id.iv_suggest_copy_btn :
                mOnZumSearchItemClickListener.copyWord(mSuggestWords.get(position));
                break;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_suggest_word)
        TextView tv_suggest_word;

        @BindView(R.id.iv_suggest_copy_btn)
        ImageView iv_suggest_copy_btn;

        private PositionCallback mPositionCallback;

        public ViewHolder(View itemView, PositionCallback positionCallback) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mPositionCallback = positionCallback;
        }

        @OnClick({R.id.tv_suggest_word, R.id.iv_suggest_copy_btn})
        public void onClick(View view) {
            // There is no null check because both clickable views receive a position tag in every
            // onBindViewHolder call.
            int position = Integer.parseInt(view.getTag().toString());
            mPositionCallback.onClickItem(view.getId(), position);
        }
    }
}
