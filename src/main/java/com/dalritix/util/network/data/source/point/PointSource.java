/*
 * Contract for sending a point update map and receiving the resulting Point.Result through a
 * CallbackListener.
 */
package com.dalritix.util.network.data.source.point;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Point;

import java.util.Map;

public interface PointSource {

    void putPoint(Map<String, Object> body, CallbackListener<Point.Result> callbackListener);
}
