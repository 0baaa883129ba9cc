/*
 * Gson model of a product offer whose prices arrive as strings and are parsed on each read.
 * getPrice picks a single display price, trying the sale price first, then the list price, then 0.
 * getListPrice and getSalePrice each parse one field through StringHelper. The setters let code
 * build or adjust an offer without JSON.
 */
package com.jalvator.api.responses;

import android.text.TextUtils;

import com.jalvator.util.StringHelper;
import com.google.gson.annotations.SerializedName;

public class Offer {

    @SerializedName("title")
    private String productName;

    @SerializedName("imageUrlJalvator")
    private String productImageUrl;

    @SerializedName("description")
    private String productDescription;

    @SerializedName("productId")
    private String productId;

    @SerializedName("listPrice")
    private String priceList;

    @SerializedName("salePrice")
    private String priceSale;

    @SerializedName("id")
    private String id;

    @SerializedName("eligibleForCashBack")
    private boolean eligibleForCashBack;

    @SerializedName("productUrl")
    private String productUrl;

    @SerializedName("storeId")
    private String storeId;

    public String getId() {
        return id;
    }

    /**
     * A null priceList returns 0 without calling StringHelper.
     */
    public float getListPrice() {
        return priceList != null ? StringHelper.parseFloatOrZero(priceList) : 0;
    }

    public float getPrice(){

        // The sale price is parsed with Float.valueOf; an empty, null or unparseable value falls
        // through to the list price. Example: priceSale "abc" with priceList "19.99" gives 19.99f,
        // while priceSale "5" gives 5.0f without looking at the list price.
        if (!TextUtils.isEmpty(priceSale)) {

            try {
                return Float.valueOf(priceSale);
            } catch (final NumberFormatException ignored) {
                // Handled by return below
            }
        }

        if (!TextUtils.isEmpty(priceList)) {
            return StringHelper.parseFloatOrZero(priceList);
        }

        // Reached only when both strings are empty or null, or when the sale price fails to parse
        // and the list price is empty.
        return 0;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public float getSalePrice() {
        return priceSale != null ? StringHelper.parseFloatOrZero(priceSale) : 0;
    }

    /**
     * storeId is kept as a string and parsed on each call, with 0L passed as the default.
     */
    public long getStoreId(){
        return StringHelper.parseLongOrDefault(storeId, 0L);
    }

    public boolean isEligibleForCashBack() {
        return eligibleForCashBack;
    }

    //region Setters
    public void setId(String id) {
        this.id = id;
    }

    public void setEligibleForCashBack(boolean eligibleForCashBack) {
        this.eligibleForCashBack = eligibleForCashBack;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setPriceSale(String priceSale) {
        this.priceSale = priceSale;
    }

    public void setPriceList(String priceList) {
        this.priceList = priceList;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
    //endregion

}
