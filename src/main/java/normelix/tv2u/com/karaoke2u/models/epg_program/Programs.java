package normelix.tv2u.com.karaoke2u.models.epg_program;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One programme of an EPG channel (key "Programs" of epg_program.Item, which is Serializable, so
 * this is too). StartTime and EndTime are epoch milliseconds as strings; whether a programme is on
 * now or in the future is worked out from them. The flags are the user's alert and recording state.
 * models.live_tab.Programs reuses this class.
 */
public class Programs implements Serializable {

    /**
     * Every field is a String, boolean or int, so Item stays Serializable. Keep new fields
     * Serializable too.
     */
    @SerializedName("ProgramID")
    @Expose
    private String ProgramID;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Description")
    @Expose
    private String Description;
    @SerializedName("ImageURL")
    @Expose
    private String ImageURL;
    /**
     * Must hold a decimal long. isCurrent and isFuture parse it and throw NumberFormatException
     * when it is null or not a number.
     */
    @SerializedName("StartTime")
    @Expose
    private String StartTime;
    @SerializedName("EndTime")
    @Expose
    private String EndTime;
    /**
     * Comma-separated category names; callers split it themselves.
     */
    @SerializedName("Categories")
    @Expose
    private String Categories;
    @SerializedName("Actors")
    @Expose
    private String Actors;
    /**
     * Replay stream of the programme; null when there is none.
     */
    @SerializedName("Stream")
    @Expose
    private String Stream;
    /**
     * Primitive flags, so a missing key reads as false.
     */
    @SerializedName("IsAlert")
    @Expose
    private boolean IsAlert;
    @SerializedName("IsRecorded")
    @Expose
    private boolean IsRecorded;
    @SerializedName("IsRecording")
    @Expose
    private boolean IsRecording;
    @SerializedName("IsScheduled")
    @Expose
    private boolean IsScheduled;
    @SerializedName("IsAdded")
    @Expose
    private boolean IsAdded;
    /**
     * Gap in minutes before this programme in the EPG grid, set by EPGManager; not part of the
     * JSON.
     */
    private int MarginOffSet;

    public String getProgramID() {
        return ProgramID;
    }

    public void setProgramID(String programID) {
        ProgramID = programID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getCategories() {
        return Categories;
    }

    public void setCategories(String categories) {
        Categories = categories;
    }

    public String getActors() {
        return Actors;
    }

    public void setActors(String actors) {
        Actors = actors;
    }

    public String getStream() {
        return Stream;
    }

    public void setStream(String stream) {
        Stream = stream;
    }

    public boolean getIsAlert() {
        return IsAlert;
    }

    public void setIsAlert(boolean isAlert) {
        IsAlert = isAlert;
    }

    public boolean getIsRecorded() {
        return IsRecorded;
    }

    public void setIsRecorded(boolean isRecorded) {
        IsRecorded = isRecorded;
    }

    public boolean getIsRecording() {
        return IsRecording;
    }

    public void setIsRecording(boolean isRecording) {
        IsRecording = isRecording;
    }

    public boolean getIsScheduled() {
        return IsScheduled;
    }

    public void setIsScheduled(boolean isScheduled) {
        IsScheduled = isScheduled;
    }

    public boolean getIsAdded() {
        return IsAdded;
    }

    public void setIsAdded(boolean isAdded) {
        IsAdded = isAdded;
    }

    public int getMarginOffSet() {
        return MarginOffSet;
    }

    /**
     * Not transient, so Java serialization of the programme carries this value along.
     */
    public void setMarginOffSet(int marginOffSet) {
        MarginOffSet = marginOffSet;
    }

    /**
     * True while millis lies between the start (inclusive) and the end (exclusive).
     */
    public boolean isCurrent(long millis) {
        // The range is half-open, so back-to-back programmes are never both current. With start
        // 1000 and end 2000, 1999 is current and 2000 belongs to the next. EndTime is parsed only
        // once the start test passes.
        return Long.parseLong(StartTime) <= millis && millis < Long.parseLong(EndTime);
    }

    public boolean isCurrent() {
        return isCurrent(System.currentTimeMillis());
    }

    public boolean isFuture() {
        // Strictly later, so a programme starting at this very millisecond is current, not future.
        // Each call reads the clock afresh.
        return Long.parseLong(StartTime) > System.currentTimeMillis();
    }
}
