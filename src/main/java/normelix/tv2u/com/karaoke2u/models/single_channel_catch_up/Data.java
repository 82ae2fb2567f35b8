package normelix.tv2u.com.karaoke2u.models.single_channel_catch_up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "Data" object of the catch-up answer.
 */
public class Data {

    /**
     * Null when the answer has no "CatchUp" key.
     */
    @SerializedName("CatchUp")
    @Expose
    private CatchUp CatchUp;

    public CatchUp getCatchUp() {
        return CatchUp;
    }
}
