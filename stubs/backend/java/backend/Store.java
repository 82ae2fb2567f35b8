// Stand-in for the app's backend (no real backend could be had): all mutable state, in memory.
package backend;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Users, sessions, codes and every per-user list. Handlers run one at a time (the server locks
 * this object around each request), so plain collections are enough.
 */
final class Store {
    static final long DAY = 24L * 3600 * 1000;

    static final class User {
        long id;
        String email = "";
        String phone = "";
        String passwordHash = "";
        String fullName = "";
        String dob = "";
        String gender = "";
        String countryCode = "";
        String country = "";
        String city = "";
        String state = "";
        byte[] picture;
        String externalPicture = "";
        String parentalPin = "";
        String parentalRating = "All ages";
        String lang = "";
        String fcmToken = "";
        boolean verified = true;
        boolean newsletter;
        long createdAt;
        Set<String> preferredGenres = new LinkedHashSet<>();
        String notification = "1";
        String notificationTone = "1";
        Set<String> notificationGroups = new LinkedHashSet<>();
        /** Package ID to its subscription, one a package; set only through BackendServer.markSubscribed: billing never makes anyone paid. */
        Map<String, Subscription> subscriptions = new LinkedHashMap<>();
    }

    static final class Subscription {
        long id;
        String packageId;
        long start;
        long validUntil;
        String autoRenewal = "1";

        boolean valid() {
            return validUntil > System.currentTimeMillis();
        }
    }

    static final class Session {
        int id;
        long userId;
        String token;
        long started;
        long lastActivity;
        String appState = "foreground";
        Map<String, String> device = new LinkedHashMap<>();
    }

    /** One row of favourites or watch history; ListIndex is its handle for deletion. */
    static final class Entry {
        long listIndex;
        String itemId;
        String type;
        long at;
        int played;
    }

    static final class Playlist {
        long id;
        long userId;
        String title;
        List<String> songs = new ArrayList<>();
        long created;
    }

    static final class Play {
        long id;
        long userId;
        String itemId;
        String type;
        long started;
        boolean ended;
    }

    static final class Notice {
        long id;
        String title;
        String text;
        String type;
        String contentId = "";
        String image = "";
        boolean read;
        long at;
    }

    static final class WebToken {
        String token;
        int sessionId;
        long expires;
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Integer, Session> sessions = new LinkedHashMap<>();
    final Map<String, String> otps = new HashMap<>();
    final Map<String, String> lastOtps = new HashMap<>();
    final Map<String, Long> otpVerified = new HashMap<>();
    final Map<String, String> resetCodes = new HashMap<>();
    final Map<String, WebToken> webTokens = new HashMap<>();
    final Map<Long, List<Entry>> favourites = new HashMap<>();
    final Map<Long, List<Entry>> history = new HashMap<>();
    final Map<Long, Playlist> playlists = new LinkedHashMap<>();
    final Map<Long, List<String>> recentSongs = new HashMap<>();
    final Map<String, Integer> playCounts = new HashMap<>();
    /** "Type:ItemID" to user ID to rating. */
    final Map<String, Map<Long, Float>> ratings = new HashMap<>();
    final Map<Long, Set<String>> alerts = new HashMap<>();
    final Map<Long, Set<String>> recordings = new HashMap<>();
    final Map<Long, Set<String>> pinned = new HashMap<>();
    final Map<Long, List<Notice>> notices = new HashMap<>();
    final Map<Long, Play> plays = new HashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final Map<String, String> fcmGuestTokens = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 1001;
    private int nextSessionId = 5001;
    private long nextListIndex = 1;
    private long nextPlaylistId = 1;
    private long nextPlayId = 1;
    private long nextNoticeId = 1;
    private long nextSubscriptionId = 1;

    // ---- users ----

    User newUser() {
        User u = new User();
        u.id = nextUserId++;
        u.createdAt = System.currentTimeMillis();
        users.put(u.id, u);
        return u;
    }

    User byEmail(String email) {
        if (email == null || email.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    User byPhone(String phone) {
        String p = normPhone(phone);
        if (p.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (normPhone(u.phone).equals(p)) {
                return u;
            }
        }
        return null;
    }

    static String normPhone(String phone) {
        if (phone == null) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (char c : phone.toCharArray()) {
            if (Character.isDigit(c)) {
                b.append(c);
            }
        }
        return b.toString();
    }

    static String hash(long salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void setPassword(User u, String password) {
        u.passwordHash = password == null || password.isEmpty() ? "" : hash(u.id, password);
    }

    boolean checkPassword(User u, String password) {
        if (u.passwordHash.isEmpty()) {
            return false;
        }
        return u.passwordHash.equals(hash(u.id, password == null ? "" : password));
    }

    /** The user's subscriptions still valid, in the order they were granted. */
    List<Subscription> active(User u) {
        List<Subscription> out = new ArrayList<>();
        for (Subscription s : u.subscriptions.values()) {
            if (s.valid()) {
                out.add(s);
            }
        }
        return out;
    }

    boolean isSubscribed(User u) {
        return !active(u).isEmpty();
    }

    boolean isSubscribed(User u, String packageId) {
        Subscription s = u.subscriptions.get(packageId);
        return s != null && s.valid();
    }

    void subscribe(User u, String packageId) {
        Subscription s = new Subscription();
        s.id = nextSubscriptionId++;
        s.packageId = packageId;
        s.start = System.currentTimeMillis();
        s.validUntil = s.start + 30 * DAY;
        u.subscriptions.put(packageId, s);
    }

    // ---- sessions ----

    Session newSession(User u, Map<String, String> device) {
        Session s = new Session();
        s.id = nextSessionId++;
        s.userId = u.id;
        s.token = code(32);
        s.started = System.currentTimeMillis();
        s.lastActivity = s.started;
        s.device.putAll(device);
        sessions.put(s.id, s);
        return s;
    }

    List<Session> sessionsOf(long userId) {
        List<Session> out = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (s.userId == userId) {
                out.add(s);
            }
        }
        return out;
    }

    WebToken newWebToken(Session s) {
        WebToken w = new WebToken();
        w.token = code(24);
        w.sessionId = s == null ? 0 : s.id;
        w.expires = System.currentTimeMillis() + 3600_000L;
        webTokens.put(w.token, w);
        return w;
    }

    /** The session a web token stands for, or null (guest token, expired, or logged out). */
    Session webSession(String token) {
        WebToken w = webTokens.get(token);
        if (w == null || w.expires < System.currentTimeMillis()) {
            return null;
        }
        return sessions.get(w.sessionId);
    }

    // ---- codes ----

    /** A random lower-case hex string. */
    String code(int len) {
        StringBuilder b = new StringBuilder();
        while (b.length() < len) {
            b.append(Integer.toHexString(random.nextInt(16)));
        }
        return b.toString();
    }

    String digits(int len) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < len; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    // ---- lists ----

    List<Entry> list(Map<Long, List<Entry>> map, long userId) {
        return map.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    Entry find(List<Entry> list, String type, String itemId) {
        for (Entry e : list) {
            if (e.itemId.equals(itemId) && e.type.equalsIgnoreCase(type)) {
                return e;
            }
        }
        return null;
    }

    Entry addEntry(List<Entry> list, String type, String itemId) {
        Entry e = new Entry();
        e.listIndex = nextListIndex++;
        e.type = type;
        e.itemId = itemId;
        e.at = System.currentTimeMillis();
        list.add(0, e);
        return e;
    }

    boolean isFavourite(long userId, String type, String itemId) {
        return userId != 0 && find(list(favourites, userId), type, itemId) != null;
    }

    Entry historyOf(long userId, String type, String itemId) {
        return userId == 0 ? null : find(list(history, userId), type, itemId);
    }

    Set<String> set(Map<Long, Set<String>> map, long userId) {
        return map.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    Playlist newPlaylist(long userId, String title) {
        Playlist p = new Playlist();
        p.id = nextPlaylistId++;
        p.userId = userId;
        p.title = title;
        p.created = System.currentTimeMillis();
        playlists.put(p.id, p);
        return p;
    }

    List<Playlist> playlistsOf(long userId) {
        List<Playlist> out = new ArrayList<>();
        for (Playlist p : playlists.values()) {
            if (p.userId == userId) {
                out.add(p);
            }
        }
        return out;
    }

    Play newPlay(long userId, String itemId, String type) {
        Play p = new Play();
        p.id = nextPlayId++;
        p.userId = userId;
        p.itemId = itemId;
        p.type = type;
        p.started = System.currentTimeMillis();
        plays.put(p.id, p);
        return p;
    }

    void notify(long userId, String type, String title, String text, String contentId) {
        if (userId == 0) {
            return;
        }
        Notice n = new Notice();
        n.id = nextNoticeId++;
        n.type = type;
        n.title = title;
        n.text = text;
        n.contentId = contentId == null ? "" : contentId;
        n.at = System.currentTimeMillis();
        notices.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, n);
    }

    void addRecentSong(long userId, String songId) {
        if (userId == 0) {
            return;
        }
        List<String> l = recentSongs.computeIfAbsent(userId, k -> new ArrayList<>());
        l.remove(songId);
        l.add(0, songId);
        while (l.size() > 50) {
            l.remove(l.size() - 1);
        }
    }

    int playCount(String itemId) {
        return playCounts.getOrDefault(itemId, 0);
    }
}
