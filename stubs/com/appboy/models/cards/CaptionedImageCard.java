// Stand-in for the Appboy SDK (not served by any registry): a news feed card with an image, handing on to the served Braze SDK's card.
package com.appboy.models.cards;

public final class CaptionedImageCard extends Card {

    private final com.braze.models.cards.CaptionedImageCard card;

    CaptionedImageCard(com.braze.models.cards.CaptionedImageCard card) {
        super(card);
        this.card = card;
    }

    public String getImageUrl() {
        return card.getImageUrl();
    }
}
