package normelix.tv2u.com.karaoke2u.models.sub_titles;

/**
 * A subtitle track offered in the player's subtitle menu: its name, where it sits in the player's
 * tracks (renderer index, track group index, track index) and whether it is the chosen one. Built
 * in code from the player's tracks, not read from JSON.
 */
public class SubTitles {

    private String subtitleName;
    private int subTitleCase;
    private int subTitleTrackGroups;
    private int subTitleTrackIndex;
    private boolean selected;

    public String getSubtitleName() {
        return subtitleName;
    }

    public void setSubtitleName(String subtitleName) {
        this.subtitleName = subtitleName;
    }

    public int getSubTitleCase() {
        return subTitleCase;
    }

    public void setSubTitleCase(int subTitleCase) {
        this.subTitleCase = subTitleCase;
    }

    public int getSubTitleTrackGroups() {
        return subTitleTrackGroups;
    }

    public void setSubTitleTrackGroups(int subTitleTrackGroups) {
        this.subTitleTrackGroups = subTitleTrackGroups;
    }

    public int getSubTitleTrackIndex() {
        return subTitleTrackIndex;
    }

    public void setSubTitleTrackIndex(int subTitleTrackIndex) {
        this.subTitleTrackIndex = subTitleTrackIndex;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
