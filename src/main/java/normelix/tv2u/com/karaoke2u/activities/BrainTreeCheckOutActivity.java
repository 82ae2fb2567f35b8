/*
 * Collects card details and hands a single-use payment reference back to the calling activity
 * through setResult. It tokenizes with Stripe when the "type" extra is "stripe" and with Braintree
 * otherwise. onCreate binds views, fills translated labels from the stored app configuration,
 * wires listeners and requests the saved cards, whose reply decides between a saved-card list and
 * the blank card form. The Braintree path needs a client token fetched from the server before its
 * fragment can tokenize. The shared field cardid decides whether the pay button validates the
 * typed card ("0") or returns a chosen saved card's id.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.exceptions.BraintreeError;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.CardNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.gson.Gson;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.exception.CardException;
import com.stripe.android.model.Token;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.PaymentCardsAdapter;
import normelix.tv2u.com.karaoke2u.adapters.SaveCardsAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.TermsConditionBeforeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.TermsConditionBeforeTabActivity;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.SaveCards.Card;
import normelix.tv2u.com.karaoke2u.models.SaveCards.CardsListModel;
import normelix.tv2u.com.karaoke2u.models.SaveCards.Data;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.braintree.BrainTreeModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * The activity registers itself as the click listener for the back icon, the pay button and the
 * terms row, and onClick tells them apart by comparing view references.
 */
public class BrainTreeCheckOutActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView sendSmsBtnTv;
    private ImageView back_icon;
    private ProgressBar progressBar;
    /**
     * Holds the client-token request created by fetchBrainTreeClientTokenReq.
     */
    private Call<BrainTreeModel> braintreeFetchCall;
    //-----Views--------
    private EditText et_card_number, et_expire_date, et_name, et_cvv_code;
    /**
     * Pay button; its label is written through sendSmsBtnTv in setValues.
     */
    private LinearLayout send_sms_btn;

    //------------Variable Declaration-------------------------
    private String brainTreeToken = "";
    /**
     * Last Braintree nonce, written just before it is returned in the result intent.
     */
    private String card_nounce = "";
    /**
     * Rebuilt on every Braintree pay attempt from the current field values.
     */
    private CardBuilder cardBuilder;
    /**
     * Created only after the client token arrives; Card.tokenize and brainTreeListners both use
     * it.
     */
    private BraintreeFragment braintreeFragment;
    /**
     * Last client-token response body, read inside goDefault.
     */
    BrainTreeModel branTreeModel;
    /**
     * Both start hidden in setViews; SaveCards, showlayout and hidelayout switch them together.
     */
    private LinearLayout rl_card_name,autoewlayout;

    /**
     * stripe shows the pay-with-card heading and placetext holds the agreement sentence.
     */
    private TextView stripe, gatewayautorenew,placetext,termscondtext;
    private Call<CardsListModel> cardsListModelCall;
    /**
     * rv_cards shows the accepted-card logos in a grid, rv_card the saved cards with an extra
     * new-card row.
     */
    private RecyclerView rv_cards, rv_card;

    /**
     * Deserialized from shared preferences in setValues; every translated label and toast text is
     * read from it.
     */
    AppConfiguration appConfiguration;
    /**
     * Saved cards from the server plus the appended new-card entry.
     */
    private List<Card> list;
    private SaveCardsAdapter saveCardsAdapter;

    /**
     * Values taken from intent extras in setValues; Title holds the "type" extra, which selects
     * the Stripe or Braintree path.
     */
    private String Title,auto,gateway,currency;
    /**
     * Stripe publishable key from the "pkey" extra, used by generatetoken.
     */
    private String publish_key = "";
    /**
     * When checked, the Stripe result carries save_card "1", otherwise "0".
     */
    private CheckBox savecard;
    /**
     * Selected saved card id; "0" means none, so the pay button validates and tokenizes the typed
     * card instead.
     */
    private String cardid="0";
    private  LinearLayout termscondlayout;
   /**
    * Drawable ids of the accepted-card logos, filled in setViews and shown by staticvards.
    */
   ArrayList<Integer> array_image = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, otherwise the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_braintree_checkout);
        // setViews runs first because setValues and setActions use the views it binds; SaveCards
        // runs last so its reply can rely on the configuration loaded by setValues.
        setViews();
        setValues();
        setActions();
        SaveCards();
    }

    /**
     * Binds every view, registers the terms row click, and hides the card form and the section
     * below it until the SaveCards reply or a card selection decides what to show.
     */
    private void setViews() {
        stripe = findViewById(R.id.stripe);
        back_icon = findViewById(R.id.back_btn);
        sendSmsBtnTv = findViewById(R.id.send_sms_btn_tv);
        et_card_number = findViewById(R.id.et_card_number);
        et_expire_date = findViewById(R.id.et_expire_date);
        et_name = findViewById(R.id.et_name);
        et_cvv_code = findViewById(R.id.et_cvv_code);
        send_sms_btn = findViewById(R.id.send_sms_btn);
        progressBar = findViewById(R.id.progress_bar);
        rv_cards = findViewById(R.id.rv_cards);
        rv_card = findViewById(R.id.rv_card);
        savecard = findViewById(R.id.saveacard);
        gatewayautorenew = findViewById(R.id.gatewayautorenew);
        placetext= findViewById(R.id.placetext);
        termscondtext = findViewById(R.id.termscondtext);
        termscondlayout = findViewById(R.id.termscondlayout);
        termscondlayout.setOnClickListener(this);
        rl_card_name = findViewById(R.id.rl_card_name);
        rl_card_name.setVisibility(View.GONE);
        autoewlayout = findViewById(R.id.autoewlayout);
        autoewlayout.setVisibility(View.GONE);

        termscondlayout = findViewById(R.id.termscondlayout);
        termscondlayout.setOnClickListener(this);

        // This order is the order the logos appear in the three-column grid built by staticvards.
        array_image.add(0, R.drawable.ic_visa);
        array_image.add(1, R.drawable.ic_master);
        array_image.add(2, R.drawable.ic_amex);
    }

    /**
     * Loads the configuration stored as JSON under "MyObject", reads the intent extras and writes
     * translated texts into the views; for non-Stripe types it then starts the Braintree client
     * token request.
     */
    private void setValues() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Gson returns null for a null string, so the configuration must already be saved under
        // this key; the next lines and all later label reads dereference it.
        String json = prefs.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        // Default label; the Stripe branch below overwrites it.
        sendSmsBtnTv.setText(appConfiguration.getData().getTranslations().getContinue_topayment_text());
        publish_key = getIntent().getStringExtra("pkey");
        Title = getIntent().getStringExtra("type");

        auto = getIntent().getStringExtra("autonew");
        gateway = getIntent().getStringExtra("gatewayauto");
        Title = getIntent().getStringExtra("type");
        currency = getIntent().getStringExtra("currency");

        // Without the "autonew" extra both auto and currency fall back to empty strings, so the
        // Stripe label below prints no currency.
        if(auto ==null){
            auto ="";
            currency ="";
        }
        // Title must be non-null here. For Stripe, currency "USD" and price "9.99" make the button
        // read the pay text followed by " USD 9.99".
        if(Title.equalsIgnoreCase("stripe")){
            sendSmsBtnTv.setText(appConfiguration.getData().getTranslations().getPay_text()+" "+currency+" "+getIntent().getStringExtra("price"));
        }
        ((TextView) findViewById(R.id.toolbar_title_text)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.txtAcceptableCards)).setText(appConfiguration.getData().getTranslations().getAcceptable_credit_cards());
        ((TextView) findViewById(R.id.txtCardInfo)).setText(appConfiguration.getData().getTranslations().getCard_info_below());
        et_name.setHint(appConfiguration.getData().getTranslations().getEnter_name_text());
        et_card_number.setHint(appConfiguration.getData().getTranslations().getEnter_cc_number_text());
        et_expire_date.setHint(appConfiguration.getData().getTranslations().getEnter_cc_expiry_text());
        et_cvv_code.setHint(appConfiguration.getData().getTranslations().getEnter_cvv_text());
        savecard.setText(appConfiguration.getData().getTranslations().getSavecardforfurtureuse_text());
        // The auto-renew note is shown only when both the "autonew" and "gatewayauto" extras equal
        // "1"; gateway is read only when auto is "1".
        if(auto !=null && auto.equalsIgnoreCase("1") && gateway.equalsIgnoreCase("1")){
            gatewayautorenew.setText(appConfiguration.getData().getTranslations().getGatewayautorenew_text());
        }else{
            gatewayautorenew.setVisibility(View.GONE);
        }
        stripe.setText(appConfiguration.getData().getTranslations().getPay_with_card());
        // Any exception while building the agreement sentence is only logged, so the screen still
        // opens without it.
        try {
            String text = appConfiguration.getData().getTranslations().getByplacingthisorderagree_text() + " " + appConfiguration.getData().getTranslations().getTerms_text();
            Spannable spannable = new SpannableString(text);
            int color = Color.WHITE;
            // White covers only the agreement prefix; the terms text after the space keeps the
            // view's own color, e.g. a 30-character prefix gives the span [0, 30).
            spannable.setSpan(new ForegroundColorSpan(color), 0, appConfiguration.getData().getTranslations().getByplacingthisorderagree_text().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            placetext.setText(spannable, TextView.BufferType.SPANNABLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only Braintree needs a client token; Stripe tokenizes with the publishable key alone.
        if (!Title.equalsIgnoreCase("stripe")) {
            fetchBrainTreeClientTokenReq();
        }
    }

    /**
     * Registers the back and pay clicks and the three input watchers; the card number uses the
     * inner FourDigitCardFormatWatcher.
     */
    private void setActions() {
        back_icon.setOnClickListener(this);
        send_sms_btn.setOnClickListener(this);
        //-------------This text watcher aligns the name input once text is entered------------------------
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only when the is_ltr resource is true is the name field right-aligned once
                // typing starts.
                if (getResources().getBoolean(R.bool.is_ltr)) {
                    et_name.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_card_number.addTextChangedListener(new FourDigitCardFormatWatcher());
        //-------------This text watcher inserts the slash after the month in expiry date------------------------
        et_expire_date.addTextChangedListener(new TextWatcher() {
            // Length before the edit, so afterTextChanged can tell typing from deleting.
            private int prevLen = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.prevLen = s.toString().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // The slash is added only when the text grows to exactly two characters: typing
                // "1" then "2" gives "12/", while deleting from "12/" to "12" leaves it alone.
                if (this.prevLen < length && length == 2) {
                    String loc = et_expire_date.getText().toString();
                    // setText fires this watcher again, but then prevLen is 2 and the new length
                    // 3, so no second slash is added.
                    et_expire_date.setText(loc + "/");
                    // Moves the cursor after the slash, index 3 for "12/".
                    et_expire_date.setSelection(length + 1);
                }
            }
        });


    }


    /**
     * Back closes the screen and the terms row opens the phone or tablet terms screen. The pay
     * button either validates and tokenizes the typed card or returns the selected saved card.
     */
    @Override
    public void onClick(View view) {

        if (view == back_icon) {
            finish();
        }else if(view == termscondlayout){
                // The portrait_only resource picks the phone activity over the tablet one.
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(this, TermsConditionBeforeMobActivity.class, false, null);
                } else {
                    Utility.startActivity(this, TermsConditionBeforeTabActivity.class, false, null);
                }

        } else if (view == send_sms_btn) {
            // No saved card is chosen, so the typed card must pass the length checks below before
            // tokenizing.
            if(cardid.equalsIgnoreCase("0")){
                // The length includes the dashes added by the formatter, so 14 characters means at
                // least 12 digits, as in "1234-5678-9012".
                if (TextUtils.isEmpty(et_card_number.getText().toString()) || et_card_number.getText().toString().length() < 14) {
                    Toast.makeText(this, appConfiguration.getData().getTranslations().getCc_not_empty_text(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Five characters matches the MM/YY form, e.g. "08/27".
                if (TextUtils.isEmpty(et_expire_date.getText().toString()) || et_expire_date.getText().toString().length() < 5) {
                    Toast.makeText(this, appConfiguration.getData().getTranslations().getExpiry_not_empty_text(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_cvv_code.getText().toString()) || et_cvv_code.getText().toString().length() < 3) {
                    Toast.makeText(this, appConfiguration.getData().getTranslations().getCvv_not_empty_text(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Progress stays visible until a token callback or error listener hides it.
                if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);

                }

                if(Title.equalsIgnoreCase("stripe")){
                    savecard.setOnClickListener(this);
                    // Splits "08/27" into month 8 and year 27; parseInt throws if either part is
                    // not numeric.
                    String date[] = et_expire_date.getText().toString().split("/");
                    generatetoken(et_card_number.getText().toString(),Integer.parseInt(date[0]),Integer.parseInt(date[1]),et_cvv_code.getText().toString());

                }else{
                    // Removes spaces before the number goes to the Braintree card builder.
                    String nonce = et_card_number.getText().toString().replace(" ", "");
                    cardBuilder= new CardBuilder();

                    cardBuilder
                            .cardNumber(nonce)
                            .expirationDate(et_expire_date.getText().toString().trim())
                            .cvv(et_cvv_code.getText().toString())
                            .build();
                    // Tokenization runs asynchronously through braintreeFragment, which exists
                    // only once the client token response has been handled. The nonce or error
                    // arrives through the listeners registered next.
                    com.braintreepayments.api.Card.tokenize(braintreeFragment, cardBuilder);
                    brainTreeListners();
                }
            }else{
                // A saved card was selected: only its id goes back, with no tokenization.
                Intent intent = new Intent();
                intent.putExtra("card_id", cardid);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }



    private void checkOut() {
    }
    /**
     * Adds a nonce listener and an error listener; it is called from the pay click right after
     * tokenize is queued. The nonce listener returns the nonce and cardholder name as an OK result
     * and closes the screen. The error listener hides progress and shows the first field error or
     * a generic message.
     */
    private void brainTreeListners() {
        braintreeFragment.addListener(new PaymentMethodNonceCreatedListener() {
            @Override
            public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {


                // Only card nonces are returned; any other nonce type is ignored and the screen
                // stays open.
                if (paymentMethodNonce instanceof CardNonce) {
                    String nonce = paymentMethodNonce.getNonce();
                    card_nounce = nonce;
                    Intent intent = new Intent();
                    intent.putExtra("card_nounce", card_nounce);
                    intent.putExtra("CardHolderName", et_name.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }
            }
        });

        braintreeFragment.addListener(new BraintreeErrorListener() {
            @Override
            public void onError(Exception error) {
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                if (error instanceof ErrorWithResponse) {
                    final ErrorWithResponse errorWithResponse = (ErrorWithResponse) error;

                    // Looks up the creditCard error, then its nested expirationMonth error; when
                    // both have field errors two toasts appear, the expiry one first.
                    BraintreeError cardErrors = errorWithResponse.errorFor("creditCard");
                    BraintreeError expirationMonth = cardErrors != null ? cardErrors.errorFor("expirationMonth") : null;
                    if (expirationMonth != null && !expirationMonth.getFieldErrors().isEmpty()) {
                        Toast.makeText(BrainTreeCheckOutActivity.this, expirationMonth.getFieldErrors().get(0).getMessage(), Toast.LENGTH_LONG).show();
                    }
                    if (cardErrors != null && !cardErrors.getFieldErrors().isEmpty()) {
                        Toast.makeText(BrainTreeCheckOutActivity.this, cardErrors.getFieldErrors().get(0).getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Any exception that is not an ErrorWithResponse shows the generic translated
                    // message.
                    Toast.makeText(BrainTreeCheckOutActivity.this, appConfiguration.getData().getTranslations().getSomething_went_wrong(), Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * Requests a Braintree client token with the client id, API key and session id, and on success
     * builds braintreeFragment from it. Utility.isFailure looks at the HTTP code and either runs
     * the retry path or hands over to goDefault.
     */
    private void fetchBrainTreeClientTokenReq() {
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);

        }
        braintreeFetchCall = RestClient.getInstance(this).getApiService().brainTreeFetchToken(
                Utility.getClientId(this),
                Utility.getApiKey(this),
                String.valueOf(Utility.getLoginSessionId(this))
        );
        braintreeFetchCall.enqueue(new Callback<BrainTreeModel>() {
            @Override
            public void onResponse(Call<BrainTreeModel> call, final Response<BrainTreeModel> response) {
                Utility.isFailure(BrainTreeCheckOutActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // The handler's failure path re-sends the same request by calling this
                        // method again.
                        fetchBrainTreeClientTokenReq();
                    }

                    @Override
                    public void goDefault() {
                        // Progress is hidden only for successful responses; otherwise it stays
                        // visible.
                        if (response.isSuccessful()) {
                            progressBar.setVisibility(View.GONE);


                            branTreeModel = response.body();
                            // On "FAILURE", action is taken only when the message equals the
                            // translated logged-out text. Type user_not_login logs out to
                            // SplashScreen; any other type shows the message.
                            if (branTreeModel.getStatus().equals("FAILURE")) {
                                if (branTreeModel.getMessage().equalsIgnoreCase(Utility.getTranslation(getApplicationContext()).getUserLoggedOut())) {
                                    if (branTreeModel.getType().equalsIgnoreCase("user_not_login")) {
                                        Utility.LogoutDeviceManager(BrainTreeCheckOutActivity.this, SplashScreen.class);
                                    } else {
                                        Toast.makeText(BrainTreeCheckOutActivity.this, branTreeModel.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {
                                //--------------Fetch braintree client token and Initialize braintree fragment-------------------------------------------
                                if (branTreeModel.getData().getToken() != null) {
                                    brainTreeToken = branTreeModel.getData().getToken();
                                    try {
                                        // If the token is rejected the exception is swallowed and
                                        // braintreeFragment stays unassigned.
                                        braintreeFragment = BraintreeFragment.newInstance(BrainTreeCheckOutActivity.this, brainTreeToken);
                                    } catch (InvalidArgumentException e) {
                                        e.fillInStackTrace();
                                    }

                                }


                            }
                        }
                    }
                });
            }


            @Override
            public void onFailure(Call<BrainTreeModel> call, Throwable t) {

                // A transport failure only hides progress, and no token is set.
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Sends the card to Stripe with the publishable key. onSuccess returns the token id as
     * card_nounce together with the cardholder name, card id and save flag. onError maps the
     * Stripe error code to a translated toast and keeps the screen open.
     */
    private void generatetoken(String cardnumber,int exp_month, int exp_year,String cvc) {


        Stripe stripe = new Stripe(getApplicationContext(), publish_key);
        com.stripe.android.model.Card card = new com.stripe.android.model.Card(cardnumber,exp_month,exp_year,cvc);

        stripe.createToken(
                card,
                new TokenCallback() {
                    public void onSuccess(Token token) {
                        progressBar.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.putExtra("card_nounce", token.getId());
                        intent.putExtra("CardHolderName", et_name.getText().toString());
                        // cardid is always "0" on this path, since the Stripe branch runs only
                        // when no saved card is chosen.
                        intent.putExtra("card_id",cardid);
                        if(savecard.isChecked()){
                            intent.putExtra("save_card", "1");
                        }else{
                            intent.putExtra("save_card", "0");
                        }
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    public void onError(Exception error) {
                        progressBar.setVisibility(View.GONE);
                        // The error is read as a CardException to get its code, such as
                        // "invalid_cvc".
                        CardException cardException = (CardException) error;
                        String errorstripe = cardException.getCode();

                        // Each listed code shows its own translated text, and codes not listed
                        // show nothing; card_declined uses the incorrect-number text.
                        if(errorstripe.equalsIgnoreCase("incorrect_number")){
                            Toast.makeText(BrainTreeCheckOutActivity.this, appConfiguration.getData().getTranslations().getIncorrect_number_stripe(), Toast.LENGTH_SHORT).show();
                            return;
                        }else if(errorstripe.equalsIgnoreCase("invalid_number")){
                            Toast.makeText(BrainTreeCheckOutActivity.this, appConfiguration.getData().getTranslations().getInvalid_number_stripe(), Toast.LENGTH_SHORT).show();
                            return;
                        }else if(errorstripe.equalsIgnoreCase("invalid_expiry_month")){
                            Toast.makeText(BrainTreeCheckOutActivity.this, appConfiguration.getData().getTranslations().getInvalid_expiry_month_stripe(), Toast.LENGTH_SHORT).show();
                            return;
                        }else if(errorstripe.equalsIgnoreCase("invalid_expiry_year")){
                            Toast.makeText(BrainTreeCheckOutActivity.this, appConfiguration.getData().getTranslations().getInvalid_expiry_year_stripe(), Toast.LENGTH_SHORT).show();
                            return;
                        }else if(errorstripe.equalsIgnoreCase("invalid_cvc")){
                            Toast.makeText(BrainTreeCheckOutActivity.this, appConfiguration.getData().getTranslations().getIncorrect_cvc_stripe(), Toast.LENGTH_SHORT).show();
                            return;
                        }else if(errorstripe.equalsIgnoreCase("expired_card")){
                            Toast.makeText(BrainTreeCheckOutActivity.this, appConfiguration.getData().getTranslations().getExpired_card_stripe(), Toast.LENGTH_SHORT).show();
                            return;
                        }else if(errorstripe.equalsIgnoreCase("incorrect_zip")){
                            Toast.makeText(BrainTreeCheckOutActivity.this, appConfiguration.getData().getTranslations().getIncorrect_zip_stripe(), Toast.LENGTH_SHORT).show();
                            return;
                        }else if(errorstripe.equalsIgnoreCase("card_declined")){
                            Toast.makeText(BrainTreeCheckOutActivity.this, appConfiguration.getData().getTranslations().getIncorrect_number_stripe(), Toast.LENGTH_SHORT).show();
                            return;
                        }else if(errorstripe.equalsIgnoreCase("missing_stripe")){
                            Toast.makeText(BrainTreeCheckOutActivity.this, appConfiguration.getData().getTranslations().getMissing_stripe_stripe(), Toast.LENGTH_SHORT).show();
                            return;
                        }else if(errorstripe.equalsIgnoreCase("processing_error")){
                            Toast.makeText(BrainTreeCheckOutActivity.this, appConfiguration.getData().getTranslations().getProcessing_error_stripe(), Toast.LENGTH_SHORT).show();
                            return;
                        }else if(errorstripe.equalsIgnoreCase("rate_limit")){
                            Toast.makeText(BrainTreeCheckOutActivity.this, appConfiguration.getData().getTranslations().getRate_limit_stripe(), Toast.LENGTH_SHORT).show();
                            return;
                        }else if(errorstripe.equalsIgnoreCase("transaction_failed")){
                            Toast.makeText(BrainTreeCheckOutActivity.this, appConfiguration.getData().getTranslations().getTransaction_failed_stripe(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
        );

    }

    private String stripeError(String stringref) {
        return stringref;
    }

    /**
     * Fetches the user's saved cards. With at least one card, it appends a new-card entry and
     * shows the saved-card list. With no cards, no data or no body, it shows the logo grid and the
     * card form instead.
     */
    private void SaveCards() {
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);

        }
        cardsListModelCall = RestClient.getInstance(this).getApiService().Savecards(
                Utility.getClientId(this),
                Utility.getApiKey(this),
                String.valueOf(Utility.getLoginSessionId(this))
        );
        cardsListModelCall.enqueue(new Callback<CardsListModel>() {
            @Override
            public void onResponse(Call<CardsListModel> call, Response<CardsListModel> response) {
                // Progress is hidden before the body is checked, including for non-successful
                // responses, whose Retrofit body is null.
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    Data data = response.body().getData();
                    if (data != null && data.getCards() != null && data.getCards().size() > 0) {
                        list = data.getCards();

                        if (list == null) {
                            list = new ArrayList<>();
                        }

                        // A synthetic last row with ID "-1" lets the user pick a new card; its
                        // label comes from the use-a-new-card translation.
                        Card card = new Card();
                        card.setNewCard(true);
                        card.setID("-1");
                        card.setCardType(appConfiguration.getData().getTranslations().getUseanewcard_text());
                        card.setIsDefault("0");

                        list.add(card);
                        saveCardsAdapter = new SaveCardsAdapter(BrainTreeCheckOutActivity.this, list,BrainTreeCheckOutActivity.this);
                        rv_card.setVisibility(View.VISIBLE);
                        rv_card.setLayoutManager(new LinearLayoutManager(BrainTreeCheckOutActivity.this));

                        rv_card.setAdapter(saveCardsAdapter);
                    } else {
                        // No saved cards: show the accepted logos and the blank card form
                        // directly.
                        staticvards();
                        rl_card_name.setVisibility(View.VISIBLE);
                        autoewlayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    staticvards();
                    rl_card_name.setVisibility(View.VISIBLE);
                    autoewlayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<CardsListModel> call, Throwable t) {
                // On transport failure the card form stays hidden as setViews left it.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the three logos from array_image in a three-column grid; nested scrolling is off so
     * the enclosing scroll container does the scrolling.
     */
    private void staticvards() {
        rv_cards.setVisibility(View.VISIBLE);
        rv_cards.setLayoutManager(new GridLayoutManager(this, 3));
        rv_cards.setNestedScrollingEnabled(false);
        rv_cards.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.HORIZONTAL);
        Drawable verticalDivider = ContextCompat.getDrawable(this, R.drawable.recycleview_horizental_divider);
        dividerItemDecoration.setDrawable(verticalDivider);

        PaymentCardsAdapter paymentCardsAdapter = new PaymentCardsAdapter(this, array_image);
        rv_cards.setAdapter(paymentCardsAdapter);
    }

    /**
     * Records ID as the chosen card, shows the card form and the section below it, and hides the
     * accepted-cards caption. Any ID other than "0" makes the pay button return it instead of
     * validating the form.
     */
    public void showlayout(String ID){
        cardid = ID;
        rl_card_name.setVisibility(View.VISIBLE);
        autoewlayout.setVisibility(View.VISIBLE);
        TextView txtAcceptableCards = (TextView) findViewById(R.id.txtAcceptableCards);
        txtAcceptableCards.setVisibility(View.GONE);
    }

    /**
     * Records ID and hides the card form and the section below it; the caption hidden by
     * showlayout stays hidden.
     */
    public void hidelayout(String ID) {
        cardid = ID;
        rl_card_name.setVisibility(View.GONE);
        autoewlayout.setVisibility(View.GONE);
    }

    /**
     * Keeps the card number as up to 16 digits in dash-separated groups of four, at most 19
     * characters. afterTextChanged checks the layout and, if it is broken, rebuilds it from the
     * digits alone.
     */
    public class FourDigitCardFormatWatcher implements TextWatcher {

        private static final char DIVIDER = '-';
        /**
         * Indexes 4, 9 and 14 must hold the divider, since (i + 1) % 5 == 0 there;
         * DIVIDER_POSITION puts one after every fourth digit.
         */
        private static final int DIVIDER_MODULO = 5;
        private static final int DIVIDER_POSITION = 4;
        private static final int TOTAL_DIGITS = 16;
        /**
         * 16 digits plus 3 dividers.
         */
        private static final int TOTAL_SYMBOLS = 19;

        @Override
        public void afterTextChanged(Editable s) {
            // Rebuild the number as groups of four digits whenever the layout is broken
            if (!isInputCorrect(s, TOTAL_SYMBOLS, DIVIDER_MODULO, DIVIDER)) {
                // Replacing the text re-enters this watcher, but the rebuilt string passes
                // isInputCorrect, so the recursion stops after one round. Pasting "12345" fails at
                // index 4 and becomes "1234-5".
                s.replace(0, s.length(), buildCorrectString(getDigitArray(s, TOTAL_DIGITS), DIVIDER_POSITION, DIVIDER));
            }
        }

        /**
         * True only when the length is within totalSymbols, each index with (i + 1) %
         * dividerModulo == 0 holds the divider and all others hold digits; empty text counts as
         * correct.
         */
        private boolean isInputCorrect(Editable s, int totalSymbols, int dividerModulo, char divider) {
            boolean isCorrect = s.length() <= totalSymbols;
            for (int i = 0; i < s.length(); i++) {
                if (i > 0 && (i + 1) % dividerModulo == 0) {
                    isCorrect &= divider == s.charAt(i);
                } else {
                    isCorrect &= Character.isDigit(s.charAt(i));
                }
            }
            return isCorrect;
        }

        /**
         * Appends the digits, skipping unused '\0' slots, and adds a divider after each fourth
         * slot except the last. Digits "1234" give "1234-", because the divider follows index 3
         * even when nothing comes after; index 15 never gets one.
         */
        private String buildCorrectString(char[] digits, int dividerPosition, char divider) {
            StringBuilder formatted = new StringBuilder();
            for (int i = 0; i < digits.length; i++) {
                if (digits[i] != '\0') {
                    formatted.append(digits[i]);
                    if (i > 0 && i < digits.length - 1 && (i + 1) % dividerPosition == 0) {
                        formatted.append(divider);
                    }
                }
            }
            return formatted.toString();
        }

        /**
         * Collects up to size digits in order and drops everything else; digits past the sixteenth
         * are discarded and unused slots stay '\0'.
         */
        private char[] getDigitArray(Editable s, int size) {
            char[] digits = new char[size];
            int index = 0;
            for (int i = 0; i < s.length() && index < size; i++) {
                char current = s.charAt(i);
                if (Character.isDigit(current)) {
                    digits[index] = current;
                    index++;
                }
            }
            return digits;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Right-aligns the number once typing starts, only when is_ltr is true.
            if (getResources().getBoolean(R.bool.is_ltr)) {
                et_card_number.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
        }
    }

}
