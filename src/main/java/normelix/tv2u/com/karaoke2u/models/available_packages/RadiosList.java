package normelix.tv2u.com.karaoke2u.models.available_packages;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio section row of the package screens: built by PackageViewAdapter (and, as
 * models.subscription_detail.RadiosList, by the package detail screens) from a pack, and shown by
 * PackageSectionAdapter and SectionAdapter. It is never read from JSON, so it has no Gson
 * annotations.
 */
public class RadiosList {

    private String Title;
    private List<Radios> RadiosList = new ArrayList<>();

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * After setRadiosList this may be the pack's subclass-typed list; adding a plain Radios
     * through it makes later subclass reads throw ClassCastException.
     */
    public List<Radios> getRadiosList() {
        return RadiosList;
    }

    /**
     * Keeps the pack's own list, not a copy. The pack lists are typed with a subclass of Radios
     * (models.subscription_detail.Radios), so the list is taken as
     * {@code List<? extends Radios>}; the rows only read it.
     */
    @SuppressWarnings("unchecked")
    public void setRadiosList(List<? extends Radios> radiosList) {
        // Unchecked and erased, so the cast itself never fails.
        RadiosList = (List<Radios>) radiosList;
    }
}
