/*
 * Tells DiffUtil how two timeline lists differ so a RecyclerView adapter can apply minimal
 * updates. Two items are matched only when they are the same object instance. Matched items count
 * as unchanged when their ids are equal, and no partial payload is produced.
 */
package com.veltelix.jinbu.timeline.adapter.diffutil;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.veltelix.jinbu.util.retrofit.model.Timelineinfo;

import java.util.ArrayList;

public class TimelineDiffUtil extends DiffUtil.Callback {
    private final ArrayList<Timelineinfo.TimelineModel> mOldTimelineList;
    private final ArrayList<Timelineinfo.TimelineModel> mNewTimelineList;

    public TimelineDiffUtil(ArrayList<Timelineinfo.TimelineModel> oldList, ArrayList<Timelineinfo.TimelineModel> newList){
        mOldTimelineList = oldList;
        mNewTimelineList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldTimelineList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewTimelineList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Uses reference equality, so a newly fetched model is a different item even when it
        // carries the same id as an old one.
        return mOldTimelineList.get(oldItemPosition) == mNewTimelineList.get(newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Timelineinfo.TimelineModel oldTimelineModel = mOldTimelineList.get(oldItemPosition);
        Timelineinfo.TimelineModel newTimelineModel = mNewTimelineList.get(newItemPosition);
        // Called only for pairs that areItemsTheSame accepted, so with identical instances this
        // compares an object's id with itself.
        return oldTimelineModel.getId().equals(newTimelineModel.getId());
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The default payload is null, so changed rows are fully rebound.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
