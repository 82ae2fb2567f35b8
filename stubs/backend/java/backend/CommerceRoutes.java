// Stand-in for the app's backend (no real backend could be had): packages and billing.
package backend;

import backend.Catalog.Item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Packages and gateways are listed from the seed, and a user's own subscriptions are shown. Every
 * route that would take money answers unpaid: checkout, card, PayPal, Braintree, telco, Google
 * Play, TVOD and trial purchases never make anyone subscribed (only BackendServer.markSubscribed).
 */
final class CommerceRoutes {
    private CommerceRoutes() {
    }

    static void register(BackendServer.Router router) {
        router.add("packages/v2/index", CommerceRoutes::packages);
        router.add("subscriptions/packages", CommerceRoutes::packages);
        router.add("packages/v2/detail", CommerceRoutes::packageDetail);
        router.add("packages/purchase_history", CommerceRoutes::purchaseHistory);
        router.add("subscriptions/fetch", r -> {
            r.requireUser();
            return J.ok("subscription", "", Views.subscription(r, J.o("ActivePackage", active(r))));
        });
        router.add("subscriptions/cancel_subscription", CommerceRoutes::cancelAutoRenewal);
        router.add("payments/gateways", CommerceRoutes::gateways);
        router.add("payments/stripe_card", r -> cards(r, null));
        router.add("payments/stripe_card_set_default", r -> cards(r, r.f("CardID")));
        router.add("payments/stripe_card_delete", r -> cards(r, r.f("CardID")));
        router.add("orders/trial_purchase", r -> unpaid(r, "trial_not_available", "Free trials are not available."));
        router.add("orders/checkout", r -> unpaid(r, "payment_not_available", r.t("payment_unsuccess_text")));
        router.add("orders/tvod_purchase", r -> unpaid(r, "payment_not_available", r.t("payment_unsuccess_text")));
        router.add("gateway/paypal/success_status", r -> {
            Map<String, Object> m = unpaid(r, "payment_not_completed", r.t("paypal_payment_failure_text"));
            m.put("Data", J.o("Status", false, "Amount", "0", "Currency", ""));
            return m;
        });
        router.add("orders/braintree_token_generate", r -> unpaid(r, "payment_not_available", r.t("payment_unsuccess_text")));
        router.add("orders/testTelcoPurchase", r -> unpaid(r, "payment_not_available", r.t("payment_unsuccess_text")));
        router.add("subscriptions/google_purchase", r -> unpaid(r, "receipt_not_verified", "The store receipt could not be verified."));
        router.add("orders/credit_card_payment_status", CommerceRoutes::cardStatus);
        router.add("telcos/getMDNFromIMSI", r -> J.fail("mdn_not_found", "The operator did not give a phone number."));
    }

    /** A FAILURE that also says, in Data, that nothing was paid. */
    static Map<String, Object> unpaid(Req r, String type, String message) {
        System.out.println("[backend] billing stand-in: " + r.route + " for user " + r.uid() + " answered unpaid");
        Map<String, Object> m = J.fail(type, message);
        m.put("Data", J.o("Status", 0, "status", 0, "msg", message, "IsRadioSubscribed", false));
        return m;
    }

    private static Map<String, Object> cardStatus(Req r) {
        Map<String, Object> m = J.fail("payment_not_found", r.t("payment_unsuccess_text"));
        m.put("Data", J.o("Status", "failed", "OrderID", r.f("OrderID"), "TransactionID", ""));
        return m;
    }

    // ---- packages ----

    static List<String> covers(JsonObject pkg) {
        return Catalog.strings(pkg.getAsJsonArray("Covers"));
    }

    static boolean covers(JsonObject pkg, Item it) {
        return covers(pkg).contains(it.purchaseType);
    }

    private static List<Object> contentOf(Req r, JsonObject pkg, String kind) {
        List<Object> out = new ArrayList<>();
        for (Item it : r.catalog.byKind(kind)) {
            if (covers(pkg, it)) {
                out.add(J.o("ItemID", it.id, "Title", it.title, "ImageURL", Views.image(r, it.id), "Type", it.kind,
                        "ChannelNo", it.channelNo));
            }
        }
        return out;
    }

    private static Map<String, Object> pack(String id, String title, String radio, String svod, String music, Map<String, Object> more) {
        Map<String, Object> m = J.o("PackID", id, "Title", title, "Radio", radio, "SVOD", svod, "TVOD", "0", "Music", music,
                "Channel", "0", "IsBasePack", "1", "ActualPrice", "0", "SuggestedPrice", "0", "DurationType", "month",
                "Description", "", "is_subscribed", false);
        m.putAll(more);
        return m;
    }

    static Map<String, Object> pkg(Req r, JsonObject p) {
        @SuppressWarnings("unchecked")
        Map<String, Object> m = (Map<String, Object>) Catalog.plain(p);
        m.remove("Covers");
        String id = Catalog.str(p, "PackageID");
        boolean mine = r.user != null && r.store.isSubscribed(r.user, id);
        List<Object> channels = contentOf(r, p, "Channel");
        List<Object> movies = contentOf(r, p, "Movie");
        List<Object> series = contentOf(r, p, "Series");
        List<Object> radios = contentOf(r, p, "Radio");
        List<Object> albums = contentOf(r, p, "Album");
        List<Object> packs = J.l(
                pack(id + "-1", r.t("channels_text"), "0", "0", "0", J.o("Channel", "1", "Channels", channels, "ImageUrl", Views.image(r, "pk" + id))),
                pack(id + "-2", r.t("movies_text"), "0", "1", "0", J.o("Movies", movies, "Series", new ArrayList<>())),
                pack(id + "-3", r.t("series_text"), "0", "1", "0", J.o("Series", series, "Movies", new ArrayList<>())),
                pack(id + "-4", r.t("radio_text"), "1", "0", "0", J.o("Radios", radios)),
                pack(id + "-5", r.t("music_text"), "0", "0", "1", J.o("Albums", albums)));
        m.put("PackagePacks", packs);
        m.put("Channels", channels);
        m.put("Radios", radios);
        m.put("Movies", movies);
        m.put("Album", albums);
        m.put("IsSubscribed", J.flag(mine));
        m.put("Subscribe", mine);
        m.put("Enable", true);
        m.put("AutoRenew", "1");
        m.put("ActualPrice", Catalog.str(p, "Price"));
        m.put("MinimumPrice", Catalog.str(p, "Price"));
        // the app parses these two from JSON texts
        m.put("ContractPrices", p.has("ContractPrices") ? p.get("ContractPrices").toString() : "");
        m.put("BillingCyclePrices", p.has("BillingCyclePrices") ? p.get("BillingCyclePrices").toString() : "");
        m.put("TrialDuration", "0");
        m.put("TVODVisibility", "0");
        m.put("ImageUrl", Views.image(r, "pk" + id));
        m.put("ProductIdentifier", "standin.package." + id);
        m.put("Country", "");
        m.put("SubscriptionsCount", subscribers(r, id));
        return m;
    }

    private static int subscribers(Req r, String packageId) {
        int n = 0;
        for (Store.User u : r.store.users.values()) {
            if (r.store.isSubscribed(u, packageId)) {
                n++;
            }
        }
        return n;
    }

    /** Packages, optionally only those that hold the item named by ChannelID, RadioID, MovieID, SeriesID or AlbumID. */
    private static Map<String, Object> packages(Req r) {
        Item wanted = null;
        for (String k : new String[]{"ChannelID", "RadioID", "MovieID", "SeriesID", "AlbumID", "VOD"}) {
            if (!r.f(k).isEmpty() && !r.f(k).equals("0") && r.catalog.item(r.f(k)) != null) {
                wanted = r.catalog.item(r.f(k));
            }
        }
        List<Object> out = new ArrayList<>();
        for (JsonElement e : r.catalog.seed.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            if (wanted == null || covers(p, wanted)) {
                out.add(pkg(r, p));
            }
        }
        return J.ok("packages", "", Views.subscription(r, J.o("Packages", out, "AdditionalPacks", new ArrayList<>())));
    }

    private static Map<String, Object> packageDetail(Req r) {
        for (JsonElement e : r.catalog.seed.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            if (Catalog.str(p, "PackageID").equals(r.f("PackageID"))) {
                return J.ok("package_detail", "", Views.subscription(r, J.o("PackageDetail", pkg(r, p),
                        "ActivePackage", active(r), "AdditionalPacks", new ArrayList<>())));
            }
        }
        return J.fail("package_not_found", "No such package.");
    }

    // ---- the user's own subscriptions ----

    static String date(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }

    static JsonObject seedPackage(Catalog catalog, String id) {
        for (JsonElement e : catalog.seed.getAsJsonArray("packages")) {
            if (Catalog.str(e.getAsJsonObject(), "PackageID").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static List<Object> active(Req r) {
        List<Object> out = new ArrayList<>();
        if (r.user == null) {
            return out;
        }
        for (Store.Subscription s : r.store.active(r.user)) {
            JsonObject p = seedPackage(r.catalog, s.packageId);
            String title = p == null ? s.packageId : Catalog.str(p, "Title");
            String price = p == null ? "0" : Catalog.str(p, "Price");
            String currency = p == null ? "" : Catalog.str(p, "PriceCurrencyCode");
            out.add(J.o("ID", String.valueOf(s.id), "PackageID", s.packageId, "PackageTitle", title, "Title", title,
                    "PackagePrice", price, "Price", price, "Currency", currency, "PackageDuration", "1",
                    "PackageDurationType", "month", "DurationType", "month", "StartDate", date(s.start),
                    "ValidUntil", String.valueOf(s.validUntil), "ExpiringAt", date(s.validUntil), "SubscribedAt", s.start,
                    "AutoRenewal", s.autoRenewal, "Status", "1", "Type", "subscription", "IsBillingCycle", "0",
                    "BillingCycle", "1", "ContractPeriod", "1", "ChannelsCount", String.valueOf(r.catalog.byKind("Channel").size()),
                    "ItemID", s.packageId, "ImageURL", Views.image(r, "pk" + s.packageId)));
        }
        return out;
    }

    private static Map<String, Object> purchaseHistory(Req r) {
        r.requireUser();
        String filter = r.f("FilterBy").isEmpty() ? "all" : r.f("FilterBy");
        List<Object> purchases = new ArrayList<>();
        if (filter.equalsIgnoreCase("all") || filter.equalsIgnoreCase("subscription")) {
            for (Store.Subscription s : r.user.subscriptions.values()) {
                JsonObject p = seedPackage(r.catalog, s.packageId);
                purchases.add(J.o("ID", String.valueOf(s.id), "Title", p == null ? s.packageId : Catalog.str(p, "Title"),
                        "Price", p == null ? "0" : Catalog.str(p, "Price"), "Currency", p == null ? "" : Catalog.str(p, "PriceCurrencyCode"),
                        "ExpiringAt", date(s.validUntil), "ExpiringAtTimeStamp", s.validUntil, "SubscribedAt", s.start,
                        "Type", "package", "Status", J.flag(s.valid()), "ItemID", s.packageId,
                        "DurationType", "month", "ChannelsCount", r.catalog.byKind("Channel").size(),
                        "ImageURL", Views.image(r, "pk" + s.packageId), "PaymentGateway", "granted"));
            }
        }
        Map<String, Object> data = Views.subscription(r, J.o(
                "Categories", J.l(J.o("Title", "All", "Type", "all"), J.o("Title", r.t("subscription_text"), "Type", "subscription"),
                        J.o("Title", r.t("rent_text"), "Type", "tvod")),
                "ActivePackage", active(r), "UserPurchases", purchases));
        return J.ok("purchase_history", "", data);
    }

    private static Map<String, Object> cancelAutoRenewal(Req r) {
        r.requireUser();
        Store.Subscription s = null;
        for (Store.Subscription mine : r.user.subscriptions.values()) {
            if (String.valueOf(mine.id).equals(r.f("SubscriptionID"))) {
                s = mine;
            }
        }
        if (s == null) {
            return J.fail("subscription_not_found", "No such subscription.");
        }
        s.autoRenewal = "0";
        Map<String, Object> m = J.ok("auto_renewal_cancelled", "Automatic renewal is off.", Views.subscription(r, J.o("SubscriptionID", String.valueOf(s.id))));
        m.put("AutoRenewal", "0");
        return m;
    }

    // ---- gateways and saved cards (none are ever saved: no payment goes through) ----

    private static Map<String, Object> gateways(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : r.catalog.seed.getAsJsonArray("gateways")) {
            JsonObject g = e.getAsJsonObject();
            out.add(J.o("ID", Catalog.str(g, "ID"), "Title", Catalog.str(g, "Title"), "ImageURL", Views.image(r, "gw" + Catalog.str(g, "ID")),
                    "Gateway", Catalog.str(g, "Gateway"), "Settings", "", "IsDefault", Catalog.str(g, "IsDefault"),
                    "Environment", Catalog.str(g, "Environment"), "PublicKey", "", "PrivateKey", "", "WebURL", "",
                    "MerchantID", "", "AutoRenew", Catalog.str(g, "AutoRenew")));
        }
        return J.ok("gateways", "", Views.subscription(r, J.o("Gateways", out)));
    }

    private static Map<String, Object> cards(Req r, String cardId) {
        r.requireUser();
        if (cardId != null) {
            return J.fail("card_not_found", "No such card.");
        }
        Map<String, Object> m = J.ok("cards", "", Views.subscription(r, J.o("Cards", new ArrayList<>(), "TvodEnable", false, "SvodEnable", true)));
        m.put("CachedResponse", false);
        return m;
    }
}
