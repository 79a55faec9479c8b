/*
 * No-op callback base for asynchronous requests, where onError falls through to onFailed unless
 * overridden.
 */
package com.dalritix.util.network.callback;

public class CallbackListener<T> {
    public void onSuccess(T t) {

    }
    public void onFailed() {
    }
    public void onError(com.dalritix.util.network.model.Error error) {
        onFailed();
    }
}
