/*
 * Holds what is needed to show and play one movie offline: image, stream and licence URLs, key
 * ids, descriptive text and an expiry value. It carries no Gson annotations, so if Gson serializes
 * it, the JSON keys are the field names exactly as written, such as "ID" or "offlineSetKeyIds".
 * Renaming a field therefore changes the key.
 */
package normelix.tv2u.com.karaoke2u.models.offline;

public class OfflineMovieDetailBody {

    private String offlineImageUrl;
    private String offlineStreamUrl;
    /**
     * ID plays no part in equality; without equals or hashCode, two bodies with the same ID count
     * as different objects.
     */
    private String ID;
    private String offlineSetKeyIds;
    private String offlineLicenceUrl;
    private String Title;
    private String ReleaseYear;
    private String Genre;
    private String AvgRating;
    /**
     * Primitive long, so it reads 0 until set, and getExpiryDate cannot tell an unset value from a
     * stored zero.
     */
    private long ExpiryDate;

    public long getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(long expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getReleaseYear() {
        return ReleaseYear;
    }

    public void setReleaseYear(String releaseYear) {
        ReleaseYear = releaseYear;
    }

    public String getGenre() {
        return Genre;
    }

    public void setGenre(String genre) {
        Genre = genre;
    }

    public String getAvgRating() {
        return AvgRating;
    }

    public void setAvgRating(String avgRating) {
        AvgRating = avgRating;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }


    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getOfflineImageUrl() {
        return this.offlineImageUrl;
    }

    public void setOfflineImageUrl(final String val) {
        this.offlineImageUrl = val;
    }

    public String getOfflineLicenceUrl() {
        return this.offlineLicenceUrl;
    }

    public void setOfflineLicenceUrl(final String val) {
        this.offlineLicenceUrl = val;
    }

    public String getOfflineStreamUrl() {
        return this.offlineStreamUrl;
    }

    public void setOfflineStreamUrl(final String val) {
        this.offlineStreamUrl = val;
    }

    public String getOfflineSetKeyIds() {
        return this.offlineSetKeyIds;
    }

    public void setOfflineSetKeyIds(final String val) {
        this.offlineSetKeyIds = val;
    }
}
