/*
 * Shows a vertical RecyclerView of ten Sections items whose property strings run "4" to "10" and
 * then "8" to "10" again. setValues triggers setAdapter, which configures the list, builds the
 * items in that order and attaches an anonymous GeneralRecyclerViewAdapter. Each row is the
 * music_item_playlist layout wrapped in ViewHolder, and onBindViewHolder does nothing, so no
 * property value is written into any row.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.GeneralRecyclerViewAdapter;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.models.home.Sections;

public class MusicCollectionActivity extends BaseActivity {

    GeneralRecyclerViewAdapter adapter;

    private RecyclerView my_recycler_view;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_music_collection;
    }

    @Override
    protected void setActions() {

    }

    @Override
    protected void setViews() {

    }

    @Override
    protected void setValues() {
        setAdapter();
    }

    /**
     * Keeps no view references. It stores itself as the row view's tag, so code that holds only
     * the view can get the holder back through getTag.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View v) {
            super(v);
            v.setTag(this);

        }
    }


    private void setAdapter() {

        my_recycler_view = findViewById(R.id.recyclerView);
        // A fixed size means adapter changes do not make the RecyclerView remeasure its own
        // bounds.
        my_recycler_view.setHasFixedSize(true);

        // Up to 200 off-screen rows are kept before recycling, so with ten items every created row
        // stays cached.
        my_recycler_view.setItemViewCacheSize(200);
        my_recycler_view.setDrawingCacheEnabled(true);
        my_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // getDimension returns pixels as a float and the cast drops the fraction, so 5.5 becomes
        // 5. That value is the gap between rows.
        my_recycler_view.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));
        // The list order is the display order. The last three items repeat the values "8", "9" and
        // "10".
        List<Sections> orders = new ArrayList<>();

        Sections categories = new Sections();
        categories.setProperty("4");
        orders.add(categories);

        categories = new Sections();
        categories.setProperty("5");
        orders.add(categories);

        categories = new Sections();
        categories.setProperty("6");
        orders.add(categories);

        categories = new Sections();
        categories.setProperty("7");
        orders.add(categories);

        categories = new Sections();
        categories.setProperty("8");
        orders.add(categories);
        categories = new Sections();
        categories.setProperty("9");
        orders.add(categories);
        categories = new Sections();
        categories.setProperty("10");
        orders.add(categories);

        categories = new Sections();
        categories.setProperty("8");
        orders.add(categories);

        categories = new Sections();
        categories.setProperty("9");
        orders.add(categories);
        categories = new Sections();
        categories.setProperty("10");
        orders.add(categories);

        adapter = new GeneralRecyclerViewAdapter<Sections>(this, orders) {
            @Override
            public int getSwipeLayoutResourceId(int position) {
                return 0;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            }


            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int position) {


                // A new ViewHolder is made on each call, and position is not used to choose a
                // layout.
                return new ViewHolder(getView(parent, R.layout.music_item_playlist));
            }


        };
        my_recycler_view.setAdapter(adapter);
    }
}
