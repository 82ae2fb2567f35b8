// Stand-in for the app's backend (no real backend could be had): live TV, EPG, alerts and recordings.
package backend;

import backend.Catalog.Item;
import backend.Catalog.Program;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Channel lists, the EPG generated around the current time, channel detail, catch-up, programme
 * alerts and recordings (toggles), and pinned channels.
 */
final class LiveRoutes {
    private LiveRoutes() {
    }

    static final int PAGE = 20;
    static final long RECORDING_KEPT_MS = 7 * Store.DAY;

    static void register(BackendServer.Router router) {
        router.add("channels", LiveRoutes::channels);
        router.add("channels/programs", LiveRoutes::programs);
        router.add("channels/epg", LiveRoutes::channelEpg);
        router.add("channels/detail", LiveRoutes::channelDetail);
        router.add("channels/available", LiveRoutes::available);
        router.add("channels/catchup", LiveRoutes::catchup);
        router.add("channels/alert", LiveRoutes::alert);
        router.add("channels/pin", LiveRoutes::pin);
        router.add("recordings/add", LiveRoutes::record);
        router.add("recordings", LiveRoutes::recordings);
    }

    /** Channels after the Genres/Languages/Types filters, sorted by SortBy or by channel number. */
    static List<Item> filteredChannels(Req r) {
        List<Item> list = Catalog.filter(r.catalog.byKind("Channel"), J.ids(r.f("Genres")), J.ids(r.f("Languages")), J.ids(r.f("Types")));
        if (J.ids(r.f("SortBy")).isEmpty()) {
            list.sort(Comparator.comparingInt(c -> Integer.parseInt(c.channelNo)));
            return list;
        }
        return Catalog.sort(list, r.f("SortBy"), r.store);
    }

    private static List<Object> filters(Req r) {
        return Views.filtersList(r, "video", J.ids(r.f("Genres")), J.ids(r.f("Languages")), J.ids(r.f("SortBy")), J.ids(r.f("Types")), true);
    }

    private static Map<String, Object> channels(Req r) {
        List<Item> all = filteredChannels(r);
        Map<String, Object> data = J.o("Items", Views.items(r, Catalog.page(all, r.f("Page"), PAGE)), "ItemsCount", all.size(),
                "FiltersList", filters(r), "CategoryID", r.f("CategoryID"));
        return J.ok("channels", "", Views.subscription(r, data));
    }

    private static Map<String, Object> programs(Req r) {
        List<Item> all = filteredChannels(r);
        long[] w = Catalog.window();
        List<Object> items = new ArrayList<>();
        for (Item ch : Catalog.page(all, r.f("Page"), PAGE)) {
            items.add(Views.epgChannel(r, ch, w[0], w[1]));
        }
        List<Object> categories = new ArrayList<>();
        for (JsonElement e : r.catalog.seed.getAsJsonArray("genres")) {
            JsonObject g = e.getAsJsonObject();
            if (Catalog.str(g, "Scope").equals("video")) {
                categories.add(J.o("ID", Catalog.str(g, "ID"), "Title", Catalog.str(g, "Title")));
            }
        }
        Map<String, Object> data = J.o("Items", items, "ItemsCount", all.size(), "Categories", categories,
                "FiltersList", filters(r), "EPGStartTime", String.valueOf(w[0]), "EPGEndTime", String.valueOf(w[1]),
                "CurrentTime", String.valueOf(System.currentTimeMillis()));
        return J.ok("epg", "", Views.subscription(r, data));
    }

    private static Item channel(Req r, String id) {
        Item ch = r.catalog.item(id, "Channel");
        if (ch == null) {
            throw J.err("item_not_exist", "No such channel.");
        }
        return ch;
    }

    private static Map<String, Object> channelEpg(Req r) {
        Item ch = channel(r, r.f("ItemID"));
        long[] w = Catalog.window();
        return J.ok("channel_epg", "", Views.subscription(r, J.o("Items", Views.epgChannel(r, ch, w[0], w[1]))));
    }

    private static Map<String, Object> channelDetail(Req r) {
        Item ch = channel(r, r.f("ItemID"));
        long now = System.currentTimeMillis();
        Map<String, Object> d = Views.epgChannel(r, ch, now - 3 * 3600_000L, now + 12 * 3600_000L);
        d.put("IsFavourite", r.store.isFavourite(r.uid(), "Channel", ch.id));
        return J.ok("channel_detail", "", Views.subscription(r, J.o("ItemDetail", d)));
    }

    private static Map<String, Object> available(Req r) {
        return J.ok("available_channels", "", Views.subscription(r, J.o("Items", Views.items(r, filteredChannels(r)))));
    }

    /** Past programmes of the EPG window that this user may replay. */
    private static Map<String, Object> catchup(Req r) {
        Item ch = channel(r, r.f("ItemID"));
        long[] w = Catalog.window();
        List<Object> past = new ArrayList<>();
        List<Program> list = r.catalog.programs(ch, w[0], System.currentTimeMillis());
        for (int i = list.size() - 1; i >= 0; i--) {
            if (Views.playableProgram(r, list.get(i))) {
                past.add(Views.program(r, list.get(i)));
            }
        }
        return J.ok("catchup", "", Views.subscription(r, J.o("CatchUp", J.o("ItemID", ch.id, "Title", ch.title,
                "ImageURL", Views.image(r, ch.id), "CatchupMode", ch.catchupMode, "Programs", past))));
    }

    private static Program program(Req r) {
        Program p = r.catalog.program(r.f("ProgramID"));
        if (p == null) {
            throw J.err("program_not_found", r.t("program_unavailable_text"));
        }
        return p;
    }

    /** Toggles a reminder for a programme that has not started yet. */
    private static Map<String, Object> alert(Req r) {
        r.requireUser();
        Program p = program(r);
        Set<String> alerts = r.store.set(r.store.alerts, r.uid());
        boolean on;
        if (alerts.remove(p.id)) {
            on = false;
        } else {
            if (p.start <= System.currentTimeMillis()) {
                return J.fail("program_already_started", "This programme has already started.");
            }
            alerts.add(p.id);
            on = true;
        }
        return J.ok(on ? "alert_added" : "alert_removed", on ? "You will be reminded." : "Reminder removed.",
                J.o("Alert", on, "IsAlert", on, "ProgramID", p.id));
    }

    /**
     * Toggles a recording. A programme that has not ended can be recorded on channels with
     * catch-up; recording it again removes it.
     */
    private static Map<String, Object> record(Req r) {
        r.requireUser();
        Program p = program(r);
        Set<String> recs = r.store.set(r.store.recordings, r.uid());
        boolean added;
        if (recs.remove(p.id)) {
            added = false;
        } else {
            if (p.end <= System.currentTimeMillis()) {
                return J.fail("program_already_ended", "This programme has already ended.");
            }
            if (p.channel.catchupMode.equals("0")) {
                return J.fail("recording_not_available", "This channel cannot be recorded.");
            }
            recs.add(p.id);
            added = true;
            r.store.notify(r.uid(), "recording_scheduled", "Recording scheduled", p.title + " on " + p.channel.title + " will be recorded.", p.id);
        }
        return J.ok(added ? "recording_added" : "recording_removed", added ? "Recording scheduled." : "Recording removed.",
                J.o("IsAdded", added, "Alert", false, "ProgramID", p.id));
    }

    private static Map<String, Object> recordings(Req r) {
        r.requireUser();
        long now = System.currentTimeMillis();
        Set<String> recs = r.store.set(r.store.recordings, r.uid());
        List<Object> scheduled = new ArrayList<>();
        List<Object> recorded = new ArrayList<>();
        for (String id : new ArrayList<>(recs)) {
            Program p = r.catalog.program(id);
            if (p == null || p.end + RECORDING_KEPT_MS < now) {
                recs.remove(id);
                continue;
            }
            Map<String, Object> m = J.o("ItemID", p.id, "ProgramID", p.id, "Type", "Program", "Title", p.title,
                    "Description", p.description, "ChannelID", p.channel.id, "ChannelTitle", p.channel.title,
                    "StartTime", String.valueOf(p.start), "EndTime", String.valueOf(p.end), "CurrentTime", String.valueOf(now),
                    "ExpiryTime", String.valueOf(p.end + RECORDING_KEPT_MS), "ProgramImageURL", Views.image(r, "p" + p.channel.id),
                    "ChannelImageURL", Views.image(r, p.channel.id), "ImageURL", Views.image(r, "p" + p.channel.id),
                    "ProgramStream", p.end <= now ? Views.programStream(r, p) : "", "PurchaseType", "Free", "IsLock", "0");
            (p.end <= now ? recorded : scheduled).add(m);
        }
        return J.ok("recordings", "", Views.subscription(r, J.o("Sections", J.l(
                Views.section("0", r.t("scheduled_tab"), "scheduled_programs", scheduled, scheduled.size()),
                Views.section("1", r.t("recorded_tab"), "recorded_programs", recorded, recorded.size())))));
    }

    private static Map<String, Object> pin(Req r) {
        r.requireUser();
        Item ch = channel(r, r.f("ChannelID"));
        Set<String> pins = r.store.set(r.store.pinned, r.uid());
        boolean on = !pins.remove(ch.id);
        if (on) {
            pins.add(ch.id);
        }
        return J.ok(on ? "channel_pinned" : "channel_unpinned", "", J.o("IsPinned", on, "ChannelIDs", new ArrayList<>(pins)));
    }
}
