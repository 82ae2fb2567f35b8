/*
 * Loads the HappenTV channel items from the server and shows them in a two-column grid that the
 * user can refresh by swiping. onCreateView sets up the list, shows the loader and sends the first
 * request, and refreshContent sends it again, both through sendApiCall. Its callback clears mList,
 * and for a body that is not a failure, bindData appends the items and attaches a new adapter. The
 * in-flight call is kept in a field so onDestroy can cancel it; the failure callback then stays
 * silent. The parent TabFragment is told to hide its filter and to mark the "happenTV" left-menu
 * entry.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.HappenTVAdapter;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.models.happen_tv.HappenTV;
import normelix.tv2u.com.karaoke2u.models.happen_tv.Item;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class HappenTVFragment extends Fragment implements View.OnClickListener{
    private RecyclerView my_recycler_view;
    private HappenTV model;
    private Call<HappenTV> channelModelCall;
    private HappenTVAdapter adapter;
    public showLoading pdialog = showLoading.getInstance();
    Context mContext;
    /**
     * Translations from Utility.getTranslations, used to look up the "popup_noconnectivity" text
     * for the offline and failure toasts.
     */
    HashMap hashMap;
    /**
     * Backing list handed to each new adapter. It is cleared on every successful HTTP response
     * before bindData refills it, so a refresh replaces the items rather than appending to them.
     */
    private List<Item> mList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_list, container, false);
        mContext = getActivity();
        my_recycler_view = (RecyclerView) view.findViewById(R.id.recycle_view);
        hashMap = Utility.getTranslations(mContext);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });
        my_recycler_view.setHasFixedSize(true);
        // getDimension returns the spacing resource in pixels as a float, and it is truncated to
        // int for the decorator.
        my_recycler_view.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        my_recycler_view.setLayoutManager(mLayoutManager);
        if (pdialog != null) {
            Utility.showLoader(getActivity(), pdialog);
        }
        sendApiCall(false);
        return view;
    }
    private void refreshContent() {

        // The refresh is posted to the layout's queue, so setting the spinner and starting the
        // request happen after the current refresh callback returns.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                sendApiCall(false);
            }
        });

    }

    private void sendApiCall(final boolean changeURL) {

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        // With no connection, a toast is shown and the loader from onCreateView and any swipe
        // spinner are dismissed, because this returns before the callback is set up.
        if(!cd.isConnectingToInternet()){
            if (pdialog != null) {
                Utility.hideLoader(pdialog);
            }
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), Utility.getTranslationValueByKey(hashMap,"popup_noconnectivity",getActivity()), Toast.LENGTH_LONG).show();
            return;
        }
        channelModelCall = RestClient.getInstance(getActivity()).getApiService().getHappenTVChannels(
                Utility.getClientId(getActivity()),
                Utility.getApiKey(getActivity()),
                String.valueOf(Utility.getLoginSessionId(getActivity())));
        channelModelCall.enqueue(new Callback<HappenTV>() {
            @Override
            public void onResponse(@NonNull Call<HappenTV> call, @NonNull Response<HappenTV> response) {
                if (pdialog != null) {
                    Utility.hideLoader(pdialog);
                }
                if (response.isSuccessful()) {
                    mList.clear();
                    model = response.body();
                    // A "FAILURE" status logs the device out toward SplashScreen, but only while
                    // the fragment is attached, since that path needs getActivity().
                    if (model != null && model.getStatus().equals("FAILURE")) {
                        if(isAdded())
                            Utility.LogoutDeviceManager(getActivity(),SplashScreen.class);
                    } else {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // An empty body skips binding.
                        if(model==null){
                            return;
                        }
                        bindData();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<HappenTV> call, @NonNull Throwable t) {
                if (pdialog != null) {
                    Utility.hideLoader(pdialog);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // A call cancelled by onDestroy, or one that finishes after the fragment is
                // detached, still clears the loader and spinner but shows no toast.
                if (call.isCanceled() || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), Utility.getTranslationValueByKey(hashMap,"popup_noconnectivity",getActivity()), Toast.LENGTH_LONG).show();

            }
        });

    }
    @Override public void onClick(View v) {

    }
    private void bindData() {
        if (model == null ) {
            return;
        }
        // Each call builds a new HappenTVAdapter over mList, with this fragment passed in, rather
        // than notifying an existing adapter.
        mList.addAll(model.getData().getItems());
        adapter = new HappenTVAdapter(getActivity(),mList,HappenTVFragment.this);
        my_recycler_view.setAdapter(adapter);
    }
    @Override
    public void onDestroy() {
        // Cancelling makes Retrofit deliver onFailure with call.isCanceled() true, which the
        // callback checks before toasting.
        if (channelModelCall != null) {
            channelModelCall.cancel();
        }
        super.onDestroy();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on each visibility change. The parent's filter is hidden whether this tab is shown
        // or hidden, and the left menu is set to "happenTV" only when the tab becomes visible. The
        // instanceof check also covers a null parent.
        if(getParentFragment()!= null && getParentFragment() instanceof TabFragment){
            ((TabFragment)getParentFragment()).setFilterVisibility(false,"");
            if(isVisibleToUser)
                ((TabFragment) getParentFragment()).setLeftMenu("happenTV");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // On return, an existing adapter redraws from mList without a new request, and the
        // left-menu marker is set again on each resume.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ((TabFragment) getParentFragment()).setLeftMenu("happenTV");
    }
}
