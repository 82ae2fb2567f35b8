package normelix.tv2u.com.karaoke2u.interfaces;

import java.util.List;

import normelix.tv2u.com.karaoke2u.models.live_tab.FiltersList;

/**
 * Hands the filters chosen in the filter drawer to the screen that lists the content.
 */
public interface FilterInterface {

    /**
     * This takes every chosen filter at once as a list.
     */
    void Applyfilter(List<FiltersList> filters);
}
