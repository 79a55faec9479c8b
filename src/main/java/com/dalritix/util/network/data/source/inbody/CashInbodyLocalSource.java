/*
 * Contract for reading the stored alarm list through a listener and replacing it with a new
 * CashInbodyAlarm.
 */
package com.dalritix.util.network.data.source.inbody;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashInbodyAlarm;

import java.util.ArrayList;

public interface CashInbodyLocalSource {
    void getAlarm(CallbackListener<ArrayList<CashInbodyAlarm.Result>> callbackListener);

    void setAlarm(CashInbodyAlarm inbodyAlarm);
}
