/*
 * Models a JSON response whose "bonuses" array Gson maps into ActionBaseBonus objects, one per
 * element. Each element has an id, type id, description, amount, redeem threshold, expiration and
 * active flag. The outer list is null unless the key is present or setBonuses is called. The
 * nested fields start at 0 or FALSE so that missing keys read as defaults rather than null.
 */
package com.jalvator.api.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ActionBaseBonusCurrentStatusResponse {
    public static final int $stable = 8;
    @SerializedName("bonuses")
    private List<ActionBaseBonus> bonuses;

    public final List<ActionBaseBonus> getBonuses() {
        return this.bonuses;
    }

    public final void setBonuses(List<ActionBaseBonus> list) {
        this.bonuses = list;
    }

    public static final class ActionBaseBonus {
        public static final int $stable = 8;
        @SerializedName("description")
        private String description;
        @SerializedName("id")
        private Integer id = 0;
        @SerializedName("typeId")
        private Integer typeId = 0;
        @SerializedName("expiration")
        private Long expiration = 0L;
        @SerializedName("active")
        private Boolean active = Boolean.FALSE;
        @SerializedName("amount")
        private Integer amount = 0;
        @SerializedName("redeemThreshold")
        private Integer redeemThreshold = 0;

        public final Boolean getActive() {
            return this.active;
        }

        public final Integer getAmount() {
            return this.amount;
        }

        public final String getDescription() {
            return this.description;
        }

        public final Long getExpiration() {
            return this.expiration;
        }

        public final Integer getId() {
            return this.id;
        }

        public final Integer getRedeemThreshold() {
            return this.redeemThreshold;
        }

        public final Integer getTypeId() {
            return this.typeId;
        }

        public final void setActive(Boolean bool) {
            this.active = bool;
        }

        public final void setAmount(Integer num) {
            this.amount = num;
        }

        public final void setDescription(String str) {
            this.description = str;
        }

        public final void setExpiration(Long l) {
            this.expiration = l;
        }

        public final void setId(Integer num) {
            this.id = num;
        }

        public final void setRedeemThreshold(Integer num) {
            this.redeemThreshold = num;
        }

        public final void setTypeId(Integer num) {
            this.typeId = num;
        }
    }
}
