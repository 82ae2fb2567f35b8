/*
 * Describes one subscription package as Gson parses it from JSON. It holds an ID, title, prices
 * and currency symbols, a duration type, flag strings, genre and image data, and lists of movies,
 * series, albums, channels and radios. Fields carry the JSON key as their name and setters assign
 * them directly; is_subscribed is the one primitive boolean. Every list starts as an empty
 * ArrayList, so a package whose JSON omits a list key still hands callers an empty list instead of
 * null. Being Serializable, an instance serializes only if the VODs, Channels and Radios elements
 * in its lists are serializable too.
 */
package normelix.tv2u.com.karaoke2u.models.subscription_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.models.available_packages.VODs;

public class PackagePacks implements Serializable {

    @SerializedName("PackID")
    @Expose
    private String PackID;
    @SerializedName("Title")
    @Expose
    private String Title;
    /**
     * Prices are kept as Strings, not numbers, so formatting or arithmetic needs parsing by the
     * caller, and a null or non-numeric price makes that parsing fail.
     */
    @SerializedName("ActualPrice")
    @Expose
    private String ActualPrice;
    @SerializedName("SuggestedPrice")
    @Expose
    private String SuggestedPrice;
    @SerializedName("DurationType")
    @Expose
    private String DurationType;
    @SerializedName("IsBasePack")
    @Expose
    private String IsBasePack;
    @SerializedName("TVOD")
    @Expose
    private String TVOD;
    @SerializedName("SVOD")
    @Expose
    private String SVOD;
    /**
     * The currency is described by three separate strings, the two symbols and a code, which this
     * class never combines; any of them may be null when the JSON omits it.
     */
    @SerializedName("PriceCurrencySymbolRight")
    @Expose
    private String PriceCurrencySymbolRight;
    @SerializedName("PriceCurrencySymbolLeft")
    @Expose
    private String PriceCurrencySymbolLeft;
    @SerializedName("PriceCurrencyCode")
    @Expose
    private String PriceCurrencyCode;
    /**
     * Channel, Radio and Music are single strings separate from the Channels, Radios and Albums
     * lists below; nothing here keeps a string in step with its list.
     */
    @SerializedName("Channel")
    @Expose
    private String Channel;
    @SerializedName("Radio")
    @Expose
    private String Radio;
    /**
     * The getters return these list objects themselves, so adding to or clearing a list returned
     * by getMovies changes this package.
     */
    @SerializedName("Movies")
    @Expose
    private List<VODs> Movies = new ArrayList<>();
    @SerializedName("Series")
    @Expose
    private List<VODs> Series = new ArrayList<>();
    /**
     * A primitive boolean, so it reads false both when the JSON says false and when the key is
     * absent; the two cases cannot be told apart.
     */
    @SerializedName("is_subscribed")
    @Expose
    private boolean is_subscribed;
    @SerializedName("GenreTitle")
    @Expose
    private String GenreTitle;
    @SerializedName("GenreID")
    @Expose
    private String GenreID;

    @SerializedName("ImageUrl")
    @Expose
    private String ImageUrl;

    @SerializedName("Description")
    @Expose
    private String Description;

    @SerializedName("Music")
    @Expose
    private String Music;
    @SerializedName("Albums")
    @Expose
    private List<VODs> Albums = new ArrayList<>();


    /**
     * Channels and Radios use element types from this package, while the movie, series and album
     * lists use VODs from the available_packages models.
     */
    @SerializedName("Channels")
    @Expose
    private List<Channels> Channels = new ArrayList<>();

    @SerializedName("Radios")
    @Expose
    private List<Radios> Radios = new ArrayList<>();


    public String getMusic() {
        return Music;
    }

    public void setMusic(String music) {
        Music = music;
    }

    public List<VODs> getAlbums() {
        return Albums;
    }

    /**
     * Replaces the list reference. Passing null makes getAlbums return null, losing the empty-list
     * default, and the same applies to every list setter.
     */
    public void setAlbums(List<VODs> albums) {
        Albums = albums;
    }

    public List<VODs> getSeries() {
        return Series;
    }

    public void setSeries(List<VODs> series) {
        Series = series;
    }

    public List<Channels> getChannels() {
        return Channels;
    }

    public void setChannels(List<Channels> channels) {
        Channels = channels;
    }

    public List<Radios> getRadios() {
        return Radios;
    }

    public void setRadios(List<Radios> radios) {
        Radios = radios;
    }

    public String getPackID() {
        return PackID;
    }

    public void setPackID(String packID) {
        PackID = packID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getActualPrice() {
        return ActualPrice;
    }

    public void setActualPrice(String actualPrice) {
        ActualPrice = actualPrice;
    }

    public String getSuggestedPrice() {
        return SuggestedPrice;
    }

    public void setSuggestedPrice(String suggestedPrice) {
        SuggestedPrice = suggestedPrice;
    }

    public String getDurationType() {
        return DurationType;
    }

    public void setDurationType(String durationType) {
        DurationType = durationType;
    }

    public String getIsBasePack() {
        return IsBasePack;
    }

    public void setIsBasePack(String isBasePack) {
        IsBasePack = isBasePack;
    }

    public String getTVOD() {
        return TVOD;
    }

    public void setTVOD(String tvod) {
        TVOD = tvod;
    }

    public String getSVOD() {
        return SVOD;
    }

    public void setSVOD(String svod) {
        SVOD = svod;
    }

    public String getPriceCurrencySymbolRight() {
        return PriceCurrencySymbolRight;
    }

    public void setPriceCurrencySymbolRight(String priceCurrencySymbolRight) {
        PriceCurrencySymbolRight = priceCurrencySymbolRight;
    }

    public String getPriceCurrencySymbolLeft() {
        return PriceCurrencySymbolLeft;
    }

    public void setPriceCurrencySymbolLeft(String priceCurrencySymbolLeft) {
        PriceCurrencySymbolLeft = priceCurrencySymbolLeft;
    }

    public String getPriceCurrencyCode() {
        return PriceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        PriceCurrencyCode = priceCurrencyCode;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getRadio() {
        return Radio;
    }

    public void setRadio(String radio) {
        Radio = radio;
    }

    /**
     * The getter keeps the field's underscore name, so callers use is_subscribed() rather than a
     * JavaBean-style isSubscribed().
     */
    public boolean is_subscribed() {
        return is_subscribed;
    }

    /**
     * The only setter that assigns through this, because its parameter has the same name as the
     * field.
     */
    public void setIs_subscribed(boolean is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public String getGenreTitle() {
        return GenreTitle;
    }

    public void setGenreTitle(String genreTitle) {
        GenreTitle = genreTitle;
    }

    public String getGenreID() {
        return GenreID;
    }

    public void setGenreID(String genreID) {
        GenreID = genreID;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public List<VODs> getMovies() {
        return Movies;
    }

    public void setMovies(List<VODs> movies) {
        Movies = movies;
    }
}
