// Stand-in for the app's backend (no real backend could be had): favourites and watch history.
package backend;

import backend.Catalog.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** Favourites (a toggle per item) and the watch history fed by playback sessions. */
final class LibraryRoutes {
    private LibraryRoutes() {
    }

    static final int PAGE = 20;

    /** Section properties of the two lists and the item kinds each one holds. */
    static final String[][] FAVOURITE_SECTIONS = {{"favourite_channels", "Channel"}, {"favourite_radio", "Radio"},
            {"favourite_movies", "Movie"}, {"favourite_series", "Series,Episode"}};
    static final String[][] HISTORY_SECTIONS = {{"watched_channels", "Channel"}, {"watched_radio", "Radio"},
            {"watched_movies", "Movie"}, {"watched_series", "Series,Episode"}};

    static void register(BackendServer.Router router) {
        router.add("favourites/add", LibraryRoutes::toggle);
        router.add("favourites/ids", LibraryRoutes::ids);
        router.add("favourites", r -> list(r, r.store.favourites, FAVOURITE_SECTIONS));
        router.add("favourites/delete", r -> delete(r, r.store.favourites, FAVOURITE_SECTIONS));
        router.add("watched", r -> list(r, r.store.history, HISTORY_SECTIONS));
        router.add("watched/delete", r -> delete(r, r.store.history, HISTORY_SECTIONS));
    }

    /** Adds or removes an item of any kind; answers the new state in Data and in Type. */
    private static Map<String, Object> toggle(Req r) {
        r.requireUser();
        if (r.f("ItemID").equalsIgnoreCase("all")) {
            // The favourite songs screen's "clear all" sends ItemID "all" with the type to clear.
            r.store.list(r.store.favourites, r.uid()).removeIf(f -> f.type.equalsIgnoreCase(r.f("Type")));
            return J.ok(r.f("Type").toLowerCase() + "_removed_from_favourite_text", r.t("remove_from_favourite_text"),
                    J.o("IsFavourite", false, "ItemID", "all", "Type", r.f("Type")));
        }
        Item it = r.catalog.item(r.f("ItemID"));
        if (it == null) {
            return J.fail("item_not_exist", "No such item.");
        }
        String type = r.f("Type");
        if (!type.isEmpty() && !type.equalsIgnoreCase(it.kind)) {
            return J.fail("invalid_type", "Item " + it.id + " is a " + it.kind + ", not a " + type + ".");
        }
        List<Store.Entry> favs = r.store.list(r.store.favourites, r.uid());
        Store.Entry e = r.store.find(favs, it.kind, it.id);
        boolean on = e == null;
        if (on) {
            r.store.addEntry(favs, it.kind, it.id);
        } else {
            favs.remove(e);
        }
        String kind = it.kind.toLowerCase();
        String code = on ? kind + "_added_to_favourite_text" : kind + "_removed_from_favourite_text";
        String message = on ? r.t("add_to_favourite_text") : r.t("remove_from_favourite_text");
        return J.ok(code, message, J.o("IsFavourite", on, "ItemID", it.id, "Type", it.kind));
    }

    private static Map<String, Object> ids(Req r) {
        r.requireUser();
        String type = r.f("Type").isEmpty() ? "Channel" : r.f("Type");
        List<String> ids = new ArrayList<>();
        for (Store.Entry e : r.store.list(r.store.favourites, r.uid())) {
            if (e.type.equalsIgnoreCase(type)) {
                ids.add(e.itemId);
            }
        }
        return J.ok("favourite_ids", "", J.o("ChannelIDs", type.equalsIgnoreCase("Channel") ? ids : new ArrayList<>(), "ItemIDs", ids));
    }

    /** All sections (always the four), each with one page of rows carrying their ListIndex. */
    static Map<String, Object> list(Req r, Map<Long, List<Store.Entry>> store, String[][] kinds) {
        r.requireUser();
        List<Store.Entry> entries = r.store.list(store, r.uid());
        List<Object> sections = new ArrayList<>();
        int n = 1;
        for (String[] k : kinds) {
            List<Object> rows = new ArrayList<>();
            for (Store.Entry e : entries) {
                Item it = r.catalog.item(e.itemId);
                if (it != null && (k[1] + ",").contains(it.kind + ",")) {
                    Map<String, Object> m = Views.item(r, it);
                    m.put("ListIndex", String.valueOf(e.listIndex));
                    m.put("PlayedDuration", e.played);
                    m.put("CurrentTime", String.valueOf(e.at));
                    rows.add(m);
                }
            }
            sections.add(Views.section(String.valueOf(n++), title(r, k[0]), k[0], Catalog.page(rows, r.f("Page"), PAGE), rows.size()));
        }
        return J.ok("list", "", Views.subscription(r, J.o("Sections", sections, "SectionsCount", sections.size())));
    }

    private static String title(Req r, String property) {
        if (property.endsWith("channels")) {
            return r.t("channels_text");
        }
        if (property.endsWith("radio")) {
            return r.t("radio_text");
        }
        return property.endsWith("movies") ? r.t("movies_text") : r.t("series_text");
    }

    /** Removes rows by ListIndex and answers the updated list. */
    private static Map<String, Object> delete(Req r, Map<Long, List<Store.Entry>> store, String[][] kinds) {
        r.requireUser();
        Set<Long> indexes = new TreeSet<>();
        for (String s : J.ids(r.f("Indexes"))) {
            if (!J.isNumeric(s)) {
                return J.fail("invalid_index", "Indexes must be numbers.");
            }
            indexes.add(Long.parseLong(s));
        }
        if (indexes.isEmpty()) {
            return J.fail("invalid_index", "No item was chosen.");
        }
        r.store.list(store, r.uid()).removeIf(e -> indexes.contains(e.listIndex));
        Map<String, Object> m = list(r, store, kinds);
        m.put("Type", "items_deleted");
        return m;
    }
}
