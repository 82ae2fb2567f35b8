package normelix.tv2u.com.karaoke2u.models.setting_tablet;

/**
 * A row of the settings menu on tablets: its title and whether it is the highlighted row. Built in
 * code, not read from JSON.
 */
public class SettingTablet {

    /**
     * Fixed at construction. Only selected can change, so moving the highlight means clearing the
     * old row and setting the new one.
     */
    private String title;
    private boolean selected;

    public SettingTablet(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
