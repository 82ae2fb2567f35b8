/*
 * Loads one category of the user's purchase history, chosen by a type string from the arguments,
 * and lists the entries in a vertical RecyclerView. onCreateView shows the progress bar and calls
 * sendApiCall, which requests the history for that type. On a successful reply it either logs the
 * device out, when the server reports the user is not logged in, or hands the model to bindData.
 * bindData keeps only purchases whose status is not "0" and shows either the list or a translated
 * empty message.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.PurchaseAdapter;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.purchase_history.PurchaseHistoryModel;
import normelix.tv2u.com.karaoke2u.models.purchase_history.UserPurchases;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PurchaseHistoryTabFragment extends Fragment {

    PurchaseAdapter mAdapter;
    Context mContext;
    ProgressBar progressBar;
    AppConfiguration appConfiguration;
    RelativeLayout headerRl;
    String type;
    private PurchaseHistoryModel model;
    private List<UserPurchases> UserPurchases;
    private RecyclerView recycle_view;
    private TextView purchase_history_empty_tv;
    private Call<PurchaseHistoryModel> purchaseHistoryModelCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is required. Its string under this key is sent unchanged as the
        // history type in the request.
        type = getArguments().getString("com.ivanx.position.selected.extra");
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = shared.getString("MyObject", null);
        // Same stored configuration JSON as the other screens; only the empty-history text is read
        // from it here.
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_history_tab, container,
                false);


        mContext = getActivity();
        headerRl = (RelativeLayout) view.findViewById(R.id.hedlay);
        headerRl.setVisibility(View.GONE);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        recycle_view = view.findViewById(R.id.recycle_view);
        purchase_history_empty_tv = view.findViewById(R.id.no_notification_tv);

        // Fixed size lets RecyclerView skip measuring itself again when the adapter's contents
        // change.
        recycle_view.setHasFixedSize(true);
        recycle_view.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));


        // The model == null check limits the spinner to the first load; a fragment whose view is
        // recreated after a reply skips it. sendApiCall gets false because the spinner is already
        // handled here.
        if (progressBar != null && !progressBar.isShown() &&
                model == null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        sendApiCall(false);
        return view;
    }


    private void sendApiCall(final boolean isShowProgress) {

        if (!new ConnectionDetector(mContext).
                isConnectingToInternet()) {
            // The offline message is read from the host activity's configuration, so the host must
            // be a HomeActivity or the cast throws.
            Toast.makeText(getActivity(), ((HomeActivity) getActivity()).appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }

        if (isShowProgress) {
            if (progressBar != null && !progressBar.isShown()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        purchaseHistoryModelCall = RestClient.getInstance(getActivity()).
                getApiService().usersPurchaseHistory
                        (Utility.getClientId(mContext), Utility.getApiKey(mContext),
                                String.valueOf
                                        (Utility.getLoginSessionId(mContext)),
                                type);

        purchaseHistoryModelCall.enqueue(new Callback<PurchaseHistoryModel>() {
            @Override
            public void onResponse(Call<PurchaseHistoryModel> call, final Response<PurchaseHistoryModel> response) {

                // The spinner is hidden before the response code is checked, so it goes away on
                // every path, including retries that pass false.
                if (progressBar != null
                        && progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }

                Utility.isFailure(mContext,
                        response.code(), new DynamicAPIHandler() {
                            @Override
                            public void onFailure() {
                                sendApiCall(isShowProgress);
                            }

                            @Override
                            public void goDefault() {

                                if (response.isSuccessful()) {

                                    // The body is stored in model even when its status is FAILURE.
                                    // A null body ends handling with no change to the views.
                                    model = response.body();
                                    if (model == null) {
                                        return;
                                    }
                                    // The status is compared case-sensitively with "FAILURE", and
                                    // any other status goes to bindData. Within a failure, only
                                    // the type "user_not_login" triggers logout, and only while
                                    // the fragment is still added.
                                    if (model.getStatus().equals("FAILURE")) {

                                        if (model.getType().equalsIgnoreCase("user_not_login")) {

                                            if (isAdded()) {
                                                Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                                            }
                                        }

                                    } else {
                                        bindData();
                                    }
                                }

                            }
                        });

            }

            @Override
            public void onFailure(Call<PurchaseHistoryModel> call, Throwable t) {

                if (progressBar != null
                        && progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }

            }
        });
    }


    private void bindData() {


        if (model == null) return;

        // The list is rebuilt on every bind and keeps purchases whose status is not "0" in any
        // case. For example, statuses "1", "0" and "2" leave two entries. A null status would
        // throw on equalsIgnoreCase.
        UserPurchases = new ArrayList<>();
        for (int i = 0; i < model.getData().getUserPurchases().size(); i++) {
            if (!model.getData().getUserPurchases().get(i).getStatus().equalsIgnoreCase("0")) {
                UserPurchases.add(model.getData().getUserPurchases().get(i));
            }
        }


        if (UserPurchases.size() > 0) {


            purchase_history_empty_tv.setVisibility(View.GONE);
            recycle_view.setVisibility(View.VISIBLE);

            // A new adapter is created for each bind, so a reload replaces the whole list.
            mAdapter = new PurchaseAdapter(mContext, UserPurchases, new PurchaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                }


            }


            );

            recycle_view.setAdapter(mAdapter);


        } else {
            // An empty filtered list, including one where every purchase has status "0", shows the
            // translated no-history text in place of the list.
            purchase_history_empty_tv.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            purchase_history_empty_tv.setText(appConfiguration.getData().getTranslations().getNo_purchase_history_text());
        }

    }
}
