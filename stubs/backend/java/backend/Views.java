// Stand-in for the app's backend (no real backend could be had): the JSON shapes the app parses.
package backend;

import backend.Catalog.Item;
import backend.Catalog.Program;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builders of the shared shapes (list item, section, filters, session information, EPG channel
 * and programme) with the requester's own overlays: favourite, lock, resume point, alerts.
 */
final class Views {
    private Views() {
    }

    // ---- URLs of the media the server serves itself ----

    static String image(Req r, String id) {
        return r.url("media/img/" + id + ".png");
    }

    static String largeImage(Req r, String id) {
        return r.url("media/img/" + id + "-large.png");
    }

    /** The stream of an item, or "" while the item is locked for the requester. */
    static String stream(Req r, Item it) {
        if (locked(r, it)) {
            return "";
        }
        switch (it.kind) {
            case "Channel":
                return r.url("media/live/" + it.id + "/index.m3u8");
            case "Song":
                return r.url("media/audio/song-" + it.id + ".wav");
            case "Radio":
                return r.url("media/audio/radio-" + it.id + ".wav");
            case "Movie":
            case "Episode":
                return r.url("media/vod/" + it.id + "/index.m3u8");
            default:
                return "";
        }
    }

    static String backupStream(Req r, Item it) {
        return it.kind.equals("Channel") && !locked(r, it) ? r.url("media/live/" + it.id + "/backup.m3u8") : "";
    }

    static String programStream(Req r, Program p) {
        return r.url("media/program/" + p.id + "/manifest.mpd");
    }

    // ---- entitlement ----

    /** The purchase type that decides the lock: episodes follow their series, songs their album. */
    static String purchaseType(Req r, Item it) {
        return it.purchaseType;
    }

    /** Paid items stay locked unless one of the requester's valid subscriptions is to a package covering them. */
    static boolean locked(Req r, Item it) {
        if (it.purchaseType.equalsIgnoreCase("Free")) {
            return false;
        }
        if (r.user != null) {
            for (Store.Subscription s : r.store.active(r.user)) {
                if (CommerceRoutes.covers(CommerceRoutes.seedPackage(r.catalog, s.packageId), it)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The four subscription keys every content Data block carries. */
    static Map<String, Object> subscription(Req r, Map<String, Object> data) {
        boolean sub = r.subscribed();
        data.put("Subscribe", sub);
        data.put("IsRadioSubscribed", sub);
        data.put("SubscriptionType", sub ? "subscription" : "");
        data.put("SubscribedPackage", sub ? String.join(",", r.store.active(r.user).stream().map(s -> s.packageId).toList()) : "");
        return data;
    }

    static String favType(Item it) {
        return it.kind;
    }

    // ---- the universal list item (AllItem) ----

    static Map<String, Object> item(Req r, Item it) {
        Map<String, Object> m = J.o(
                "ItemID", it.id,
                "AssetID", Integer.parseInt(it.id),
                "Title", it.title,
                "Description", it.description,
                "ImageURL", image(r, it.id),
                "Type", it.kind,
                "PurchaseType", purchaseType(r, it),
                "IsLock", J.flag(locked(r, it)),
                "IsContentBlock", "0",
                "IsFavourite", String.valueOf(r.store.isFavourite(r.uid(), favType(it), it.id)),
                "Genres", r.catalog.genreTitles(it.genres),
                "GenreID", it.genres.isEmpty() ? "" : it.genres.get(0),
                "GenreTitle", it.genres.isEmpty() ? "" : r.catalog.genreTitles(it.genres.subList(0, 1)),
                "ReleaseYear", it.year,
                "ReleaseDate", it.releaseDate,
                "TVRating", it.tvRating,
                "Rating", averageRating(r, it),
                "PlayCounts", String.valueOf(r.store.playCount(it.id)));
        switch (it.kind) {
            case "Channel":
                m.putAll(channelFields(r, it));
                Program now = r.catalog.programAt(it, System.currentTimeMillis());
                Program next = r.catalog.programAt(it, now.end);
                m.put("Programs", J.l(program(r, now), program(r, next)));
                break;
            case "Movie":
            case "Episode":
                m.put("Stream", stream(r, it));
                m.put("MediaDuration", duration(it.duration));
                m.put("TotalDuration", String.valueOf(it.duration));
                Store.Entry h = r.store.historyOf(r.uid(), it.kind, it.id);
                m.put("PlayedDuration", h == null ? 0 : h.played);
                if (it.kind.equals("Episode")) {
                    Item s = r.catalog.item(it.seriesId);
                    m.put("EpisodeID", it.id);
                    m.put("EpisodeNo", String.valueOf(it.episodeNo));
                    m.put("EpisodeNum", String.valueOf(it.episodeNo));
                    m.put("SeasonNo", it.seasonNo);
                    m.put("ParentID", it.seriesId);
                    m.put("SeriesTitle", s == null ? "" : s.title);
                    m.put("SubTitle", "S" + it.seasonNo + " E" + it.episodeNo);
                }
                break;
            case "Series":
                int eps = 0;
                for (List<String> season : it.seasons) {
                    eps += season.size();
                }
                m.put("ItemsCount", String.valueOf(eps));
                m.put("SubTitle", it.seasons.size() + " seasons");
                m.put("SeasonNo", String.valueOf(it.seasons.size()));
                // a series tile opens the series screen by this episode (its first)
                m.put("EpisodeID", it.seasons.get(0).get(0));
                break;
            case "Radio":
                m.put("Stream", stream(r, it));
                m.put("Frequency", it.frequency);
                m.put("FrequencyUnit", it.frequencyUnit);
                m.put("ModulationType", it.modulation);
                m.put("IsFavourite", J.flag(r.store.isFavourite(r.uid(), "Radio", it.id)));
                break;
            case "Album":
                m.put("AlbumID", it.id);
                m.put("SongsCount", String.valueOf(it.songs.size()));
                m.put("ItemsCount", String.valueOf(it.songs.size()));
                m.put("Singers", r.catalog.singerNames(it));
                m.put("SingerIDs", J.join(it.singers));
                m.put("TotalDuration", String.valueOf(it.duration));
                break;
            case "Song":
                m.put("AlbumID", it.albumId);
                m.put("PlayListID", "0");
                m.put("Singers", r.catalog.singerNames(it));
                m.put("SingerIDs", J.join(it.singers));
                m.put("Stream", stream(r, it));
                m.put("MediaDuration", duration(it.duration));
                m.put("TotalDuration", String.valueOf(it.duration));
                m.put("ImageURL", image(r, it.albumId));
                break;
            case "Artist":
                m.put("AlbumsCount", String.valueOf(r.catalog.albumsOfArtist(it.id).size()));
                m.put("SongsCount", String.valueOf(r.catalog.songsOfArtist(it.id).size()));
                break;
            default:
                break;
        }
        return m;
    }

    static List<Object> items(Req r, List<Item> list) {
        List<Object> out = new ArrayList<>();
        for (Item it : list) {
            out.add(item(r, it));
        }
        return out;
    }

    static Map<String, Object> channelFields(Req r, Item it) {
        return J.o(
                "ChannelNo", it.channelNo,
                "ChannelType", it.purchaseType.equalsIgnoreCase("Free") ? "free" : "premium",
                "ChannelPurchaseType", it.purchaseType,
                "CatchupMode", it.catchupMode,
                "IsHD", it.isHD,
                "IsChat", "0",
                "Stream", stream(r, it),
                "BackUpStream", backupStream(r, it),
                "StreamResolutions", "",
                "BackUpStreamResolutions", "");
    }

    /** A genre as a music list item (Type "Genre"), for the browse-by-genre rows. */
    static Map<String, Object> genreItem(Req r, String genreId, int albums) {
        return J.o("ItemID", genreId, "GenreID", genreId, "Title", r.catalog.genreTitles.get(genreId),
                "GenreTitle", r.catalog.genreTitles.get(genreId), "Type", "Genre", "ImageURL", image(r, "g" + genreId),
                "PurchaseType", "Free", "IsLock", "0", "IsContentBlock", "0", "AlbumsCount", String.valueOf(albums),
                "ItemsCount", String.valueOf(albums), "Rating", 0f, "IsFavourite", "false");
    }

    static float averageRating(Req r, Item it) {
        Map<Long, Float> all = r.store.ratings.get(it.kind + ":" + it.id);
        if (all == null || all.isEmpty()) {
            return it.rating;
        }
        float sum = it.rating;
        for (float f : all.values()) {
            sum += f;
        }
        return Math.round(sum / (all.size() + 1) * 10f) / 10f;
    }

    static Float myRating(Req r, Item it) {
        Map<Long, Float> all = r.store.ratings.get(it.kind + ":" + it.id);
        return all == null ? null : all.get(r.uid());
    }

    static String duration(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    // ---- sections and filters ----

    static Map<String, Object> section(String id, String title, String property, List<Object> items, int total) {
        return J.o("SectionID", id, "Title", title, "Property", property, "IsContentBlock", "0",
                "Items", items, "ItemsCount", total);
    }

    /** The filter drawer blocks: Selected (ticked options), genres, languages, sorts and types. */
    static List<Object> filtersList(Req r, String scope, List<String> genres, List<String> languages, List<String> sorts,
                                    List<String> types, boolean withTypes) {
        List<Object> selected = new ArrayList<>();
        List<Object> genreList = new ArrayList<>();
        for (JsonElement e : r.catalog.seed.getAsJsonArray("genres")) {
            JsonObject g = e.getAsJsonObject();
            if (Catalog.str(g, "Scope").equals(scope)) {
                genreList.add(option(g, genres, selected));
            }
        }
        List<Object> langList = new ArrayList<>();
        for (JsonElement e : r.catalog.seed.getAsJsonArray("contentLanguages")) {
            langList.add(option(e.getAsJsonObject(), languages, selected));
        }
        List<Object> sortList = new ArrayList<>();
        for (JsonElement e : r.catalog.seed.getAsJsonArray("sorts")) {
            sortList.add(option(e.getAsJsonObject(), sorts, selected));
        }
        List<Object> out = J.l(
                J.o("Property", "Selected", "Title", "Selected", "List", selected),
                J.o("Property", "genres", "Title", r.t("genre_text"), "List", genreList),
                J.o("Property", "languages", "Title", r.t("languages_heading"), "List", langList),
                J.o("Property", "sorts", "Title", "Sort by", "List", sortList));
        if (withTypes) {
            List<Object> typeList = new ArrayList<>();
            for (JsonElement e : r.catalog.seed.getAsJsonArray("channelTypes")) {
                typeList.add(option(e.getAsJsonObject(), types, selected));
            }
            out.add(J.o("Property", "types", "Title", "Type", "List", typeList));
        }
        return out;
    }

    private static Map<String, Object> option(JsonObject o, List<String> chosen, List<Object> selected) {
        String id = Catalog.str(o, "ID");
        boolean on = chosen.contains(id);
        Map<String, Object> m = J.o("ID", id, "Title", Catalog.str(o, "Title"), "IsSelected", J.flag(on));
        if (on) {
            selected.add(J.o("ID", id, "Title", Catalog.str(o, "Title"), "IsSelected", "1"));
        }
        return m;
    }

    // ---- EPG ----

    static Map<String, Object> program(Req r, Program p) {
        long now = System.currentTimeMillis();
        boolean recorded = r.store.set(r.store.recordings, r.uid()).contains(p.id);
        return J.o(
                "ProgramID", p.id,
                "ChannelID", p.channel.id,
                "Title", p.title,
                "Description", p.description,
                "ImageURL", image(r, "p" + p.channel.id),
                "StartTime", String.valueOf(p.start),
                "EndTime", String.valueOf(p.end),
                "Categories", p.categories,
                "Actors", "",
                "Stream", p.end <= now && playableProgram(r, p) ? programStream(r, p) : "",
                "IsAlert", r.store.set(r.store.alerts, r.uid()).contains(p.id),
                "IsAdded", recorded,
                "IsRecorded", recorded && p.end <= now,
                "IsRecording", recorded && p.start <= now && now < p.end,
                "IsScheduled", recorded && p.start > now);
    }

    /** A past programme can be replayed with catch-up mode 1, or mode 2 when the user recorded it. */
    static boolean playableProgram(Req r, Program p) {
        if (p.end > System.currentTimeMillis()) {
            return false;
        }
        String mode = p.channel.catchupMode;
        return mode.equals("1") || mode.equals("2") && r.store.set(r.store.recordings, r.uid()).contains(p.id);
    }

    /** An EPG channel row (epg_program.Item) with its programmes over [from, to). */
    static Map<String, Object> epgChannel(Req r, Item ch, long from, long to) {
        Map<String, Object> m = J.o(
                "ItemID", ch.id, "Title", ch.title, "Description", ch.description, "ImageURL", image(r, ch.id),
                "Type", "Channel", "PurchaseType", ch.purchaseType, "ColorType", "0",
                "IsContentBlock", "0", "IsLock", J.flag(locked(r, ch)),
                "EPGStartTime", String.valueOf(from), "EPGEndTime", String.valueOf(to),
                "IsFavourite", String.valueOf(r.store.isFavourite(r.uid(), "Channel", ch.id)));
        m.putAll(channelFields(r, ch));
        List<Object> programs = new ArrayList<>();
        for (Program p : r.catalog.programs(ch, from, to)) {
            programs.add(program(r, p));
        }
        m.put("Programs", programs);
        return m;
    }

    // ---- account ----

    /** SessionInformation of the sign-in and sign-up answers. */
    static Map<String, Object> sessionInfo(Req r, Store.Session s, Store.User u) {
        Map<String, Object> m = J.o(
                "ID", String.valueOf(s.id), "Session", s.token, "SessionID", String.valueOf(s.id),
                "SessionStart", String.valueOf(s.started), "Mode", "mobile",
                "UserID", String.valueOf(u.id), "FullName", u.fullName, "Email", u.email, "Gender", u.gender,
                "DOB", u.dob, "ProfilePicture", picture(r, u), "PrimaryPhone", u.phone,
                "PreferedCountryCode", u.countryCode, "PreferedCountry", u.country, "CountryCode", u.countryCode,
                "AccessedThrough", "app", "AppActivityState", s.appState,
                "Country", u.country, "City", u.city, "State", u.state,
                "LastActivity", String.valueOf(s.lastActivity), "CreatedOn", String.valueOf(u.createdAt),
                "UpdatedOn", String.valueOf(s.lastActivity), "TStamp", String.valueOf(s.started));
        for (String k : new String[]{"Brand", "Device", "DeviceToken", "OS", "OsVersion", "Model", "ConnectionType",
                "MobileOperator", "Latitude", "Longitude", "Street", "ZipCode", "TimeZone", "IP"}) {
            m.put(k, s.device.getOrDefault(k, ""));
        }
        return m;
    }

    static String picture(Req r, Store.User u) {
        if (u.picture != null) {
            return r.url("media/profile/" + u.id + ".jpg");
        }
        return u.externalPicture;
    }

    static Map<String, Object> profile(Req r, Store.User u) {
        return J.o("UserID", String.valueOf(u.id), "FullName", u.fullName, "Email", u.email, "DOB", u.dob,
                "Gender", u.gender, "CountryCode", u.countryCode, "Country", u.country, "City", u.city,
                "PrimaryPhone", u.phone, "ProfilePicture", picture(r, u), "ParentalRating", u.parentalRating,
                "DeviceLanguageCode", u.lang, "Newsletter", J.flag(u.newsletter));
    }
}
