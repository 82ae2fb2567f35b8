package normelix.tv2u.com.karaoke2u.models.play_recoding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "Data" object of the programme stream: the programme and its stream URL.
 */
public class Data {

    @SerializedName("ProgramID")
    @Expose
    private String ProgramID;
    @SerializedName("Title")
    @Expose
    private String Title;
    /**
     * This is the stream URL, and it is null when the key is missing. Read it only after
     * RecordingStatus is 1.
     */
    @SerializedName("ProgramStream")
    @Expose
    private String ProgramStream;

    public String getProgramID() {
        return ProgramID;
    }

    public String getTitle() {
        return Title;
    }

    public String getProgramStream() {
        return ProgramStream;
    }
}
