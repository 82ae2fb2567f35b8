/*
 * Describes one genre from JSON by ID, title and parent ID, together with a checked flag that has
 * no serialized key.
 */
package normelix.tv2u.com.karaoke2u.models.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Genre {

    @SerializedName("ParentGenreID")
    @Expose
    private String ParentGenreID;

    /**
     * Carries no SerializedName or Expose annotation and starts false until setChecked is called;
     * it is not bound to any of the genre keys above.
     */
    private boolean isChecked;
    @SerializedName("GenreID")
    @Expose
    private String GenreID;
    @SerializedName("Title")
    @Expose
    private String Title;

    public String getGenreID() {
        return GenreID;
    }

    public void setGenreID(String genreID) {
        GenreID = genreID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getParentGenreID() {
        return ParentGenreID;
    }

    public void setParentGenreID(String parentGenreID) {
        ParentGenreID = parentGenreID;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
