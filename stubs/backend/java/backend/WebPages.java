// Stand-in for the app's backend (no real backend could be had): the web pages the app opens.
package backend;

import backend.Catalog.Item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Small plain HTML pages for the app's WebViews. The app closes a page when it navigates to a
 * URL containing "chalbai" (done) or "chalwapis" (back), so every page links to both. Pages that
 * take a web token (tokens/getwebtoken) show that user's own data; the device manager can sign
 * other sessions out. Nothing here takes payments.
 */
final class WebPages {
    private final Store store;
    private final Catalog catalog;

    WebPages(Store store, Catalog catalog) {
        this.store = store;
        this.catalog = catalog;
    }

    void handle(HttpExchange ex, String path, String base, String query) throws IOException {
        try {
            if (ex.getRequestMethod().equalsIgnoreCase("POST")) {
                try (InputStream in = ex.getRequestBody()) {
                    query = (query == null ? "" : query + "&") + new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            Map<String, String> q = Req.parseForm(query, Req.newForm());
            String[] p = path.isEmpty() ? new String[0] : path.split("/");
            String html;
            int code = 200;
            synchronized (store) {
                html = page(p, base, q, ex.getRequestMethod());
            }
            if (html == null) {
                code = 404;
                html = layout(base, "Not found", "<p>There is no such page.</p>");
            }
            if (html.startsWith("redirect:")) {
                ex.getResponseHeaders().set("Location", html.substring(9));
                BackendServer.send(ex, 302, "text/plain; charset=utf-8", new byte[0]);
                return;
            }
            BackendServer.send(ex, code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String page(String[] p, String base, Map<String, String> q, String method) {
        String first = p.length == 0 ? "" : p[0];
        String last = p.length == 0 ? "" : p[p.length - 1];
        switch (first) {
            case "":
                return layout(base, "Pages", "<ul>"
                        + link(base, "terms-and-conditions/en", "Terms and conditions")
                        + link(base, "pages/privacy/en", "Privacy policy")
                        + link(base, "about-us/", "About us")
                        + link(base, "geo-blocked/", "Geo-blocked") + "</ul>");
            case "chalbai":
                return layout(base, "Done", "<p>You can go back to the app.</p>");
            case "chalwapis":
                return layout(base, "Back", "<p>You can go back to the app.</p>");
            case "terms-and-conditions":
                return layout(base, text("terms_text", last), "<p>This service is provided as is, for testing the app. "
                        + "Accounts, lists and settings are kept in memory and are lost when the server stops.</p>");
            case "pages":
            case "privacy-policy":
                return layout(base, text("privacy_policy", last), "<p>The server keeps the data you enter (e-mail, phone, "
                        + "profile, lists) in memory only, never sends it anywhere and forgets it when it stops.</p>");
            case "about-us":
                return layout(base, text("about_text", "en"), "<p>A small stand-in for the app's backend: a catalogue of a few "
                        + "channels, films, series, radios and albums, with accounts and lists held in memory.</p>" + who(last));
            case "web-help":
                return layout(base, text("help_text", p.length > 1 ? p[1] : "en"), "<p>Sign in with the e-mail address and "
                        + "password you registered. Phone sign-in uses a one-time code.</p>");
            case "geo-blocked":
            case "geo-blocking":
                return layout(base, "Not available", "<p>" + text("content_region", "en") + "</p>");
            case "packages":
            case "package-offer":
                return packages(base, p, last);
            case "owned-package-detail":
            case "purchase-history":
                return purchases(base, last);
            case "vodsummary":
                return vodSummary(base, p);
            case "device-manager":
            case "mobile-device-manager":
                return devices(base, p, first);
            case "feedback":
                return feedback(base, last, q, method);
            case "pagseguro":
            case "mobiletwocheckout":
            case "two_checkout_payment_order_failure":
            case "two_checkout_payment_order_success":
                return layout(base, text("payment_unsuccess_text", "en"), "<p>Payments are not taken by this server.</p>");
            default:
                return null;
        }
    }

    private String text(String key, String lang) {
        return esc(catalog.translation(catalog.hasLanguage(lang) ? lang : "en", key));
    }

    private Store.User user(String token) {
        Store.Session s = store.webSession(token);
        return s == null ? null : store.users.get(s.userId);
    }

    private String who(String token) {
        Store.User u = user(token);
        return u == null ? "" : "<p>Signed in as " + esc(u.email.isEmpty() ? u.phone : u.email) + ".</p>";
    }

    private String packages(String base, String[] p, String token) {
        Store.User u = user(token);
        Item channel = p.length >= 3 ? catalog.item(p[1]) : null;
        StringBuilder b = new StringBuilder();
        if (channel != null) {
            b.append("<p>").append(esc(channel.title)).append(" is part of these packages:</p>");
        }
        b.append("<ul>");
        for (JsonElement e : catalog.seed.getAsJsonArray("packages")) {
            JsonObject pk = e.getAsJsonObject();
            if (channel != null && !CommerceRoutes.covers(pk, channel)) {
                continue;
            }
            boolean mine = u != null && store.isSubscribed(u, Catalog.str(pk, "PackageID"));
            b.append("<li><b>").append(esc(Catalog.str(pk, "Title"))).append("</b> ")
                    .append(esc(Catalog.str(pk, "PriceCurrencySymbolLeft") + Catalog.str(pk, "Price")))
                    .append(" / ").append(esc(Catalog.str(pk, "DurationType"))).append(" - ")
                    .append(esc(Catalog.str(pk, "TagLine"))).append(mine ? " <i>(your package)</i>" : "").append("</li>");
        }
        b.append("</ul><p>Subscriptions cannot be bought through this server.</p>");
        return layout(base, text("packages_text", u == null ? "en" : u.lang), b.toString());
    }

    private String purchases(String base, String token) {
        Store.User u = user(token);
        if (u == null) {
            return layout(base, text("purchase_history", "en"), "<p>Please sign in again.</p>");
        }
        String body = u.subscriptions.isEmpty() ? "<p>" + text("no_purchase_history_text", u.lang) + "</p>" : "";
        for (Store.Subscription s : u.subscriptions.values()) {
            body += "<p>Package " + esc(s.packageId) + ", valid until " + CommerceRoutes.date(s.validUntil)
                    + (s.valid() ? "" : " (expired)") + ", automatic renewal " + ("1".equals(s.autoRenewal) ? "on" : "off") + ".</p>";
        }
        return layout(base, text("purchase_history", u.lang), body);
    }

    private String vodSummary(String base, String[] p) {
        Item it = p.length >= 2 ? catalog.item(p[1]) : null;
        String body = it == null ? "<p>No such item.</p>"
                : "<p><b>" + esc(it.title) + "</b> (" + esc(it.year) + ")</p><p>" + esc(it.description)
                + "</p><p>Rentals cannot be bought through this server.</p>";
        return layout(base, text("rent_text", "en"), body);
    }

    private String devices(String base, String[] p, String kind) {
        String token = p.length >= 2 ? p[1] : "";
        Store.Session current = store.webSession(token);
        if (current == null) {
            return layout(base, text("my_devices", "en"), "<p>Please sign in again.</p>");
        }
        if (p.length == 4 && p[2].equals("logout") && J.isNumeric(p[3])) {
            Store.Session s = store.sessions.get(Integer.parseInt(p[3]));
            if (s != null && s.userId == current.userId && s.id != current.id) {
                store.sessions.remove(s.id);
            }
            return "redirect:" + base + "web/" + kind + "/" + token;
        }
        StringBuilder b = new StringBuilder("<table><tr><th>Device</th><th>Since</th><th></th></tr>");
        for (Store.Session s : store.sessionsOf(current.userId)) {
            String name = (s.device.getOrDefault("Brand", "") + " " + s.device.getOrDefault("Model", "")).trim();
            b.append("<tr><td>").append(esc(name.isEmpty() ? "Device " + s.id : name)).append("</td><td>")
                    .append(CommerceRoutes.date(s.started)).append("</td><td>")
                    .append(s.id == current.id ? "this device" : "<a href=\"" + base + "web/" + kind + "/" + token + "/logout/" + s.id + "\">"
                            + text("sign_out_text", "en") + "</a>")
                    .append("</td></tr>");
        }
        b.append("</table>");
        return layout(base, text("my_devices", "en"), b.toString());
    }

    private String feedback(String base, String token, Map<String, String> q, String method) {
        Store.User u = user(token);
        if (method.equalsIgnoreCase("POST") && !q.getOrDefault("Message", "").isBlank()) {
            Map<String, String> f = new java.util.LinkedHashMap<>();
            f.put("UserID", u == null ? "0" : String.valueOf(u.id));
            f.put("Subject", q.getOrDefault("Subject", ""));
            f.put("Message", q.get("Message"));
            f.put("Email", u == null ? q.getOrDefault("Email", "") : u.email);
            f.put("At", String.valueOf(System.currentTimeMillis()));
            store.feedback.add(f);
            return layout(base, text("feedback_text", "en"), "<p>Thank you for your feedback.</p>");
        }
        return layout(base, text("feedback_heading", "en"), "<form method=\"post\"><p><input name=\"Subject\" placeholder=\"Subject\"></p>"
                + "<p><textarea name=\"Message\" rows=\"5\" cols=\"30\"></textarea></p><p><button>" + text("input_button", "en")
                + "</button></p></form>");
    }

    private static String link(String base, String path, String title) {
        return "<li><a href=\"" + base + "web/" + path + "\">" + esc(title) + "</a></li>";
    }

    static String layout(String base, String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title><style>body{font-family:sans-serif;margin:1.2em;line-height:1.4}"
                + "nav a{margin-right:1.5em}td,th{padding:.3em .8em .3em 0;text-align:left}</style></head><body>"
                + "<h1>" + title + "</h1>" + body
                + "<nav><a href=\"" + base + "web/chalbai\">Done</a><a href=\"" + base + "web/chalwapis\">Back</a></nav>"
                + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
