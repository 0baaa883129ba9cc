// Stand-in for the Appboy SDK (not served by any registry): a news feed update from the served Braze SDK, with its cards as Appboy cards.
package com.appboy.events;

import com.appboy.models.cards.Card;

import java.util.ArrayList;
import java.util.List;

public final class FeedUpdatedEvent {

    private final com.braze.events.FeedUpdatedEvent event;

    public FeedUpdatedEvent(com.braze.events.FeedUpdatedEvent event) {
        this.event = event;
    }

    public List<Card> getFeedCards() {
        List<Card> cards = new ArrayList<>();
        for (com.braze.models.cards.Card card : event.getFeedCards()) {
            cards.add(Card.wrap(card));
        }
        return cards;
    }

    public int getCardCount() {
        return event.getCardCount();
    }

    public int getUnreadCardCount() {
        return event.getUnreadCardCount();
    }
}
