/*
 * Represents one content entry in a single flat class that covers channels with stream and
 * frequency data, programs with start, end and current times, episodes, albums, singers and
 * playlists. Most fields are Strings that Gson fills through their serialized keys. A few fields
 * without annotations (property, sectionID, sectionTitle, position, isHeader, radioState) hold
 * values the caller assigns after parsing. The class implements Serializable, so whole instances,
 * including the Programs list and radioState, can be written with Java serialization. Only
 * getIsLock derives a value; the other accessors store or return a field directly.
 */
package normelix.tv2u.com.karaoke2u.models.items_info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.models.live_tab.Programs;

/**
 * Every non-transient field must itself be serializable; adding a field of a type that is not
 * makes writing the object throw NotSerializableException.
 */
public class AllItem implements Serializable {

    /**
     * Frequency, ModulationType, IsHD and FrequencyUnit are all text as sent, and no unit
     * conversion or parsing is done on them here.
     */
    @SerializedName("Frequency")
    @Expose
    private String Frequency;

    @SerializedName("ModulationType")
    @Expose
    private String ModulationType;

    @SerializedName("IsHD")
    @Expose
    private String IsHD;


    /**
     * Read and written by two accessor pairs, gettVRating/settVRating and getTVRating/setTVRating,
     * which share this one field, so a value set through either pair shows up in both.
     */
    @SerializedName("TVRating")
    @Expose
    private String tVRating;

    @SerializedName("BannerID")
    @Expose
    private String bannerID;



    @SerializedName("GenreID")
    @Expose
    private String GenreID;
    /**
     * The field is named GenresTitle but binds to the JSON key GenreTitle; getGenresTitle and
     * setGenresTitle both go through this field.
     */
    @SerializedName("GenreTitle")
    @Expose
    private String GenresTitle;


    /**
     * IsFavourite, IsLock and IsContentBlock are Strings rather than booleans, so what they mean
     * depends on the text that callers compare.
     */
    @SerializedName("IsFavourite")
    @Expose
    private String IsFavourite;

    @SerializedName("FrequencyUnit")
    @Expose
    private String FrequencyUnit;

    @SerializedName("ExpiryTime")
    @Expose
    private String ExpiryTime;


    @SerializedName("EpisodeNum")
    @Expose
    private String EpisodeNum;

    /**
     * Raw lock value from the JSON; getIsLock reports something else when the channel purchase
     * type is free.
     */
    @SerializedName("IsLock")
    @Expose
    private String IsLock;

    /**
     * Also read by getIsLock, which treats the value Free, in any letter case, as unlocked.
     */
    @SerializedName("ChannelPurchaseType")
    @Expose
    private String ChannelPurchaseType;

    /**
     * Singer IDs and singer names are each held as one String, not a list.
     */
    @SerializedName("SingerIDs")
    @Expose
    private String singerIDs;

    @SerializedName("Singers")
    @Expose
    private String singers;

    public String getChannelPurchaseType() {
        return ChannelPurchaseType;
    }

    public void setChannelPurchaseType(String channelPurchaseType) {
        ChannelPurchaseType = channelPurchaseType;
    }

    public String getPlayListID() {
        return PlayListID;
    }

    public void setPlayListID(String playListID) {
        PlayListID = playListID;
    }

    /**
     * Declared after its accessors; field order in the class does not affect Gson binding, which
     * goes by the serialized key.
     */
    @SerializedName("PlayListID")
    @Expose
    private String PlayListID;

    @SerializedName("IsChat")
    @Expose
    private String IsChat;

    public String getIsChat() {
        return IsChat;
    }

    public void setIsChat(String isChat) {
        IsChat = isChat;
    }

    public String getAlbumID() {
        return AlbumID;
    }

    public void setAlbumID(String albumID) {
        AlbumID = albumID;
    }

    public String getAlbumsCount() {
        return AlbumsCount;
    }

    public void setAlbumsCount(String albumsCount) {
        AlbumsCount = albumsCount;
    }

    public String getSongsCount() {
        return SongsCount;
    }

    public void setSongsCount(String songsCount) {
        SongsCount = songsCount;
    }

    public String getPlayCounts() {
        return PlayCounts;
    }

    public void setPlayCounts(String playCounts) {
        PlayCounts = playCounts;
    }

    public String getSingerIDs() {
        return singerIDs;
    }

    public void setSingerIDs(String singerIDs) {
        this.singerIDs = singerIDs;
    }

    public String getSingers() {
        return singers;
    }

    public void setSingers(String singers) {
        this.singers = singers;
    }

    @SerializedName("AlbumID")
    @Expose
    private String AlbumID;

    @SerializedName("AlbumsCount")
    @Expose
    private String AlbumsCount;

    @SerializedName("SongsCount")
    @Expose
    private String SongsCount;

    @SerializedName("PlayCounts")
    @Expose
    private String PlayCounts;

    /**
     * A String here, unlike the int ItemsCount in Sections and SectionsCount in Data, so callers
     * must parse it before doing arithmetic.
     */
    @SerializedName("ItemsCount")
    @Expose
    private String ItemsCount;

    @SerializedName("IsContentBlock")
    @Expose
    private String IsContentBlock;

    public String getItemsCount() {
        return ItemsCount;
    }

    public void setItemsCount(String itemsCount) {
        ItemsCount = itemsCount;
    }

    public String getIsContentBlock() {
        return IsContentBlock;
    }

    public void setIsContentBlock(String isContentBlock) {
        IsContentBlock = isContentBlock;
    }

    @SerializedName("ChannelType")
    @Expose
    private String ChannelType;

    public String getChannelType() {
        return ChannelType;
    }

    public void setChannelType(String channelType) {
        ChannelType = channelType;
    }

    public String gettVRating() {
        return tVRating;
    }

    public void settVRating(String tVRating) {
        this.tVRating = tVRating;
    }

    public String getBannerID() {
        return bannerID;
    }

    public void setBannerID(String bannerID) {
        this.bannerID = bannerID;
    }

    public String getGenreID() {
        return GenreID;
    }

    public void setGenreID(String genreID) {
        GenreID = genreID;
    }

    public String getGenresTitle() {
        return GenresTitle;
    }

    public void setGenresTitle(String genresTitle) {
        GenresTitle = genresTitle;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    /**
     * BackUpStream binds its own key and is independent of stream; nothing in this class switches
     * between the two.
     */
    @SerializedName("BackUpStream")
    @Expose
    private String BackUpStream;

    public String getFrequencyUnit() {
        return FrequencyUnit;
    }

    public void setFrequencyUnit(String frequencyUnit) {
        FrequencyUnit = frequencyUnit;
    }

    public String getModulationType() {
        return ModulationType;
    }

    public void setModulationType(String modulationType) {
        ModulationType = modulationType;
    }

    /**
     * Not bound to JSON and starts at STOP, so a freshly constructed item reads as stopped until
     * setRadioState changes it. Because the field is not transient, Java serialization writes it
     * along with the item.
     */
    private RadioStates radioState = RadioStates.STOP;

    public RadioStates getRadioState() {
        return radioState;
    }

    public void setRadioState(RadioStates radioState) {
        this.radioState = radioState;
    }

    /**
     * The three playback states that radioState can hold.
     */
    public enum RadioStates {
        PLAY,
        PAUSE,
        STOP
    }


    /**
     * Returns the frequency text unchanged; the unit is kept separately in FrequencyUnit.
     */
    public String getFrequency() {
        return Frequency;
    }

    public void setFrequency(String frequency) {
        Frequency = frequency;
    }

    public String getIsHD() {
        return IsHD;
    }

    public void setIsHD(String isHD) {
        IsHD = isHD;
    }



    /**
     * EpisodeID, EpisodeNo and the earlier EpisodeNum bind three distinct keys; getEpisodeNo and
     * getEpisodeNum read different fields.
     */
    @SerializedName("EpisodeID")
    @Expose
    private String EpisodeID;

    public String getEpisodeID() {
        return EpisodeID;
    }

    public void setEpisodeID(String episodeID) {
        EpisodeID = episodeID;
    }

    public String getEpisodeNo() {
        return EpisodeNo;
    }

    public void setEpisodeNo(String episodeNo) {
        EpisodeNo = episodeNo;
    }

    public String getSeriesTitle() {
        return SeriesTitle;
    }

    public void setSeriesTitle(String seriesTitle) {
        SeriesTitle = seriesTitle;
    }

    @SerializedName("EpisodeNo")
    @Expose
    private String EpisodeNo;

    @SerializedName("SeriesTitle")
    @Expose
    private String SeriesTitle;

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    /**
     * Defaults to false and is not tied to a serialized key; setHeader is the way this flag gets
     * set.
     */
    private boolean isHeader;

    public String getListIndex() {
        return listIndex;
    }

    public void setListIndex(String listIndex) {
        this.listIndex = listIndex;
    }

    /**
     * The list index arrives as a String, so ordering by it needs numeric parsing; comparing the
     * text puts "10" before "9".
     */
    @SerializedName("ListIndex")
    @Expose
    private String listIndex;

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    @SerializedName("ItemID")
    @Expose
    private String itemID;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("ChannelNo")
    @Expose
    private String channelNo;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ImageURL")
    @Expose
    private String imageURL;
    @SerializedName("Stream")
    @Expose
    private String stream;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("PurchaseType")
    @Expose
    private String purchaseType;
    @SerializedName("CatchupMode")
    @Expose
    private String catchUpMode;
    /**
     * MediaDuration and TotalDuration are Strings, so any arithmetic on them needs parsing first.
     */
    @SerializedName("MediaDuration")
    @Expose
    private String mediaDuration;
    @SerializedName("TotalDuration")
    @Expose
    private String TotalDuration;
    @SerializedName("ReleaseDate")
    @Expose
    private String releaseDate;
    @SerializedName("ReleaseYear")
    @Expose
    private String releaseYear;


    /**
     * Primitive float, so an absent key leaves 0.0 rather than null.
     */
    @SerializedName("Rating")
    @Expose
    private float rating;
    /**
     * Genres here is a single String, while Data keeps a List of Genre objects; GenreID and
     * GenresTitle are separate fields again.
     */
    @SerializedName("Genres")
    @Expose
    private String genres;
    /**
     * Starts as an empty list, so getPrograms returns something iterable even if the key is
     * missing.
     */
    @SerializedName("Programs")
    @Expose
    private List<Programs> Programs = new ArrayList<>();
    @SerializedName("SeasonNo")
    @Expose
    private String seasonNo;

    /**
     * Boxed Integer, null when the key is absent; unboxing it to int throws NullPointerException.
     */
    @SerializedName("AssetID")
    @Expose
    private Integer assetID;
    @SerializedName("ChannelImageURL")
    @Expose
    private String channelImageURL;
    @SerializedName("ProgramImageURL")
    @Expose
    private String programImageURL;
    /**
     * Start, end and current times are Strings exactly as sent; comparing one with another needs
     * parsing by the caller.
     */
    @SerializedName("StartTime")
    @Expose
    private String startTime;
    @SerializedName("EndTime")
    @Expose
    private String endTime;
    @SerializedName("CurrentTime")
    @Expose
    private String currentTime;




    /**
     * property, sectionID and sectionTitle have no serialized key and start null. Their setters
     * return the value passed in, so a caller can assign it and use it in one expression.
     */
    private String property;
    @SerializedName("ParentID")
    @Expose
    private String parentID;
    private String sectionID;
    private String sectionTitle;

    /**
     * Defaults to 0 and is not bound to JSON.
     */
    private int position;

    @SerializedName("SubTitle")
    @Expose
    private String SubTitle;

    @SerializedName("ChannelTitle")
    @Expose
    private String ChannelTitle;


    /**
     * Boxed Integer, unlike the String durations above, so it can be null when the key is absent.
     */
    @SerializedName("PlayedDuration")
    @Expose
    private Integer PlayedDuration;

    @SerializedName("ProgramStream")
    @Expose
    private String ProgramStream;


    @SerializedName("ProgramID")
    @Expose
    private String ProgramID;


    @SerializedName("URL")
    @Expose
    private String URL;


    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getSectionID() {
        return sectionID;
    }

    public String setSectionID(String sectionID) {
        this.sectionID = sectionID;
        return sectionID;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
        return sectionTitle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /*Constructor*/
    public AllItem() {

    }

    public String getProperty() {
        return property;
    }

    /**
     * Returns its argument after storing it, unlike most setters in this class, which are void.
     */
    public String setProperty(String property) {
        this.property = property;
        return property;
    }

    /*Getter and Setter methods*/
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }


    public String getCatchUpMode() {
        return catchUpMode;
    }

    public void setCatchUpMode(String catchUpMode) {
        this.catchUpMode = catchUpMode;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public String getTotalDuration() {
        return TotalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        TotalDuration = totalDuration;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(String releaseYear) {
        this.releaseYear = releaseYear;
    }

    /**
     * Returns the same field as gettVRating.
     */
    public String getTVRating() {
        return tVRating;
    }

    public void setTVRating(String tVRating) {
        this.tVRating = tVRating;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }


    public String getSeasonNo() {
        return seasonNo;
    }

    public void setSeasonNo(String seasonNo) {
        this.seasonNo = seasonNo;
    }

    public Integer getAssetID() {
        return assetID;
    }

    public void setAssetID(Integer assetID) {
        this.assetID = assetID;
    }

    public String getChannelImageURL() {
        return channelImageURL;
    }

    public void setChannelImageURL(String channelImageURL) {
        this.channelImageURL = channelImageURL;
    }

    public String getProgramImageURL() {
        return programImageURL;
    }

    public void setProgramImageURL(String programImageURL) {
        this.programImageURL = programImageURL;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    /**
     * Hands back the live list, so adding to it changes this item; after setPrograms(null) this
     * returns null.
     */
    public List<Programs> getPrograms() {
        return Programs;
    }

    public void setPrograms(List<Programs> programs) {
        Programs = programs;
    }

    public String getChannelTitle() {
        return ChannelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        ChannelTitle = channelTitle;
    }

    public String getExpiryTime() {
        return ExpiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        ExpiryTime = expiryTime;
    }

    public String getEpisodeNum() {
        return EpisodeNum;
    }

    public void setEpisodeNum(String episodeNum) {
        EpisodeNum = episodeNum;
    }

    /**
     * Returns "0" whenever ChannelPurchaseType equals Free, ignoring case, whatever IsLock holds.
     * Otherwise, including when the type is null, it returns IsLock as stored. For example, type
     * "FREE" with IsLock "1" yields "0", while type "Paid" with IsLock "1" yields "1".
     */
    public String getIsLock() {
        // The null check comes first because calling equalsIgnoreCase on a null type would throw.
        if (getChannelPurchaseType() != null)
            if (getChannelPurchaseType().equalsIgnoreCase("Free"))
                return "0";
        return IsLock;
    }

    /**
     * Storing a value here does not guarantee that getIsLock returns it, because a free purchase
     * type still overrides it.
     */
    public void setIsLock(String isLock) {
        IsLock = isLock;
    }

    public Integer getPlayedDuration() {
        return PlayedDuration;
    }

    public void setPlayedDuration(Integer playedDuration) {
        PlayedDuration = playedDuration;
    }

    public String getProgramStream() {
        return ProgramStream;
    }

    public void setProgramStream(String programStream) {
        ProgramStream = programStream;
    }

    public String getProgramID() {
        return ProgramID;
    }

    public void setProgramID(String programID) {
        ProgramID = programID;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getBackUpStream() {
        return BackUpStream;
    }

    public void setBackUpStream(String backUpStream) {
        BackUpStream = backUpStream;
    }

}
