/*
 * Shows a growing list of image URLs in a RecyclerView, one image per row. addItem appends a URL
 * and announces only that new row. onCreateViewHolder builds each row as a bare ImageView, and
 * onBindViewHolder has Picasso fetch the row's URL into it.
 */
package com.veltelix.jinbu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One full-width image per row, loaded from the URLs in the order they are added.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mImageUrls = new ArrayList<>();

    public ImageAdapter(Context context) {
        mContext = context;
    }

    public void addItem(String url) {
        mImageUrls.add(url);
        // The new row's index is the old size, e.g. the third URL added becomes row 2.
        notifyItemInserted(mImageUrls.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With a wrap-content height, this lets each row's height follow the image's aspect ratio.
        imageView.setAdjustViewBounds(true);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Picasso.with(mContext).load(mImageUrls.get(position)).into(holder.iv_image);
    }

    @Override
    public int getItemCount() {
        return mImageUrls.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;

        ViewHolder(ImageView itemView) {
            super(itemView);
            iv_image = itemView;
        }
    }
}
