/*
 * Lays out a 3-column RecyclerView grid of six 50 px items in a 300 by 1000 px area. It then asks
 * GridSpacingItemDecoration, with spacing 30 and edges included, for the offsets of positions 0 to
 * 3.
 */
package normelix.tv2u.com.karaoke2u.custom;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    private RecyclerView recyclerView;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        // A real measure and layout creates the view holders, so offsets can find an item's view
        // by its adapter position.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 300, 1000);
    }

    /** left, top, right, bottom of the item at position. */
    private String offsets(GridSpacingItemDecoration decoration, int position) {
        Rect outRect = new Rect();
        View item = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        // getItemOffsets is called directly, with a fresh State, rather than through a draw pass.
        decoration.getItemOffsets(outRect, item, recyclerView, new RecyclerView.State());
        return outRect.left + "," + outRect.top + "," + outRect.right + "," + outRect.bottom;
    }

    @Test
    public void withEdgesEveryGapAndEdgeGetsTheSpacing() {
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 30, true);

        // The expected values fit left = 30 - column·30/3 and right = (column+1)·30/3. That gives
        // column 0 30 and 10, column 1 20 and 20, and column 2 10 and 30, so each gap between
        // neighbours adds up to 30.
        assertEquals("30,30,10,30", offsets(decoration, 0));
        assertEquals("20,30,20,30", offsets(decoration, 1));
        assertEquals("10,30,30,30", offsets(decoration, 2));
        // Position 3 starts the second row. Its top is 0 because the row above already adds its
        // bottom of 30.
        assertEquals("30,0,10,30", offsets(decoration, 3));
    }
}
