/*
 * Contract for the remote inbody operations: loading home data, submitting one body measurement,
 * and listing records or graph records for a user and date. Each operation reports through a typed
 * CallbackListener instead of returning a value.
 */
package com.dalritix.util.network.data.source.inbody;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashInbodyHomeData;
import com.dalritix.util.network.model.CashInbodyMeasureData;
import com.dalritix.util.network.model.CashInbodyRecord;

import java.util.ArrayList;

public interface CashInbodySource {
    void getHomeData(String user_key, CallbackListener<CashInbodyHomeData> callbackListener);

    /**
     * isBodyage is a boolean here, and the remote implementation sends it as 1 or 0. The remaining
     * measurements are forwarded in this declared order.
     */
    void putMeasureData(String user_key, boolean isBodyage, double weight, double muscle, double fat,
                        double bodyfat, double bodyratio, double tdee, double intracellularWater,
                        double extracellularWater, double moisture, int bodyage, int pbf,
                        String comment, CallbackListener<CashInbodyMeasureData> callbackListener);

    void getRecordList(String user_key, String date, CallbackListener<ArrayList<CashInbodyRecord.Record>> callbackListener);

    void getRecordGraphList(String user_key, String date, CallbackListener<ArrayList<CashInbodyRecord.Record>> callbackListener);

}
