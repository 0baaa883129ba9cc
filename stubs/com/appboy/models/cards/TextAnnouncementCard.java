// Stand-in for the Appboy SDK (not served by any registry): a text-only news feed card, handing on to the served Braze SDK's card.
package com.appboy.models.cards;

public final class TextAnnouncementCard extends Card {

    TextAnnouncementCard(com.braze.models.cards.TextAnnouncementCard card) {
        super(card);
    }
}
