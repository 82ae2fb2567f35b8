/*
 * Shows the user's saved cards in a list and lets the user remove a card or make one the default.
 * setValues reads the translated labels from the configuration JSON kept in default shared
 * preferences and then fetches the cards. Each of the three server calls (list, delete, set
 * default) hides the progress bar. When a reply carries data, it replaces _mList and refreshes the
 * list through setCardAdapter. Row clicks store the chosen card and the delete flag in fields that
 * the confirmation dialog's yes button reads later, so both must be set before confirmationDialog
 * is shown. On every resume the screen also updates the music controls fragment from the shared
 * player state.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.CardsAdapter;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;
import normelix.tv2u.com.karaoke2u.models.SaveCards.Card;
import normelix.tv2u.com.karaoke2u.models.SaveCards.CardsListModel;
import normelix.tv2u.com.karaoke2u.models.SaveCards.Data;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * setValues uses the views bound in setViews and the configuration it loads itself, so setViews
 * must run before it.
 */
public class CardDetailsActivity extends ParentActivity {
    private RecyclerView _mRecyclerView;
    private CardsAdapter cardAdapter;
    private ProgressBar progressBar;
    /**
     * Cards from the latest successful server reply, replaced as a whole after a list, delete or
     * set-default response; its size decides how a request to remove the default card is handled.
     */
    private List<Card> _mList;
    private Call<CardsListModel> cardsListModelCall;
    private Call<CardsListModel> removeCardListModelCall;
    private Call<CardsListModel> makeDefaultCardListModelCall;
    private TextView toolbarTitle, Nocards;
    /**
     * Card picked by the most recent row click; the confirmation dialog's yes button sends its
     * request for whatever card is held here when it is pressed.
     */
    Card card;
    /**
     * True when the pending confirmation is a removal, false when it is make-default;
     * confirmationDialog reads it to choose both its icon and the request it sends.
     */
    boolean delete;
    AppConfiguration appConfiguration;
    SharedPreferences shared;
    private PlayerScreen playerScreen;
    boolean isMusicPlaying;
    PlaybackPlayerControlsFragment mControlsFragmentMusic;

    @Override
    protected void setViews() {
        progressBar = findViewById(R.id.progressBar1);
        _mRecyclerView = findViewById(R.id.recyclerView);
        toolbarTitle = findViewById(R.id.toolbar_title_text);
        Nocards=findViewById(R.id.nocards);
    }

    @Override
    protected void setValues() {
        // The configuration is stored as JSON under the key MyObject and supplies every label on
        // this screen and in both dialogs.
        shared = PreferenceManager.getDefaultSharedPreferences(this);
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        toolbarTitle.setText(appConfiguration.getData().getTranslations().getCarddetails_text());
        Nocards.setText(appConfiguration.getData().getTranslations().getNocardsaved_text());
        // The card list is requested only after both labels are set.
        saveCards();
    }

    @Override
    protected void setActions() {
        // The method reference sends back button clicks through the same onClick that handles the
        // row controls.
        findViewById(R.id.back_btn).setOnClickListener(this::onClick);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_general_recycler_view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.txt_Remove:
                // The row view holder is stored as the tag of the clicked view's grandparent
                CardsAdapter.Savecardsrow currentRow = (CardsAdapter.Savecardsrow) ((View) (view.getParent().getParent())).getTag();
                // The holder's adapter position is the row index, which the adapter maps back to
                // its card.
                card = cardAdapter.getItem(currentRow.getAdapterPosition());
                if (card != null) {
                    // A default card (flag "1", compared ignoring case) is not offered for removal
                    // while other cards exist. With 3 cards the user sees only the notice from
                    // defaultDialog. With a single card the normal removal confirmation appears.
                    if (card.getIsDefault().equalsIgnoreCase("1")) {
                        if (_mList != null && _mList.size() > 1) {
                            defaultDialog();
                        } else {
                            delete = true;
                            confirmationDialog(appConfiguration.getData().getTranslations().getRemovecard_text(), appConfiguration.getData().getTranslations().getRemaovecardtxt_text());
                        }
                    } else {
                        delete = true;
                        confirmationDialog(appConfiguration.getData().getTranslations().getRemovecard_text(), appConfiguration.getData().getTranslations().getRemaovecardtxt_text());
                    }
                }
                break;
            case R.id.txtMakeDefault:
                currentRow = (CardsAdapter.Savecardsrow) ((View) (view.getParent().getParent())).getTag();
                card = cardAdapter.getItem(currentRow.getAdapterPosition());
                if (card != null) {
                    // Clearing the flag makes the confirmation show the alert icon and send
                    // makeDefaultCard when the user confirms.
                    delete = false;
                    confirmationDialog(appConfiguration.getData().getTranslations().getDefaultcardtitle_text(),appConfiguration.getData().getTranslations().getCardchagedefault_text());
                }
                break;
        }
    }

    /**
     * Requests the current card list with the client id, API key and login session id from
     * Utility. The progress bar stays visible until a reply or a failure arrives.
     */
    private void saveCards() {
        // The bar is only switched on when it is not already visible.
        if (null != progressBar && progressBar.getVisibility() != View.VISIBLE)
            progressBar.setVisibility(View.VISIBLE);
        cardsListModelCall = RestClient.getInstance(this).getApiService().Savecards(Utility.getClientId(this), Utility.getApiKey(this),
                String.valueOf(Utility.getLoginSessionId(this)));
        cardsListModelCall.enqueue(new Callback<CardsListModel>() {
            @Override
            public void onResponse(Call<CardsListModel> call, Response<CardsListModel> response) {
                progressBar.setVisibility(View.GONE);
                // A reply with no body, or a body with no data, leaves the list and adapter
                // unchanged; a failure only hides the progress bar.
                if (response.body() != null) {
                    Data data = response.body().getData();
                    if (data != null) {
                        _mList = data.getCards();
                        setCardAdapter();
                    }
                }
            }

            @Override
            public void onFailure(Call<CardsListModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the server to delete the card with this id. The reply carries the remaining cards,
     * which replace _mList, so the list is rebuilt from the server rather than edited locally.
     */
    private void removeCard(String id) {
        if (null != progressBar && progressBar.getVisibility() != View.VISIBLE)
            progressBar.setVisibility(View.VISIBLE);
        removeCardListModelCall = RestClient.getInstance(this).getApiService().deleteCard(Utility.getClientId(this), Utility.getApiKey(this),
                String.valueOf(Utility.getLoginSessionId(this)), id);
        removeCardListModelCall.enqueue(new Callback<CardsListModel>() {
            @Override
            public void onResponse(Call<CardsListModel> call, Response<CardsListModel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    Data data = response.body().getData();
                    if (data != null) {
                        _mList = data.getCards();
                        setCardAdapter();
                    }
                }
            }

            @Override
            public void onFailure(Call<CardsListModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Asks the server to make this card the default. As with removal, the returned card list
     * replaces _mList so the default flags shown come from the server.
     */
    private void makeDefaultCard(String id) {
        if (null != progressBar && progressBar.getVisibility() != View.VISIBLE)
            progressBar.setVisibility(View.VISIBLE);
        makeDefaultCardListModelCall = RestClient.getInstance(this).getApiService().setDefaultCardCard(Utility.getClientId(this), Utility.getApiKey(this),
                String.valueOf(Utility.getLoginSessionId(this)), id);
        makeDefaultCardListModelCall.enqueue(new Callback<CardsListModel>() {
            @Override
            public void onResponse(Call<CardsListModel> call, Response<CardsListModel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    Data data = response.body().getData();
                    if (data != null) {
                        _mList = data.getCards();
                        setCardAdapter();
                    }
                }
            }

            @Override
            public void onFailure(Call<CardsListModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Updates the no-cards text and the list. The adapter and layout manager are created on the
     * first call only; later calls pass the new list to setItemsData.
     */
    private void setCardAdapter() {
        // A null card list from the server is treated as empty, so the no-cards text is shown and
        // the adapter gets an empty list.
        if (null == _mList) _mList = new ArrayList<>();
        if (_mList!=null && _mList.size()>0) {
            Nocards.setVisibility(View.GONE);
        }
        else
        {
            Nocards.setVisibility(View.VISIBLE);
        }
        if (null == cardAdapter) {
            cardAdapter = new CardsAdapter(this, _mList, this);
            _mRecyclerView.setVisibility(View.VISIBLE);
            _mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            _mRecyclerView.setAdapter(cardAdapter);
        } else {
            cardAdapter.setItemsData(_mList);
        }

    }

    /**
     * Builds a yes/cancel popup from the shared alert layout with a dimmed, transparent-backed
     * window. Tapping outside does not close it, so only its buttons do.
     */
    public void confirmationDialog(String Heading, String message) {
        Dialog dialog = new Dialog(CardDetailsActivity.this);
        RelativeLayout alartLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.forgotpass_fail_popup, null, false);
        dialog.setContentView(alartLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        final Button cancelBTN = alartLayout.findViewById(R.id.cancel_button);
        final Button yesBTN = (Button) alartLayout.findViewById(R.id.contact_button);
        final TextView header = alartLayout.findViewById(R.id.heading_tv);
        final TextView sub_header = alartLayout.findViewById(R.id.sub_heading_tv);
        final ImageView crossimg = alartLayout.findViewById(R.id.crossimg);
        // The alert icon marks a make-default confirmation and the cross icon marks a removal.
        if (!delete) {
            crossimg.setImageResource(R.drawable.ic_icon_header_alert);
        } else {
            crossimg.setImageResource(R.drawable.icon_header_cross);
        }
        crossimg.setVisibility(View.VISIBLE);
        header.setText(Heading);
        sub_header.setText(message);
        cancelBTN.setText(appConfiguration.getData().getTranslations().getCancel_text());
        yesBTN.setText(appConfiguration.getData().getTranslations().getYes_text());
        yesBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes first, then the request for the held card is chosen by the
                // delete flag. The list refreshes when the server replies.
                if (delete) removeCard(card.getID());
                else makeDefaultCard(card.getID());
            }
        });
        cancelBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Notice shown when the user tries to remove the default card while other cards exist. It
     * sends no request and offers only an OK button that closes it.
     */
    public void defaultDialog() {
        Dialog dialog = new Dialog(CardDetailsActivity.this);
        RelativeLayout alartLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.forgotpass_fail_popup, null, false);
        dialog.setContentView(alartLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        final Button cancelBTN = alartLayout.findViewById(R.id.cancel_button);
        final Button yesBTN = (Button) alartLayout.findViewById(R.id.contact_button);
        final TextView header = alartLayout.findViewById(R.id.heading_tv);
        final TextView sub_header = alartLayout.findViewById(R.id.sub_heading_tv);
        final ImageView crossimg = alartLayout.findViewById(R.id.crossimg);
        crossimg.setImageResource(R.drawable.ic_icon_header_alert);


        crossimg.setVisibility(View.VISIBLE);
        // INVISIBLE hides the heading but keeps its space in the layout, unlike GONE.
        header.setVisibility(View.INVISIBLE);
        sub_header.setText(appConfiguration.getData().getTranslations().getSetdefaultcard_text());
        cancelBTN.setVisibility(View.GONE);
        yesBTN.setText(appConfiguration.getData().getTranslations().getOk_text());
        // With cancel removed, the OK button is stretched to fill its parent in both directions.
        yesBTN.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        yesBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the controls reflect the player state after returning from
        // another screen.
        checkMusicPlayer();
    }
    /**
     * Reads the player's play-when-ready state now. After a one-second delay it shows the album
     * art and pulse effect on the controls fragment if music was playing, or hides the pulse
     * otherwise.
     */
    public void checkMusicPlayer()
    {
        try {
            playerScreen = PlayerScreen.getInstance(this);
            isMusicPlaying = playerScreen.getPlayWhenReady();
            mControlsFragmentMusic = (PlaybackPlayerControlsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls_fragment);
            // A Handler built with no argument uses the calling thread's looper. Called from
            // onResume, that is the main thread, so the delayed runnable can touch views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                if (isMusicPlaying)
                {
                    mControlsFragmentMusic.setAlbumArtImage();
                    mControlsFragmentMusic.pulseEffect.setVisibility(View.VISIBLE);

                }
                else
                {
                    mControlsFragmentMusic.pulseEffect.setVisibility(View.GONE);
                }
                }
            }, 1000);
        }catch (Exception e)
        {
            // An exception while getting the player or the fragment is printed and the delayed
            // update is not scheduled.
            e.printStackTrace();
        }
    }

}
