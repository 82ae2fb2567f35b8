package normelix.tv2u.com.karaoke2u.models.search_youtube_playlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the YouTube Data API to a playlistItems request. Unlike the app's own server,
 * YouTube writes its keys in lower case, so the list of videos is under "items".
 */
public class SearchPlayList {

    /**
     * Holds one page only. Other keys of the answer, such as the paging token, are dropped.
     */
    @SerializedName("items")
    @Expose
    private List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
    }
}
