/*
 * Saved user address that extends UscAddress with an id, a nickname, a default flag, validated
 * card ids and a free-text detail.
 */
package com.jalvator.api.responses;

import java.io.Serializable;
import java.util.List;

public class UserAddressDetails extends UscAddress implements Serializable {

    private static final long serialVersionUID = 8852570640833781155L;
    /**
     * Transient, so Java serialization skips it and a deserialized copy has null here.
     */
    private transient String detail;
    private long id;
    private boolean isDefault;
    private String nickname;
    private List<Long> validatedCreditCardIds;

    public UserAddressDetails() {

    }

    /**
     * Passes the source, possibly null, to UscAddress, then copies id, nickname and default flag;
     * detail is not copied, and the card id list is the same list object, so changes to it show in
     * both copies.
     */
    public UserAddressDetails(UserAddressDetails userAddressDetails) {
        super(userAddressDetails);
        if (userAddressDetails != null) {
            this.id = userAddressDetails.getId();
            this.nickname = userAddressDetails.getNickname();
            this.isDefault = userAddressDetails.isDefault();
            this.validatedCreditCardIds = userAddressDetails.getValidatedCreditCardIds();
        }
    }

    public String getDetail() {
        return this.detail;
    }

    public long getId() {
        return this.id;
    }

    public String getNickname() {
        return this.nickname;
    }

    public List<Long> getValidatedCreditCardIds() {
        return this.validatedCreditCardIds;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
