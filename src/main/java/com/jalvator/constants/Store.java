/*
 * Holds app-wide constants: a map from Android package names to display names, a cache version
 * number, and an endpoint-dependent code. The map is filled once when the class loads and is
 * looked up by exact, case-sensitive package string, so an unlisted package returns null.
 * getEndpointCode asks EndpointManager for the current endpoint on every call, so its answer
 * follows endpoint changes without any stored state.
 */
package com.jalvator.constants;

import com.jalvator.api.EndpointManager;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class Store {

    /**
     * Created eagerly when the class loads; the class keeps no instance fields, so this shared
     * instance and any other instance return the same results.
     */
    public static final Store instance = new Store();

    // Package names of known apps mapped to their display names
    public static final HashMap<String, String> appNames = MapsKt.hashMapOf(
        TuplesKt.to("com.airbnb.android", "AirBnB"),
        TuplesKt.to("com.amazon.mp3","Amazon Music"),
        TuplesKt.to("com.asos.app", "ASOS"),
        TuplesKt.to("com.birchbox.birchbox", "Birchbox"),
        TuplesKt.to("com.blueapron.blueapron.release", "Blue Apron"),
        TuplesKt.to("com.king.candycrushsaga", "Candy Crush Saga"),
        TuplesKt.to("com.costco.app.android", "Costco"),
        TuplesKt.to("com.dollarshaveclub.app","Dollar Shave Club"),
        TuplesKt.to("com.dd.doordash","DoorDash"),
        TuplesKt.to("com.dosh.client", "Dosh"),
        TuplesKt.to("com.ebay.mobile","eBay"),
        TuplesKt.to("com.expedia.bookings","Expedia"),
        TuplesKt.to("com.fitbit.FitbitMobile","Fitbit"),
        TuplesKt.to("com.groupon","Groupon"),
        TuplesKt.to("com.HBO","HBO Go"),
        TuplesKt.to("com.hbo.hbonow", "HBO NOW"),
        TuplesKt.to("com.homechef.android", "Home Chef"),
        TuplesKt.to("com.hcom.android", "Hotels.com"),
        TuplesKt.to("com.hoteltonight.android.prod", "HotelTonight"),
        TuplesKt.to("com.hulu.plus","Hulu"),
        TuplesKt.to("com.ibotta.android", "Ibotta"),
        TuplesKt.to("com.clearchannel.iheartradio.controller", "iHeartRadio"),
        TuplesKt.to("com.ipsy.mobile.production", "Ipsy"),
        TuplesKt.to("com.LootCrate.LootLens", "Loot Crate"),
        TuplesKt.to("me.lyft.android","Lyft"),
        TuplesKt.to("com.myfitnesspal.android","MyFitnessPal"),
        TuplesKt.to("com.netflix.mediaclient", "Netflix"),
        TuplesKt.to("com.nike.omega","Nike"),
        TuplesKt.to("com.nordstrom.app", "Nordstrom"),
        TuplesKt.to("com.pandora.android","Pandora"),
        TuplesKt.to("com.poshmark.app","Poshmark"),
        TuplesKt.to("com.postmates.android","Postmates"),
        TuplesKt.to("com.amazon.avod.thirdpartyclient","Prime Video"),
        TuplesKt.to("com.whaleshark.retailmenot","RetailMeNot"),
        TuplesKt.to("com.seatgeek.android", "SeatGeek"),
        TuplesKt.to("com.sephora", "Sephora"),
        TuplesKt.to("net.slickdeals.android","Slickdeals"),
        TuplesKt.to("com.spotify.music","Spotify"),
        TuplesKt.to("com.starbucks.mobilecard","Starbucks"),
        TuplesKt.to("com.stitchfix.stitchfix","Stitch Fix"),
        TuplesKt.to("com.target.ui", "Target"),
        TuplesKt.to("com.ubercab","Uber"),
        TuplesKt.to("com.ubercab.eats","Uber Eats"),
        TuplesKt.to("com.venmo","Venmo"),
        TuplesKt.to("com.walmart.android","Walmart"),
        TuplesKt.to("com.whatsapp","WhatsApp"),
        TuplesKt.to("com.contextlogic.wish","Wish"),
        TuplesKt.to("com.zynga.wwf2.free","Words with Friends"),
        TuplesKt.to("com.yelp.android","Yelp"),
        TuplesKt.to("com.google.android.apps.youtube.unplugged", "YouTube TV")
    );

    /**
     * A compile-time constant, so other classes that read it have the value 8 copied in when they
     * are compiled and must be recompiled to see a change.
     */
    public static final int cacheVersion = 8;

    // The code depends on which endpoint is currently active
    public long getEndpointCode() {
        // Only an endpoint value of exactly 1 selects 18133; every other value, for example 0 or
        // 2, yields 14779.
        return EndpointManager.getInstance().getCurrentEndpoint() == 1 ? 18133L : 14779L;
    }
}
