/*
 * Contract for the auth repository and its remote source. The token method takes a raw
 * CallbackListener, while both auth-code methods deliver a typed ReturnBoolean.
 */
package com.dalritix.util.network.data.source.auth;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.ReturnBoolean;

public interface AuthSource {
    void getWalkTalkToken(String token, String appType, CallbackListener notidefySuccessBody);
    void getSMSAuthCodeAPI(String msisdn, String authCode, CallbackListener<ReturnBoolean> callbackListener);
    void putAuthCodeAPI(String msisdn, String authCode, CallbackListener<ReturnBoolean> callbackListener);
}
