package normelix.tv2u.com.karaoke2u.models.live_tab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One block of the filter drawer (genres, languages, sorts, types, or the "Selected" block the app
 * adds itself). Property names the block, List holds its options. Selected is screen state only: it
 * marks the heading shown in the drawer and is not part of the JSON.
 */
public class FiltersList {

    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Property")
    @Expose
    private String Property;

    /**
     * The options of this block. The element type is this package's List class, so java.util.List
     * is written out in full. It starts empty, so the "Selected" block built in code has an empty
     * list.
     */
    @SerializedName("List")
    @Expose
    private java.util.List<normelix.tv2u.com.karaoke2u.models.live_tab.List> List = new ArrayList<>();
    private boolean selected;

    public void setID(String id) {
        ID = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getProperty() {
        return Property;
    }

    public void setProperty(String property) {
        Property = property;
    }

    public java.util.List<normelix.tv2u.com.karaoke2u.models.live_tab.List> getList() {
        return List;
    }

    /**
     * This stores the given list itself, not a copy, so later changes to that list show here.
     * Passing null makes getList return null.
     */
    public void setList(java.util.List<normelix.tv2u.com.karaoke2u.models.live_tab.List> list) {
        List = list;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This marks only the drawer heading. It ticks no options; options use List.IsSelected.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
