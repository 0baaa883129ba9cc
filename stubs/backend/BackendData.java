// Stand-in of the app's backend for local runs and tests: its data set (stubs/backend/data) and the answers computed from it.
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/** The data set, the members' state while the server runs, and the JSON answers built from them. */
final class BackendData {

    static final long DAY = 24 * 60 * 60;
    private static final String CURRENCY = "JPY";

    final JsonArray categories;
    final Map<Long, JsonObject> stores = new LinkedHashMap<>();
    final Map<Long, JsonObject> coupons = new LinkedHashMap<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final Map<Long, JsonObject> campaigns = new LinkedHashMap<>();
    final JsonArray tabs;
    final JsonObject settings;
    /** Members by token; the data set holds one, the register page adds more. */
    final Map<String, Member> members = new LinkedHashMap<>();
    final List<JsonObject> devices = new ArrayList<>();
    final List<JsonElement> logs = new ArrayList<>();
    final List<JsonElement> captures = new ArrayList<>();
    /** Load time in seconds; relative days in the data are counted from here. */
    final long loaded = System.currentTimeMillis() / 1000;
    private long nextTicket = 880000;

    /** One member and what the app changes for them while the server runs. */
    static final class Member {
        JsonObject profile;
        String password;
        boolean deactivated;
        final Set<Long> favorites = new LinkedHashSet<>();
        final Map<Long, Long> favoriteAdded = new HashMap<>();
        JsonArray subscriptions = new JsonArray();
        JsonArray bonuses = new JsonArray();
        JsonArray rewards = new JsonArray();
        JsonArray payments = new JsonArray();
        final List<JsonObject> tickets = new ArrayList<>();

        long id() {
            return profile.get("id").getAsLong();
        }
    }

    BackendData(Path dir) throws IOException {
        categories = read(dir, "categories.json").getAsJsonArray("categories");
        for (JsonElement e : read(dir, "stores.json").getAsJsonArray("stores")) {
            stores.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : read(dir, "coupons.json").getAsJsonArray("coupons")) {
            coupons.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : read(dir, "products.json").getAsJsonArray("products")) {
            products.put(e.getAsJsonObject().get("productId").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : read(dir, "campaigns.json").getAsJsonArray("campaigns")) {
            campaigns.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        tabs = read(dir, "tabs.json").getAsJsonArray("tabs");
        settings = read(dir, "settings.json");
        loadMember(read(dir, "member.json"));
    }

    private static JsonObject read(Path dir, String name) throws IOException {
        try (Reader r = Files.newBufferedReader(dir.resolve(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private void loadMember(JsonObject m) {
        Member member = new Member();
        member.password = m.remove("password").getAsString();
        for (JsonElement id : m.remove("favorites").getAsJsonArray()) {
            member.favorites.add(id.getAsLong());
            member.favoriteAdded.put(id.getAsLong(), (loaded - 30 * DAY) * 1000);
        }
        member.subscriptions = m.remove("subscriptions").getAsJsonArray();
        member.bonuses = m.remove("bonuses").getAsJsonArray();
        member.rewards = m.remove("rewards").getAsJsonArray();
        member.payments = m.remove("payments").getAsJsonArray();
        for (JsonElement t : m.remove("tickets").getAsJsonArray()) {
            JsonObject ticket = t.getAsJsonObject();
            addTicket(member, ticket.get("storeId").getAsLong(), loaded - ticket.get("daysAgo").getAsLong() * DAY);
        }
        m.addProperty("createdDate", isoDate(loaded - m.remove("createdDaysAgo").getAsLong() * DAY));
        member.profile = m;
        members.put(m.get("token").getAsString(), member);
    }

    /** A new member from the register page, signed in at once. */
    Member register(String email, String password) {
        for (Member m : members.values()) {
            if (m.profile.get("emailAddress").getAsString().equalsIgnoreCase(email)) {
                return null;
            }
        }
        Member first = members.values().iterator().next();
        Member member = new Member();
        long id = first.id() + members.size();
        member.profile = new JsonObject();
        member.profile.addProperty("id", id);
        member.profile.addProperty("emailAddress", email);
        member.profile.addProperty("firstName", "");
        member.profile.addProperty("lastName", "");
        member.profile.addProperty("token", "tok-" + id + "-" + UUID.randomUUID());
        member.profile.addProperty("memberGuid", UUID.randomUUID().toString());
        member.profile.addProperty("targetSet", "default");
        member.profile.addProperty("referralToken", "REF" + id);
        member.profile.addProperty("createdDate", isoDate(System.currentTimeMillis() / 1000));
        member.password = password;
        member.subscriptions = first.subscriptions.deepCopy();
        members.put(member.profile.get("token").getAsString(), member);
        return member;
    }

    Member signIn(String email, String password) {
        for (Member m : members.values()) {
            if (!m.deactivated && m.profile.get("emailAddress").getAsString().equalsIgnoreCase(email)
                    && m.password.equals(password)) {
                return m;
            }
        }
        return null;
    }

    // ---- stores ----

    private static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static long num(JsonObject o, String key, long fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsLong();
    }

    static JsonObject reward(JsonObject r) {
        if (r == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        float amount = r.get("amount").getAsFloat();
        String display = r.get("display").getAsString();
        out.addProperty("amount", amount);
        out.addProperty("amountCurrencyCode", CURRENCY);
        out.addProperty("display", display);
        float high = r.has("rangeHigh") ? r.get("rangeHigh").getAsFloat() : 0f;
        String text = "percentage".equals(display) ? trim(amount * 100) + "%" : trim(amount) + " " + CURRENCY;
        out.addProperty("description", (high > 0 ? "up to " + ("percentage".equals(display) ? trim(high * 100) + "%" : trim(high))
                : text) + " cash back");
        JsonObject range = new JsonObject();
        range.addProperty("high", high);
        out.add("range", range);
        out.addProperty("rangeHigh", high);
        return out;
    }

    private static String trim(float f) {
        return f == (long) f ? Long.toString((long) f) : Float.toString(Math.round(f * 100) / 100f);
    }

    JsonObject images(String base, String kind, long id) {
        JsonObject images = new JsonObject();
        String p = "/img/" + kind + "/" + id;
        for (String key : new String[]{"logo", "logo-mobile", "logo-mobile2x", "logo-mobile3x", "logo-email",
                "icon-112x30", "icon-224x60", "icon-336x90", "icon-224x150", "banner", "banner-816x496", "banner-1256x548"}) {
            images.addProperty(key, p + "/" + key + ".png");
        }
        return images;
    }

    List<String> categoryNames(JsonObject store) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : store.getAsJsonArray("categories")) {
            JsonObject c = category(id.getAsLong());
            if (c != null) {
                names.add(c.get("categoryName").getAsString());
            }
        }
        return names;
    }

    JsonObject category(long id) {
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("categoryId").getAsLong() == id) {
                return c;
            }
            if (c.has("childCategories")) {
                for (JsonElement child : c.getAsJsonArray("childCategories")) {
                    if (child.getAsJsonObject().get("categoryId").getAsLong() == id) {
                        return child.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** A store in the shape the store list, details and promotions read; fields as the request asks. */
    JsonObject store(JsonObject s, Set<String> fields, String base) {
        long id = s.get("id").getAsLong();
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("name", s.get("name").getAsString());
        out.addProperty("urlName", s.get("urlName").getAsString());
        out.addProperty("storeStatus", str(s, "storeStatus", "ACTIVE"));
        out.add("categories", s.get("categories"));
        JsonArray names = new JsonArray();
        categoryNames(s).forEach(names::add);
        out.add("merchantCategories", names);
        out.add("images", images(base, "stores", id));
        out.addProperty("largeLogo", "/img/stores/" + id + "/logo-large.png");
        out.addProperty("smallLogo", "/img/stores/" + id + "/logo-small.png");
        out.addProperty("thumbnail", "/img/stores/" + id + "/thumbnail.png");
        out.addProperty("ntf", false);
        out.addProperty("shoppingURL", base + "/shop/" + s.get("urlName").getAsString());
        out.addProperty("description", str(s, "description", ""));
        JsonObject reward = reward(s.getAsJsonObject("reward"));
        out.add("reward", reward);
        out.add("totalReward", reward);
        if (s.has("previousReward")) {
            out.add("nonChannelReward", reward(s.getAsJsonObject("previousReward")));
        }
        out.add("conditions", s.get("conditions"));
        // a page under the store's landing page whose URL tells an order confirmation
        String orderConfirmation = "/shop/" + s.get("urlName").getAsString() + "/order-complete";
        out.addProperty("orderConfirmationURLRegex", orderConfirmation);
        if (s.has("storeAlert")) {
            out.add("storeAlert", s.get("storeAlert"));
        }
        if (fields.contains("attributes")) {
            JsonObject attributes = new JsonObject();
            attributes.addProperty("storeRewardText", reward.get("description").getAsString());
            attributes.addProperty("isAppMissionStore", false);
            attributes.addProperty("primaryCurrencyType", CURRENCY);
            attributes.addProperty("orderConfirmationURLRegex", orderConfirmation);
            out.add("attributes", attributes);
        }
        if (fields.contains("appattributes")) {
            JsonObject app = new JsonObject();
            app.addProperty("mobileEnabled", true);
            app.addProperty("tabletEnabled", true);
            app.addProperty("tracksOnAndroid", true);
            app.addProperty("isDeepLinkingSupported", false);
            out.add("appAttributes", app);
        }
        if (fields.contains("shoppingGuide")) {
            out.addProperty("shoppingGuide", "Open " + s.get("name").getAsString()
                    + " from the app, then finish your order in the same visit.");
        }
        if (fields.contains("averageReportingHours")) {
            out.addProperty("averageReportingHours", num(s, "averageReportingHours", 0));
        }
        if (fields.contains("tierSet") && s.has("tiers")) {
            JsonArray tiers = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("tiers")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject tier = new JsonObject();
                tier.addProperty("id", t.get("tierId").getAsLong());
                tier.addProperty("name", t.get("tierName").getAsString());
                tier.addProperty("tierId", t.get("tierId").getAsLong());
                tier.addProperty("tierName", t.get("tierName").getAsString());
                tier.addProperty("externalTierId", "T" + t.get("tierId").getAsLong());
                tier.addProperty("status", "Published");
                tier.addProperty("trackingUri", "/shopping/tickets/stores/" + id + "/stores/" + id + "?tierId=" + t.get("tierId").getAsLong());
                JsonObject r = reward(t);
                tier.add("reward", r);
                tier.add("totalReward", r);
                tiers.add(tier);
            }
            out.add("displayTiers", tiers);
        }
        // The store page's footer lists popular stores: here those of the store's categories
        JsonObject popular = new JsonObject();
        popular.addProperty("campaignId", 0);
        JsonArray popularStores = new JsonArray();
        for (JsonElement other : similarStores(id)) {
            JsonObject p = new JsonObject();
            p.addProperty("id", other.getAsLong());
            popularStores.add(p);
        }
        popular.add("stores", popularStores);
        out.add("popularStores", popular);
        out.addProperty("eTag", Integer.toHexString(s.toString().hashCode()));
        return out;
    }

    /** Stores that share the given store's sub-category, then its top category. */
    JsonArray similarStores(long id) {
        JsonObject s = stores.get(id);
        JsonArray out = new JsonArray();
        if (s == null) {
            return out;
        }
        JsonArray cats = s.getAsJsonArray("categories");
        for (int level = cats.size() - 1; level >= 0 && out.size() < 6; level--) {
            long cat = cats.get(level).getAsLong();
            for (JsonObject other : stores.values()) {
                long otherId = other.get("id").getAsLong();
                if (otherId != id && other.getAsJsonArray("categories").contains(cats.get(level))
                        && !out.contains(new com.google.gson.JsonPrimitive(Long.toString(otherId))) && out.size() < 6) {
                    out.add(Long.toString(otherId));
                }
            }
        }
        return out;
    }

    /** Stores whose name, url name, category or coupon text hold every word of the query. */
    List<Long> searchStores(String query) {
        List<Long> ids = new ArrayList<>();
        String[] words = query == null ? new String[0] : query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (JsonObject s : stores.values()) {
            StringBuilder text = new StringBuilder(s.get("name").getAsString()).append(' ').append(s.get("urlName").getAsString());
            categoryNames(s).forEach(n -> text.append(' ').append(n));
            String hay = text.toString().toLowerCase(Locale.ROOT);
            boolean all = words.length > 0 && !words[0].isEmpty();
            for (String w : words) {
                all &= hay.contains(w);
            }
            if (all) {
                ids.add(s.get("id").getAsLong());
            }
        }
        return ids;
    }

    // ---- categories and tabs ----

    JsonObject categoriesResponse(String base) {
        JsonArray out = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonObject images = new JsonObject();
            images.addProperty("mobileBackground-590x264", "img/categories/" + c.get("categoryId").getAsLong() + "/background.png");
            c.add("images", images);
            out.add(c);
        }
        JsonObject r = new JsonObject();
        r.add("categories", out);
        return r;
    }

    JsonObject tabsResponse() {
        JsonArray out = new JsonArray();
        for (JsonElement e : tabs) {
            JsonObject t = e.getAsJsonObject();
            JsonObject tab = new JsonObject();
            tab.addProperty("id", t.get("id").getAsString());
            tab.addProperty("title", t.get("title").getAsString());
            tab.addProperty("componentId", "tab-" + t.get("id").getAsString());
            out.add(tab);
        }
        JsonObject r = new JsonObject();
        r.add("tabs", out);
        return r;
    }

    private List<Long> storesInCategory(long categoryId) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject s : stores.values()) {
            for (JsonElement c : s.getAsJsonArray("categories")) {
                if (c.getAsLong() == categoryId) {
                    ids.add(s.get("id").getAsLong());
                }
            }
        }
        return ids;
    }

    private float rate(long storeId) {
        JsonObject r = stores.get(storeId).getAsJsonObject("reward");
        return "percentage".equals(r.get("display").getAsString()) ? r.get("amount").getAsFloat() : r.get("amount").getAsFloat() / 10000f;
    }

    /** Sections of a tab: a hero, the category's top stores by reward and each sub-category's stores. */
    JsonObject tabContent(String tabId, String base) {
        JsonObject tab = null;
        for (JsonElement e : tabs) {
            if (e.getAsJsonObject().get("id").getAsString().equals(tabId)) {
                tab = e.getAsJsonObject();
            }
        }
        if (tab == null) {
            return null;
        }
        long categoryId = tab.get("categoryId").getAsLong();
        boolean services = tab.has("services") && tab.get("services").getAsBoolean();
        JsonObject category = category(categoryId);
        JsonArray sections = new JsonArray();
        JsonObject hero = new JsonObject();
        hero.addProperty("name", "hero");
        hero.addProperty("imgUrl", "img/categories/" + categoryId + "/background.png");
        hero.addProperty("url", base + "/categories/" + categoryId);
        sections.add(hero);
        List<Long> top = storesInCategory(categoryId);
        top.sort(Comparator.comparingDouble((Long id) -> -rate(id)));
        JsonObject topSection = new JsonObject();
        topSection.addProperty("name", services ? "presale-services" : "presale-stores");
        topSection.addProperty("description", "Top cash back in " + tab.get("title").getAsString());
        JsonArray topIds = new JsonArray();
        top.stream().limit(6).forEach(topIds::add);
        topSection.add("storeIds", topIds);
        sections.add(topSection);
        JsonObject subSection = new JsonObject();
        subSection.addProperty("name", services ? "all-subcategory-services" : "all-subcategory-stores");
        subSection.addProperty("description", "All of " + tab.get("title").getAsString());
        JsonArray subs = new JsonArray();
        if (category != null && category.has("childCategories")) {
            for (JsonElement c : category.getAsJsonArray("childCategories")) {
                JsonObject child = c.getAsJsonObject();
                JsonObject sub = new JsonObject();
                sub.addProperty("categoryId", child.get("categoryId").getAsLong());
                sub.addProperty("categoryName", child.get("categoryName").getAsString());
                JsonArray ids = new JsonArray();
                storesInCategory(child.get("categoryId").getAsLong()).forEach(ids::add);
                sub.add("storeIds", ids);
                subs.add(sub);
            }
        }
        subSection.add("subCategories", subs);
        sections.add(subSection);
        JsonObject r = new JsonObject();
        r.add("sections", sections);
        return r;
    }

    // ---- coupons and campaigns ----

    JsonObject coupon(JsonObject c, String base) {
        JsonObject out = new JsonObject();
        long id = c.get("id").getAsLong();
        out.addProperty("id", id);
        out.addProperty("storeId", c.get("storeId").getAsLong());
        out.addProperty("type", c.get("type").getAsString());
        out.addProperty("code", c.get("code").getAsString());
        out.addProperty("description", c.get("description").getAsString());
        out.addProperty("scope", c.get("scope").getAsString());
        out.addProperty("expires", loaded + c.get("expiresInDays").getAsLong() * DAY);
        out.addProperty("price", c.get("price").getAsFloat());
        out.addProperty("originalPrice", c.get("originalPrice").getAsFloat());
        JsonObject images = new JsonObject();
        images.addProperty("largeLogo", "/img/stores/" + c.get("storeId").getAsLong() + "/logo.png");
        images.addProperty("banner-1256x548", "/img/coupons/" + id + "/banner.png");
        out.add("images", images);
        return out;
    }

    JsonArray storeCoupons(long storeId, String base) {
        JsonArray out = new JsonArray();
        for (JsonObject c : coupons.values()) {
            if (c.get("storeId").getAsLong() == storeId) {
                out.add(coupon(c, base));
            }
        }
        return out;
    }

    boolean active(JsonObject campaign) {
        long now = System.currentTimeMillis() / 1000;
        return start(campaign) <= now && now < expires(campaign);
    }

    long start(JsonObject campaign) {
        return loaded - campaign.get("startDaysAgo").getAsLong() * DAY;
    }

    long expires(JsonObject campaign) {
        return loaded + campaign.get("expiresInDays").getAsLong() * DAY;
    }

    /** A campaign in the shape that the campaign list, the primary campaign and the campaign page read. */
    JsonObject campaign(JsonObject c, String base) {
        long id = c.get("id").getAsLong();
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("name", c.get("name").getAsString());
        out.addProperty("urlName", c.get("urlName").getAsString());
        out.addProperty("type", c.get("type").getAsString());
        out.addProperty("start", start(c));
        out.addProperty("expires", expires(c));
        out.addProperty("storesCampaignId", id * 10 + 1);
        out.addProperty("couponsCampaignId", id * 10 + 2);
        out.addProperty("openInWebview", c.has("openInWebview") && c.get("openInWebview").getAsBoolean());
        out.addProperty("logosOnly", false);
        out.addProperty("preSale", false);
        out.addProperty("legalDescription", str(c, "description", ""));
        out.addProperty("termsAndConditions", str(c, "termsAndConditions", ""));
        JsonObject images = new JsonObject();
        String p = "/img/campaigns/" + id + "/";
        for (String key : new String[]{"logo", "mobileBackground-590x264", "mobileBackground-1180x528",
                "mobileBackground-320x100", "mobileBackground-640x200"}) {
            images.addProperty(key, p + key + ".png");
        }
        out.add("images", images);
        JsonArray storeList = new JsonArray();
        Set<String> summary = Set.of("attributes", "appattributes");
        for (JsonElement s : c.getAsJsonArray("storeIds")) {
            JsonObject store = stores.get(s.getAsLong());
            if (store != null) {
                storeList.add(store(store, summary, base));
            }
        }
        out.add("stores", storeList);
        JsonArray couponList = new JsonArray();
        JsonArray flash = new JsonArray();
        for (JsonElement cid : c.getAsJsonArray("couponIds")) {
            JsonObject coupon = coupons.get(cid.getAsLong());
            if (coupon != null) {
                JsonObject json = coupon(coupon, base);
                couponList.add(json);
                JsonObject f = json.deepCopy();
                f.addProperty("featured", flash.size() == 0);
                f.addProperty("postedDate", start(c));
                f.addProperty("typeId", 1);
                flash.add(f);
            }
        }
        out.add("coupons", couponList);
        JsonObject flashSale = new JsonObject();
        flashSale.addProperty("campaignId", id);
        flashSale.add("coupons", flash);
        flashSale.addProperty("total", flash.size());
        out.add("flashSaleCoupons", flashSale);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("descriptionParameter", str(c, "description", ""));
        out.add("attributes", attributes);
        if (c.has("mobileAppUrl")) {
            JsonArray secondary = new JsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("bannerUrl", p.substring(1) + "mobileBackground-590x264.png");
            item.addProperty("mobileAppUrl", c.get("mobileAppUrl").getAsString());
            item.addProperty("webUrl", base + "/campaigns/" + c.get("urlName").getAsString());
            secondary.add(item);
            out.add("secondaryCarouselComponents", secondary);
        }
        if (c.has("actionBasedBonusId")) {
            out.addProperty("actionBasedBonusId", c.get("actionBasedBonusId").getAsLong());
            out.addProperty("backgroundUri", p.substring(1) + "background.png");
            for (String key : new String[]{"unassignedTitle", "unassignedDescription", "assignedTitle", "assignedDescription"}) {
                out.addProperty(key, str(c, key, ""));
            }
        }
        return out;
    }

    /** Active campaigns that match the type and name given (either may be null). */
    JsonObject campaigns(String type, String name, String base) {
        JsonArray out = new JsonArray();
        for (JsonObject c : campaigns.values()) {
            if (active(c) && (type == null || type.equalsIgnoreCase(c.get("type").getAsString()))
                    && (name == null || name.equalsIgnoreCase(c.get("name").getAsString())
                    || name.equalsIgnoreCase(c.get("urlName").getAsString()))) {
                out.add(campaign(c, base));
            }
        }
        JsonObject r = new JsonObject();
        r.add("campaigns", out);
        return r;
    }

    JsonObject mainCarousel(String base) {
        JsonArray components = new JsonArray();
        for (JsonObject c : campaigns.values()) {
            if (active(c) && "Main Carousel".equals(c.get("type").getAsString())) {
                long id = c.get("id").getAsLong();
                JsonObject item = new JsonObject();
                item.addProperty("campaignId", id);
                item.addProperty("expireDate", expires(c) * 1000);
                item.addProperty("type", "campaign");
                item.addProperty("urlName", c.get("urlName").getAsString());
                item.addProperty("openInWebview", c.has("openInWebview") && c.get("openInWebview").getAsBoolean());
                item.addProperty("highspend", false);
                item.addProperty("mobileAppUrl", "/campaigns/" + id);
                if (c.getAsJsonArray("storeIds").size() > 0) {
                    long storeId = c.getAsJsonArray("storeIds").get(0).getAsLong();
                    item.addProperty("id", storeId);
                    item.add("nonTargetReward", reward(stores.get(storeId).getAsJsonObject("reward")));
                }
                JsonObject images = new JsonObject();
                images.addProperty("mobileBackground_140", "img/campaigns/" + id + "/carousel-140.png");
                images.addProperty("mobileBackground_280", "img/campaigns/" + id + "/carousel-280.png");
                item.add("images", images);
                components.add(item);
            }
        }
        JsonObject r = new JsonObject();
        r.add("components", components);
        return r;
    }

    JsonObject firstActive(String type) {
        for (JsonObject c : campaigns.values()) {
            if (active(c) && type.equals(c.get("type").getAsString())) {
                return c;
            }
        }
        return null;
    }

    JsonObject largeCoupon(String base) {
        JsonObject c = firstActive("Large Coupon");
        if (c == null) {
            return new JsonObject();
        }
        long id = c.get("id").getAsLong();
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("campaignId", id);
        out.addProperty("type", "campaign");
        out.addProperty("description", str(c, "description", ""));
        out.addProperty("storeId", c.getAsJsonArray("storeIds").get(0).getAsLong());
        JsonObject images = new JsonObject();
        images.addProperty("mobileBackground_140", "img/campaigns/" + id + "/large-140.png");
        images.addProperty("mobileBackground_280", "img/campaigns/" + id + "/large-280.png");
        out.add("images", images);
        return out;
    }

    /** The product campaign ("Product Campaign") or the ad campaign ("Ad Products") of the top page. */
    JsonObject productCampaign(String type, String base) {
        JsonObject c = firstActive(type);
        JsonObject out = new JsonObject();
        if (c == null) {
            out.add("products", new JsonArray());
            return out;
        }
        out.addProperty("title", c.get("description").getAsString());
        out.addProperty("componentId", c.get("urlName").getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement pid : c.getAsJsonArray("productIds")) {
            JsonObject p = products.get(pid.getAsString());
            if (p == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", p.get("productId").getAsString());
            item.addProperty("name", p.get("name").getAsString());
            item.addProperty("imageURL", base + "/img/products/" + p.get("productId").getAsString() + ".png");
            item.addProperty("price", currentPrice(p));
            item.addProperty("storeId", p.get("storeId").getAsLong());
            item.addProperty("shoppingTripURL", base + "/shopping/tickets/stores/" + p.get("storeId").getAsLong() + "/products?productId=" + p.get("productId").getAsString());
            list.add(item);
        }
        out.add("products", list);
        if (c.has("ctaText")) {
            long storeId = c.getAsJsonArray("storeIds").get(0).getAsLong();
            out.addProperty("banner_store_image_url", "img/stores/" + storeId + "/banner.png");
            JsonObject cta = new JsonObject();
            cta.addProperty("button_text", c.get("ctaText").getAsString());
            cta.addProperty("button_url_link", base + "/shop/" + stores.get(storeId).get("urlName").getAsString());
            out.add("cta_button", cta);
        }
        return out;
    }

    // ---- products ----

    static long currentPrice(JsonObject p) {
        JsonElement sale = p.get("salePrice");
        return sale == null || sale.isJsonNull() ? p.get("price").getAsLong() : sale.getAsLong();
    }

    JsonObject product(JsonObject p, String base) {
        JsonObject out = new JsonObject();
        String id = p.get("productId").getAsString();
        out.addProperty("productId", id);
        out.addProperty("itemGroupId", p.get("itemGroupId").getAsString());
        out.addProperty("merchantStoreId", p.get("storeId").getAsLong());
        out.addProperty("name", p.get("name").getAsString());
        out.addProperty("description", p.get("description").getAsString());
        out.addProperty("longDescription", p.get("description").getAsString());
        out.addProperty("price", Long.toString(p.get("price").getAsLong()));
        if (!p.get("salePrice").isJsonNull()) {
            out.addProperty("salePrice", p.get("salePrice").getAsLong());
        }
        out.addProperty("availability", p.get("availability").getAsInt());
        out.addProperty("condition", p.get("condition").getAsInt());
        out.addProperty("shippingFee", p.get("shippingFee").getAsLong());
        out.addProperty("shippingFeeType", p.get("shippingFee").getAsLong() == 0 ? 0 : 1);
        out.addProperty("imageUrl", base + "/img/products/" + id + ".png");
        out.addProperty("shoppingUrl", base + "/shop/" + stores.get(p.get("storeId").getAsLong()).get("urlName").getAsString() + "/" + id);
        out.add("categories", p.get("categories"));
        out.addProperty("skuNumber", p.get("skuNumber").getAsString());
        return out;
    }

    /** Products of a store (or all), filtered by category id or name, paged by from and size. */
    JsonObject storeProducts(Long storeId, String category, long from, long size, String base) {
        JsonArray list = new JsonArray();
        Set<String> cats = new LinkedHashSet<>();
        int index = 0;
        for (JsonObject p : products.values()) {
            if (storeId != null && storeId > 0 && p.get("storeId").getAsLong() != storeId) {
                continue;
            }
            p.getAsJsonArray("categories").forEach(c -> cats.add(c.getAsString()));
            if (category != null && !category.isEmpty() && !category.equals(p.get("categoryId").getAsString())
                    && !p.getAsJsonArray("categories").contains(new com.google.gson.JsonPrimitive(category))) {
                continue;
            }
            if (index++ >= from && list.size() < size) {
                list.add(product(p, base));
            }
        }
        JsonObject r = new JsonObject();
        JsonArray catArray = new JsonArray();
        cats.forEach(catArray::add);
        r.add("categories", catArray);
        r.add("products", list);
        return r;
    }

    /** Product search: every word of the query, price range, types, category, stores, condition; sorted and paged. */
    JsonObject searchProducts(Map<String, List<String>> q, String base) {
        String query = first(q, "query");
        String[] words = query == null ? new String[0] : query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        Long fromPrice = longParam(first(q, "fromPrice"));
        Long toPrice = longParam(first(q, "toPrice"));
        Long category = longParam(first(q, "category"));
        List<String> types = q.getOrDefault("generalType", List.of());
        List<String> storeIds = q.getOrDefault("store", List.of());
        String condition = first(q, "condition");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : products.values()) {
            JsonObject store = stores.get(p.get("storeId").getAsLong());
            String hay = (p.get("name").getAsString() + " " + p.get("description").getAsString() + " "
                    + p.get("generalType").getAsString() + " " + String.join(" ", categoryNames(store)) + " "
                    + p.getAsJsonArray("categories")).toLowerCase(Locale.ROOT);
            boolean match = true;
            for (String w : words) {
                match &= w.isEmpty() || hay.contains(w);
            }
            long price = currentPrice(p);
            match &= fromPrice == null || price >= fromPrice;
            match &= toPrice == null || price <= toPrice;
            match &= types.isEmpty() || types.contains(p.get("generalType").getAsString());
            match &= category == null || category <= 0 || p.get("categoryId").getAsLong() == category
                    || store.getAsJsonArray("categories").get(0).getAsLong() == category;
            match &= storeIds.isEmpty() || storeIds.contains(p.get("storeId").getAsString());
            match &= condition == null || condition.isEmpty() || condition.equals(p.get("condition").getAsString())
                    || ("new".equalsIgnoreCase(condition) && p.get("condition").getAsInt() == 0)
                    || ("used".equalsIgnoreCase(condition) && p.get("condition").getAsInt() == 1);
            if (match) {
                hits.add(p);
            }
        }
        String sort = first(q, "sortBy");
        if ("priceLow".equals(sort)) {
            hits.sort(Comparator.comparingLong(BackendData::currentPrice));
        } else if ("priceHigh".equals(sort)) {
            hits.sort(Comparator.comparingLong(BackendData::currentPrice).reversed());
        }
        long from = longOr(first(q, "from"), 0);
        long size = longOr(first(q, "size"), 20);
        JsonArray list = new JsonArray();
        Set<Long> hitStores = new LinkedHashSet<>();
        for (int i = 0; i < hits.size(); i++) {
            hitStores.add(hits.get(i).get("storeId").getAsLong());
            if (i >= from && list.size() < size) {
                list.add(product(hits.get(i), base));
            }
        }
        JsonObject r = new JsonObject();
        r.add("products", list);
        JsonArray storeArray = new JsonArray();
        hitStores.forEach(storeArray::add);
        r.add("stores", storeArray);
        r.addProperty("productCount", hits.size());
        r.addProperty("gspRequestId", UUID.randomUUID().toString());
        r.addProperty("variation", "A");
        return r;
    }

    /** Product page: the product (by id, else the first of its item group) and its group's variants as options. */
    JsonObject productDetail(String productId, String itemGroupId, String base) {
        JsonObject p = productId == null ? null : products.get(productId);
        if (p == null && itemGroupId != null) {
            for (JsonObject candidate : products.values()) {
                if (candidate.get("itemGroupId").getAsString().equals(itemGroupId)) {
                    p = candidate;
                    break;
                }
            }
        }
        if (p == null) {
            return null;
        }
        String id = p.get("productId").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("gspRequestId", UUID.randomUUID().toString());
        out.addProperty("itemGroupId", p.get("itemGroupId").getAsString());
        out.addProperty("storeId", p.get("storeId").getAsLong());
        out.addProperty("productId", id);
        out.addProperty("variation", "A");
        out.addProperty("name", p.get("name").getAsString());
        out.addProperty("price", p.get("price").getAsLong());
        if (!p.get("salePrice").isJsonNull()) {
            out.addProperty("salePrice", p.get("salePrice").getAsLong());
        }
        out.addProperty("availability", p.get("availability").getAsInt());
        out.addProperty("shoppingUrl", base + "/shop/" + stores.get(p.get("storeId").getAsLong()).get("urlName").getAsString() + "/" + id);
        out.addProperty("skuNumber", p.get("skuNumber").getAsString());
        out.addProperty("description", p.get("description").getAsString());
        out.addProperty("longDescription", p.get("description").getAsString());
        out.add("categories", p.get("categories"));
        out.addProperty("categoryId", p.get("categoryId").getAsString());
        out.addProperty("condition", p.get("condition").getAsInt());
        boolean free = p.get("shippingFee").getAsLong() == 0;
        out.addProperty("isFreeShipping", free);
        out.addProperty("shippingFeeDescription", free ? "Free shipping" : "Shipping " + p.get("shippingFee").getAsLong() + " " + CURRENCY);
        JsonArray imageUrls = new JsonArray();
        imageUrls.add(base + "/img/products/" + id + ".png");
        out.add("imageUrls", imageUrls);
        JsonArray options = new JsonArray();
        JsonArray selected = new JsonArray();
        for (JsonObject v : products.values()) {
            if (v.get("itemGroupId").getAsString().equals(p.get("itemGroupId").getAsString())) {
                JsonObject option = new JsonObject();
                option.addProperty("productId", v.get("productId").getAsString());
                option.addProperty("label", v.get("name").getAsString());
                option.addProperty("imageUrl", base + "/img/products/" + v.get("productId").getAsString() + ".png");
                option.addProperty("price", currentPrice(v));
                option.addProperty("availability", v.get("availability").getAsInt());
                options.add(option);
                if (v == p) {
                    selected.add(v.get("name").getAsString());
                }
            }
        }
        JsonArray attributes = new JsonArray();
        if (options.size() > 1) {
            JsonObject attribute = new JsonObject();
            attribute.addProperty("type", "variant");
            attribute.addProperty("label", "Variant");
            attribute.add("options", options);
            attributes.add(attribute);
        }
        out.add("attributes", attributes);
        out.add("selectedVariant", selected);
        return out;
    }

    // ---- member ----

    static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    static Long longParam(String s) {
        try {
            return s == null || s.isEmpty() ? null : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static long longOr(String s, long fallback) {
        Long v = longParam(s);
        return v == null ? fallback : v;
    }

    static String isoDate(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(seconds * 1000);
    }

    JsonObject addTicket(Member m, long storeId, long seconds) {
        JsonObject store = stores.get(storeId);
        JsonObject t = new JsonObject();
        long id = nextTicket++;
        t.addProperty("id", id);
        t.addProperty("trackingNumber", "TRK" + id);
        t.addProperty("storeId", storeId);
        t.addProperty("storeName", store == null ? "" : store.get("name").getAsString());
        t.addProperty("date", seconds);
        if (store != null) {
            t.add("totalReward", reward(store.getAsJsonObject("reward")));
        }
        if (m != null) {
            m.tickets.add(t);
        }
        return t;
    }

    /** The app settings, with the delete-account pages of this server as whole URLs. */
    JsonObject settings(String base) {
        JsonObject out = settings.deepCopy();
        JsonObject delete = out.getAsJsonObject("deleteAccountTexts");
        JsonObject partner = delete.getAsJsonObject("rakuten");
        partner.addProperty("url", base + partner.get("url").getAsString());
        JsonArray confirmUrls = new JsonArray();
        for (JsonElement url : delete.getAsJsonArray("deleteConfirmUrls")) {
            confirmUrls.add(base + url.getAsString());
        }
        delete.add("deleteConfirmUrls", confirmUrls);
        return out;
    }

    JsonObject memberDetails(Member m, boolean masked, String base) {
        JsonObject out = m.profile.deepCopy();
        // the pending terms and privacy entries: their pages are on this server
        for (JsonElement e : out.has("tcpp") ? out.getAsJsonArray("tcpp") : new JsonArray()) {
            for (String url : new String[] {"termsUrl", "privacyUrl"}) {
                e.getAsJsonObject().addProperty(url, base + e.getAsJsonObject().get(url).getAsString());
            }
        }
        if (masked) {
            String email = out.get("emailAddress").getAsString();
            int at = email.indexOf('@');
            out.addProperty("emailAddress", (at > 1 ? email.charAt(0) + "***" + email.substring(at) : email));
        }
        float paid = 0;
        float pending = 0;
        float payable = 0;
        for (JsonElement e : m.rewards) {
            JsonObject r = e.getAsJsonObject();
            String status = r.get("status").getAsString();
            float amount = r.get("amount").getAsFloat();
            if ("Paid".equals(status)) {
                paid += amount;
            } else if ("Pending".equals(status)) {
                pending += amount;
            } else {
                payable += amount;
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("paidAmount", paid);
        summary.addProperty("paidAmountCurrencyCode", CURRENCY);
        summary.addProperty("pendingAmount", pending);
        summary.addProperty("pendingAmountCurrencyCode", CURRENCY);
        summary.addProperty("payableAmount", payable);
        summary.addProperty("payableAmountCurrencyCode", CURRENCY);
        out.add("accountSummary", summary);
        out.addProperty("buyer", !m.rewards.isEmpty());
        out.addProperty("nextPayment", String.valueOf(nextPaymentDate()));
        out.add("promotionGroups", new JsonArray());
        return out;
    }

    /** Payments go out on the 15th of the month after next. */
    private long nextPaymentDate() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(System.currentTimeMillis());
        c.add(Calendar.MONTH, 2);
        c.set(Calendar.DAY_OF_MONTH, 15);
        return c.getTimeInMillis() / 1000;
    }

    JsonObject memberReward(JsonObject r) {
        JsonObject out = new JsonObject();
        out.addProperty("amount", r.get("amount").getAsFloat());
        out.addProperty("amountCurrencyCode", CURRENCY);
        out.addProperty("date", loaded - r.get("daysAgo").getAsLong() * DAY);
        out.addProperty("orderAmount", r.get("orderAmount").getAsFloat());
        out.addProperty("status", r.get("status").getAsString());
        out.addProperty("type", str(r, "type", "PurchaseReward"));
        if (r.has("storeId")) {
            long storeId = r.get("storeId").getAsLong();
            out.addProperty("storeId", storeId);
            out.addProperty("storeName", stores.containsKey(storeId) ? stores.get(storeId).get("name").getAsString() : "");
            out.addProperty("orderNumber", r.get("orderNumber").getAsString());
            out.addProperty("orderTypeId", 1);
        }
        if (r.has("bonusType")) {
            out.addProperty("bonusType", r.get("bonusType").getAsString());
        }
        out.addProperty("display", str(r, "display", null));
        return out;
    }

    /** Earnings: rewards not yet paid (or those of one payment), their total and the coming payment. */
    JsonObject earnings(Member m, Long paymentId) {
        JsonArray list = new JsonArray();
        long total = 0;
        for (JsonElement e : m.rewards) {
            JsonObject r = e.getAsJsonObject();
            boolean paidIn = r.has("paymentId") && paymentId != null && r.get("paymentId").getAsLong() == paymentId;
            if (paymentId == null ? !r.has("paymentId") : paidIn) {
                list.add(memberReward(r));
                total += r.get("amount").getAsLong();
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalAmount", Long.toString(total));
        out.addProperty("totalAmountCurrencyCode", CURRENCY);
        out.add("memberRewards", list);
        JsonArray coming = new JsonArray();
        if (paymentId == null) {
            long confirmed = 0;
            for (JsonElement e : m.rewards) {
                JsonObject r = e.getAsJsonObject();
                if (!r.has("paymentId") && "Confirmed".equals(r.get("status").getAsString())) {
                    confirmed += r.get("amount").getAsLong();
                }
            }
            if (confirmed > 0) {
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                c.setTimeInMillis(nextPaymentDate() * 1000);
                JsonObject payment = new JsonObject();
                payment.addProperty("totalPointBack", confirmed);
                payment.addProperty("khhAdjustment", 0);
                payment.addProperty("adjustedPointBack", confirmed);
                JsonObject date = new JsonObject();
                date.addProperty("monthValue", c.get(Calendar.MONTH) + 1);
                date.addProperty("dayOfMonth", c.get(Calendar.DAY_OF_MONTH));
                date.addProperty("year", c.get(Calendar.YEAR));
                date.addProperty("dayOfYear", c.get(Calendar.DAY_OF_YEAR));
                date.addProperty("month", new SimpleDateFormat("MMMM", Locale.ENGLISH).format(c.getTime()).toUpperCase(Locale.ROOT));
                payment.add("paymentDate", date);
                coming.add(payment);
            }
        }
        out.add("comingPayments", coming);
        return out;
    }

    JsonObject payments(Member m) {
        JsonArray list = new JsonArray();
        for (JsonElement e : m.payments) {
            JsonObject p = e.getAsJsonObject();
            long id = p.get("id").getAsLong();
            float amount = 0;
            for (JsonElement r : m.rewards) {
                if (r.getAsJsonObject().has("paymentId") && r.getAsJsonObject().get("paymentId").getAsLong() == id) {
                    amount += r.getAsJsonObject().get("amount").getAsFloat();
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("method", p.get("method").getAsString());
            out.addProperty("paymentMethodId", p.get("paymentMethodId").getAsLong());
            out.addProperty("amount", amount);
            out.addProperty("amountCurrencyCode", CURRENCY);
            out.addProperty("sentDate", loaded - p.get("daysAgo").getAsLong() * DAY);
            list.add(out);
        }
        JsonObject r = new JsonObject();
        r.add("payments", list);
        return r;
    }

    boolean hasPayment(Member m, long id) {
        for (JsonElement e : m.payments) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    /** Tickets newest first, optionally of one month ("yyyy-MM"), paged by start and rows. */
    JsonObject tickets(Member m, long start, long rows, String month) {
        List<JsonObject> list = new ArrayList<>(m.tickets);
        list.sort(Comparator.comparingLong((JsonObject t) -> t.get("date").getAsLong()).reversed());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM", Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : list) {
            if (month == null || month.isEmpty() || month.equals(f.format(t.get("date").getAsLong() * 1000))) {
                hits.add(t);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (int) start; i < hits.size() && page.size() < rows; i++) {
            JsonObject t = hits.get(i).deepCopy();
            for (JsonElement e : m.rewards) {
                JsonObject r = e.getAsJsonObject();
                if (r.has("storeId") && r.get("storeId").getAsLong() == t.get("storeId").getAsLong()
                        && Math.abs(loaded - r.get("daysAgo").getAsLong() * DAY - t.get("date").getAsLong()) <= 2 * DAY) {
                    t.add("memberReward", memberReward(r));
                }
            }
            page.add(t);
        }
        JsonObject r = new JsonObject();
        r.add("tickets", page);
        r.addProperty("total", hits.size());
        return r;
    }

    /** The bonuses that the member has been assigned (entered): the app reads each one listed as joined. */
    JsonObject bonuses(Member m) {
        JsonArray list = new JsonArray();
        for (JsonElement e : m.bonuses) {
            if (!e.getAsJsonObject().get("active").getAsBoolean()) {
                continue;
            }
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("expiration", (loaded + b.remove("expiresInDays").getAsLong() * DAY) * 1000);
            list.add(b);
        }
        JsonObject r = new JsonObject();
        r.add("bonuses", list);
        return r;
    }

    /** Enters the member in a bonus; false when there is no such bonus. */
    boolean assignBonus(Member m, long bonusId) {
        for (JsonElement e : m.bonuses) {
            if (e.getAsJsonObject().get("id").getAsLong() == bonusId) {
                e.getAsJsonObject().addProperty("active", true);
                return true;
            }
        }
        return false;
    }

    JsonObject favorites(Member m) {
        List<JsonObject> list = new ArrayList<>();
        for (long id : m.favorites) {
            JsonObject s = stores.get(id);
            JsonObject f = new JsonObject();
            f.addProperty("id", id);
            f.addProperty("name", s == null ? "" : s.get("name").getAsString());
            f.addProperty("dateAdded", m.favoriteAdded.getOrDefault(id, 0L));
            list.add(f);
        }
        list.sort(Comparator.comparing((JsonObject f) -> f.get("name").getAsString().toLowerCase(Locale.ROOT)));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        JsonObject r = new JsonObject();
        r.add("favorites", out);
        return r;
    }

    /** Stores in the categories of the member's favorites that are not favorites yet, best reward first. */
    JsonObject recommends(Member m) {
        Set<Long> cats = new LinkedHashSet<>();
        for (long id : m.favorites) {
            JsonObject s = stores.get(id);
            if (s != null) {
                s.getAsJsonArray("categories").forEach(c -> cats.add(c.getAsLong()));
            }
        }
        List<Long> ids = new ArrayList<>();
        for (JsonObject s : stores.values()) {
            long id = s.get("id").getAsLong();
            if (m.favorites.contains(id)) {
                continue;
            }
            for (JsonElement c : s.getAsJsonArray("categories")) {
                if ((cats.isEmpty() || cats.contains(c.getAsLong())) && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        ids.sort(Comparator.comparingDouble((Long id) -> -rate(id)));
        JsonArray out = new JsonArray();
        for (long id : ids.subList(0, Math.min(10, ids.size()))) {
            JsonObject f = new JsonObject();
            f.addProperty("id", id);
            f.addProperty("name", stores.get(id).get("name").getAsString());
            out.add(f);
        }
        JsonObject r = new JsonObject();
        r.add("recommends", out);
        return r;
    }

    /** Applies the statuses sent for known subscription ids. */
    void updateSubscriptions(Member m, JsonObject body) {
        if (body == null || !body.has("subscriptions")) {
            return;
        }
        for (JsonElement e : body.getAsJsonArray("subscriptions")) {
            JsonObject sent = e.getAsJsonObject();
            if (!sent.has("subscriptionId") || !sent.has("status")) {
                continue;
            }
            for (JsonElement k : m.subscriptions) {
                if (k.getAsJsonObject().get("subscriptionId").getAsLong() == sent.get("subscriptionId").getAsLong()) {
                    k.getAsJsonObject().addProperty("status", sent.get("status").getAsBoolean());
                }
            }
        }
    }

    static String toJson(JsonElement e) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(e);
    }
}
