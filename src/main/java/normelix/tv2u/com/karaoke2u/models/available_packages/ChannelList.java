package normelix.tv2u.com.karaoke2u.models.available_packages;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel section row of the package screens: built by PackageViewAdapter (and, as
 * models.subscription_detail.ChannelList, by the package detail screens) from a pack, and shown by
 * PackageSectionAdapter and SectionAdapter. It is never read from JSON, so it has no Gson
 * annotations.
 */
public class ChannelList {

    private String Title;
    private String Description;
    private String Imgurl;
    private List<Channels> ChannelsList = new ArrayList<>();

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImgurl() {
        return Imgurl;
    }

    public void setImgurl(String imgurl) {
        Imgurl = imgurl;
    }

    /**
     * After setChannelsList this may be the pack's subclass-typed list; adding a plain Channels
     * through it would make later subclass reads throw ClassCastException.
     */
    public List<Channels> getChannelsList() {
        return ChannelsList;
    }

    /**
     * Keeps the pack's own list, not a copy. The pack lists are typed with a subclass of Channels
     * (models.subscription_detail.Channels), so the list is taken as
     * {@code List<? extends Channels>}; the rows only read it.
     */
    @SuppressWarnings("unchecked")
    public void setChannelsList(List<? extends Channels> channelsList) {
        // The cast is unchecked and erased, so it never fails here at runtime.
        ChannelsList = (List<Channels>) channelsList;
    }
}
