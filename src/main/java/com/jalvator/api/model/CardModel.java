/*
 * Wraps an Appboy card and reads its read flag once, from the card's indicator-highlighted state,
 * at construction.
 */
package com.jalvator.api.model;

import com.appboy.models.cards.Card;

public class CardModel {

    private Card card;
    private boolean isRead;

    public CardModel(Card card) {
        this.card = card;
        isRead = this.card.isIndicatorHighlighted();
    }

    public Card getCard() {
        return card;
    }

    public boolean isRead() {
        return isRead;
    }
}
