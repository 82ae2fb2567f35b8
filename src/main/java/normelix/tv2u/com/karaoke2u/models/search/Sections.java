package normelix.tv2u.com.karaoke2u.models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One section of the search results. It has the shape of a home section and adds the heading shown
 * above the results (SectionTitle).
 */
public class Sections extends normelix.tv2u.com.karaoke2u.models.home.Sections {

    /**
     * Gson also fills the inherited home fields, because it reads superclass fields too.
     */
    @SerializedName("SectionTitle")
    @Expose
    private String SectionTitle;

    public String getSectionTitle() {
        return SectionTitle;
    }
}
