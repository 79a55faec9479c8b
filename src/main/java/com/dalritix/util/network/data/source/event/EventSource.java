/*
 * Contract for loading a raffle popup for an index, platform and user key, with the outcome
 * reported through the listener.
 */
package com.dalritix.util.network.data.source.event;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.RafflePopup;

public interface EventSource {
    void getEventPopup(String idx, String platform,
                       String user_key, CallbackListener<RafflePopup.Result> callbackListener);
}
