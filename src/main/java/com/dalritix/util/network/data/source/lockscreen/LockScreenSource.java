/*
 * Contract for lock screen data: each of the four operations is asynchronous and reports through a
 * CallbackListener instead of returning a value.
 */
package com.dalritix.util.network.data.source.lockscreen;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.RealTimeKeyword;
import com.dalritix.util.network.model.SearchZumPoint;
import com.dalritix.util.network.model.ZumSearchWord;

import java.util.ArrayList;

public interface LockScreenSource {
    void getRealTimeKeyword(CallbackListener<ArrayList<RealTimeKeyword.Result>> callbackListener);
    /**
     * The second argument is named category in the implementations and is passed to the API as is.
     */
    void getSuggestWords(String query, String type, CallbackListener<ArrayList<ZumSearchWord.Result>> callbackListener);
    void putPoint(String category, String time, final CallbackListener<Point.Result> callbackListener);
    void getWinnerList(String userUuid, final CallbackListener<SearchZumPoint.Result> callbackListener);
}
