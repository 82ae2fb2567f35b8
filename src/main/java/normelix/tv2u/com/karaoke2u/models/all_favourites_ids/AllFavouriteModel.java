/*
 * Gson fills each field from the JSON key named in its @SerializedName, and a key missing from the
 * response leaves that field null. A favourites response without a Data object therefore gives a
 * null getData(), not an empty id list.
 */
package normelix.tv2u.com.karaoke2u.models.all_favourites_ids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the favourite ids response (favourites/ids); Data holds the ids of the favourite
 * channels.
 */
public class AllFavouriteModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * The field has the same name as its type. Java keeps variable and type names apart, so Data
     * in the getter and setter signatures still means the class.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }
}
