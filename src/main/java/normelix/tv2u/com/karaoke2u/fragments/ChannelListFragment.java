/*
 * Shows one category's live channels as a vertical list with pull-to-refresh, and opens a player
 * when a channel is tapped. The category id comes from the fragment's arguments in onCreate, and
 * the views are wired in onCreateView. The model field holds the loaded channel data and is shared
 * by bindData and onSectionClick. When a row is tapped, a locked item goes through a
 * payment-restriction check, and an unlocked item's stream details are packed into a bundle for
 * the landscape player.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;

import retrofit2.Call;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.activities.PlayerLandscapeActivity;
import normelix.tv2u.com.karaoke2u.adapters.ChannelAdapter;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.live_tab.LiveModel;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class ChannelListFragment extends Fragment implements ChannelAdapter.OnSectionClickListener {

    String categoryId;
    Context mContext;
    private Call<LiveModel> channelModelCall;
    private RecyclerView my_recycler_view;
    private ChannelAdapter adapter;
    private LiveModel model;

    HashMap hashMap;
    private ProgressBar progressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle or this line throws.
        categoryId = getArguments().getString("com.ivanx.position.selected.extra");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_channel_list, container, false);
        mContext = getActivity();

        my_recycler_view = rootView.findViewById(R.id.recycle_view);
        progressBar = rootView.findViewById(R.id.progress_bar);

        // Translations are reloaded each time the view is created, using the hosting activity as
        // context.
        hashMap = Utility.getTranslations(mContext);

        /*Pull to refresh */
        mSwipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        // A pull gesture calls refreshContent, which posts setRefreshing(true) to the layout's
        // message queue instead of calling it inline.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });


        // A fixed size lets RecyclerView skip measuring itself when the adapter changes; the
        // decorator's gap is the margin_5 dimension in pixels, truncated to int.
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        my_recycler_view.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));

        // The spinner is shown only while no model is loaded and it is not already on screen.
        if (progressBar != null && !progressBar.isShown() && model == null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    private void refreshContent() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void bindData() {

        // With no model there is nothing to bind, so the method returns early.
        if (model == null)
            return;

        // An empty item list leaves the RecyclerView without an adapter; otherwise this fragment
        // is registered to receive row taps via onSectionClick.
        if (model != null && model.getData().getItems().size() > 0) {
            my_recycler_view.setAdapter(adapter);
            adapter.setSectionClickListener(this);
        }
    }


    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onSectionClick(int position) {

        // The position indexes the model's item list, so it must follow the adapter's row order;
        // the lock flag matches "1" regardless of case.
        if (model.getData().getItems().get(position).getIsLock().equalsIgnoreCase("1")) {
            // For a locked item, the restriction check uses the HomeActivity instance, and the
            // dialog appears only when payment is restricted.
            MyConfiguration configuration = new MyConfiguration(mContext,HomeActivity.getInstance());
            if (configuration.isPaymentRestrict()){
                configuration.dialogPaymentRestrict();
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("com.ivanx.current.live.extra", model.getData().getItems().get(position).getItemID());

            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("com.ivanx.file.player.path.extra", model.getData().getItems().get(position).getStream());
            bundle.putInt("com.ivanx.current.live.extra", position);
            // Only a catch-up mode of "1" (any case) sets the show flag; any other value, such as
            // "0", stores false.
            if (model.getData().getItems().get(position).getCatchUpMode().equalsIgnoreCase("1"))
                bundle.putBoolean("com.ivanx.show.extra", true);
            else
                bundle.putBoolean("com.ivanx.show.extra", false);
            bundle.putString("com.ivanx.file.name.extra", model.getData().getItems().get(position).getTitle());
            bundle.putString("com.ivanx.play.item.id.extra", model.getData().getItems().get(position).getItemID());
            bundle.putString("com.ivanx.play.channel_id.extra", model.getData().getItems().get(position).getChannelNo());
            // The lowercase "live" type and the capitalised "Live" property are fixed for every
            // item in this list.
            bundle.putString("com.ivanx.play.type.extra", "live");
            bundle.putString("com.ivanx.play.property.extra", "Live");
            bundle.putString("KEY_IMAGE", model.getData().getItems().get(position).getImageURL());
            bundle.putString("KEY_CHANNEL_TYPE", model.getData().getItems().get(position).getChannelType());
            bundle.putString("com.ivanx.play.channel_ishd.extra", model.getData().getItems().get(position).getIsHD());
            bundle.putString("Subscription", model.getData().getItems().get(position).getPurchaseType());

            // The bundle built above goes with the start request for PlayerLandscapeActivity,
            // launched from the hosting activity.
            Utility.startActivity(getActivity(), PlayerLandscapeActivity.class, false, bundle);
        }

    }
}
