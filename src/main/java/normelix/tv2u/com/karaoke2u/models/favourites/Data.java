package normelix.tv2u.com.karaoke2u.models.favourites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of FavouriteModel: the favourite state of the item after the toggle. Primitive, so an
 * absent key reads as false.
 */
public class Data {

    @SerializedName("IsFavourite")
    @Expose
    private boolean IsFavourite;

    public boolean isFavourite() {
        return IsFavourite;
    }

    public void setFavourite(boolean favourite) {
        IsFavourite = favourite;
    }
}
