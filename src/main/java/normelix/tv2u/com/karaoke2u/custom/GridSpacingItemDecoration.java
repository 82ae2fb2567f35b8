package normelix.tv2u.com.karaoke2u.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid of spanCount columns: every gap between two neighbouring items is
 * spacing pixels wide. With includeEdge the outer edges get spacing too; without it the items
 * touch the edges. Items are placed in columns by their adapter position, so every item is taken
 * to fill one span.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * For 3 columns and 30 px with edges, the columns get left/right 30/10, 20/20 and 10/30: every
     * item loses 40 px in width and every gap (edge or between items) is 30 px. Without edges they
     * get 0/20, 10/10 and 20/0, and only the first row has no top spacing.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A span count below 1 (for example from an empty list) would divide by zero below.
        if (position == RecyclerView.NO_POSITION || spanCount < 1) {
            return;
        }
        // The column comes from the position alone, so an item spanning several columns shifts the
        // columns of every later item.
        int column = position % spanCount;

        if (includeEdge) {
            // Integer division: for 4 columns and 30 px the lefts are 30, 23, 15, 8 and the rights
            // 7, 15, 22, 30, so each gap still adds to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Without edges only the top is set, so the row gap comes from the lower row and
            // nothing is added below the last row.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
