// Stand-in for the Appboy SDK (not served by any registry): a news feed card, handing on to the served Braze SDK's card.
package com.appboy.models.cards;

import java.util.Map;

public class Card {

    private final com.braze.models.cards.Card card;

    Card(com.braze.models.cards.Card card) {
        this.card = card;
    }

    /**
     * The Appboy card for a Braze card, of the matching card type.
     */
    public static Card wrap(com.braze.models.cards.Card card) {
        if (card instanceof com.braze.models.cards.CaptionedImageCard) {
            return new CaptionedImageCard((com.braze.models.cards.CaptionedImageCard) card);
        }
        if (card instanceof com.braze.models.cards.TextAnnouncementCard) {
            return new TextAnnouncementCard((com.braze.models.cards.TextAnnouncementCard) card);
        }
        return new Card(card);
    }

    public Map<String, String> getExtras() {
        return card.getExtras();
    }

    public long getCreated() {
        return card.getCreated();
    }

    public boolean isIndicatorHighlighted() {
        return card.isIndicatorHighlighted();
    }

    public boolean logClick() {
        return card.logClick();
    }

    public boolean logImpression() {
        return card.logImpression();
    }
}
