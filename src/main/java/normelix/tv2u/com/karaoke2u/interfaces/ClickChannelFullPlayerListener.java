package normelix.tv2u.com.karaoke2u.interfaces;

/**
 * Asks the full-screen player's host to show or hide its channel list.
 */
public interface ClickChannelFullPlayerListener {

    /**
     * There is no argument, so the host decides from its own state whether to show or hide the
     * list.
     */
    void hideShowChannelList();
}
