// Stand-in for the app's backend (no real backend could be had): client authentication and configuration.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Client authentication, app configuration, languages, geo-blocking, web tokens, app state. */
final class ConfigRoutes {
    private ConfigRoutes() {
    }

    static void register(BackendServer.Router router, BackendServer server) {
        router.addOpen("clients/authentication", r -> {
            String clientId = r.f("ClientID");
            String key = server.authenticate(clientId, r.f("ClientSecret"));
            if (key == null) {
                return J.fail("invalid_client", "Unknown client or wrong secret.");
            }
            return J.ok("client_authenticated", "", J.o("ClientID", clientId, "APIKey", key));
        });
        router.add("configurations/fetch", ConfigRoutes::configuration);
        router.add("configurations/available_languages", ConfigRoutes::languages);
        router.add("users/is_country_available", r -> J.ok(J.o("GeoBlock", geoBlock(r), "CountryCode", r.header("CountryCode"))));
        router.add("appActivity", r -> {
            r.requireUser();
            String state = r.f("State");
            r.session.appState = state.isEmpty() ? "foreground" : state;
            return J.ok("app_state_updated", "", J.o("State", r.session.appState));
        });
        router.add("tokens/getwebtoken", r -> {
            Store.WebToken w = r.store.newWebToken(r.session);
            return J.ok("web_token", "", J.o("Token", w.token, "ExpiresAt", String.valueOf(w.expires)));
        });
    }

    /** "1" when the country the app located (its CountryCode header) is one the seed's configuration blocks. */
    static String geoBlock(Req r) {
        JsonObject c = r.catalog.seed.getAsJsonObject("config");
        return J.flag(Catalog.strings(c.getAsJsonArray("GeoBlockedCountries")).contains(r.header("CountryCode")));
    }

    private static Map<String, Object> configuration(Req r) {
        String lang = r.f("LangCode");
        if (!r.catalog.hasLanguage(lang)) {
            lang = r.user != null && r.catalog.hasLanguage(r.user.lang) ? r.user.lang : "en";
        }
        JsonObject c = r.catalog.seed.getAsJsonObject("config");
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) Catalog.plain(c);
        data.put("GeoBlock", geoBlock(r));
        data.put("Translations", r.catalog.translations(lang));
        data.put("ImageDefaultCDN", r.url("media/img/"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> contentTypes = (List<Map<String, Object>>) ((Map<String, Object>) data.get("ThirdpartyMarketplace")).get("contenttype");
        for (Map<String, Object> type : contentTypes) {
            type.put("ImageUrl", r.url("media/img/" + type.get("Name") + ".png"));
        }
        data.put("Configurations", J.l(J.o("Key", "content", "Value",
                J.o("content_url", r.url("media/"), "content_directory", "content/"))));
        List<Object> systemLanguages = new ArrayList<>();
        for (JsonElement e : r.catalog.seed.getAsJsonArray("languages")) {
            JsonObject l = e.getAsJsonObject();
            systemLanguages.add(J.o("LangCode", Catalog.str(l, "LangCode"), "LangName", Catalog.str(l, "LangName")));
        }
        data.put("SystemLanguages", systemLanguages);
        data.put("AvailableLanguages", availableLanguages(r));
        List<Object> genres = new ArrayList<>();
        for (JsonElement e : r.catalog.seed.getAsJsonArray("genres")) {
            JsonObject g = e.getAsJsonObject();
            genres.add(J.o("GenreID", Catalog.str(g, "ID"), "ParentGenreID", "0", "Title", Catalog.str(g, "Title")));
        }
        data.put("Genres", genres);
        data.put("AllTranslations", new ArrayList<>());
        // No operator network here: the number it would detect is the setting backend.detectedNumber.
        String detected = System.getProperty("backend.detectedNumber", "");
        if (!detected.isEmpty()) {
            data.put("UserTelcoInformation", J.o("MDN", detected));
        }
        data.put("LangCode", lang);
        return J.ok("configuration", "", data);
    }

    static List<Object> availableLanguages(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : r.catalog.seed.getAsJsonArray("languages")) {
            JsonObject l = e.getAsJsonObject();
            String code = Catalog.str(l, "LangCode");
            out.add(J.o("LanguageID", Catalog.str(l, "LanguageID"), "LangName", Catalog.str(l, "LangName"),
                    "LangCode", code, "NativeName", Catalog.str(l, "NativeName"),
                    "FlagImageUrl", Views.image(r, "flag-" + code), "IsDefault", Catalog.str(l, "IsDefault"),
                    "IsRtl", Catalog.str(l, "IsRtl"), "flag", Views.image(r, "flag-" + code)));
        }
        return out;
    }

    private static Map<String, Object> languages(Req r) {
        List<Object> continueText = new ArrayList<>();
        List<Object> titleText = new ArrayList<>();
        for (String code : r.catalog.translations.keySet()) {
            continueText.add(J.o("LangCode", code, "LangValue", r.catalog.translation(code, "continue_text")));
            titleText.add(J.o("LangCode", code, "LangValue", r.catalog.translation(code, "screen_language_name")));
        }
        return J.ok("available_languages", "", J.o(
                "AvailableLanguages", availableLanguages(r),
                "LanguagesScreenTranslations", J.o("continue_text", continueText, "screen_language_name", titleText),
                "GeoBlock", geoBlock(r), "GeoBlockCountryCode", r.header("CountryCode"), "GeoBlockCountry", r.header("Country")));
    }
}
