package normelix.tv2u.com.karaoke2u.epg;

import java.util.List;

import normelix.tv2u.com.karaoke2u.models.epg_program.Category;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;

/**
 * The name EPGManager uses for its EPG data; it is EPGDataImpl.
 */
public class EPGDataModel extends EPGDataImpl {

    /**
     * Passes both lists on unchanged; this type adds nothing to EPGDataImpl.
     */
    public EPGDataModel(List<Item> channels, List<Category> categories) {
        super(channels, categories);
    }
}
