/*
 * Inflates one popular post row, fills its image, title, content, name and counts from a
 * DietPopularPost, and reports taps on the whole row to the listener passed in. ButterKnife fills
 * the annotated view fields in the constructor, and the post kept by onBindView is the one a later
 * tap sends.
 */
package com.veltelix.jinbu.adapter.diet.populer;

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

import com.bumptech.glide.Glide;
import com.dalritix.util.network.model.DietPopularPost;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.listener.OnDietPopularPostClickListener;

public class DietPopularPostListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_post_image)
    ImageView iv_post_image;
    @BindView(R.id.tv_post_title)
    TextView tv_post_title;
    @BindView(R.id.tv_post_content)
    TextView tv_post_content;
    @BindView(R.id.tv_post_name)
    TextView tv_post_name;
    @BindView(R.id.tv_post_heart_count)
    TextView tv_post_heart_count;
    @BindView(R.id.tv_post_reply_count)
    TextView tv_post_reply_count;

    private Context mContext;

    private DietPopularPost mPopularPost;
    private OnDietPopularPostClickListener mOnDietPopularPostClickListener;

    public DietPopularPostListViewHolder(Context context, ViewGroup viewGroup, OnDietPopularPostClickListener listener) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still using the parent's layout params.
        super(LayoutInflater.from(context).inflate(R.layout.listitem_diet_popularpost, viewGroup, false));
        ButterKnife.bind(this, itemView);
        mContext = context;
        mOnDietPopularPostClickListener = listener;
    }

    public void onBindView(DietPopularPost data) {
        mPopularPost = data;

        // Glide loads the image from getImageUrl asynchronously, so the picture may appear after
        // the text.
        Glide.with(mContext).load(mPopularPost.getImageUrl()).into(iv_post_image);
        tv_post_title.setText(mPopularPost.getTitle());
        tv_post_content.setText(mPopularPost.getContent());
        tv_post_name.setText(mPopularPost.getName());
        // String.valueOf turns a count such as 12 into "12"; an int passed straight to setText
        // would be read as a string resource id.
        tv_post_heart_count.setText(String.valueOf(mPopularPost.getHeartCount()));
        tv_post_reply_count.setText(String.valueOf(mPopularPost.getReplyCount()));
    }

    @OnClick
    public void onClick(View view){
        mOnDietPopularPostClickListener.onClickPopularPost(mPopularPost);
    }
}
