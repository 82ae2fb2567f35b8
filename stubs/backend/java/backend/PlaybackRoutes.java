// Stand-in for the app's backend (no real backend could be had): stream URLs and playback sessions.
package backend;

import backend.Catalog.Item;
import backend.Catalog.Program;

import java.util.Map;

/**
 * Stream URLs for the player (no DRM: the media are the server's own small files), playback
 * sessions that feed watch history, resume points, recently played songs and play counts, and
 * catch-up / recorded programme playback.
 */
final class PlaybackRoutes {
    private PlaybackRoutes() {
    }

    static final int OFFLINE_SECONDS = 48 * 3600;

    static void register(BackendServer.Router router) {
        router.add("drm/get_stream", PlaybackRoutes::stream);
        router.add("drm/programstream", PlaybackRoutes::programStream);
        router.add("sessions/start", r -> start(r, r.f("ItemID"), r.f("Type")));
        router.add("sessions/end", r -> end(r, r.f("SessionID"), r.f("PlayedDuration")));
        router.add("recordings/start", r -> start(r, r.f("AssetID"), "program"));
        router.add("recordings/end", r -> end(r, r.f("RecordingSessionID"), r.f("Duration")));
    }

    private static Map<String, Object> stream(Req r) {
        Item it = r.catalog.item(r.f("ItemID"));
        if (it == null || it.kind.equals("Series") || it.kind.equals("Album") || it.kind.equals("Artist")) {
            return J.fail("item_not_exist", "No such item.");
        }
        boolean locked = Views.locked(r, it);
        String url = Views.stream(r, it);
        Map<String, Object> data = J.o("ItemID", it.id, "Title", it.title, "ImageURL", Views.image(r, it.kind.equals("Song") ? it.albumId : it.id),
                "IsLock", J.flag(locked), "ChannelPurchaseType", it.purchaseType,
                "StreamURL", url, "ActualStreamURL", url);
        if (url.endsWith(".m3u8")) {
            data.put("StreamURLType", "HLS");
        }
        if (it.kind.equals("Song") && !locked) {
            r.store.playCounts.merge(it.id, 1, Integer::sum);
        }
        data.put("PlayCounts", String.valueOf(r.store.playCount(it.id)));
        if (r.f("IsOffline").equals("1")) {
            data.put("ExpirationTime", String.valueOf(OFFLINE_SECONDS));
        }
        return J.ok(locked ? "item_locked" : "stream", locked ? r.t("subscription_content_lock_text") : "", Views.subscription(r, data));
    }

    /** Catch-up or recorded programme: RecordingStatus 1 with its DASH stream, else 0 and why. */
    private static Map<String, Object> programStream(Req r) {
        Program p = r.catalog.program(r.f("programID"));
        Map<String, Object> m;
        if (p == null || !r.f("channelID").isEmpty() && !r.f("channelID").equals(p.channel.id)) {
            m = J.ok("program_not_found", r.t("program_unavailable_text"), null);
            m.put("RecordingStatus", 0);
        } else if (Views.locked(r, p.channel)) {
            m = J.ok("item_locked", r.t("subscription_content_lock_text"), null);
            m.put("RecordingStatus", 0);
        } else if (!Views.playableProgram(r, p)) {
            m = J.ok(p.end > System.currentTimeMillis() ? "program_not_ended" : "program_not_available",
                    r.t("program_unavailable_text"), null);
            m.put("RecordingStatus", 0);
        } else {
            m = J.ok("program_stream", "", J.o("ProgramID", p.id, "ProgramStream", Views.programStream(r, p), "Title", p.title,
                    "ChannelID", p.channel.id, "StartTime", String.valueOf(p.start), "EndTime", String.valueOf(p.end)));
            m.put("RecordingStatus", 1);
        }
        m.put("RecordingMessage", m.get("Message"));
        return m;
    }

    /** Opens a playback session; for a signed-in user it also updates history or recently played. */
    static Map<String, Object> start(Req r, String itemId, String type) {
        Item it = r.catalog.item(itemId);
        Program p = it == null ? r.catalog.program(itemId) : null;
        if (it == null && p == null) {
            return J.fail("item_not_exist", "No such item.");
        }
        if (it != null && Views.locked(r, it) || p != null && Views.locked(r, p.channel)) {
            return J.fail("item_locked", r.t("subscription_content_lock_text"));
        }
        Store.Play play = r.store.newPlay(r.uid(), itemId, it == null ? "Program" : it.kind);
        if (it != null && r.user != null) {
            if (it.kind.equals("Song")) {
                r.store.addRecentSong(r.uid(), it.id);
            } else if (!it.kind.equals("Artist") && !it.kind.equals("Album")) {
                var history = r.store.list(r.store.history, r.uid());
                Store.Entry old = r.store.find(history, it.kind, it.id);
                int played = old == null ? 0 : old.played;
                history.remove(old);
                r.store.addEntry(history, it.kind, it.id).played = played;
            }
        }
        return J.ok("session_started", "", J.o("SessionID", String.valueOf(play.id), "ItemID", itemId, "Type", type));
    }

    /** Closes a playback session and keeps the played seconds as the item's resume point. */
    static Map<String, Object> end(Req r, String sessionId, String playedDuration) {
        Store.Play play = J.isNumeric(sessionId) ? r.store.plays.get(Long.parseLong(sessionId)) : null;
        if (play == null || play.userId != r.uid()) {
            return J.fail("session_not_found", "No such playback session.");
        }
        int played;
        try {
            played = (int) Math.max(0, Double.parseDouble(playedDuration.isEmpty() ? "0" : playedDuration));
        } catch (NumberFormatException e) {
            return J.fail("invalid_duration", "PlayedDuration must be a number of seconds.");
        }
        Item it = r.catalog.item(play.itemId);
        if (it != null && r.user != null && (it.kind.equals("Movie") || it.kind.equals("Episode"))) {
            Store.Entry h = r.store.find(r.store.list(r.store.history, r.uid()), it.kind, it.id);
            if (h != null) {
                // A finished item starts from the beginning next time.
                h.played = played >= it.duration - 5 ? 0 : played;
            }
        }
        play.ended = true;
        r.store.plays.remove(play.id);
        return J.ok("session_ended", "", J.o("SessionID", String.valueOf(play.id), "PlayedDuration", played));
    }
}
