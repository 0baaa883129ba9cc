/*
 * Holds a success flag and an optional nested card with an id and a key; the outer getters return
 * 0 or null when card is null.
 */
package com.jalvator.api.responses;

public class GetCreditCardIdResponse {

    public static class VaultCard{

        private long id;
        private String key;
        private VaultCard(){}

        public long getId() {
            return id;
        }

        public String getKey() {
            return key;
        }
    }


    private boolean success;
    private VaultCard card;

    public long getCreditCardId(){
        return card != null ? card.getId() : 0;
    }

    public String getVaultKey(){
        return card != null ? card.getKey() : null;
    }

    /**
     * Valid only if success is true and the card id is positive, so a missing card (id 0) fails.
     */
    public boolean isValid(){
        return success && getCreditCardId() > 0;
    }
}
