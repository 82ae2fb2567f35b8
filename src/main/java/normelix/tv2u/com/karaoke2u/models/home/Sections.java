/*
 * Models one section from JSON: its ID, title, property string, content-block flag, item count and
 * the list of AllItem entries it holds. The Items list starts empty so an absent key still leaves
 * an iterable list, and getItems hands back that same list rather than a copy.
 */
package normelix.tv2u.com.karaoke2u.models.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;

public class Sections {

    @SerializedName("SectionID")
    @Expose
    private String SectionID;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Property")
    @Expose
    private String Property;
    @SerializedName("Items")
    @Expose
    private List<AllItem> Items = new ArrayList<>();

    /**
     * A String flag, not a boolean, so callers compare its text.
     */
    @SerializedName("IsContentBlock")
    @Expose
    private String IsContentBlock;


    /**
     * Primitive int that defaults to 0; nothing here ties it to Items, so it can differ from
     * getItems().size().
     */
    @SerializedName("ItemsCount")
    @Expose
    private int ItemsCount;

    public String getIsContentBlock() {
        return IsContentBlock;
    }

    public void setIsContentBlock(String isContentBlock) {
        IsContentBlock = isContentBlock;
    }



    public String getSectionID() {
        return SectionID;
    }

    public void setSectionID(String sectionID) {
        SectionID = sectionID;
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

    public List<AllItem> getItems() {
        return Items;
    }

    public void setItems(List<AllItem> items) {
        Items = items;
    }

    public int getItemsCount() {
        return ItemsCount;
    }

    public void setItemsCount(int itemsCount) {
        ItemsCount = itemsCount;
    }
}
