package com.jalvator.api.responses;

/**
 * The "attributes" object of a carousel banner; no field of it is read.
 */
public class BannerAttributes {
}
