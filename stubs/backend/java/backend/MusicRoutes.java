// Stand-in for the app's backend (no real backend could be had): music catalogue and user playlists.
package backend;

import backend.Catalog.Item;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The music tab, albums by genre and by artist, song lists (album, user playlist, favourites,
 * recently played), song detail, the next song, and user playlists with their songs.
 */
final class MusicRoutes {
    private MusicRoutes() {
    }

    /** The playlist screen computes its pages as ItemsCount / 18, so music lists page by 18. */
    static final int PAGE = 18;
    static final int PLAYLISTS_LIMIT = 10;

    static void register(BackendServer.Router router) {
        router.add("music", MusicRoutes::tab);
        router.add("music/get_genre_albums_detail", MusicRoutes::genreAlbums);
        router.add("music/get_singer_albums_detail", MusicRoutes::artistAlbums);
        router.add("music/get_songs_listing", MusicRoutes::songsListing);
        router.add("music/get_song_detail", MusicRoutes::songDetail);
        router.add("music/get_user_my_favourites", MusicRoutes::favouriteSongs);
        router.add("music/get_user_recently_played", MusicRoutes::recentSongs);
        router.add("music/get_user_playlists", MusicRoutes::playlists);
        router.add("music/create_user_playlist", MusicRoutes::createPlaylist);
        router.add("music/update_user_playlist", MusicRoutes::updatePlaylist);
        router.add("music/delete_user_playlist", MusicRoutes::deletePlaylist);
        router.add("music/delete_song_from_playlist", MusicRoutes::deleteSong);
        router.add("music/add_song_to_user_playlist", MusicRoutes::addSong);
        router.add("music/add_queue_to_playlist", MusicRoutes::addQueue);
        router.add("music/add_favourite_to_user_playlist", MusicRoutes::addFavourites);
        router.add("music/get_next_songs", MusicRoutes::nextSong);
    }

    // ---- shapes ----

    /** A song row of the song lists (IsFavourite as a boolean). */
    static Map<String, Object> song(Req r, Item s, String playlistId) {
        Map<String, Object> m = Views.item(r, s);
        m.put("IsFavourite", r.store.isFavourite(r.uid(), "Song", s.id));
        m.put("PlayListID", playlistId);
        m.put("AlbumIDs", s.albumId);
        m.put("GenreIDs", J.join(s.genres));
        m.put("SongID", s.id);
        m.put("ChannelPurchaseType", s.purchaseType);
        return m;
    }

    /** PlaylistDetailsModel: one section holding a page of songs and the list's totals. */
    static Map<String, Object> songSection(Req r, String id, String title, String image, List<Item> songs, String page,
                                           String playlistId, Item album) {
        int total = 0;
        for (Item s : songs) {
            total += s.duration;
        }
        List<Object> rows = new ArrayList<>();
        for (Item s : Catalog.page(songs, page, PAGE)) {
            rows.add(song(r, s, playlistId));
        }
        Map<String, Object> sec = J.o("SectionID", id, "Title", title, "ImageURL", image, "ItemsCount", songs.size(),
                "TotalDuration", String.valueOf(total), "Items", rows, "Property", "songs",
                "IsLock", album == null ? "0" : J.flag(Views.locked(r, album)),
                "PurchaseType", album == null ? "Free" : album.purchaseType,
                "IsFavourite", album != null && r.store.isFavourite(r.uid(), "Album", album.id));
        return J.ok("songs", "", Views.subscription(r, J.o("Sections", J.l(sec))));
    }

    static Map<String, Object> playlistItem(Req r, Store.Playlist p) {
        String image = p.songs.isEmpty() ? Views.image(r, "pl" + p.id) : Views.image(r, r.catalog.item(p.songs.get(0)).albumId);
        return J.o("PlaylistID", String.valueOf(p.id), "ItemID", String.valueOf(p.id), "PlaylistTitle", p.title,
                "Title", p.title, "ImageURL", image, "ItemsCount", p.songs.size(), "Type", "Playlist",
                "PurchaseType", "Free", "IsLock", "0", "IsContentBlock", "0");
    }

    private static Store.Playlist ownPlaylist(Req r) {
        Store.User u = r.requireUser();
        String id = r.f("PlaylistID");
        Store.Playlist p = J.isNumeric(id) ? r.store.playlists.get(Long.parseLong(id)) : null;
        if (p == null || p.userId != u.id) {
            throw J.err("playlist_not_found", "No such playlist.");
        }
        return p;
    }

    private static List<Item> songs(Req r, List<String> ids) {
        List<Item> out = new ArrayList<>();
        for (String id : ids) {
            Item s = r.catalog.item(id, "Song");
            if (s != null) {
                out.add(s);
            }
        }
        return out;
    }

    // ---- catalogue ----

    /** The music tab; MusicFragment pages its sections by the Data.ItemsCount text. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> tab(Req r) {
        Map<String, Object> m = ContentRoutes.tab(r, "music", r.f("SectionID"), r.f("Page"), PAGE, "music", true);
        if (m.get("Data") instanceof Map) {
            Map<String, Object> data = (Map<String, Object>) m.get("Data");
            data.put("ItemsCount", String.valueOf(data.get("SectionsCount")));
        }
        return m;
    }

    private static Map<String, Object> albumsSection(Req r, String id, String title, List<Item> albums, String page) {
        Map<String, Object> sec = Views.section(id, title, "browse_by_albums",
                Views.items(r, Catalog.page(albums, page, PAGE)), albums.size());
        return ContentRoutes.envelope(r, J.o("Sections", J.l(sec), "SectionsCount", 1));
    }

    private static Map<String, Object> genreAlbums(Req r) {
        String genre = r.f("GenreID");
        if (!r.catalog.genreTitles.containsKey(genre)) {
            return J.fail("item_not_exist", "No such genre.");
        }
        List<Item> albums = new ArrayList<>();
        for (Item a : r.catalog.byKind("Album")) {
            if (a.genres.contains(genre)) {
                albums.add(a);
            }
        }
        return albumsSection(r, genre, r.catalog.genreTitles.get(genre), albums, r.f("Page"));
    }

    private static Map<String, Object> artistAlbums(Req r) {
        Item artist = r.catalog.item(r.f("SingerID"), "Artist");
        if (artist == null) {
            return J.fail("item_not_exist", "No such artist.");
        }
        return albumsSection(r, artist.id, artist.title, r.catalog.albumsOfArtist(artist.id), r.f("Page"));
    }

    private static Map<String, Object> songsListing(Req r) {
        String playlistId = r.f("PlaylistID");
        if (!playlistId.isEmpty() && !playlistId.equals("0")) {
            Store.Playlist p = ownPlaylist(r);
            return songSection(r, String.valueOf(p.id), p.title, (String) playlistItem(r, p).get("ImageURL"),
                    songs(r, p.songs), r.f("Page"), String.valueOf(p.id), null);
        }
        Item album = r.catalog.item(r.f("AlbumID"), "Album");
        if (album == null) {
            return J.fail("item_not_exist", "No such album.");
        }
        return songSection(r, album.id, album.title, Views.image(r, album.id), songs(r, album.songs), r.f("Page"), "0", album);
    }

    private static Map<String, Object> songDetail(Req r) {
        Item s = r.catalog.item(r.f("SongID"), "Song");
        if (s == null) {
            return J.fail("item_not_exist", "No such song.");
        }
        Map<String, Object> item = song(r, s, "0");
        item.put("Genres", r.catalog.genreTitles(s.genres));
        return J.ok("song_detail", "", Views.subscription(r, J.o("Sections", J.l(J.o("SectionID", s.albumId,
                "Title", s.title, "Item", item, "Items", J.l(item), "ItemsCount", 1)))));
    }

    private static Map<String, Object> favouriteSongs(Req r) {
        r.requireUser();
        List<String> ids = new ArrayList<>();
        for (Store.Entry e : r.store.list(r.store.favourites, r.uid())) {
            if (e.type.equalsIgnoreCase("Song")) {
                ids.add(e.itemId);
            }
        }
        return songSection(r, "favourites", r.t("my_favourite_text"), Views.image(r, "fav"), songs(r, ids), r.f("Page"), "0", null);
    }

    private static Map<String, Object> recentSongs(Req r) {
        r.requireUser();
        List<String> ids = r.store.recentSongs.getOrDefault(r.uid(), new ArrayList<>());
        return songSection(r, "recent", r.t("recently_played_text"), Views.image(r, "recent"), songs(r, ids), "all", "0", null);
    }

    // ---- user playlists ----

    private static Map<String, Object> playlists(Req r) {
        r.requireUser();
        List<Object> out = new ArrayList<>();
        for (Store.Playlist p : r.store.playlistsOf(r.uid())) {
            out.add(playlistItem(r, p));
        }
        return J.ok("playlists", "", Views.subscription(r, J.o("Playlists", out, "ItemsCount", out.size(), "PlaylistsLimit", PLAYLISTS_LIMIT)));
    }

    private static String checkName(Req r, String name, Store.Playlist self) {
        if (name.isEmpty()) {
            throw J.err("empty_playlist_name", r.t("playlistnamecannotbeempty_text"));
        }
        for (Store.Playlist p : r.store.playlistsOf(r.uid())) {
            if (p != self && p.title.equalsIgnoreCase(name)) {
                throw J.err("playlist_already_exists", "A playlist with this name already exists.");
            }
        }
        return name;
    }

    private static Map<String, Object> createPlaylist(Req r) {
        r.requireUser();
        String name = checkName(r, r.f("PlaylistName"), null);
        if (r.store.playlistsOf(r.uid()).size() >= PLAYLISTS_LIMIT) {
            return J.fail("playlist_limit_reached", "You can have at most " + PLAYLISTS_LIMIT + " playlists.");
        }
        Store.Playlist p = r.store.newPlaylist(r.uid(), name);
        return J.ok("playlist_created", "Playlist \"" + name + "\" created.", playlistItem(r, p));
    }

    private static Map<String, Object> updatePlaylist(Req r) {
        Store.Playlist p = ownPlaylist(r);
        if (!r.f("PlaylistName").isEmpty()) {
            p.title = checkName(r, r.f("PlaylistName"), p);
        }
        if (r.has("SortOrder") && !r.f("SortOrder").isEmpty()) {
            Set<String> order = new LinkedHashSet<>();
            for (String id : J.ids(r.f("SortOrder"))) {
                if (p.songs.contains(id)) {
                    order.add(id);
                }
            }
            order.addAll(p.songs);
            p.songs = new ArrayList<>(order);
        }
        return J.ok("playlist_updated", "Playlist updated.", playlistItem(r, p));
    }

    private static Map<String, Object> deletePlaylist(Req r) {
        Store.Playlist p = ownPlaylist(r);
        r.store.playlists.remove(p.id);
        return J.ok("playlist_deleted", "Playlist deleted.", null);
    }

    private static Map<String, Object> deleteSong(Req r) {
        Store.Playlist p = ownPlaylist(r);
        if (!p.songs.remove(r.f("SongID"))) {
            return J.fail("item_not_exist", "The song is not in this playlist.");
        }
        return J.ok("song_removed", "Song removed from the playlist.", playlistItem(r, p));
    }

    /** Appends songs that are not in the playlist yet; answers how many were added. */
    private static Map<String, Object> append(Req r, Store.Playlist p, List<Item> songs) {
        int added = 0;
        for (Item s : songs) {
            if (!p.songs.contains(s.id)) {
                p.songs.add(s.id);
                added++;
            }
        }
        Map<String, Object> data = playlistItem(r, p);
        data.put("AddedCount", added);
        return J.ok("songs_added", added == 0 ? "Already in the playlist." : r.t("add_songs_to_playlist"), data);
    }

    private static Map<String, Object> addSong(Req r) {
        Store.Playlist p = ownPlaylist(r);
        Item it = r.catalog.item(r.f("ItemID"));
        if (it == null || !(it.kind.equals("Song") || it.kind.equals("Album"))) {
            return J.fail("item_not_exist", "No such song or album.");
        }
        return append(r, p, it.kind.equals("Album") ? songs(r, it.songs) : List.of(it));
    }

    private static Map<String, Object> addQueue(Req r) {
        Store.Playlist p = ownPlaylist(r);
        List<Item> s = songs(r, J.ids(r.f("SongIDs")));
        if (s.isEmpty()) {
            return J.fail("item_not_exist", "No known songs in the queue.");
        }
        return append(r, p, s);
    }

    private static Map<String, Object> addFavourites(Req r) {
        Store.Playlist p = ownPlaylist(r);
        List<String> ids = new ArrayList<>();
        for (Store.Entry e : r.store.list(r.store.favourites, r.uid())) {
            if (e.type.equalsIgnoreCase("Song")) {
                ids.add(e.itemId);
            }
        }
        return append(r, p, songs(r, ids));
    }

    /** The song after ItemID in the playlist (when one is given) or in the album; else item_not_exists. */
    private static Map<String, Object> nextSong(Req r) {
        Item current = r.catalog.item(r.f("ItemID"), "Song");
        if (current == null) {
            return J.fail("item_not_exists", "No such song.");
        }
        List<String> order;
        String playlistId = r.f("PlaylistID");
        if (!playlistId.isEmpty() && !playlistId.equals("0")) {
            order = ownPlaylist(r).songs;
        } else {
            Item album = r.catalog.item(r.f("AlbumID").isEmpty() ? current.albumId : r.f("AlbumID"), "Album");
            order = album == null ? List.of() : album.songs;
        }
        int i = order.indexOf(current.id);
        if (i < 0 || i + 1 >= order.size()) {
            return J.fail("item_not_exists", "The end of the list has been reached.");
        }
        Item next = r.catalog.item(order.get(i + 1));
        return J.ok("next_song", "", Views.subscription(r, J.o("Sections", J.l(J.o("SectionID", "next", "Title", next.title,
                "Items", J.l(song(r, next, playlistId.isEmpty() ? "0" : playlistId)), "ItemsCount", 1)))));
    }
}
