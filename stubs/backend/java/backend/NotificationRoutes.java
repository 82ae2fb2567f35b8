// Stand-in for the app's backend (no real backend could be had): notifications and their settings.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user's notification list (written by the server on sign-up, subscriptions and recordings),
 * read marks, and the notification preferences. Push delivery itself is an outside service.
 */
final class NotificationRoutes {
    private NotificationRoutes() {
    }

    static void register(BackendServer.Router router) {
        router.add("notifications", NotificationRoutes::list);
        router.add("notifications/read", NotificationRoutes::read);
        router.add("notifications/getSettings", r -> J.ok("notification_settings", "", J.o("NotificationSettings", settings(r))));
        router.add("notifications/updateSettings", NotificationRoutes::update);
        router.add("notifications/add_device", r -> {
            r.store.fcmGuestTokens.put(r.f("DeviceToken"), r.f("GCMToken"));
            return J.ok("device_registered", "", J.o("DeviceToken", r.f("DeviceToken")));
        });
    }

    private static Map<String, Object> list(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Notice n : r.store.notices.getOrDefault(r.uid(), new ArrayList<>())) {
            out.add(J.o("NotificationID", String.valueOf(n.id), "Title", n.title, "Text", n.text,
                    "NotificationType", n.type, "ContentID", n.contentId, "Image", n.image.isEmpty() ? Views.image(r, "n" + n.id % 7) : n.image,
                    "IsRead", J.flag(n.read), "TStamp", String.valueOf(n.at)));
        }
        return J.ok("notifications", "", Views.subscription(r, J.o("UserNotifications", out, "UnreadCount", ContentRoutes.unread(r),
                "CategoryID", r.f("CategoryID"))));
    }

    private static Map<String, Object> read(Req r) {
        r.requireUser();
        String id = r.f("NotificationID");
        for (Store.Notice n : r.store.notices.getOrDefault(r.uid(), new ArrayList<>())) {
            if (String.valueOf(n.id).equals(id) || id.equalsIgnoreCase("all")) {
                n.read = true;
                if (!id.equalsIgnoreCase("all")) {
                    return J.ok("notification_read", "", J.o("NotificationID", id));
                }
            }
        }
        return id.equalsIgnoreCase("all") ? J.ok("notification_read", "", J.o("NotificationID", id))
                : J.fail("notification_not_found", "No such notification.");
    }

    /** The settings of the user; a guest sees the defaults (everything on). */
    private static Map<String, Object> settings(Req r) {
        Store.User u = r.user;
        List<Object> groups = new ArrayList<>();
        for (JsonElement e : r.catalog.seed.getAsJsonArray("notificationGroups")) {
            JsonObject g = e.getAsJsonObject();
            String id = Catalog.str(g, "Identifier");
            groups.add(J.o("Identifier", id, "Title", Catalog.str(g, "Title"), "Description", Catalog.str(g, "Description"),
                    "IsSelected", J.flag(u == null || u.notificationGroups.contains(id))));
        }
        return J.o("Notification", u == null ? "1" : u.notification, "NotificationTone", u == null ? "1" : u.notificationTone,
                "NotificationGroups", groups);
    }

    private static Map<String, Object> update(Req r) {
        String on = r.f("Notification");
        String tone = r.f("NotificationTone");
        if (!(on.equals("0") || on.equals("1")) || !(tone.equals("0") || tone.equals("1"))) {
            return J.fail("invalid_settings", "Notification and NotificationTone must be 0 or 1.");
        }
        Set<String> known = new LinkedHashSet<>();
        for (JsonElement e : r.catalog.seed.getAsJsonArray("notificationGroups")) {
            known.add(Catalog.str(e.getAsJsonObject(), "Identifier"));
        }
        Set<String> groups = new LinkedHashSet<>();
        for (String g : J.ids(r.f("NotificationGroups"))) {
            if (!known.contains(g)) {
                return J.fail("invalid_settings", "Unknown notification group " + g + ".");
            }
            groups.add(g);
        }
        if (r.user != null) {
            r.user.notification = on;
            r.user.notificationTone = tone;
            r.user.notificationGroups = groups;
        }
        return J.ok("notification_settings_updated", "", J.o("NotificationSettings", settings(r)));
    }
}
