package normelix.tv2u.com.karaoke2u.fragments;

/**
 * How the channel list is laid out: as a grid or as a list.
 */
public enum LayoutManagerType {
    /**
     * PlayerFragment lays GRID out as a horizontal row and LIST as a vertical column.
     */
    GRID,
    LIST
}
