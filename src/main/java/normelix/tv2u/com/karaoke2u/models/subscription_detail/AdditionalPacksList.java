package normelix.tv2u.com.karaoke2u.models.subscription_detail;

import java.util.ArrayList;

/**
 * The "available packs" row of the customise-package screen: a title and the additional packs.
 * Built in code for the section adapter, not read from JSON.
 */
public class AdditionalPacksList {

    private String title;
    private ArrayList<AdditionalPacks> channelsList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<AdditionalPacks> getChannelsList() {
        return channelsList;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes to that list are seen here. It is null
     * until set.
     */
    public void setChannelsList(ArrayList<AdditionalPacks> channelsList) {
        this.channelsList = channelsList;
    }
}
