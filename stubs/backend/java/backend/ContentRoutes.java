// Stand-in for the app's backend (no real backend could be had): content browsing.
package backend;

import backend.Catalog.Item;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Home and the tab lists (sections from the seed, with filters and paging), search, movie and
 * series details, ratings, radios and the outside-video (HappenTV) lists.
 */
final class ContentRoutes {
    private ContentRoutes() {
    }

    static final int SECTIONS_PER_PAGE = 5;
    static final int ITEMS_PER_SECTION = 10;
    static final int ITEMS_PER_PAGE = 20;

    static void register(BackendServer.Router router) {
        router.add("home", r -> tab(r, "home", r.f("SectionID"), r.f("Page"), ITEMS_PER_PAGE, "video", false));
        router.add("tabs/home", r -> tab(r, "home", r.f("SectionID"), r.f("Page"), ITEMS_PER_PAGE, "video", false));
        router.add("tabs/workout", r -> tab(r, "movies", r.f("SectionID"), r.f("Page"), ITEMS_PER_PAGE, "video", false));
        router.add("movies", r -> tab(r, "movies", r.f("SectionID"), r.f("Page"), ITEMS_PER_PAGE, "video", true));
        router.add("series", r -> tab(r, "series", r.f("SectionID"), r.f("Page"), ITEMS_PER_PAGE, "video", true));
        router.add("channels/channels_mobile", r -> tab(r, "channels", r.f("SectionID"), r.f("Page"), ITEMS_PER_PAGE, "video", false));
        router.add("radios", ContentRoutes::radios);
        router.add("radios/detail", ContentRoutes::radioDetail);
        router.add("search", ContentRoutes::search);
        router.add("movies/detail", ContentRoutes::movieDetail);
        router.add("series/detail", ContentRoutes::seriesDetail);
        router.add("ratings/rate", r -> rate(r, r.catalog.item(r.f("ItemID")), r.f("Rating")));
        router.add("assets/rate", r -> rate(r, r.catalog.item(r.f("AssetID")), r.f("Rating")));
        router.add("assets/detail", ContentRoutes::assetDetail);
        router.add("happentv/index", ContentRoutes::happenChannels);
        router.add("happentv/playlistByChannelID", ContentRoutes::happenPlaylists);
        router.add("happentv/playlistByPlaylistlID", ContentRoutes::happenPlaylist);
    }

    // ---- sections ----

    /** The items of one seeded section, for this user, after filters and sorting. */
    static List<Item> sectionItems(Req r, JsonObject sec, List<String> genres, List<String> languages, String sortBy) {
        String source = Catalog.str(sec, "Source");
        String kind = Catalog.str(sec, "Kind");
        List<Item> list = new ArrayList<>();
        switch (source) {
            case "ids":
            case "banners":
                JsonArray ids = source.equals("ids") ? sec.getAsJsonArray("Items") : bannerIds(r);
                for (JsonElement e : ids) {
                    Item it = r.catalog.item(e.getAsString());
                    if (it != null) {
                        list.add(it);
                    }
                }
                break;
            case "kind":
                list = r.catalog.byKind(kind);
                break;
            case "genre":
                for (Item it : r.catalog.byKind(kind)) {
                    if (it.genres.contains(Catalog.str(sec, "Genre"))) {
                        list.add(it);
                    }
                }
                break;
            case "free":
                for (Item it : r.catalog.byKind(kind)) {
                    if (it.purchaseType.equalsIgnoreCase("Free")) {
                        list.add(it);
                    }
                }
                break;
            case "history":
                for (Store.Entry e : r.store.list(r.store.history, r.uid())) {
                    Item it = r.catalog.item(e.itemId);
                    if (it != null && J.ids(kind).contains(it.kind)) {
                        list.add(it);
                    }
                }
                break;
            case "recent_songs":
                for (String id : r.store.recentSongs.getOrDefault(r.uid(), new ArrayList<>())) {
                    Item it = r.catalog.item(id, "Song");
                    if (it != null) {
                        list.add(it);
                    }
                }
                break;
            default:
                break;
        }
        list = Catalog.filter(list, genres, languages, List.of());
        String sort = sortBy.isEmpty() ? Catalog.str(sec, "Sort") : sortBy;
        return Catalog.sort(list, sort, r.store);
    }

    private static JsonArray bannerIds(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement b : r.catalog.seed.getAsJsonArray("banners")) {
            out.add(Catalog.str(b.getAsJsonObject(), "ItemID"));
        }
        return out;
    }

    /** List items of a section; banners carry their BannerID, genre rows are genre items. */
    static List<Object> sectionRows(Req r, JsonObject sec, List<Item> items) {
        List<Object> out = new ArrayList<>();
        if (Catalog.str(sec, "Source").equals("banners")) {
            for (JsonElement b : r.catalog.seed.getAsJsonArray("banners")) {
                Item it = r.catalog.item(Catalog.str(b.getAsJsonObject(), "ItemID"));
                if (it != null && items.contains(it)) {
                    Map<String, Object> m = Views.item(r, it);
                    m.put("BannerID", Catalog.str(b.getAsJsonObject(), "BannerID"));
                    m.put("ImageURL", Views.largeImage(r, it.id));
                    // The banner opens its ParentID; a channel banner plays its URL and shows its programme's times,
                    // the others show their release date.
                    m.put("ParentID", it.id);
                    if (it.kind.equals("Channel")) {
                        Catalog.Program now = r.catalog.programAt(it, System.currentTimeMillis());
                        m.put("URL", Views.stream(r, it));
                        m.put("StartTime", String.valueOf(now.start));
                        m.put("EndTime", String.valueOf(now.end));
                    } else {
                        String day = String.valueOf(java.time.LocalDate.parse(it.releaseDate).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli());
                        m.put("StartTime", day);
                        m.put("EndTime", day);
                    }
                    out.add(m);
                }
            }
            return out;
        }
        return Views.items(r, items);
    }

    /** Genre rows of the music tab: one genre item per music genre that has albums. */
    static List<Object> musicGenreRows(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, String> g : r.catalog.genreTitles.entrySet()) {
            int albums = 0;
            for (Item a : r.catalog.byKind("Album")) {
                if (a.genres.contains(g.getKey())) {
                    albums++;
                }
            }
            if (albums > 0) {
                out.add(Views.genreItem(r, g.getKey(), albums));
            }
        }
        return out;
    }

    /**
     * A tab answer (home.Data). Without a SectionID: the tab's non-empty sections, paged by five
     * ("0" or "all" gives every one), each with its first items. With a SectionID: that section
     * alone with one page of its items.
     */
    static Map<String, Object> tab(Req r, String tab, String sectionId, String page, int pageSize, String scope, boolean withFilters) {
        List<String> genres = new ArrayList<>(J.ids(r.f("Genres")));
        genres.addAll(J.ids(r.f("GenreID")));
        genres.addAll(J.ids(r.f("FiltersGet")));
        List<String> languages = J.ids(r.f("Languages"));
        String sortBy = r.f("SortBy");
        List<Object> sections = new ArrayList<>();
        int sectionsCount;
        if (!sectionId.isEmpty() && !sectionId.equals("0")) {
            JsonObject sec = findSection(r, tab, sectionId);
            if (sec == null) {
                return J.fail("section_not_found", "No such section.");
            }
            if (Catalog.str(sec, "Source").equals("music_genres")) {
                // The genre screen (MusicGenreActivity) shows one album row per genre, paged by SECTIONS_PER_PAGE.
                List<Object> rows = new ArrayList<>();
                for (Map.Entry<String, String> g : r.catalog.genreTitles.entrySet()) {
                    List<Item> albums = new ArrayList<>();
                    for (Item a : r.catalog.byKind("Album")) {
                        if (a.genres.contains(g.getKey())) {
                            albums.add(a);
                        }
                    }
                    if (!albums.isEmpty()) {
                        rows.add(Views.section(g.getKey(), g.getValue(), Catalog.str(sec, "Property"),
                                Views.items(r, albums.subList(0, Math.min(ITEMS_PER_SECTION, albums.size()))), albums.size()));
                    }
                }
                sections.addAll(Catalog.page(rows, page, SECTIONS_PER_PAGE));
            } else {
                List<Item> all = sectionItems(r, sec, genres, languages, sortBy);
                sections.add(Views.section(sectionId, Catalog.str(sec, "Title"), Catalog.str(sec, "Property"),
                        sectionRows(r, sec, Catalog.page(all, page, pageSize)), all.size()));
            }
            sectionsCount = 1;
        } else {
            List<Object> all = new ArrayList<>();
            for (JsonElement e : r.catalog.seed.getAsJsonObject("sections").getAsJsonArray(tab)) {
                JsonObject sec = e.getAsJsonObject();
                String id = Catalog.str(sec, "SectionID");
                if (Catalog.str(sec, "Source").equals("music_genres")) {
                    List<Object> rows = musicGenreRows(r);
                    all.add(Views.section(id, Catalog.str(sec, "Title"), Catalog.str(sec, "Property"),
                            rows.subList(0, Math.min(ITEMS_PER_SECTION, rows.size())), rows.size()));
                    continue;
                }
                List<Item> items = sectionItems(r, sec, genres, languages, sortBy);
                if (!items.isEmpty()) {
                    all.add(Views.section(id, Catalog.str(sec, "Title"), Catalog.str(sec, "Property"),
                            sectionRows(r, sec, items.subList(0, Math.min(ITEMS_PER_SECTION, items.size()))), items.size()));
                }
            }
            sectionsCount = all.size();
            sections = Catalog.page(all, page, SECTIONS_PER_PAGE);
        }
        Map<String, Object> data = J.o("Sections", sections, "SectionsCount", sectionsCount,
                "AppBuildVersions", Catalog.plain(r.catalog.seed.getAsJsonObject("config").get("AppBuildVersions")),
                "NotificationCount", unread(r));
        if (withFilters) {
            data.put("FiltersList", Views.filtersList(r, scope, genres, languages, J.ids(sortBy), List.of(), false));
            data.put("Filters", quickFilters(r, scope));
        }
        return envelope(r, data);
    }

    /** home.HomeModel adds subscription-payment keys (misspelt as the app reads them) to the envelope. */
    static Map<String, Object> envelope(Req r, Map<String, Object> data) {
        Map<String, Object> m = J.ok(Views.subscription(r, data));
        m.put("SusbcriptionPaymentStatus", "");
        m.put("IsTrialSusbcription", 0);
        m.put("SusbcriptionID", 0);
        m.put("CachedResponse", false);
        return m;
    }

    static JsonObject findSection(Req r, String tab, String sectionId) {
        for (JsonElement e : r.catalog.seed.getAsJsonObject("sections").getAsJsonArray(tab)) {
            if (Catalog.str(e.getAsJsonObject(), "SectionID").equals(sectionId)) {
                return e.getAsJsonObject();
            }
        }
        // "see all" may name a section of another tab (the home rows reuse tab sections).
        for (Map.Entry<String, JsonElement> t : r.catalog.seed.getAsJsonObject("sections").entrySet()) {
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                if (Catalog.str(e.getAsJsonObject(), "SectionID").equals(sectionId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static List<Object> quickFilters(Req r, String scope) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : r.catalog.seed.getAsJsonArray("genres")) {
            JsonObject g = e.getAsJsonObject();
            if (Catalog.str(g, "Scope").equals(scope)) {
                out.add(J.o("ID", Catalog.str(g, "ID"), "Title", Catalog.str(g, "Title")));
            }
        }
        return out;
    }

    static int unread(Req r) {
        int n = 0;
        for (Store.Notice x : r.store.notices.getOrDefault(r.uid(), new ArrayList<>())) {
            if (!x.read) {
                n++;
            }
        }
        return n;
    }

    // ---- radio ----

    private static Map<String, Object> radios(Req r) {
        Map<String, Object> m = tab(r, "radio", r.f("SectionID"), r.f("Page"), ITEMS_PER_PAGE, "radio", false);
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) m.get("Data");
        if (data != null) {
            List<String> genres = J.ids(r.f("Genres"));
            List<String> languages = J.ids(r.f("Languages"));
            List<Item> all = Catalog.sort(Catalog.filter(r.catalog.byKind("Radio"), genres, languages, List.of()), r.f("SortBy"), r.store);
            data.put("Items", Views.items(r, all));
            data.put("ItemsCount", all.size());
            data.put("FiltersList", Views.filtersList(r, "radio", genres, languages, J.ids(r.f("SortBy")), List.of(), false));
            data.put("Filters", quickFilters(r, "radio"));
        }
        return m;
    }

    private static Map<String, Object> radioDetail(Req r) {
        Item it = r.catalog.item(r.f("ItemID"), "Radio");
        if (it == null) {
            return J.fail("item_not_exist", "No such station.");
        }
        Map<String, Object> d = Views.item(r, it);
        d.put("GenreTitle", r.catalog.genreTitles(it.genres));
        d.put("IsFavourite", J.flag(r.store.isFavourite(r.uid(), "Radio", it.id)));
        d.put("IsRated", J.flag(Views.myRating(r, it) != null));
        d.put("PlayCount", String.valueOf(r.store.playCount(it.id)));
        d.put("Favourites", String.valueOf(favouriteCount(r, "Radio", it.id)));
        d.put("CountryCode", it.countryCode);
        d.put("Country", it.country);
        // The radio screen plays and steps through this list from index 0, the station itself.
        List<Object> suggestions = new ArrayList<>();
        suggestions.add(Views.item(r, it));
        for (Item other : r.catalog.byKind("Radio")) {
            if (!other.id.equals(it.id)) {
                suggestions.add(Views.item(r, other));
            }
        }
        return J.ok("radio_detail", "", Views.subscription(r, J.o("ItemDetail", d, "Suggestions", suggestions)));
    }

    static int favouriteCount(Req r, String type, String id) {
        int n = 0;
        for (List<Store.Entry> l : r.store.favourites.values()) {
            if (r.store.find(l, type, id) != null) {
                n++;
            }
        }
        return n;
    }

    // ---- search ----

    private static Map<String, Object> search(Req r) {
        String q = r.f("Keyword").toLowerCase(Locale.ROOT);
        List<Object> sections = new ArrayList<>();
        if (!q.isEmpty()) {
            String[][] kinds = {{"Movie", "movie_search_results", "movies_text"}, {"Series", "series_search_results", "series_text"},
                    {"Channel", "channels_search_results", "channels_text"}, {"Radio", "radio_search_results", "radio_text"},
                    {"Song", "songs_search_results", "songs_text"}, {"Album", "albums_search_results", "album_text"},
                    {"Artist", "artists_search_results", "more_text"}};
            int n = 1;
            for (String[] k : kinds) {
                List<Item> hits = new ArrayList<>();
                for (Item it : r.catalog.byKind(k[0])) {
                    if (it.title.toLowerCase(Locale.ROOT).contains(q)
                            || (k[0].equals("Song") || k[0].equals("Album")) && r.catalog.singerNames(it).toLowerCase(Locale.ROOT).contains(q)) {
                        hits.add(it);
                    }
                }
                String title = k[0].equals("Artist") ? "Artists" : r.t(k[2]);
                Map<String, Object> s = Views.section(String.valueOf(n++), title, k[1], Views.items(r, hits), hits.size());
                s.put("SectionTitle", title);
                sections.add(s);
            }
            List<Object> playlists = new ArrayList<>();
            for (Store.Playlist p : r.store.playlistsOf(r.uid())) {
                if (p.title.toLowerCase(Locale.ROOT).contains(q)) {
                    playlists.add(MusicRoutes.playlistItem(r, p));
                }
            }
            Map<String, Object> ps = Views.section(String.valueOf(n++), r.t("playlists_text"), "playlists_search_results", playlists, playlists.size());
            ps.put("SectionTitle", r.t("playlists_text"));
            sections.add(ps);
            List<Object> genres = new ArrayList<>();
            for (Object g : musicGenreRows(r)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> gm = (Map<String, Object>) g;
                if (String.valueOf(gm.get("Title")).toLowerCase(Locale.ROOT).contains(q)) {
                    genres.add(g);
                }
            }
            Map<String, Object> gs = Views.section(String.valueOf(n), r.t("genre_text"), "genres_search_results", genres, genres.size());
            gs.put("SectionTitle", r.t("genre_text"));
            sections.add(gs);
        }
        return J.ok("search_results", "", Views.subscription(r, J.o("Sections", sections, "Keyword", r.f("Keyword"))));
    }

    // ---- details ----

    /** Shared ItemDetail of movies, episodes and series, with the user's own state. */
    static Map<String, Object> detail(Req r, Item it) {
        Map<String, Object> d = Views.item(r, it);
        Float mine = Views.myRating(r, it);
        d.put("LargeImageURL", Views.largeImage(r, it.id));
        d.put("Genres", r.catalog.genreTitles(it.genres));
        d.put("Languages", r.catalog.languageTitle(it.language));
        d.put("Writers", it.writers);
        d.put("Directors", it.directors);
        d.put("Stars", it.stars);
        d.put("IsFavourite", r.store.isFavourite(r.uid(), it.kind, it.id));
        d.put("IsWatchLater", false);
        d.put("IsRated", mine != null);
        d.put("MyRating", mine == null ? 0 : Math.round(mine));
        d.put("ParentalRestriction", restricted(r, it) ? 1 : 0);
        d.put("Price", Catalog.str(it.seed, "Price"));
        d.put("PriceCurrencyCode", Catalog.str(it.seed, "PriceCurrencyCode"));
        d.put("ValidityDuration", Catalog.str(it.seed, "ValidityDuration"));
        d.put("widevineDrmLicense", "");
        d.put("Isdownload", "0");
        d.put("IsDownloadAble", Catalog.str(it.seed, "DownloadAvailable").equals("true") ? 1 : 0);
        return d;
    }

    /** Restricted when the user set a PIN and the item's age rating is above the chosen age group. */
    static boolean restricted(Req r, Item it) {
        if (r.user == null || r.user.parentalPin.isEmpty()) {
            return false;
        }
        JsonObject g = AccountRoutes.ageGroup(r, r.user.parentalRating);
        int limit = g == null ? 0 : Integer.parseInt(Catalog.str(g, "AgeLimit"));
        return r.catalog.ageOf(it) > limit;
    }

    static List<Object> suggestions(Req r, Item it) {
        List<Item> same = new ArrayList<>();
        for (Item o : r.catalog.byKind(it.kind)) {
            if (!o.id.equals(it.id) && o.genres.stream().anyMatch(it.genres::contains)) {
                same.add(o);
            }
        }
        for (Item o : r.catalog.byKind(it.kind)) {
            if (!o.id.equals(it.id) && !same.contains(o)) {
                same.add(o);
            }
        }
        return J.l(Views.section("0", r.t("suggestions_text"), it.kind.equals("Series") ? "series" : "movies",
                Views.items(r, same), same.size()));
    }

    private static Map<String, Object> movieDetail(Req r) {
        Item it = r.catalog.item(r.f("ItemID"));
        if (it == null || !(it.kind.equals("Movie") || it.kind.equals("Episode"))) {
            return J.fail("item_not_exist", "No such movie.");
        }
        Map<String, Object> m = J.ok("movie_detail", "", Views.subscription(r,
                J.o("ItemDetail", detail(r, it), "Sections", suggestions(r, it))));
        m.put("DownloadAvailable", Catalog.str(it.seed, "DownloadAvailable").equals("true"));
        return m;
    }

    private static Map<String, Object> seriesDetail(Req r) {
        Item it = r.catalog.item(r.f("ItemID"));
        if (it != null && it.kind.equals("Episode")) {
            it = r.catalog.item(it.seriesId);
        }
        if (it == null || !it.kind.equals("Series")) {
            return J.fail("item_not_exist", "No such series.");
        }
        List<Object> seasons = new ArrayList<>();
        int n = 1;
        for (List<String> season : it.seasons) {
            List<Object> eps = new ArrayList<>();
            for (String id : season) {
                eps.add(Views.item(r, r.catalog.item(id)));
            }
            String title = r.t("season_text") + " " + n;
            seasons.add(J.o("SeasonID", it.id + "-" + n, "SeasonNo", String.valueOf(n), "Title", title,
                    "ItemsCount", eps.size(), "Items", eps));
            n++;
        }
        return J.ok("series_detail", "", Views.subscription(r,
                J.o("ItemDetail", detail(r, it), "Seasons", seasons, "Sections", suggestions(r, it))));
    }

    private static Map<String, Object> assetDetail(Req r) {
        Item it = r.catalog.item(r.f("AssetID"));
        if (it == null) {
            return J.fail("item_not_exist", "No such item.");
        }
        List<Object> genres = new ArrayList<>();
        for (String g : it.genres) {
            genres.add(J.o("GenreID", g, "Title", r.catalog.genreTitles.get(g), "ParentGenreID", "0"));
        }
        Map<String, Object> d = Views.item(r, it);
        d.put("SongID", it.id);
        return J.ok("asset_detail", "", Views.subscription(r, J.o("ItemDetail", d, "Genres", genres)));
    }

    /** One rating per user and item (0 to 5); answers the new average. */
    private static Map<String, Object> rate(Req r, Item it, String rating) {
        r.requireUser();
        if (it == null) {
            return J.fail("item_not_exist", "No such item.");
        }
        float value;
        try {
            value = Float.parseFloat(rating);
        } catch (NumberFormatException e) {
            return J.fail("invalid_rating", "The rating must be a number from 0 to 5.");
        }
        if (value < 0 || value > 5 || Float.isNaN(value)) {
            return J.fail("invalid_rating", "The rating must be a number from 0 to 5.");
        }
        r.store.ratings.computeIfAbsent(it.kind + ":" + it.id, k -> new HashMap<>()).put(r.uid(), value);
        return J.ok("rating_saved", "Thank you for rating.", J.o("AverageRating", Views.averageRating(r, it),
                "MyRating", value, "ItemID", it.id));
    }

    // ---- outside videos (HappenTV): a small static list from the seed ----

    private static Map<String, Object> happenChannels(Req r) {
        List<Object> items = new ArrayList<>();
        for (JsonElement e : r.catalog.seed.getAsJsonArray("happentv")) {
            JsonObject c = e.getAsJsonObject();
            items.add(J.o("ID", Catalog.str(c, "ID"), "ChannelID", Catalog.str(c, "ChannelID"), "Title", Catalog.str(c, "Title"),
                    "ImageURL", Views.image(r, "h" + Catalog.str(c, "ID"))));
        }
        return J.ok("happentv_channels", "", J.o("Items", items, "ItemsCount", items.size()));
    }

    private static JsonObject happenChannel(Req r, String channelId) {
        for (JsonElement e : r.catalog.seed.getAsJsonArray("happentv")) {
            JsonObject c = e.getAsJsonObject();
            if (Catalog.str(c, "ChannelID").equals(channelId) || Catalog.str(c, "ID").equals(channelId)) {
                return c;
            }
        }
        return null;
    }

    private static List<Object> videos(Req r, JsonObject playlist) {
        List<Object> out = new ArrayList<>();
        for (JsonElement v : playlist.getAsJsonArray("Videos")) {
            JsonObject o = v.getAsJsonObject();
            out.add(J.o("VideoID", Catalog.str(o, "VideoID"), "Title", Catalog.str(o, "Title"),
                    // YouTube's thumbnails object, as a JSON text: the app reads default.url from it
                    "Thumbnails", new Gson().toJson(J.o("default", J.o("url",
                            Views.image(r, "v" + Math.abs(Catalog.str(o, "VideoID").hashCode() % 1000)))))));
        }
        return out;
    }

    private static Map<String, Object> happenPlaylists(Req r) {
        JsonObject c = happenChannel(r, r.f("ChannelID"));
        List<Object> playlists = new ArrayList<>();
        if (c != null) {
            for (JsonElement e : c.getAsJsonArray("Playlists")) {
                JsonObject p = e.getAsJsonObject();
                List<Object> vids = videos(r, p);
                playlists.add(J.o("PlaylistID", Catalog.str(p, "PlaylistID"), "ChannelID", Catalog.str(c, "ChannelID"),
                        "Title", Catalog.str(p, "Title"), "ImageURL", Views.image(r, "h" + Catalog.str(c, "ID")),
                        "ItemsCount", vids.size(), "Items", vids));
            }
        }
        int total = playlists.size();
        return J.ok("happentv_playlists", "", J.o("Playlists", Catalog.page(playlists, r.f("Page"), ITEMS_PER_PAGE), "PlaylistCount", total));
    }

    private static Map<String, Object> happenPlaylist(Req r) {
        JsonObject c = happenChannel(r, r.f("ChannelID"));
        if (c != null) {
            for (JsonElement e : c.getAsJsonArray("Playlists")) {
                JsonObject p = e.getAsJsonObject();
                if (Catalog.str(p, "PlaylistID").equals(r.f("PlaylistID"))) {
                    List<Object> vids = videos(r, p);
                    return J.ok("happentv_playlist", "", J.o("Items", Catalog.page(vids, r.f("Page"), ITEMS_PER_PAGE), "ItemsCount", vids.size()));
                }
            }
        }
        return J.ok("happentv_playlist", "", J.o("Items", new ArrayList<>(), "ItemsCount", 0));
    }
}
