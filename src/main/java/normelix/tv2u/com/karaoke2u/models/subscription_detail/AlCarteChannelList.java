package normelix.tv2u.com.karaoke2u.models.subscription_detail;

import java.util.ArrayList;

/**
 * The "à la carte channels" row of the customise-package screen: a title and the channels. Built in
 * code for the section adapter, not read from JSON.
 */
public class AlCarteChannelList {

    private String title;
    private ArrayList<AlCarteChannels> channelsList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<AlCarteChannels> getChannelsList() {
        return channelsList;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes to that list are seen here. It is null
     * until set.
     */
    public void setChannelsList(ArrayList<AlCarteChannels> channelsList) {
        this.channelsList = channelsList;
    }
}
