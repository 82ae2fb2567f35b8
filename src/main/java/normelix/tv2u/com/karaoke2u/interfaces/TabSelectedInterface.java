package normelix.tv2u.com.karaoke2u.interfaces;

/**
 * Told the name of the tab to select.
 */
public interface TabSelectedInterface {

    /**
     * The tab is named by text, so the name must match the one the tab is known by.
     */
    void tabSelectedInterface(String tab);
}
