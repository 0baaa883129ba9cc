/*
 * Treats a card as linked only when the network number Gson reads equals 20. Any other value,
 * including the default 0 when the key is absent, means not linked.
 */
package com.jalvator.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UscCreditCardLink implements Serializable {

    private static final long serialVersionUID = -1629913072031524615L;

    @SerializedName("network")
    private int network;

    private static final int RCLON_NETWORK_ID = 20;

    public boolean isLinked() {
        return network == RCLON_NETWORK_ID;
    }

}
