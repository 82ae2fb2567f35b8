/*
 * Stores model objects as Gson JSON files in the app cache directory and reads them back into a
 * caller-given class. Every successful save stamps one shared-preferences time. isInCache compares
 * the seconds elapsed since then with the expiry in the AppConfiguration JSON, which the
 * constructor loads from preferences. Once that expiry is exceeded, it deletes every CacheFiles
 * file and clears the SQLite cache. The favorites and watch-history helpers load the home JSON
 * through LoadCacheData on a background task, then edit the matching section in the callback and
 * save it back.
 */
package normelix.tv2u.com.karaoke2u.cache;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.home.HomeModel;
import normelix.tv2u.com.karaoke2u.models.home.Sections;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.watch_history.WatchHistoryModel;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.HomeDataRefreshEvent;

public class CacheManager {
    private Context context;
    /**
     * Stays null when no configuration string is stored, and expiry is then never applied.
     */
    private AppConfiguration appConfiguration;
    private SharedPreferences preferences;
    private SQLiteDB sqLiteDB;


    public CacheManager(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        sqLiteDB = new SQLiteDB(context);
        // The configuration is read once here, so one stored later is not seen until
        // getAppConfiguration is called again.
        getAppConfiguration();
    }


    /**
     * Check if data is in cache.
     *
     * @return true if cached or false if didn't cache.
     */
    public boolean isInCache(String fileName) {
        // Expiry runs before the existence check, so a file that existed can report false because
        // this call just wiped it.
        removeCacheIfExpires();
        return new File(context.getCacheDir(), fileName).exists();
    }


    /**
     * Save object to cache.
     */
    public void saveInCache(String fileName, Object object) {
        File file = new File(context.getCacheDir(), fileName);
        Gson gson = new Gson();
        String jsonString = gson.toJson(object);

        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            // getBytes uses the platform default charset, the same one getCachedData decodes with.
            output.write(jsonString.getBytes());

            // Only reached after the write succeeds; since there is one timestamp for all files,
            // saving any file also extends the life of every other cached file.
            updateCachedTime();
        } catch (FileNotFoundException e) {
            Log.v("my_log", "Error (FileNotFoundException): " + e.getMessage());
        } catch (IOException e) {
            Log.v("my_log", "Error (IOException): " + e.getMessage());
        } finally {
            // Closing in finally releases the stream even when the write threw.
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
            } catch (IOException e) {
                Log.v("my_log", "Error (finally IOException): " + e.getMessage());
            }
        }
    }


    /**
     * Read data from cache.
     */
    public Object getCachedData(String fileName, Class modelClass) {
        Gson gson = new Gson();
        Object result = null;

        File file = new File(context.getCacheDir(), fileName);
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                try {
                    FileChannel fc = in.getChannel();
                    // Maps the whole file read-only and decodes it at once, sized by the channel's
                    // current length.
                    MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                    String response = Charset.defaultCharset().decode(bb).toString();
                    result = gson.fromJson(response, modelClass);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    /**
     * To delete a cache file.
     */
    public boolean deleteCache(String filePath) {
        File file = new File(context.getCacheDir(), filePath);
        boolean deleted = false;
        // Returns false both when the file is absent and when the delete fails.
        if (file.exists()) {
            deleted = file.delete();
        }

        return deleted;
    }


    /**
     * Delete all cache data.
     */
    public void removeAllCaches() {
        for (CacheFiles file : CacheFiles.values()) {
            deleteCache(file.getFileName());
        }

        // The SQLite cache is cleared together with the files, so both stores expire together.
        sqLiteDB.clearCache();
    }


    /**
     * To update the time that cache data applied.
     */
    public void updateCachedTime() {
        long now = new Date().getTime();
        // apply() writes asynchronously, so the new time is visible in memory at once but reaches
        // disk later.
        preferences.edit().putLong("KEY_CACHED_AT", now).apply();
    }


    /**
     * To check for a period of time since the data was saved in cache.
     * If it is more, expired data delete all caches.
     */
    public void removeCacheIfExpires() {
        long now = new Date().getTime();
        // With no stored time the default is now, giving zero elapsed seconds, so nothing expires
        // before the first save.
        long updatedCachedTime = preferences.getLong("KEY_CACHED_AT", now);

        // Example: saved at 1,000,000 ms, now 1,600,000 ms gives 600 s; with an expiry of 300
        // every cache is removed. The timestamp is not reset here, so each later check keeps
        // clearing until the next save.
        long spentTimeInSecond = (now - updatedCachedTime) / 1000L;
        if (appConfiguration != null && spentTimeInSecond > appConfiguration.getData().getCacheExpire()) {
            removeAllCaches();
        }
    }


    /**
     * Get app configuration.
     */
    public void getAppConfiguration() {
        // The configuration JSON is kept under the key "MyObject"; a missing key gives a null
        // string and a null configuration.
        String configStr = preferences.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(configStr, AppConfiguration.class);
    }


    /**
     * get app configuration.
     */
    AppConfiguration getAppConfigurationObject() {
        return appConfiguration;
    }


    /**
     * Deletes the cached favorites file.
     */
    public void updateFavoritesData() {
        // Removing the file makes the next favorites load miss the cache instead of showing stale
        // entries.
        deleteCache(CacheFiles.FAVORITES_DATA.getFileName());
    }


    /**
     * For delete an item from favorite or watch history page.
     */
    public void onDeleteFavoriteOrWatchHistory(final Activity activity, final List<AllItem> allItems, final String header, final String type) {
        if (activity == null) {
            return;
        }

        /*
          Delete all data in SQLite DB, before start to change data in cache.
         */
        sqLiteDB.clearCache();

        CacheUtils utils = new CacheUtils() {
            @Override
            public void onCacheLoaded(Object object, boolean wasCache) {
                // When the home file was absent or just expired, nothing is changed or saved.
                if (wasCache) {
                    HomeModel model = (HomeModel) object;
                    List<Sections> sections = model.getData().getSections();
                    Sections modifiedSection = null;
                    // If no section matches header, the cached home data is left as it is.
                    for (int i = 0; i < sections.size(); i++) {
                        // Only the first section whose property equals the header, ignoring case,
                        // is edited.
                        if (sections.get(i).getProperty().equalsIgnoreCase(header)) {
                            modifiedSection = sections.get(i);
                            break;
                        }
                    }
                    if (modifiedSection == null) return;

                    // The three readHomeSection calls only log titles before removal, after
                    // removal and after adding; they change nothing.
                    readHomeSection(modifiedSection, type, "original");

                    // Every item of the given type is dropped and allItems is appended. Example: 3
                    // movies and 2 series, type movie, 4 new items gives 6 items. For
                    // recently_watched the section is emptied first, giving just the 4.
                    Iterator<AllItem> allItemIterator = modifiedSection.getItems().iterator();
                    while (allItemIterator.hasNext()) {
                        AllItem allItem = allItemIterator.next();
                        if (allItem.getType().equalsIgnoreCase(type)) {
                            allItemIterator.remove();
                        }
                    }

                    readHomeSection(modifiedSection, type, "remove");

                    if (header.equalsIgnoreCase("recently_watched")) {
                        modifiedSection.getItems().clear();
                    }

                    modifiedSection.getItems().addAll(allItems);

                    readHomeSection(modifiedSection, type, "add");

                    // Writing back also refreshes the shared cache time.
                    saveInCache(CacheFiles.HOME_DATA.getFileName(), model);
                }
            }
        };

        // The file read runs off the UI thread; the callback above runs in onPostExecute on the UI
        // thread.
        new LoadCacheData(activity, utils, HomeModel.class).execute(CacheFiles.HOME_DATA.getFileName());
    }


    /**
     * Update home data cache after add or delete item from favorite and watch history.
     */
    public void updateHomeData(Activity activity, final AllItem item, final boolean addOption, final String sectionID) {
        if (activity == null) {
            return;
        }

        CacheUtils utils = new CacheUtils() {
            @Override
            public void onCacheLoaded(Object object, boolean wasCache) {
                if (wasCache) {
                    HomeModel model = (HomeModel) object;
                    List<Sections> sections = model.getData().getSections();
                    boolean isModified = false;

                    // Every section with a matching property is edited and saved, not just the
                    // first.
                    for (int i = 0; i < sections.size(); i++) {
                        Sections modifiedSection = sections.get(i);
                        if (modifiedSection.getProperty().equalsIgnoreCase(sectionID)) {
                            List<AllItem> allItems = modifiedSection.getItems();
                            // Existing copies are removed before re-adding at index 0, so adding
                            // an item already present moves it to the top. Example: [A, B, C] with
                            // B added gives [B, A, C]; removing B gives [A, C].
                            allItems = removeIfExists(allItems, item);
                            if (addOption) {
                                allItems.add(0, item);
                            }
                            modifiedSection.setItems(allItems);
                            saveInCache(CacheFiles.HOME_DATA.getFileName(), model);

                            isModified = true;
                        }
                    }

                    // If no section matched, the home file is deleted so the next load does not
                    // find it in cache.
                    if (!isModified) {
                        deleteCache(CacheFiles.HOME_DATA.getFileName());
                    }
                }

                // The refresh event is posted whether or not the cache was found or edited.
                BusProvider.getInstance().post(new HomeDataRefreshEvent(1));
            }
        };
        new LoadCacheData(activity, utils, HomeModel.class).execute(CacheFiles.HOME_DATA.getFileName());
    }


    /**
     * To remove item from the data list if exists in it.
     */
    private List<AllItem> removeIfExists(List<AllItem> allItems, AllItem item) {
        Iterator<AllItem> iterator = allItems.iterator();
        while (iterator.hasNext()) {
            AllItem itemExists = iterator.next();

            String channelType = itemExists.getChannelType();
            String channelNO = itemExists.getChannelNo();
            String itemId = itemExists.getItemID();
            String type = itemExists.getType();

            String itemId2 = item.getItemID();
            String type2 = item.getType();

            String episodeId = itemExists.getEpisodeID();

            // Matches are tried in order: same channel type and number, else same episode ID, else
            // same item ID and type, all ignoring case. Every match in the list is removed, not
            // just the first, and the list is changed in place.
            if (channelType != null && channelType.equalsIgnoreCase(item.getChannelType()) && channelNO.equalsIgnoreCase(item.getChannelNo())) {
                iterator.remove();
            } else if (episodeId != null && episodeId.equalsIgnoreCase(item.getEpisodeID())) {
                iterator.remove();
            } else if (itemId.equalsIgnoreCase(itemId2) && type.equalsIgnoreCase(type2)) {
                iterator.remove();
            }
        }

        return allItems;
    }


    /**
     * Update watch history data in cache.
     */
    public void updateHistoryData(WatchHistoryModel watchHistoryModel) {
        // Deleting first means a null model leaves no watch-history file at all.
        deleteCache(CacheFiles.WATCH_HISTORY_DATA.getFileName());

        if (watchHistoryModel != null) {
            saveInCache(CacheFiles.WATCH_HISTORY_DATA.getFileName(), watchHistoryModel);
        }
    }


    /**
     * Logs the titles of the section's items of the given type.
     */
    public void readHomeSection(Sections modifiedSection, String type, String keyword) {
        // Only logs titles of items matching the type, with the keyword as prefix; the section is
        // not modified.
        for (int i = 0; i < modifiedSection.getItems().size(); i++) {
            AllItem allItem = modifiedSection.getItems().get(i);
            if (allItem.getType().equalsIgnoreCase(type)) {
                Log.i("my_log", keyword + ": " + allItem.getTitle());
            }
        }
    }
}
