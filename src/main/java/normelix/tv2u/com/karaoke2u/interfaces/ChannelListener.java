package normelix.tv2u.com.karaoke2u.interfaces;

/**
 * Told about a channel that has no program to show, with the channel's name and logo.
 */
public interface ChannelListener {

    /**
     * This has no program argument, since it is only used for a channel without one.
     */
    void setChannel(String channelName, String logo);
}
