/*
 * Serializable raffle flag paired with a prize, defaulting to hidden with an empty Prize.
 */
package com.veltelix.jinbu.util.network.model;

import java.io.Serializable;

public class EventRaffle implements Serializable {
    public boolean showEvent;
    public Prize prize;
    private static final long serialVersionUID = 3415280522578866499L;
    /**
     * Creating the Prize here means prize is not null on a fresh instance.
     */
    public EventRaffle() {
        showEvent = false;
        prize = new Prize();
    }
}
