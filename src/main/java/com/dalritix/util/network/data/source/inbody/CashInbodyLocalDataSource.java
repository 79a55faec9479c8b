/*
 * Keeps the cash inbody alarm list as one JSON string in SSP under the key CASH_INBODY_ALARM_LIST.
 * setAlarm serializes with Gson, and getAlarm parses the same key back into a CashInbodyAlarm and
 * reports its result list.
 */
package com.dalritix.util.network.data.source.inbody;

import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashInbodyAlarm;
import com.google.gson.Gson;

import java.util.ArrayList;

import kr.co.diordna.simplesharedpreferences.SSP;

class CashInbodyLocalDataSource implements CashInbodyLocalSource {

    @Override
    public void getAlarm(CallbackListener<ArrayList<CashInbodyAlarm.Result>> callbackListener) {
        Gson gson = new Gson();
        // Passes null as the default, so a list that was never saved falls into the emptiness
        // check below.
        String CashInbodyAlarmJson = SSP.getString("CASH_INBODY_ALARM_LIST", null);
        if (ObjectUtils.isEmpty(CashInbodyAlarmJson)) {
            callbackListener.onFailed();
            return;
        }
        // Bad JSON throws from fromJson and is caught as onFailed. The try also wraps onSuccess,
        // so an exception thrown inside the caller's listener leads to a further onFailed call.
        try {
            CashInbodyAlarm inbodyAlarm = gson.fromJson(CashInbodyAlarmJson, CashInbodyAlarm.class);
            if (inbodyAlarm == null) {
                callbackListener.onFailed();
            } else {
                callbackListener.onSuccess(inbodyAlarm.getResult());
            }
        } catch (Exception e) {
            callbackListener.onFailed();
        }
    }

    @Override
    public void setAlarm(CashInbodyAlarm inbodyAlarm) {
        Gson gson = new Gson();
        String CashInbodyAlarmJson = gson.toJson(inbodyAlarm);
        // Replaces whatever was stored under the key with the full serialized object.
        SSP.openEdit().putString("CASH_INBODY_ALARM_LIST", CashInbodyAlarmJson).apply();
    }
}
