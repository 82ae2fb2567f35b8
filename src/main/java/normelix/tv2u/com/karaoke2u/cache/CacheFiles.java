/*
 * Maps each cached data set to the fixed JSON file name under which CacheManager stores it in the
 * app cache directory; removeAllCaches walks every constant here, so a file whose name is not
 * listed is never cleared by it.
 */
package normelix.tv2u.com.karaoke2u.cache;

public enum CacheFiles {
    HOME_DATA("home-data.json"),
    CHANNELS_DATA("channels-data.json"),
    EPG_DATA("epg-data.json"),
    RADIO_DATA("radio-data.json"),
    WATCH_HISTORY_DATA("watch-history-data.json"),
    FAVORITES_DATA("favorites-data.json"),
    RECORDING_DATA("recording-data.json"),
    CONFIGURATIONS_DATA("configurations-data.json"),
    AVAILABLE_CHANNELS_DATA("available-tab_channels-data.json"),
    MOVIES_DATA("movies-data.json"),
    SERIES_DATA("series-data.json"),
    MUSIC_DATA("music-data.json"),
    MUSIC_GENRE_DATA("music-genre-data.json");

    private String fileName;

    CacheFiles(String fileName) {
        this.fileName = fileName;
    }


    public String getFileName() {
        return fileName;
    }
}
