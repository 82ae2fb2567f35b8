package normelix.tv2u.com.karaoke2u.models.available_packages;

import java.util.ArrayList;
import java.util.List;

/**
 * A movie, series or album section row of the package screens, built from a pack and shown by
 * PackageSectionAdapter and SectionAdapter. It is never read from JSON, so it has no Gson
 * annotations.
 */
public class VODLists {

    private String Title;
    private List<VODs> VodsList = new ArrayList<>();

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public List<VODs> getVodsList() {
        return VodsList;
    }

    /**
     * Keeps the given list, not a copy, so later changes made through either reference show in
     * both.
     */
    public void setVodsList(List<VODs> vodsList) {
        VodsList = vodsList;
    }
}
