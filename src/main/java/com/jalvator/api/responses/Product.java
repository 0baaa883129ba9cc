package com.jalvator.api.responses;

import com.jalvator.util.StringHelper;
import com.google.gson.annotations.SerializedName;

/**
 * Product details.
 */
public class Product {
    /**
     * Prices arrive as strings and are parsed only in the getters, so a malformed price is not
     * rejected when the JSON is parsed.
     */
    @SerializedName("availability")
    private String availability;
    @SerializedName("id")
    private String id;
    @SerializedName("listPrice")
    private String listPrice;
    @SerializedName("productId")
    private String productId;
    @SerializedName("storeId")
    private String storeId;
    @SerializedName("salePrice")
    private String salePrice;
    /**
     * The JSON key is "title", not the field name, so renaming this field does not change the
     * payload contract.
     */
    @SerializedName("title")
    private String productName;
    /**
     * Bound to the "imageUrlJalvator" key; the annotation, not the field name, decides the mapping.
     */
    @SerializedName("imageUrlJalvator")
    private String productImageUrl;
    @SerializedName("productUrl")
    private String productUrl;
    @SerializedName("description")
    private String productDescription;
    /**
     * A primitive, so a response without this key reads as false rather than null.
     */
    @SerializedName("eligibleForCashBack")
    private boolean isProductEligibleForCashBack;
    @SerializedName("storeName")
    private String storeName;
    /**
     * These three fields have no annotation, so Gson binds them by field name; renaming them
     * changes the JSON keys they read. When a key is absent the value stays 0.
     */
    private float priceMax;
    private float priceMin;
    private int productCount;

    /**
     * Gets availability.
     *
     * @return the availability
     */
    public String getAvailability() {
        return availability;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Gets list price.
     *
     * @return the list price
     */
    public float getListPrice() {
        // A null string gives 0.00f without calling the parser, so a missing list price and a zero
        // list price look the same to callers.
        return listPrice != null ? StringHelper.parseFloatOrZero(listPrice) : 0.00f;
    }

    /**
     * Gets price max.
     *
     * @return the price max
     */
    public float getPriceMax() {
        return priceMax;
    }

    /**
     * Gets price min.
     *
     * @return the price min
     */
    public float getPriceMin() {
        return priceMin;
    }

    /**
     * Gets product count.
     *
     * @return the product count
     */
    public int getProductCount() {
        return productCount;
    }

    /**
     * Gets product description.
     *
     * @return the product description
     */
    public String getProductDescription() {
        return productDescription;
    }

    /**
     * Gets product id.
     *
     * @return the product id
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Gets product image url.
     *
     * @return the product image url
     */
    public String getProductImageUrl() {
        return productImageUrl;
    }

    /**
     * Gets product name.
     *
     * @return the product name
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Gets product url.
     *
     * @return the product url
     */
    public String getProductUrl() {
        return productUrl;
    }

    /**
     * Gets sale price.
     *
     * @return the sale price
     */
    public float getSalePrice() {
        // Same rule as the list price: a null sale price reads as 0.00f.
        return salePrice != null ? StringHelper.parseFloatOrZero(salePrice) : 0.00f;
    }

    /**
     * Gets store id.
     *
     * @return the store id
     */
    public long getStoreId() {
        // The id is stored as a string but exposed as a long, with 0L passed as the fallback for
        // the parser.
        return StringHelper.parseLongOrDefault(storeId, 0L);
    }

    /**
     * Gets store name.
     *
     * @return the store name
     */
    public String getStoreName() {
        return storeName;
    }

    /**
     * Is product eligible for cash back boolean.
     *
     * @return the boolean
     */
    public boolean isProductEligibleForCashBack() {
        return isProductEligibleForCashBack;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets price max.
     *
     * @param priceMax the price max
     */
    public void setPriceMax(float priceMax) {
        this.priceMax = priceMax;
    }

    /**
     * Sets price min.
     *
     * @param priceMin the price min
     */
    public void setPriceMin(float priceMin) {
        this.priceMin = priceMin;
    }

    /**
     * Sets product count.
     *
     * @param count the count
     */
    public void setProductCount(int count) {
        this.productCount = count;
    }

    /**
     * Sets product eligible for cash back.
     *
     * @param isEligibleForCashback the is eligible for cashback
     */
    public void setProductEligibleForCashBack(boolean isEligibleForCashback) {
        this.isProductEligibleForCashBack = isEligibleForCashback;
    }

    /**
     * Sets product url.
     *
     * @param productUrl the product url
     */
    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    /**
     * Sets store id.
     *
     * @param storeId the store id
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
