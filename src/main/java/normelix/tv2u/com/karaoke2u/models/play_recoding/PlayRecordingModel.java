package normelix.tv2u.com.karaoke2u.models.play_recoding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the programme stream response (drm/programstream). RecordingStatus is 1 when the
 * programme can be played, with its stream in Data; otherwise RecordingMessage says why.
 */
public class PlayRecordingModel {

    /**
     * This is an int, unlike the text Status of the other models, so compare it with 1. A missing
     * key gives 0, and the text "1" still reads as 1.
     */
    @SerializedName("RecordingStatus")
    @Expose
    private int RecordingStatus;
    @SerializedName("RecordingMessage")
    @Expose
    private String RecordingMessage;
    @SerializedName("Data")
    @Expose
    private Data Data;

    public int getRecordingStatus() {
        return RecordingStatus;
    }

    public String getRecordingMessage() {
        return RecordingMessage;
    }

    public Data getData() {
        return Data;
    }
}
