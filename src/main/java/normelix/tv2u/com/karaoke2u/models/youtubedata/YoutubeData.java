package normelix.tv2u.com.karaoke2u.models.youtubedata;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.models.search_youtube_playlist.Item;

/**
 * The videos of one YouTube playlist as the HappenTV screen collects them. Built in code, not read
 * from JSON.
 */
public class YoutubeData {

    /**
     * Starts as an empty list. setMainVideosList replaces the reference; it does not copy the
     * list.
     */
    private List<Item> mainVideosList = new ArrayList<>();

    public void setMainVideosList(List<Item> mainVideosList) {
        this.mainVideosList = mainVideosList;
    }
}
