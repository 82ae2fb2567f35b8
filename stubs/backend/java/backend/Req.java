// Stand-in for the app's backend (no real backend could be had): one parsed API request.
package backend;

import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request as the handlers see it: the normalised route, the form fields (body and query
 * merged), the headers, the resolved login session and the shared state.
 */
final class Req {
    final String route;
    final Map<String, String> form;
    final Headers headers;
    final String base;
    final Store store;
    final Catalog catalog;
    Store.Session session;
    Store.User user;

    Req(String route, Map<String, String> form, Headers headers, String base, Store store, Catalog catalog) {
        this.route = route;
        this.form = form;
        this.headers = headers;
        this.base = base;
        this.store = store;
        this.catalog = catalog;
    }

    /** A form field, trimmed; "" when absent. */
    String f(String key) {
        String v = form.get(key);
        return v == null ? "" : v.trim();
    }

    /** A form field without trimming (passwords, free text). */
    String raw(String key) {
        String v = form.get(key);
        return v == null ? "" : v;
    }

    boolean has(String key) {
        return form.containsKey(key);
    }

    int i(String key, int def) {
        String v = f(key);
        try {
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String header(String name) {
        String v = headers == null ? null : headers.getFirst(name);
        return v == null ? "" : v;
    }

    boolean guest() {
        return user == null;
    }

    /** The signed-in user, or a FAILURE of type login_required for a guest (never user_not_login). */
    Store.User requireUser() {
        if (user == null) {
            throw J.err("login_required", "Please sign in first.");
        }
        return user;
    }

    long uid() {
        return user == null ? 0 : user.id;
    }

    /** Language of the answer: the user's setting, else the form/header language, else English. */
    String lang() {
        if (user != null && user.lang != null && !user.lang.isEmpty()) {
            return user.lang;
        }
        String l = f("LanguageCode");
        if (l.isEmpty()) {
            l = f("LangCode");
        }
        if (l.isEmpty()) {
            l = header("LanguageCode");
        }
        return catalog.hasLanguage(l) ? l : "en";
    }

    /** A translated text for the answer's language. */
    String t(String key) {
        return catalog.translation(lang(), key);
    }

    String url(String path) {
        return base + path;
    }

    /** Whether the requester holds a subscription still valid (only markSubscribed grants one). */
    boolean subscribed() {
        return user != null && store.isSubscribed(user);
    }

    static Map<String, String> parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return into;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                into.put(k, v);
            }
        }
        return into;
    }

    static Map<String, String> newForm() {
        return new LinkedHashMap<>();
    }
}
