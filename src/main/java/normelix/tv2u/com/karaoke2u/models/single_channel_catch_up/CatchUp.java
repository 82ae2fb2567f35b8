/*
 * Gson model of a channel for catch-up viewing, with its ID, image URL and past programmes, filled
 * from the JSON keys named in each SerializedName.
 */
package normelix.tv2u.com.karaoke2u.models.single_channel_catch_up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;

/**
 * A channel with its past programmes that can be played again.
 */
public class CatchUp {

    @SerializedName("ItemID")
    @Expose
    private String ItemID;
    @SerializedName("ImageURL")
    @Expose
    private String ImageURL;
    /**
     * The list starts empty, so a reply without a "Programs" key gives an empty list instead of
     * null.
     */
    @SerializedName("Programs")
    @Expose
    private List<Programs> Programs = new ArrayList<>();

    public String getItemID() {
        return ItemID;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public List<Programs> getPrograms() {
        return Programs;
    }
}
