// Stand-in for the app's backend (no real backend could be had): the read-only catalogue.
package backend;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The seed (seed.json and translations/*.json on the class path) indexed by ID, with the
 * filter, sort and paging helpers and the EPG, which is generated from the clock.
 */
final class Catalog {
    static final String RES = "/backend/";

    /** One catalogue entry: channel, movie, series, episode, radio, album, song or artist. */
    static final class Item {
        String id;
        String kind;
        /** Its seed entry, for the fields that only its detail screen reads (rental price, download). */
        JsonObject seed;
        String title;
        String description = "";
        List<String> genres = new ArrayList<>();
        String language = "31";
        String purchaseType = "Free";
        String year = "";
        String releaseDate = "";
        String tvRating = "G";
        int duration;
        float rating;
        int popularity;
        String directors = "";
        String writers = "";
        String stars = "";
        // channels
        String channelNo = "";
        String catchupMode = "0";
        String isHD = "0";
        int slotMinutes = 60;
        List<String> shows = new ArrayList<>();
        // series and episodes
        String seriesId = "";
        String seasonNo = "";
        int episodeNo;
        List<List<String>> seasons = new ArrayList<>();
        // music
        String albumId = "";
        List<String> singers = new ArrayList<>();
        List<String> songs = new ArrayList<>();
        // radio
        String frequency = "";
        String frequencyUnit = "";
        String modulation = "";
        String countryCode = "";
        String country = "";
    }

    /** One EPG programme. Its ID encodes the channel and the start, so none is stored. */
    static final class Program {
        String id;
        Item channel;
        long start;
        long end;
        String title;
        String description;
        String categories;
    }

    static final long PROGRAM_ID_CHANNEL = 10_000_000L;
    static final long HALF_HOUR = 30L * 60 * 1000;

    final JsonObject seed;
    final Map<String, Item> items = new LinkedHashMap<>();
    final Map<String, JsonObject> translations = new LinkedHashMap<>();
    final Map<String, String> genreTitles = new LinkedHashMap<>();
    final Map<String, Integer> ratingAges = new LinkedHashMap<>();

    Catalog() throws IOException {
        seed = readJson("seed.json").getAsJsonObject();
        for (JsonElement l : seed.getAsJsonArray("languages")) {
            String code = str(l.getAsJsonObject(), "LangCode");
            JsonElement t = readJsonOrNull("translations/" + code + ".json");
            translations.put(code, t == null ? new JsonObject() : t.getAsJsonObject());
        }
        for (JsonElement g : seed.getAsJsonArray("genres")) {
            genreTitles.put(str(g.getAsJsonObject(), "ID"), str(g.getAsJsonObject(), "Title"));
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("ratings").entrySet()) {
            ratingAges.put(e.getKey(), e.getValue().getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            JsonObject o = e.getAsJsonObject();
            Item it = base(o, "Channel");
            it.channelNo = str(o, "ChannelNo");
            it.catchupMode = str(o, "CatchupMode");
            it.isHD = str(o, "IsHD");
            it.slotMinutes = o.get("SlotMinutes").getAsInt();
            it.shows = strings(o.getAsJsonArray("Shows"));
        }
        for (JsonElement e : seed.getAsJsonArray("movies")) {
            base(e.getAsJsonObject(), "Movie");
        }
        for (JsonElement e : seed.getAsJsonArray("series")) {
            JsonObject o = e.getAsJsonObject();
            Item s = base(o, "Series");
            for (JsonElement se : o.getAsJsonArray("Seasons")) {
                JsonObject so = se.getAsJsonObject();
                List<String> eps = new ArrayList<>();
                int n = 1;
                for (JsonElement ee : so.getAsJsonArray("Episodes")) {
                    JsonObject eo = ee.getAsJsonObject();
                    Item ep = base(eo, "Episode");
                    ep.seriesId = s.id;
                    ep.seasonNo = str(so, "SeasonNo");
                    ep.episodeNo = n++;
                    ep.genres = s.genres;
                    ep.language = s.language;
                    ep.purchaseType = s.purchaseType;
                    ep.tvRating = s.tvRating;
                    ep.year = s.year;
                    ep.description = s.title + ", season " + ep.seasonNo + ", episode " + ep.episodeNo + ".";
                    eps.add(ep.id);
                }
                s.seasons.add(eps);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("radios")) {
            JsonObject o = e.getAsJsonObject();
            Item it = base(o, "Radio");
            it.frequency = str(o, "Frequency");
            it.frequencyUnit = str(o, "FrequencyUnit");
            it.modulation = str(o, "ModulationType");
            it.countryCode = str(o, "CountryCode");
            it.country = str(o, "Country");
        }
        for (JsonElement e : seed.getAsJsonArray("artists")) {
            base(e.getAsJsonObject(), "Artist");
        }
        for (JsonElement e : seed.getAsJsonArray("albums")) {
            JsonObject o = e.getAsJsonObject();
            Item a = base(o, "Album");
            a.singers = strings(o.getAsJsonArray("Singers"));
            for (JsonElement se : o.getAsJsonArray("Songs")) {
                Item s = base(se.getAsJsonObject(), "Song");
                s.albumId = a.id;
                s.singers = a.singers;
                s.genres = a.genres;
                s.language = a.language;
                s.purchaseType = a.purchaseType;
                s.year = a.year;
                s.popularity = 100 - Integer.parseInt(s.id) % 100;
                a.songs.add(s.id);
                a.duration += s.duration;
            }
        }
    }

    private Item base(JsonObject o, String kind) {
        Item it = new Item();
        it.id = str(o, "ItemID");
        it.kind = kind;
        it.seed = o;
        it.title = str(o, "Title");
        it.description = str(o, "Description");
        if (o.has("Genres")) {
            it.genres = strings(o.getAsJsonArray("Genres"));
        }
        if (o.has("Language")) {
            it.language = str(o, "Language");
        }
        if (o.has("PurchaseType")) {
            it.purchaseType = str(o, "PurchaseType");
        }
        it.year = str(o, "ReleaseYear");
        it.releaseDate = str(o, "ReleaseDate");
        if (o.has("TVRating")) {
            it.tvRating = str(o, "TVRating");
        }
        it.duration = o.has("Duration") ? o.get("Duration").getAsInt() : 0;
        it.rating = o.has("Rating") ? o.get("Rating").getAsFloat() : 0f;
        it.popularity = o.has("Popularity") ? o.get("Popularity").getAsInt() : 50;
        it.directors = str(o, "Directors");
        it.writers = str(o, "Writers");
        it.stars = str(o, "Stars");
        if (items.put(it.id, it) != null) {
            throw new IllegalStateException("duplicate seed ItemID " + it.id);
        }
        return it;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static InputStream resource(String name) {
        return Catalog.class.getResourceAsStream(RES + name);
    }

    private static JsonElement readJsonOrNull(String name) throws IOException {
        try (InputStream in = resource(name)) {
            if (in == null) {
                return null;
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r);
            }
        }
    }

    private static JsonElement readJson(String name) throws IOException {
        JsonElement e = readJsonOrNull(name);
        if (e == null) {
            throw new IOException("resource " + RES + name + " not on the class path");
        }
        return e;
    }

    /** A deep copy of a seed value as plain maps and lists, ready to be changed and serialised. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                m.put(x.getKey(), plain(x.getValue()));
            }
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) {
                l.add(plain(x));
            }
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            String s = p.getAsString();
            return s.contains(".") || s.contains("e") || s.contains("E") ? (Object) p.getAsDouble() : (Object) p.getAsLong();
        }
        return p.getAsString();
    }

    // ---- lookups ----

    Item item(String id) {
        return id == null ? null : items.get(id.trim());
    }

    Item item(String id, String kind) {
        Item it = item(id);
        return it != null && it.kind.equalsIgnoreCase(kind) ? it : null;
    }

    List<Item> byKind(String kind) {
        List<Item> out = new ArrayList<>();
        for (Item it : items.values()) {
            if (it.kind.equalsIgnoreCase(kind)) {
                out.add(it);
            }
        }
        return out;
    }

    boolean hasLanguage(String code) {
        return code != null && translations.containsKey(code);
    }

    String translation(String lang, String key) {
        JsonObject t = translations.get(lang);
        if (t != null && t.has(key)) {
            return t.get(key).getAsString();
        }
        JsonObject en = translations.get("en");
        return en != null && en.has(key) ? en.get(key).getAsString() : key;
    }

    /** All translation keys for a language, English filling any gap. */
    Map<String, String> translations(String lang) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : translations.get("en").entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.put(e.getKey(), translation(lang, e.getKey()));
            }
        }
        return out;
    }

    String genreTitles(List<String> ids) {
        List<String> t = new ArrayList<>();
        for (String g : ids) {
            t.add(genreTitles.getOrDefault(g, g));
        }
        return String.join(", ", t);
    }

    String languageTitle(String id) {
        for (JsonElement e : seed.getAsJsonArray("contentLanguages")) {
            if (str(e.getAsJsonObject(), "ID").equals(id)) {
                return str(e.getAsJsonObject(), "Title");
            }
        }
        return "";
    }

    int ageOf(Item it) {
        return ratingAges.getOrDefault(it.tvRating, 0);
    }

    List<Item> songsOfArtist(String artistId) {
        List<Item> out = new ArrayList<>();
        for (Item s : byKind("Song")) {
            if (s.singers.contains(artistId)) {
                out.add(s);
            }
        }
        return out;
    }

    List<Item> albumsOfArtist(String artistId) {
        List<Item> out = new ArrayList<>();
        for (Item a : byKind("Album")) {
            if (a.singers.contains(artistId)) {
                out.add(a);
            }
        }
        return out;
    }

    String singerNames(Item it) {
        List<String> n = new ArrayList<>();
        for (String s : it.singers) {
            Item a = item(s);
            n.add(a == null ? s : a.title);
        }
        return String.join(", ", n);
    }

    // ---- filters, sorting, paging ----

    /** Keeps items matching every non-empty filter (genre IDs, content language IDs, channel types). */
    static List<Item> filter(List<Item> in, List<String> genres, List<String> languages, List<String> types) {
        List<Item> out = new ArrayList<>();
        for (Item it : in) {
            if (!genres.isEmpty() && genres.stream().noneMatch(it.genres::contains)) {
                continue;
            }
            if (!languages.isEmpty() && !languages.contains(it.language)) {
                continue;
            }
            if (!types.isEmpty() && !matchesType(it, types)) {
                continue;
            }
            out.add(it);
        }
        return out;
    }

    private static boolean matchesType(Item it, List<String> types) {
        for (String t : types) {
            if (t.equals("51") && it.purchaseType.equalsIgnoreCase("Free")) {
                return true;
            }
            if (t.equals("52") && !it.purchaseType.equalsIgnoreCase("Free")) {
                return true;
            }
            if (t.equals("53") && it.isHD.equals("1")) {
                return true;
            }
        }
        return false;
    }

    /** Sort IDs of the seed: 41 A-Z, 42 newest, 43 most popular; anything else keeps seed order. */
    static List<Item> sort(List<Item> in, String sortBy, Store store) {
        List<Item> out = new ArrayList<>(in);
        String s = J.ids(sortBy).isEmpty() ? "" : J.ids(sortBy).get(0);
        switch (s) {
            case "41":
                out.sort(Comparator.comparing(i -> i.title.toLowerCase(Locale.ROOT)));
                break;
            case "42":
                out.sort(Comparator.comparing((Item i) -> i.releaseDate.isEmpty() ? i.year : i.releaseDate).reversed());
                break;
            case "43":
                out.sort(Comparator.comparingInt((Item i) -> i.popularity + 10 * store.playCount(i.id)).reversed());
                break;
            default:
                break;
        }
        return out;
    }

    /** One page of a list; page numbers start at 1, "0" and "all" give everything. */
    static <T> List<T> page(List<T> in, String page, int size) {
        if (page == null || page.isEmpty() || page.equals("0") || page.equalsIgnoreCase("all") || !J.isNumeric(page)) {
            return in;
        }
        int p = Math.max(1, Integer.parseInt(page));
        int from = (p - 1) * size;
        if (from >= in.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(in.subList(from, Math.min(in.size(), from + size)));
    }

    // ---- EPG ----

    /** Programmes of a channel overlapping [from, to), aligned on the channel's slot length. */
    List<Program> programs(Item channel, long from, long to) {
        List<Program> out = new ArrayList<>();
        long slot = channel.slotMinutes * 60_000L;
        long start = Math.floorDiv(from, slot) * slot;
        for (long s = start; s < to; s += slot) {
            out.add(program(channel, s, slot));
        }
        return out;
    }

    Program programAt(Item channel, long time) {
        long slot = channel.slotMinutes * 60_000L;
        return program(channel, Math.floorDiv(time, slot) * slot, slot);
    }

    private Program program(Item channel, long start, long slot) {
        Program p = new Program();
        p.channel = channel;
        p.start = start;
        p.end = start + slot;
        long index = start / slot;
        p.id = String.valueOf(Long.parseLong(channel.id) * PROGRAM_ID_CHANNEL + start / HALF_HOUR % PROGRAM_ID_CHANNEL);
        p.title = channel.shows.get((int) Math.floorMod(index, (long) channel.shows.size()));
        p.description = p.title + " on " + channel.title + ".";
        p.categories = genreTitles(channel.genres);
        return p;
    }

    /** Decodes a programme ID back into the programme, or null if it names no seeded channel. */
    Program program(String programId) {
        if (!J.isNumeric(programId)) {
            return null;
        }
        long id = Long.parseLong(programId);
        Item channel = item(String.valueOf(id / PROGRAM_ID_CHANNEL), "Channel");
        if (channel == null) {
            return null;
        }
        long startHalfHours = id % PROGRAM_ID_CHANNEL;
        long now = System.currentTimeMillis();
        long nowHalfHours = now / HALF_HOUR;
        // The ID keeps the start modulo 10^7 half hours (about 570 years); take the nearest match.
        long cycle = PROGRAM_ID_CHANNEL;
        long base = nowHalfHours - Math.floorMod(nowHalfHours, cycle);
        long candidate = base + startHalfHours;
        if (candidate - nowHalfHours > cycle / 2) {
            candidate -= cycle;
        }
        long start = candidate * HALF_HOUR;
        Program p = programAt(channel, start);
        return p.start == start ? p : null;
    }

    /** The EPG window: from the start of yesterday to the end of the day after tomorrow (UTC). */
    static long[] window() {
        long now = System.currentTimeMillis();
        long today = Math.floorDiv(now, Store.DAY) * Store.DAY;
        return new long[]{today - Store.DAY, today + 3 * Store.DAY};
    }
}
