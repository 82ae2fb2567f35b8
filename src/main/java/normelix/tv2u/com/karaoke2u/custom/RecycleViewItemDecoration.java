package normelix.tv2u.com.karaoke2u.custom;

/**
 * The grid spacing of the favourites, history, playlist and "see all" grids; the same rule as
 * GridSpacingItemDecoration.
 */
public class RecycleViewItemDecoration extends GridSpacingItemDecoration {

    /**
     * Takes the same three arguments as GridSpacingItemDecoration and adds no rule of its own.
     */
    public RecycleViewItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
