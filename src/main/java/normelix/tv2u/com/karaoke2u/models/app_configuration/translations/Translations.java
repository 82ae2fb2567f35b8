/*
 * Holds a flat set of text values that Gson reads out of one JSON object, with each private String
 * field bound to one JSON key by its @SerializedName annotation. Parsing fills the fields directly
 * through reflection, so the getters and setters play no part in it; they only let other code read
 * a value, or replace it afterwards. Every field starts as null and stays null when its key is
 * absent, and nothing here supplies a default, trims text or checks a value. The only ordering the
 * code needs is to parse an instance before reading from it.
 */
package normelix.tv2u.com.karaoke2u.models.app_configuration.translations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Translations {

    @SerializedName("queue_text")
    @Expose
    private String queue_text;

    /**
     * Gson's String adapter also accepts a number or boolean for this key.
     * {"popup_entermail_text": 5} yields "5" and true yields "true". An object or array value for
     * any key in this class makes the whole parse fail with a JsonSyntaxException, so one
     * malformed key loses every other value in the payload too.
     */
    @SerializedName("popup_entermail_text")
    @Expose
    private String popup_entermail_text;

    /**
     * An explicit JSON null, as in {"more_text": null}, leaves the field null, exactly as a
     * missing key does, so code that reads it cannot tell the two cases apart.
     */
    @SerializedName("more_text")
    @Expose
    private String more_text;

    @SerializedName("popup_entermobile_text")
    @Expose
    private String popup_entermobile_text;


    /**
     * happentv_text and happentv_tab_text are filled from two independent keys, and neither falls
     * back to the other when one is missing.
     */
    @SerializedName("happentv_text")
    @Expose
    private String happentv_text;

    @SerializedName("happentv_tab_text")
    @Expose
    private String happentv_tab_text;

    /**
     * more_test is a different key from more_text above. Each field is filled only from its own
     * key, so a payload that sends just one of them leaves the other null.
     */
    @SerializedName("more_test")
    @Expose
    private String more_test;

    /**
     * movies_tab_text, movie_text, movies_text, movies1 and movies2 are five separate keys with
     * five separate fields. Setting one through its setter does not change any of the others.
     */
    @SerializedName("movies_tab_text")
    @Expose
    private String movies_tab_text;


    /**
     * Gson finds each field by its key, not by its position, so the order of these declarations
     * has no effect on what a parse reads.
     */
    @SerializedName("redeem_text")
    @Expose
    private String redeem_text;

    /**
     * free_text and premium_text come from two separate keys, and premium_channel_tag further down
     * is a third; none of them is derived from another.
     */
    @SerializedName("free_text")
    @Expose
    private String free_text;

    @SerializedName("premium_text")
    @Expose
    private String premium_text;

    /**
     * The "available" and "notavailable" keys for auto-renew are two independent values.
     * gatewayautorenew_text and auto_renew_text, declared further down, are two more separate
     * keys, so all four must be supplied individually.
     */
    @SerializedName("autorenew_gatewayavailable_text")
    @Expose
    private String autorenew_gatewayavailable_text;

    @SerializedName("autorenew_gatewaynotavailable_text")
    @Expose
    private String autorenew_gatewaynotavailable_text;

    /**
     * From this key down to close_text the keys cover queue, playlist and favourite text. Each
     * value is stored exactly as received, with no formatting or substitution inside the string.
     */
    @SerializedName("no_songs_in_queue_text")
    @Expose
    private String no_songs_in_queue_text;

    @SerializedName("remove_from_queue_text")
    @Expose
    private String remove_from_queue_text;

    @SerializedName("remove_from_favourite_text")
    @Expose
    private String remove_from_favourite_text;

    @SerializedName("rename_playlist_text")
    @Expose
    private String rename_playlist_text;

    @SerializedName("genre_text")
    @Expose
    private String genre_text;

    @SerializedName("playlists_text")
    @Expose
    private String playlists_text;

    @SerializedName("unfavouriteall_text")
    @Expose
    private String unfavouriteall_text;

    /**
     * song_text, songs_text and songs_queue_text are three distinct keys. The class does no plural
     * or singular switching between them, so a payload must supply each one it needs.
     */
    @SerializedName("song_text")
    @Expose
    private String song_text;


    @SerializedName("album_text")
    @Expose
    private String album_text;


    @SerializedName("clear_all_text")
    @Expose
    private String clear_all_text;

    /**
     * The playlist, queue and favourite delete-confirmation keys each fill their own field.
     * delete_confirmation, declared further down, is a fourth independent key.
     */
    @SerializedName("delete_playlist_confirmation_text")
    @Expose
    private String delete_playlist_confirmation_text;

    @SerializedName("delete_queue_confirmation_text")
    @Expose
    private String delete_queue_confirmation_text;

    @SerializedName("delete_favourite_confirmation_text")
    @Expose
    private String delete_favourite_confirmation_text;

    /**
     * no_text and yes_text are filled independently. A prompt built from both gets null for
     * whichever key the payload omitted, because neither field has a default.
     */
    @SerializedName("no_text")
    @Expose
    private String no_text;

    /**
     * This field only holds the message text. No check for an empty playlist name happens in this
     * class.
     */
    @SerializedName("playlistnamecannotbeempty_text")
    @Expose
    private String playlistnamecannotbeempty_text;

    /**
     * These two keys lack the _text suffix that many others have, so the suffix is not a reliable
     * way to find every field; search by annotation value instead.
     */
    @SerializedName("add_songs_to_playlist")
    @Expose
    private String add_songs_to_playlist;

    @SerializedName("add_songs_to_favourite")
    @Expose
    private String add_songs_to_favourite;

    @SerializedName("music_text")
    @Expose
    private String music_text;

    @SerializedName("tracks_text")
    @Expose
    private String tracks_text;

    /**
     * As with every key here, a value of "" is stored as the empty string and not turned into
     * null, so an empty check and a null check give different results.
     */
    @SerializedName("successfully_add_queue")
    @Expose
    private String successfully_add_queue;

    @SerializedName("my_music_text")
    @Expose
    private String my_music_text;

    @SerializedName("my_favourite_text")
    @Expose
    private String my_favourite_text;

    @SerializedName("playlist_text")
    @Expose
    private String playlist_text;

    @SerializedName("songs_text")
    @Expose
    private String songs_text;

    /**
     * The annotation value must stay exactly equal to the key in the payload. Any other spelling
     * leaves the field null for payloads that send mintues_text.
     */
    @SerializedName("mintues_text")
    @Expose
    private String mintues_text;

    /**
     * profile_text, profile_info, my_profile_text and my_info_text are four separate keys, each
     * with its own field and accessor pair.
     */
    @SerializedName("profile_text")
    @Expose
    private String profile_text;

    @SerializedName("create_new_playlist_text")
    @Expose
    private String create_new_playlist_text;

    @SerializedName("enter_playlist_name")
    @Expose
    private String enter_playlist_name;

    @SerializedName("save_text")
    @Expose
    private String save_text;

    /**
     * The add_to_* keys here and the add_songs_to_* keys above are different names, so a payload
     * sending one form does not fill the other.
     */
    @SerializedName("add_to_queue_text")
    @Expose
    private String add_to_queue_text;

    @SerializedName("add_to_playlist_text")
    @Expose
    private String add_to_playlist_text;

    @SerializedName("share_text")
    @Expose
    private String share_text;

    @SerializedName("add_to_favourite_text")
    @Expose
    private String add_to_favourite_text;

    @SerializedName("swipe_to_open_playlist_text")
    @Expose
    private String swipe_to_open_playlist_text;

    @SerializedName("songs_queue_text")
    @Expose
    private String songs_queue_text;

    @SerializedName("clear_text")
    @Expose
    private String clear_text;

    @SerializedName("clear_queue_text")
    @Expose
    private String clear_queue_text;

    @SerializedName("edit_playlist_text")
    @Expose
    private String edit_playlist_text;

    @SerializedName("delete_playlist_text")
    @Expose
    private String delete_playlist_text;

    @SerializedName("recently_played_text")
    @Expose
    private String recently_played_text;

    /**
     * close_text ends the queue-and-playlist keys. The next field starts a set of card-error keys
     * that all share the same suffix as invalid_number_stripe.
     */
    @SerializedName("close_text")
    @Expose
    private String close_text;



    /**
     * This key begins a set of card-error keys sharing one suffix, running through
     * incorrect_number_stripe. The getter and setter for this field are separated in the accessor
     * section, with other accessors between them, so look for both names when editing.
     */
    @SerializedName("invalid_number_stripe")
    @Expose
    private String invalid_number_stripe;

    @SerializedName("purchased_button_text")
    @Expose
    private String purchased_button_text;

    @SerializedName("select_button_text")
    @Expose
    private String select_button_text;

    /**
     * movies2 is declared before movies1. The order matters to neither parsing nor lookup, since
     * each field is bound by its own annotation.
     */
    @SerializedName("movies2")
    @Expose
    private String movies2;

    @SerializedName("movies1")
    @Expose
    private String movies1;


    /**
     * packagealreadypurchased_text and moviealreadyrented_text are separate from
     * asset_already_subscribed and asset_already_rented further down; the four keys do not share
     * values.
     */
    @SerializedName("packagealreadypurchased_text")
    @Expose
    private String packagealreadypurchased_text;

    @SerializedName("moviealreadyrented_text")
    @Expose
    private String moviealreadyrented_text;

    @SerializedName("movie_text")
    @Expose
    private String movie_text;


    /**
     * The expiry month and expiry year messages come from two keys, so a payload that sends only
     * one leaves the other field null.
     */
    @SerializedName("invalid_expiry_month_stripe")
    @Expose
    private String invalid_expiry_month_stripe;

    @SerializedName("invalid_expiry_year_stripe")
    @Expose
    private String invalid_expiry_year_stripe;

    /**
     * invalid_cvc_stripe and incorrect_cvc_stripe are two distinct keys. The same holds for
     * invalid_number_stripe and incorrect_number_stripe; each has its own field.
     */
    @SerializedName("invalid_cvc_stripe")
    @Expose
    private String invalid_cvc_stripe;

    @SerializedName("expired_card_stripe")
    @Expose
    private String expired_card_stripe;

    @SerializedName("incorrect_cvc_stripe")
    @Expose
    private String incorrect_cvc_stripe;

    @SerializedName("incorrect_zip_stripe")
    @Expose
    private String incorrect_zip_stripe;

    @SerializedName("card_declined_stripe")
    @Expose
    private String card_declined_stripe;

    /**
     * The key repeats the suffix inside its own name, and the annotation must keep it exactly that
     * way for the field to be filled.
     */
    @SerializedName("missing_stripe_stripe")
    @Expose
    private String missing_stripe_stripe;

    @SerializedName("processing_error_stripe")
    @Expose
    private String processing_error_stripe;

    @SerializedName("rate_limit_stripe")
    @Expose
    private String rate_limit_stripe;

    @SerializedName("transaction_failed_stripe")
    @Expose
    private String transaction_failed_stripe;


    /**
     * This is the last key of the shared-suffix card-error set. Its getter and setter are
     * adjacent, unlike invalid_number_stripe's.
     */
    @SerializedName("incorrect_number_stripe")
    @Expose
    private String incorrect_number_stripe;

    /**
     * In the accessor section the setter for this field appears well before its getter, so both
     * must be found separately when renaming.
     */
    @SerializedName("createmyaccount_text")
    @Expose
    private String createmyaccount_text;

    /**
     * years_text, months_text, days_text, hrs_text and mintues_text are separate unit labels. No
     * pluralisation or conversion between units happens here.
     */
    @SerializedName("years_text")
    @Expose
    private String years_text;

    @SerializedName("useanewcard_text")
    @Expose
    private String useanewcard_text;

    @SerializedName("byplacingthisorderagree_text")
    @Expose
    private String byplacingthisorderagree_text;

    @SerializedName("continue_watching_text")
    @Expose
    private String continue_watching_text;

    @SerializedName("asset_already_subscribed")
    @Expose
    private String asset_already_subscribed;

    @SerializedName("asset_already_rented")
    @Expose
    private String asset_already_rented;

    @SerializedName("btn_edit_order_text")
    @Expose
    private String btn_edit_order_text;


    /**
     * The card-management keys from here to carddetails_text each fill one field, and none of them
     * is derived from another.
     */
    @SerializedName("setdefaultcard_text")
    @Expose
    private String setdefaultcard_text;

    @SerializedName("pay_with_card")
    @Expose
    private String pay_with_card;

    @SerializedName("nocardsaved_text")
    @Expose
    private String nocardsaved_text;

    /**
     * The key name must be kept exactly as written in the annotation for the field to be filled.
     */
    @SerializedName("cardchagedefault_text")
    @Expose
    private String cardchagedefault_text;

    @SerializedName("defaultcardtitle_text")
    @Expose
    private String defaultcardtitle_text;

    /**
     * remaovecardtxt_text and removecard_text are two separate keys with separate fields, so a
     * value for one never shows up in the other.
     */
    @SerializedName("remaovecardtxt_text")
    @Expose
    private String remaovecardtxt_text;

    @SerializedName("default_text")
    @Expose
    private String default_text;

    @SerializedName("makedefault_text")
    @Expose
    private String makedefault_text;

    @SerializedName("removecard_text")
    @Expose
    private String removecard_text;

    @SerializedName("carddetails_text")
    @Expose
    private String carddetails_text;

    @SerializedName("pay_text")
    @Expose
    private String pay_text;

    @SerializedName("payment_order_id_text")
    @Expose
    private String payment_order_id_text;

    @SerializedName("payment_transaction_id_text")
    @Expose
    private String payment_transaction_id_text;

    /**
     * The annotation spelling must match the payload key exactly; otherwise this field stays null.
     */
    @SerializedName("savecardforfurtureuse_text")
    @Expose
    private String savecardforfurtureuse_text;

    @SerializedName("gatewayautorenew_text")
    @Expose
    private String gatewayautorenew_text;

    /**
     * expires_text, expired_text, expiry_text, expires_in_text and payment_expiry_text are five
     * different keys, each read only from its own name.
     */
    @SerializedName("expires_text")
    @Expose
    private String expires_text;

    @SerializedName("endingin_text")
    @Expose
    private String endingin_text;

    @SerializedName("months_text")
    @Expose
    private String months_text;

    /**
     * This key has no _text suffix, and its getter is getMonthly, not getMonthly_text.
     */
    @SerializedName("monthly")
    @Expose
    private String monthly;

    @SerializedName("days_text")
    @Expose
    private String days_text;

    @SerializedName("hrs_text")
    @Expose
    private String hrs_text;

    @SerializedName("total_text")
    @Expose
    private String total_text;

    /**
     * Like every other field, this is plain text. Nothing here acts on it beyond storing and
     * returning it.
     */
    @SerializedName("gplus_button")
    @Expose
    private String gplus_button;


    @SerializedName("subpackages_text")
    @Expose
    private String subpackages_text;

    @SerializedName("pack_text")
    @Expose
    private String pack_text;

    @SerializedName("startingfrom_text")
    @Expose
    private String startingfrom_text;

    @SerializedName("viewall_text")
    @Expose
    private String viewall_text;

    /**
     * payment_unsuccess_text, payment_pending_text and payment_cancel_text are three independent
     * keys.
     */
    @SerializedName("payment_unsuccess_text")
    @Expose
    private String payment_unsuccess_text;

    @SerializedName("transaction_cancelation_text")
    @Expose
    private String transaction_cancelation_text;

    @SerializedName("subscription_forfeit_text")
    @Expose
    private String subscription_forfeit_text;

    @SerializedName("subscription_duration_text")
    @Expose
    private String subscription_duration_text;

    /**
     * The key has no _text suffix. Its accessors are getPrivacy_policy and setPrivacy_policy.
     */
    @SerializedName("privacy_policy")
    @Expose
    private String privacy_policy;

    /**
     * select_contract_period and select_contract_prices_text, declared further down, are two
     * different keys.
     */
    @SerializedName("select_contract_period")
    @Expose
    private String select_contract_period;

    @SerializedName("enter_name_text")
    @Expose
    private String enter_name_text;

    /**
     * The card-entry prompts and the matching *_not_empty messages below are separate keys. This
     * class holds only the wording and does no validation of card input.
     */
    @SerializedName("enter_cc_number_text")
    @Expose
    private String enter_cc_number_text;

    @SerializedName("enter_cc_expiry_text")
    @Expose
    private String enter_cc_expiry_text;

    @SerializedName("enter_cvv_text")
    @Expose
    private String enter_cvv_text;

    @SerializedName("cc_not_empty_text")
    @Expose
    private String cc_not_empty_text;

    @SerializedName("expiry_not_empty_text")
    @Expose
    private String expiry_not_empty_text;

    @SerializedName("cvv_not_empty_text")
    @Expose
    private String cvv_not_empty_text;

    /**
     * This is held as one string. If a list of cards is wanted, the caller has to split or parse
     * the value, because Gson stores it exactly as sent.
     */
    @SerializedName("acceptable_credit_cards")
    @Expose
    private String acceptable_credit_cards;

    @SerializedName("card_info_below")
    @Expose
    private String card_info_below;

    @SerializedName("something_went_wrong")
    @Expose
    private String something_went_wrong;

    /**
     * The sign-in and sign-up email-verification keys are distinct, so each flow reads its own
     * field.
     */
    @SerializedName("signin_email_verification_text")
    @Expose
    private String signin_email_verification_text;


    @SerializedName("email_verification_title")
    @Expose
    private String email_verification_title;

    @SerializedName("signup_email_verification_text")
    @Expose
    private String signup_email_verification_text;

    @SerializedName("resend_email_text")
    @Expose
    private String resend_email_text;

    /**
     * paymentconfirmation_email_text and confirmation_email_text, declared further down, are two
     * different keys.
     */
    @SerializedName("paymentconfirmation_email_text")
    @Expose
    private String paymentconfirmation_email_text;


    /**
     * payment2_success_text and payment_success_text are independent keys, and the digit is part
     * of the key name as it must appear in the payload.
     */
    @SerializedName("payment2_success_text")
    @Expose
    private String payment2_success_text;


    @SerializedName("payment_success_text")
    @Expose
    private String payment_success_text;


    /**
     * Although named like a setting, this is still a String read from its key. Gson applies no
     * type conversion beyond the String adapter's number and boolean handling.
     */
    @SerializedName("content_region")
    @Expose
    private String content_region;


    /**
     * This holds only the message. Comparing old and new passwords is not done in this class.
     */
    @SerializedName("error_new_old_same_pw")
    @Expose
    private String error_new_old_same_pw;


    @SerializedName("no_channel_available_text")
    @Expose
    private String no_channel_available_text;

    @SerializedName("streaming_text")
    @Expose
    private String streaming_text;


    @SerializedName("auto_text")
    @Expose
    private String auto_text;


    /**
     * search_guide_vod_live_only, search_guide_vod_radio_only, search_guide_radio_only,
     * search_guide_vod_only, search_guide_live_only, search_guide_live_radio_only,
     * search_guide_movies_series and search_guide make eight separate keys. None of them falls
     * back to the plain search_guide value.
     */
    @SerializedName("search_guide_vod_live_only")
    @Expose
    private String search_guide_vod_live_only;


    @SerializedName("search_guide_vod_radio_only")
    @Expose
    private String search_guide_vod_radio_only;


    @SerializedName("search_guide_radio_only")
    @Expose
    private String search_guide_radio_only;


    @SerializedName("search_guide_vod_only")
    @Expose
    private String search_guide_vod_only;


    @SerializedName("gateway_text")
    @Expose
    private String gateway_text;

    @SerializedName("rent_text")
    @Expose
    private String rent_text;

    /**
     * The key has no _text suffix, so its accessors are getCheckout_back_to_home and
     * setCheckout_back_to_home.
     */
    @SerializedName("checkout_back_to_home")
    @Expose
    private String checkout_back_to_home;

    /**
     * This key and the three below it share one prefix and are read independently; the heading and
     * body of the failure message can each be null without the other.
     */
    @SerializedName("paypal_payment_failure_heading_text")
    @Expose
    private String paypal_payment_failure_heading_text;


    @SerializedName("paypal_payment_failure_text")
    @Expose
    private String paypal_payment_failure_text;


    @SerializedName("paypal_payment_success_text")
    @Expose
    private String paypal_payment_success_text;


    /**
     * confirmation_email_text and confirmation_sms_text, declared further down, are two separate
     * keys.
     */
    @SerializedName("confirmation_email_text")
    @Expose
    private String confirmation_email_text;


    @SerializedName("paypal_checkout_payment_information")
    @Expose
    private String paypal_checkout_payment_information;

    @SerializedName("continue_topayment_text")
    @Expose
    private String continue_topayment_text;

    @SerializedName("validity_text")
    @Expose
    private String validity_text;


    /**
     * This key and checkout_payment_information, declared further down, are separate values with
     * the same trailing words.
     */
    @SerializedName("pagseguro_checkout_payment_information")
    @Expose
    private String pagseguro_checkout_payment_information;


    /**
     * The key has no _text suffix. Any device name shown after this text has to be joined by the
     * caller.
     */
    @SerializedName("casting_to")
    @Expose
    private String casting_to;

    @SerializedName("tap_select_package_text")
    @Expose
    private String tap_select_package_text;

    @SerializedName("no_current_subscription_text")
    @Expose
    private String no_current_subscription_text;

    @SerializedName("no_purchase_history_text")
    @Expose
    private String no_purchase_history_text;

    @SerializedName("stream_error_text")
    @Expose
    private String stream_error_text;

    @SerializedName("additional_packs_text")
    @Expose
    private String additional_packs_text;

    /**
     * get_trial_text and get_trial_btn_text are two keys, so the body text and the button label
     * may come back different or null independently.
     */
    @SerializedName("get_trial_text")
    @Expose
    private String get_trial_text;

    @SerializedName("get_trial_btn_text")
    @Expose
    private String get_trial_btn_text;

    @SerializedName("channel_list_text")
    @Expose
    private String channel_list_text;

    /**
     * horizontal_text and vertical_text are a pair of separate keys. Nothing in this class ties
     * them together.
     */
    @SerializedName("horizontal_text")
    @Expose
    private String horizontal_text;

    @SerializedName("vertical_text")
    @Expose
    private String vertical_text;

    /**
     * This key has a _tag suffix rather than _text, and its accessors use the same spelling.
     */
    @SerializedName("premium_channel_tag")
    @Expose
    private String premium_channel_tag;

    @SerializedName("payment_expiry_text")
    @Expose
    private String payment_expiry_text;

    @SerializedName("free_trial_notice_text")
    @Expose
    private String free_trial_notice_text;


    @SerializedName("select_contract_prices_text")
    @Expose
    private String select_contract_prices_text;


    @SerializedName("payment_pending_text")
    @Expose
    private String payment_pending_text;


    @SerializedName("payment_cancel_text")
    @Expose
    private String payment_cancel_text;


    /**
     * This key is separate from the two prefixed checkout-information keys above, and each key
     * fills only its own field.
     */
    @SerializedName("checkout_payment_information")
    @Expose
    private String checkout_payment_information;

    @SerializedName("package_tagline_text")
    @Expose
    private String package_tagline_text;

    @SerializedName("forgot_text")
    @Expose
    private String forgot_text;

    @SerializedName("not_subscribed_yet_text")
    @Expose
    private String not_subscribed_yet_text;

    /**
     * The three keys starting genre_preferrences must keep that exact spelling in their
     * annotations, or the fields stay null.
     */
    @SerializedName("genre_preferrences_popup_title_text")
    @Expose
    private String genre_preferrences_popup_title_text;

    @SerializedName("genre_preferrences_popup_tagline_text")
    @Expose
    private String genre_preferrences_popup_tagline_text;

    @SerializedName("genre_preferrences_text")
    @Expose
    private String genre_preferrences_text;

    @SerializedName("tv_channels_list_text")
    @Expose
    private String tv_channels_list_text;


    @SerializedName("cancel_subscription_popup_text")
    @Expose
    private String cancel_subscription_popup_text;

    /**
     * screen_language_name, screen_live_name and screen_settings_name are three independent keys
     * with the same "screen_" prefix.
     */
    @SerializedName("screen_language_name")
    @Expose
    private String screen_language_name;

    @SerializedName("billing_text")
    @Expose
    private String billing_text;

    @SerializedName("price_text")
    @Expose
    private String price_text;


    @SerializedName("cancel_subscription_text")
    @Expose
    private String cancel_subscription_text;

    @SerializedName("indonesian_channels_text")
    @Expose
    private String indonesian_channels_text;

    @SerializedName("incomplete_profile_text")
    @Expose
    private String incomplete_profile_text;

    /**
     * package_heading, pkg_detail_heading_text and pkg_detail_heading2_text are three separate
     * keys.
     */
    @SerializedName("package_heading")
    @Expose
    private String package_heading;

    @SerializedName("view_details_text")
    @Expose
    private String view_details_text;

    @SerializedName("purchase_text")
    @Expose
    private String purchase_text;

    @SerializedName("select_payment_cycle_text")
    @Expose
    private String select_payment_cycle_text;

    /**
     * This key begins a set sharing one prefix that runs through the billing keys below. Each one
     * is read only from its exact name, and the digit in the "2" variants is part of the key.
     */
    @SerializedName("smartfren_credit_card_text")
    @Expose
    private String smartfren_credit_card_text;

    @SerializedName("pkg_detail_heading_text")
    @Expose
    private String pkg_detail_heading_text;

    @SerializedName("pkg_detail_heading2_text")
    @Expose
    private String pkg_detail_heading2_text;

    @SerializedName("smartfren_payment_failure_text")
    @Expose
    private String smartfren_payment_failure_text;

    @SerializedName("smartfren_payment_failure_heading_text")
    @Expose
    private String smartfren_payment_failure_heading_text;

    @SerializedName("thank_you_text")
    @Expose
    private String thank_you_text;

    @SerializedName("confirmation_sms_text")
    @Expose
    private String confirmation_sms_text;

    @SerializedName("renew_expiry_indication_text")
    @Expose
    private String renew_expiry_indication_text;

    @SerializedName("smartfren_payment2_success_text")
    @Expose
    private String smartfren_payment2_success_text;

    @SerializedName("smartfren_payment_success_text")
    @Expose
    private String smartfren_payment_success_text;

    @SerializedName("order_confirmation_text")
    @Expose
    private String order_confirmation_text;

    @SerializedName("smartfren_continue_text")
    @Expose
    private String smartfren_continue_text;

    @SerializedName("smartfren_billing_text")
    @Expose
    private String smartfren_billing_text;

    @SerializedName("smartfren_billing2_text")
    @Expose
    private String smartfren_billing2_text;

    /**
     * invalid_pin_text holds only the wording; PIN checks do not happen here.
     */
    @SerializedName("invalid_pin_text")
    @Expose
    private String invalid_pin_text;

    /**
     * This field has two accessor pairs: getOtp_resend_info_text/setOtp_resend_info_text and
     * getOtp_resend_info/setOtp_resend_info. All four read or write this same field.
     */
    @SerializedName("otp_resend_info_text")
    @Expose
    private String otp_resend_info_text;

    /**
     * invalid_number_text and the card-error key invalid_number_stripe are two distinct keys.
     */
    @SerializedName("invalid_number_text")
    @Expose
    private String invalid_number_text;



    @SerializedName("signin_info_text")
    @Expose
    private String signin_info_text;

    @SerializedName("signup_tpn_info_text")
    @Expose
    private String signup_tpn_info_text;

    @SerializedName("checkout_info_text")
    @Expose
    private String checkout_info_text;

    @SerializedName("already_member_text")
    @Expose
    private String already_member_text;

    @SerializedName("login_here_text")
    @Expose
    private String login_here_text;

    @SerializedName("start_watching_text")
    @Expose
    private String start_watching_text;

    @SerializedName("smartfren_user_detection")
    @Expose
    private String smartfren_user_detection;

    @SerializedName("welcome_smartfren_user")
    @Expose
    private String welcome_smartfren_user;

    @SerializedName("enter_valid_phone_number")
    @Expose
    private String enter_valid_phone_number;

    @SerializedName("enter_valid_email_or_number")
    @Expose
    private String enter_valid_email_or_number;

    /**
     * The name mentions a digit count, but the field stores only text. A numeric JSON value such
     * as 6 is turned into the string "6" by Gson's String adapter, and no length rule is enforced.
     */
    @SerializedName("six_digit_code")
    @Expose
    private String six_digit_code;

    @SerializedName("enter_otp_text")
    @Expose
    private String enter_otp_text;

    @SerializedName("resend_text")
    @Expose
    private String resend_text;

    @SerializedName("otp_confirmation_heading")
    @Expose
    private String otp_confirmation_heading;

    @SerializedName("otp_confirmation_text")
    @Expose
    private String otp_confirmation_text;

    @SerializedName("otp_receive_text")
    @Expose
    private String otp_receive_text;

    /**
     * phone_length_text and phone_format are message strings only. No phone length or pattern
     * check exists in this class.
     */
    @SerializedName("phone_length_text")
    @Expose
    private String phone_length_text;

    @SerializedName("phone_format")
    @Expose
    private String phone_format;

    @SerializedName("enter_email_or_phone_register")
    @Expose
    private String enter_email_or_phone_register;

    @SerializedName("phone_number_text")
    @Expose
    private String phone_number_text;

    @SerializedName("smartfren_popup_heading")
    @Expose
    private String smartfren_popup_heading;

    @SerializedName("search_guide_live_only")
    @Expose
    private String search_guide_live_only;

    @SerializedName("search_guide_live_radio_only")
    @Expose
    private String search_guide_live_radio_only;

    @SerializedName("search_guide_movies_series")
    @Expose
    private String search_guide_movies_series;

    /**
     * The message is stored as given. Checking input for special characters is not done in this
     * class.
     */
    @SerializedName("special_character_check_text")
    @Expose
    private String special_character_check_text;

    @SerializedName("subscription_expired")
    @Expose
    private String subscription_expired;

    @SerializedName("subscription_content_unavailable")
    @Expose
    private String subscription_content_unavailable;


    /**
     * The getter and setter for this field sit near the end of the accessor section, apart from
     * the other subscription accessors.
     */
    @SerializedName("subscription_content_lock_text")
    @Expose
    private String subscription_content_lock_text;

    @SerializedName("error_text")
    @Expose
    private String error_text;

    @SerializedName("contact_text")
    @Expose
    private String contact_text;

    @SerializedName("channel_lineup_text")
    @Expose
    private String channel_lineup_text;

    @SerializedName("episode_text")
    @Expose
    private String episode_text;

    @SerializedName("try_again_text")
    @Expose
    private String try_again_text;

    @SerializedName("ok_text")
    @Expose
    private String ok_text;

    /**
     * no_network_found and popup_noconnectivity, declared further down, are separate keys, and a
     * payload may supply either one without the other.
     */
    @SerializedName("no_network_found")
    @Expose
    private String no_network_found;

    @SerializedName("yes_text")
    @Expose
    private String yes_text;

    @SerializedName("my_recordings_text")
    @Expose
    private String my_recordings_text;

    @SerializedName("unspecified_text")
    @Expose
    private String unspecified_text;

    /**
     * profile_info has no _text suffix, which distinguishes its accessors from the getProfile_text
     * pair.
     */
    @SerializedName("profile_info")
    @Expose
    private String profile_info;

    @SerializedName("my_info_text")
    @Expose
    private String my_info_text;

    @SerializedName("radio_text")
    @Expose
    private String radio_text;

    @SerializedName("related_stations")
    @Expose
    private String related_stations;

    @SerializedName("no_item_found_filter_text")
    @Expose
    private String no_item_found_filter_text;

    @SerializedName("no_item_found_package_text")
    @Expose
    private String no_item_found_package_text;

    @SerializedName("program_unavailable_text")
    @Expose
    private String program_unavailable_text;

    @SerializedName("season_text")
    @Expose
    private String season_text;

    /**
     * on_text and off_text are separate keys. A toggle label built from them gets null for any key
     * the payload left out.
     */
    @SerializedName("on_text")
    @Expose
    private String on_text;

    @SerializedName("off_text")
    @Expose
    private String off_text;

    @SerializedName("auto_renew_text")
    @Expose
    private String auto_renew_text;

    @SerializedName("my_list_option_selection")
    @Expose
    private String my_list_option_selection;

    @SerializedName("cast_crew_heading")
    @Expose
    private String cast_crew_heading;

    @SerializedName("channel_text")
    @Expose
    private String channel_text;

    /**
     * play_time is a text label like the rest. The key carries no time value that this class
     * parses.
     */
    @SerializedName("play_time")
    @Expose
    private String play_time;

    @SerializedName("program_guide")
    @Expose
    private String program_guide;

    @SerializedName("today_text")
    @Expose
    private String today_text;

    @SerializedName("now_text")
    @Expose
    private String now_text;

    @SerializedName("filter_text")
    @Expose
    private String filter_text;

    @SerializedName("help_text")
    @Expose
    private String help_text;

    @SerializedName("package_upgrade_text")
    @Expose
    private String package_upgrade_text;

    /**
     * subscribed_text, subscribe_text and subscription_text are three distinct keys, so each must
     * be sent under its own name.
     */
    @SerializedName("subscribed_text")
    @Expose
    private String subscribed_text;

    @SerializedName("select_season")
    @Expose
    private String select_season;

    @SerializedName("episodes_text")
    @Expose
    private String episodes_text;

    @SerializedName("suggestions_text")
    @Expose
    private String suggestions_text;

    /**
     * pc_enter_pin_text and pc_enter_pin are two different keys, each with its own field and
     * accessor pair.
     */
    @SerializedName("pc_enter_pin_text")
    @Expose
    private String pc_enter_pin_text;

    @SerializedName("pc_pin_verification")
    @Expose
    private String pc_pin_verification;

    @SerializedName("congratulations_text")
    @Expose
    private String congratulations_text;

    @SerializedName("tvod_purchase_confirmation")
    @Expose
    private String tvod_purchase_confirmation;

    @SerializedName("tvod_purchase_success")
    @Expose
    private String tvod_purchase_success;

    @SerializedName("related_videos")
    @Expose
    private String related_videos;

    @SerializedName("stars_heading")
    @Expose
    private String stars_heading;

    @SerializedName("languages_heading")
    @Expose
    private String languages_heading;

    @SerializedName("show_less")
    @Expose
    private String show_less;

    @SerializedName("show_more")
    @Expose
    private String show_more;

    @SerializedName("writers_text")
    @Expose
    private String writers_text;

    @SerializedName("directors_text")
    @Expose
    private String directors_text;

    @SerializedName("pc_enter_pin")
    @Expose
    private String pc_enter_pin;

    @SerializedName("pc_setting_pin_text")
    @Expose
    private String pc_setting_pin_text;

    @SerializedName("pc_pin_empty")
    @Expose
    private String pc_pin_empty;

    /**
     * pc_pin_character_limit and password_character_limit hold messages only. Neither field
     * carries a numeric limit that this class applies.
     */
    @SerializedName("pc_pin_character_limit")
    @Expose
    private String pc_pin_character_limit;

    @SerializedName("pc_pw_verification_heading")
    @Expose
    private String pc_pw_verification_heading;

    @SerializedName("confirm_text")
    @Expose
    private String confirm_text;

    @SerializedName("pc_pw_verification_description")
    @Expose
    private String pc_pw_verification_description;

    @SerializedName("pc_enter_pw")
    @Expose
    private String pc_enter_pw;

    @SerializedName("player_video_quality")
    @Expose
    private String player_video_quality;

    @SerializedName("settings_language")
    @Expose
    private String settings_language;

    @SerializedName("settings_parentalcontrol")
    @Expose
    private String settings_parentalcontrol;

    @SerializedName("expired_text")
    @Expose
    private String expired_text;

    @SerializedName("expiry_text")
    @Expose
    private String expiry_text;

    @SerializedName("expires_in_text")
    @Expose
    private String expires_in_text;

    @SerializedName("purchase_history")
    @Expose
    private String purchase_history;

    @SerializedName("upgrade_text")
    @Expose
    private String upgrade_text;

    /**
     * scheduled_tab, recorded_tab, no_scheduled and no_recordings are four independent keys
     * without the _text suffix.
     */
    @SerializedName("scheduled_tab")
    @Expose
    private String scheduled_tab;

    @SerializedName("recorded_tab")
    @Expose
    private String recorded_tab;

    @SerializedName("no_scheduled")
    @Expose
    private String no_scheduled;

    @SerializedName("no_recordings")
    @Expose
    private String no_recordings;

    @SerializedName("screen_live_name")
    @Expose
    private String screen_live_name;

    @SerializedName("delete_items")
    @Expose
    private String delete_items;

    @SerializedName("delete_confirmation")
    @Expose
    private String delete_confirmation;

    @SerializedName("apply_text")
    @Expose
    private String apply_text;

    /**
     * The password-change keys from here to input_confirm_password each hold wording only.
     * Comparing or checking passwords is not part of this class.
     */
    @SerializedName("old_pw_empty")
    @Expose
    private String old_pw_empty;

    @SerializedName("new_pw_empty")
    @Expose
    private String new_pw_empty;

    @SerializedName("pw_dont_match")
    @Expose
    private String pw_dont_match;

    @SerializedName("confirm_pw_empty")
    @Expose
    private String confirm_pw_empty;

    @SerializedName("change_pw_text")
    @Expose
    private String change_pw_text;

    @SerializedName("input_old_password")
    @Expose
    private String input_old_password;

    @SerializedName("input_new_password")
    @Expose
    private String input_new_password;

    @SerializedName("input_confirm_password")
    @Expose
    private String input_confirm_password;

    /**
     * take_photo, choose_from_library and load_image are three separate keys, and their accessors
     * keep the same names.
     */
    @SerializedName("take_photo")
    @Expose
    private String take_photo;

    @SerializedName("choose_from_library")
    @Expose
    private String choose_from_library;

    @SerializedName("load_image")
    @Expose
    private String load_image;

    @SerializedName("cancel_text")
    @Expose
    private String cancel_text;

    @SerializedName("dob_text")
    @Expose
    private String dob_text;

    @SerializedName("save_changes")
    @Expose
    private String save_changes;

    @SerializedName("profile_update_success")
    @Expose
    private String profile_update_success;

    @SerializedName("select_gender")
    @Expose
    private String select_gender;

    /**
     * female_text and male_text are two keys; select_gender, declared just above them, is a third.
     */
    @SerializedName("female_text")
    @Expose
    private String female_text;

    @SerializedName("male_text")
    @Expose
    private String male_text;

    @SerializedName("about_text")
    @Expose
    private String about_text;

    @SerializedName("packages_text")
    @Expose
    private String packages_text;

    @SerializedName("feedback_text")
    @Expose
    private String feedback_text;

    @SerializedName("my_profile_text")
    @Expose
    private String my_profile_text;

    @SerializedName("home_text")
    @Expose
    private String home_text;

    @SerializedName("movies_text")
    @Expose
    private String movies_text;

    @SerializedName("series_text")
    @Expose
    private String series_text;

    @SerializedName("channels_text")
    @Expose
    private String channels_text;

    @SerializedName("programs_text")
    @Expose
    private String programs_text;

    @SerializedName("search_keywords")
    @Expose
    private String search_keywords;

    @SerializedName("search_empty")
    @Expose
    private String search_empty;

    @SerializedName("search_guide")
    @Expose
    private String search_guide;

    @SerializedName("notifications_text")
    @Expose
    private String notifications_text;

    @SerializedName("watch_history_text")
    @Expose
    private String watch_history_text;

    @SerializedName("my_list_text")
    @Expose
    private String my_list_text;

    @SerializedName("edit_profile_text")
    @Expose
    private String edit_profile_text;

    @SerializedName("screen_settings_name")
    @Expose
    private String screen_settings_name;

    @SerializedName("sign_out_text")
    @Expose
    private String sign_out_text;

    @SerializedName("subscription_text")
    @Expose
    private String subscription_text;

    @SerializedName("recordings_text")
    @Expose
    private String recordings_text;

    @SerializedName("my_devices")
    @Expose
    private String my_devices;

    /**
     * i_agree_text, terms_text, t_and_c_not_checked, t_and_c_acceptance, terms_conditions_declare
     * and t_and_c_agree are six separate keys, and none of them is built from another.
     */
    @SerializedName("i_agree_text")
    @Expose
    private String i_agree_text;

    @SerializedName("terms_text")
    @Expose
    private String terms_text;

    @SerializedName("popup_noconnectivity")
    @Expose
    private String popup_noconnectivity;

    /**
     * popup_forgot, text_forgot, heading_forgot, forgot_text and signin_forgot_password are five
     * independent keys.
     */
    @SerializedName("popup_forgot")
    @Expose
    private String popup_forgot;

    @SerializedName("continue_text")
    @Expose
    private String continue_text;

    @SerializedName("text_forgot")
    @Expose
    private String text_forgot;

    @SerializedName("heading_forgot")
    @Expose
    private String heading_forgot;

    @SerializedName("password_character_limit")
    @Expose
    private String password_character_limit;

    @SerializedName("email_not_valid")
    @Expose
    private String email_not_valid;

    @SerializedName("t_and_c_not_checked")
    @Expose
    private String t_and_c_not_checked;

    @SerializedName("empty_password")
    @Expose
    private String empty_password;

    @SerializedName("empty_name")
    @Expose
    private String empty_name;

    @SerializedName("empty_email")
    @Expose
    private String empty_email;

    @SerializedName("t_and_c_acceptance")
    @Expose
    private String t_and_c_acceptance;

    /**
     * The sign-in and sign-up tab and button keys each fill their own field. A missing key leaves
     * only its own label null.
     */
    @SerializedName("signin_tab_text")
    @Expose
    private String signin_tab_text;

    @SerializedName("signin_login_btn_text")
    @Expose
    private String signin_login_btn_text;

    @SerializedName("signin_or_choice")
    @Expose
    private String signin_or_choice;

    @SerializedName("signin_facebook_btn_text")
    @Expose
    private String signin_facebook_btn_text;

    @SerializedName("signin_forgot_password")
    @Expose
    private String signin_forgot_password;

    @SerializedName("email_address")
    @Expose
    private String email_address;

    @SerializedName("signup_tab_text")
    @Expose
    private String signup_tab_text;

    @SerializedName("signup_name")
    @Expose
    private String signup_name;

    @SerializedName("signup_btn_text")
    @Expose
    private String signup_btn_text;

    @SerializedName("password_text")
    @Expose
    private String password_text;

    @SerializedName("terms_conditions_declare")
    @Expose
    private String terms_conditions_declare;

    @SerializedName("no_items_to_display")
    @Expose
    private String no_items_to_display;

    @SerializedName("t_and_c_agree")
    @Expose
    private String t_and_c_agree;

    @SerializedName("notification_settings_title")
    @Expose
    private String notification_settings_title;

    @SerializedName("notification_tone_description")
    @Expose
    private String notification_tone_description;

    @SerializedName("notification_tone_title")
    @Expose
    private String notification_tone_title;

    @SerializedName("input_button")
    @Expose
    private String input_button;

    @SerializedName("feedback_heading")
    @Expose
    private String feedback_heading;

    @SerializedName("feedback_message")
    @Expose
    private String feedback_message;

    @SerializedName("no_notification_found")
    @Expose
    private String no_notification_found;

    /**
     * update_text, update_required_text and update_available_text are three separate keys. No
     * version comparison is done in this class.
     */
    @SerializedName("update_text")
    @Expose
    private String update_text;

    @SerializedName("update_required_text")
    @Expose
    private String update_required_text;

    @SerializedName("update_available_text")
    @Expose
    private String update_available_text;

    @SerializedName("vod_offering_text")
    @Expose
    private String vod_offering_text;

    /**
     * Here the Java field name differs from its key. Parsing reads "user_not_login", and toJson
     * writes the value back under "user_not_login", not "userLoggedOut". Its accessors are named
     * after the Java field.
     */
    @SerializedName("user_not_login")
    @Expose
    private String userLoggedOut;


    /**
     * Each getter returns its field as it stands: null when the key was absent or JSON null,
     * otherwise the exact string Gson read. No getter copies, trims or defaults the value.
     */
    public String getQueue_text() {
        return queue_text;
    }

    /**
     * Setters store any argument as given, including null. On the same instance, a later toJson
     * writes the new value under the annotation key, so after setQueue_text("Up next") the output
     * contains "queue_text":"Up next". After setQueue_text(null) the key is omitted unless Gson's
     * serializeNulls is enabled.
     */
    public void setQueue_text(String queue_text) {
        this.queue_text = queue_text;
    }

    public String getPopup_entermail_text() {
        return popup_entermail_text;
    }

    public void setPopup_entermail_text(String popup_entermail_text) {
        this.popup_entermail_text = popup_entermail_text;
    }

    public String getMore_text() {
        return more_text;
    }

    public void setMore_text(String more_text) {
        this.more_text = more_text;
    }

    public String getPopup_entermobile_text() {
        return popup_entermobile_text;
    }

    /**
     * The setter for popup_entermobile_text is named setPopup_eentermobile_text, so callers must
     * use that exact name. Gson never calls it, so parsing still fills the field from the
     * popup_entermobile_text key.
     */
    public void setPopup_eentermobile_text(String popup_entermobile_text) {
        this.popup_entermobile_text = popup_entermobile_text;
    }

    public String getHappentv_text() {
        return happentv_text;
    }

    public void setHappentv_text(String happentv_text) {
        this.happentv_text = happentv_text;
    }

    public String getHappentv_tab_text() {
        return happentv_tab_text;
    }

    public void setHappentv_tab_text(String happentv_tab_text) {
        this.happentv_tab_text = happentv_tab_text;
    }

    /**
     * This pair reads and writes more_test, which is filled from the more_test key, not the
     * more_text key.
     */
    public String getMore_test() {
        return more_test;
    }

    public void setMore_test(String more_test) {
        this.more_test = more_test;
    }

    public String getMovies_tab_text() {
        return movies_tab_text;
    }

    public void setMovies_tab_text(String movies_tab_text) {
        this.movies_tab_text = movies_tab_text;
    }

    public String getRedeem_text() {
        return redeem_text;
    }

    public void setRedeem_text(String redeem_text) {
        this.redeem_text = redeem_text;
    }

    /**
     * Accessors do not follow field declaration order. The fields for these next pairs are
     * declared far above, next to the card-error keys.
     */
    public String getPurchased_button_text() {
        return purchased_button_text;
    }

    public void setPurchased_button_text(String purchased_button_text) {
        this.purchased_button_text = purchased_button_text;
    }

    public String getSelect_button_text() {
        return select_button_text;
    }

    public void setSelect_button_text(String select_button_text) {
        this.select_button_text = select_button_text;
    }

    /**
     * movies2 and movies1 each have their own accessor pair. Setting one leaves the other
     * unchanged.
     */
    public String getMovies2() {
        return movies2;
    }

    public void setMovies2(String movies2) {
        this.movies2 = movies2;
    }

    public String getMovies1() {
        return movies1;
    }

    public void setMovies1(String movies1) {
        this.movies1 = movies1;
    }

    /**
     * play_text is declared here, among the accessors, rather than in the field block above. Gson
     * scans every declared field, so it is parsed the same as the rest.
     */
    @SerializedName("play_text")
    @Expose
    private String play_text;

    public String getPlay_text() {
        return play_text;
    }

    public void setPlay_text(String play_text) {
        this.play_text = play_text;
    }

    /**
     * subscribe_text is also declared among the accessors. It is a separate key from
     * subscribed_text and subscription_text.
     */
    @SerializedName("subscribe_text")
    @Expose
    private String subscribe_text;

    public String getSubscribe_text() {
        return subscribe_text;
    }

    public void setSubscribe_text(String subscribe_text) {
        this.subscribe_text = subscribe_text;
    }


    /**
     * The three voucher keys are declared here next to their accessors, not in the main field
     * block. Each one is read from its own key, and they share no value.
     */
    @SerializedName("voucher_title_text")
    @Expose
    private String voucher_title_text;

    public String getVoucher_title_text() {
        return voucher_title_text;
    }

    public void setVoucher_title_text(String voucher_title_text) {
        this.voucher_title_text = voucher_title_text;
    }


    @SerializedName("voucher_description_text")
    @Expose
    private String voucher_description_text;

    public String getVoucher_description_text() {
        return voucher_description_text;
    }

    public void setVoucher_description_text(String voucher_description_text) {
        this.voucher_description_text = voucher_description_text;
    }


    @SerializedName("voucher_placeholder_text")
    @Expose
    private String voucher_placeholder_text;

    public String getVoucher_placeholder_text() {
        return voucher_placeholder_text;
    }

    public void setVoucher_placeholder_text(String voucher_placeholder_text) {
        this.voucher_placeholder_text = voucher_placeholder_text;
    }


    /**
     * code_valid_text and code_invalid_text are two independent keys. This class holds only the
     * messages and performs no code checks.
     */
    @SerializedName("code_valid_text")
    @Expose
    private String code_valid_text;

    public String getCode_valid_text() {
        return code_valid_text;
    }

    public void setCode_valid_text(String code_valid_text) {
        this.code_valid_text = code_valid_text;
    }

    @SerializedName("code_invalid_text")
    @Expose
    private String code_invalid_text;

    public String getCode_invalid_text() {
        return code_invalid_text;
    }

    public void setCode_invalid_text(String code_invalid_text) {
        this.code_invalid_text = code_invalid_text;
    }

    /**
     * marketplace_text is the last field declared among the accessors. It parses the same way as
     * the fields above it.
     */
    @SerializedName("marketplace_text")
    @Expose
    private String marketplace_text;

    public String getMarketplace_text() {
        return marketplace_text;
    }

    public void setMarketplace_text(String marketplace_text) {
        this.marketplace_text = marketplace_text;
    }

    /**
     * The accessor pairs from here on cover fields declared in the main block, roughly in
     * declaration order, apart from the few that sit out of place.
     */
    public String getFree_text() {
        return free_text;
    }

    public void setFree_text(String free_text) {
        this.free_text = free_text;
    }

    public String getPremium_text() {
        return premium_text;
    }

    public void setPremium_text(String premium_text) {
        this.premium_text = premium_text;
    }

    public String getAutorenew_gatewayavailable_text() {
        return autorenew_gatewayavailable_text;
    }

    public void setAutorenew_gatewayavailable_text(String autorenew_gatewayavailable_text) {
        this.autorenew_gatewayavailable_text = autorenew_gatewayavailable_text;
    }

    public String getAutorenew_gatewaynotavailable_text() {
        return autorenew_gatewaynotavailable_text;
    }

    public void setAutorenew_gatewaynotavailable_text(String autorenew_gatewaynotavailable_text) {
        this.autorenew_gatewaynotavailable_text = autorenew_gatewaynotavailable_text;
    }

    /**
     * From here through getClose_text, each pair maps one-to-one onto a queue, playlist or
     * favourite key. Each getter returns null for any key the payload did not send.
     */
    public String getNo_songs_in_queue_text() {
        return no_songs_in_queue_text;
    }

    public void setNo_songs_in_queue_text(String no_songs_in_queue_text) {
        this.no_songs_in_queue_text = no_songs_in_queue_text;
    }

    public String getRemove_from_queue_text() {
        return remove_from_queue_text;
    }

    public void setRemove_from_queue_text(String remove_from_queue_text) {
        this.remove_from_queue_text = remove_from_queue_text;
    }

    public String getRemove_from_favourite_text() {
        return remove_from_favourite_text;
    }

    public void setRemove_from_favourite_text(String remove_from_favourite_text) {
        this.remove_from_favourite_text = remove_from_favourite_text;
    }

    public String getRename_playlist_text() {
        return rename_playlist_text;
    }

    public void setRename_playlist_text(String rename_playlist_text) {
        this.rename_playlist_text = rename_playlist_text;
    }

    public String getGenre_text() {
        return genre_text;
    }

    public void setGenre_text(String genre_text) {
        this.genre_text = genre_text;
    }

    public String getPlaylists_text() {
        return playlists_text;
    }

    public void setPlaylists_text(String playlists_text) {
        this.playlists_text = playlists_text;
    }

    public String getUnfavouriteall_text() {
        return unfavouriteall_text;
    }

    public void setUnfavouriteall_text(String unfavouriteall_text) {
        this.unfavouriteall_text = unfavouriteall_text;
    }

    public String getSong_text() {
        return song_text;
    }

    public void setSong_text(String song_text) {
        this.song_text = song_text;
    }

    public String getAlbum_text() {
        return album_text;
    }

    public void setAlbum_text(String album_text) {
        this.album_text = album_text;
    }

    public String getClear_all_text() {
        return clear_all_text;
    }

    public void setClear_all_text(String clear_all_text) {
        this.clear_all_text = clear_all_text;
    }

    public String getDelete_playlist_confirmation_text() {
        return delete_playlist_confirmation_text;
    }

    public void setDelete_playlist_confirmation_text(String delete_playlist_confirmation_text) {
        this.delete_playlist_confirmation_text = delete_playlist_confirmation_text;
    }

    public String getDelete_queue_confirmation_text() {
        return delete_queue_confirmation_text;
    }

    public void setDelete_queue_confirmation_text(String delete_queue_confirmation_text) {
        this.delete_queue_confirmation_text = delete_queue_confirmation_text;
    }

    public String getDelete_favourite_confirmation_text() {
        return delete_favourite_confirmation_text;
    }

    public void setDelete_favourite_confirmation_text(String delete_favourite_confirmation_text) {
        this.delete_favourite_confirmation_text = delete_favourite_confirmation_text;
    }

    /**
     * getNo_text returns the raw value for the "no_text" key. Like every getter here, it may
     * return null, so a caller showing it directly should be ready for that.
     */
    public String getNo_text() {
        return no_text;
    }

    public void setNo_text(String no_text) {
        this.no_text = no_text;
    }

    public String getPlaylistnamecannotbeempty_text() {
        return playlistnamecannotbeempty_text;
    }

    public void setPlaylistnamecannotbeempty_text(String playlistnamecannotbeempty_text) {
        this.playlistnamecannotbeempty_text = playlistnamecannotbeempty_text;
    }

    public String getAdd_songs_to_playlist() {
        return add_songs_to_playlist;
    }

    public void setAdd_songs_to_playlist(String add_songs_to_playlist) {
        this.add_songs_to_playlist = add_songs_to_playlist;
    }

    public String getAdd_songs_to_favourite() {
        return add_songs_to_favourite;
    }

    public void setAdd_songs_to_favourite(String add_songs_to_favourite) {
        this.add_songs_to_favourite = add_songs_to_favourite;
    }

    public String getMusic_text() {
        return music_text;
    }

    public void setMusic_text(String music_text) {
        this.music_text = music_text;
    }

    public String getTracks_text() {
        return tracks_text;
    }

    public void setTracks_text(String tracks_text) {
        this.tracks_text = tracks_text;
    }

    public String getSuccessfully_add_queue() {
        return successfully_add_queue;
    }

    public void setSuccessfully_add_queue(String successfully_add_queue) {
        this.successfully_add_queue = successfully_add_queue;
    }

    public String getMy_music_text() {
        return my_music_text;
    }

    public void setMy_music_text(String my_music_text) {
        this.my_music_text = my_music_text;
    }

    public String getMy_favourite_text() {
        return my_favourite_text;
    }

    public void setMy_favourite_text(String my_favourite_text) {
        this.my_favourite_text = my_favourite_text;
    }

    public String getPlaylist_text() {
        return playlist_text;
    }

    public void setPlaylist_text(String playlist_text) {
        this.playlist_text = playlist_text;
    }

    public String getSongs_text() {
        return songs_text;
    }

    public void setSongs_text(String songs_text) {
        this.songs_text = songs_text;
    }

    /**
     * This pair keeps the field's spelling, so a search for the accessor must use getMintues_text
     * and setMintues_text.
     */
    public String getMintues_text() {
        return mintues_text;
    }

    public void setMintues_text(String mintues_text) {
        this.mintues_text = mintues_text;
    }

    public String getProfile_text() {
        return profile_text;
    }

    public void setProfile_text(String profile_text) {
        this.profile_text = profile_text;
    }

    public String getCreate_new_playlist_text() {
        return create_new_playlist_text;
    }

    public void setCreate_new_playlist_text(String create_new_playlist_text) {
        this.create_new_playlist_text = create_new_playlist_text;
    }

    public String getEnter_playlist_name() {
        return enter_playlist_name;
    }

    public void setEnter_playlist_name(String enter_playlist_name) {
        this.enter_playlist_name = enter_playlist_name;
    }

    public String getSave_text() {
        return save_text;
    }

    public void setSave_text(String save_text) {
        this.save_text = save_text;
    }

    public String getAdd_to_queue_text() {
        return add_to_queue_text;
    }

    public void setAdd_to_queue_text(String add_to_queue_text) {
        this.add_to_queue_text = add_to_queue_text;
    }

    public String getAdd_to_playlist_text() {
        return add_to_playlist_text;
    }

    public void setAdd_to_playlist_text(String add_to_playlist_text) {
        this.add_to_playlist_text = add_to_playlist_text;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public String getAdd_to_favourite_text() {
        return add_to_favourite_text;
    }

    public void setAdd_to_favourite_text(String add_to_favourite_text) {
        this.add_to_favourite_text = add_to_favourite_text;
    }

    public String getSwipe_to_open_playlist_text() {
        return swipe_to_open_playlist_text;
    }

    public void setSwipe_to_open_playlist_text(String swipe_to_open_playlist_text) {
        this.swipe_to_open_playlist_text = swipe_to_open_playlist_text;
    }

    public String getSongs_queue_text() {
        return songs_queue_text;
    }

    public void setSongs_queue_text(String songs_queue_text) {
        this.songs_queue_text = songs_queue_text;
    }

    public String getClear_text() {
        return clear_text;
    }

    public void setClear_text(String clear_text) {
        this.clear_text = clear_text;
    }

    public String getClear_queue_text() {
        return clear_queue_text;
    }

    public void setClear_queue_text(String clear_queue_text) {
        this.clear_queue_text = clear_queue_text;
    }

    public String getEdit_playlist_text() {
        return edit_playlist_text;
    }

    public void setEdit_playlist_text(String edit_playlist_text) {
        this.edit_playlist_text = edit_playlist_text;
    }

    public String getDelete_playlist_text() {
        return delete_playlist_text;
    }

    public void setDelete_playlist_text(String delete_playlist_text) {
        this.delete_playlist_text = delete_playlist_text;
    }

    public String getRecently_played_text() {
        return recently_played_text;
    }

    public void setRecently_played_text(String recently_played_text) {
        this.recently_played_text = recently_played_text;
    }

    public String getClose_text() {
        return close_text;
    }

    public void setClose_text(String close_text) {
        this.close_text = close_text;
    }

    /**
     * This is the getter for invalid_number_stripe. Its setter appears a few pairs below, after
     * the movie accessors, rather than directly after it.
     */
    public String getInvalid_number_stripe() {
        return invalid_number_stripe;
    }

    /**
     * These three pairs sit between invalid_number_stripe's getter and setter. They read and write
     * their own fields only.
     */
    public String getPackagealreadypurchased_text() {
        return packagealreadypurchased_text;
    }

    public void setPackagealreadypurchased_text(String packagealreadypurchased_text) {
        this.packagealreadypurchased_text = packagealreadypurchased_text;
    }

    public String getMoviealreadyrented_text() {
        return moviealreadyrented_text;
    }

    public void setMoviealreadyrented_text(String moviealreadyrented_text) {
        this.moviealreadyrented_text = moviealreadyrented_text;
    }

    public String getMovie_text() {
        return movie_text;
    }

    public void setMovie_text(String movie_text) {
        this.movie_text = movie_text;
    }


    /**
     * This is the setter for invalid_number_stripe, which pairs with getInvalid_number_stripe
     * above.
     */
    public void setInvalid_number_stripe(String invalid_number_stripe) {
        this.invalid_number_stripe = invalid_number_stripe;
    }

    /**
     * From here through getIncorrect_number_stripe, each pair reads and writes one key of the
     * shared-suffix card-error set, matching names exactly.
     */
    public String getInvalid_expiry_month_stripe() {
        return invalid_expiry_month_stripe;
    }

    public void setInvalid_expiry_month_stripe(String invalid_expiry_month_stripe) {
        this.invalid_expiry_month_stripe = invalid_expiry_month_stripe;
    }

    public String getInvalid_expiry_year_stripe() {
        return invalid_expiry_year_stripe;
    }

    public void setInvalid_expiry_year_stripe(String invalid_expiry_year_stripe) {
        this.invalid_expiry_year_stripe = invalid_expiry_year_stripe;
    }

    public String getInvalid_cvc_stripe() {
        return invalid_cvc_stripe;
    }

    public void setInvalid_cvc_stripe(String invalid_cvc_stripe) {
        this.invalid_cvc_stripe = invalid_cvc_stripe;
    }

    public String getExpired_card_stripe() {
        return expired_card_stripe;
    }

    public void setExpired_card_stripe(String expired_card_stripe) {
        this.expired_card_stripe = expired_card_stripe;
    }

    public String getIncorrect_cvc_stripe() {
        return incorrect_cvc_stripe;
    }

    public void setIncorrect_cvc_stripe(String incorrect_cvc_stripe) {
        this.incorrect_cvc_stripe = incorrect_cvc_stripe;
    }

    public String getIncorrect_zip_stripe() {
        return incorrect_zip_stripe;
    }

    public void setIncorrect_zip_stripe(String incorrect_zip_stripe) {
        this.incorrect_zip_stripe = incorrect_zip_stripe;
    }

    public String getCard_declined_stripe() {
        return card_declined_stripe;
    }

    public void setCard_declined_stripe(String card_declined_stripe) {
        this.card_declined_stripe = card_declined_stripe;
    }

    public String getMissing_stripe_stripe() {
        return missing_stripe_stripe;
    }

    public void setMissing_stripe_stripe(String missing_stripe_stripe) {
        this.missing_stripe_stripe = missing_stripe_stripe;
    }

    public String getProcessing_error_stripe() {
        return processing_error_stripe;
    }

    public void setProcessing_error_stripe(String processing_error_stripe) {
        this.processing_error_stripe = processing_error_stripe;
    }

    public String getRate_limit_stripe() {
        return rate_limit_stripe;
    }

    public void setRate_limit_stripe(String rate_limit_stripe) {
        this.rate_limit_stripe = rate_limit_stripe;
    }

    public String getTransaction_failed_stripe() {
        return transaction_failed_stripe;
    }

    public void setTransaction_failed_stripe(String transaction_failed_stripe) {
        this.transaction_failed_stripe = transaction_failed_stripe;
    }


    public String getIncorrect_number_stripe() {
        return incorrect_number_stripe;
    }

    public void setIncorrect_number_stripe(String incorrect_number_stripe) {
        this.incorrect_number_stripe = incorrect_number_stripe;
    }

    /**
     * This setter for createmyaccount_text comes before its getter, which appears after the
     * btn_edit_order pair below.
     */
    public void setCreatemyaccount_text(String createmyaccount_text) {
        this.createmyaccount_text = createmyaccount_text;
    }

    public String getYears_text() {
        return years_text;
    }

    public void setYears_text(String years_text) {
        this.years_text = years_text;
    }

    public String getUseanewcard_text() {
        return useanewcard_text;
    }

    public void setUseanewcard_text(String useanewcard_text) {
        this.useanewcard_text = useanewcard_text;
    }

    public String getByplacingthisorderagree_text() {
        return byplacingthisorderagree_text;
    }

    public void setByplacingthisorderagree_text(String byplacingthisorderagree_text) {
        this.byplacingthisorderagree_text = byplacingthisorderagree_text;
    }

    public String getContinue_watching_text() {
        return continue_watching_text;
    }

    public void setContinue_watching_text(String continue_watching_text) {
        this.continue_watching_text = continue_watching_text;
    }

    public String getAsset_already_subscribed() {
        return asset_already_subscribed;
    }

    public void setAsset_already_subscribed(String asset_already_subscribed) {
        this.asset_already_subscribed = asset_already_subscribed;
    }

    public String getAsset_already_rented() {
        return asset_already_rented;
    }

    public void setAsset_already_rented(String asset_already_rented) {
        this.asset_already_rented = asset_already_rented;
    }

    public String getBtn_edit_order_text() {
        return btn_edit_order_text;
    }

    public void setBtn_edit_order_text(String btn_edit_order_text) {
        this.btn_edit_order_text = btn_edit_order_text;
    }

    /**
     * This is the getter that matches setCreatemyaccount_text above. It returns null when the
     * "createmyaccount_text" key was absent.
     */
    public String getCreatemyaccount_text() {
        return createmyaccount_text;
    }

    public String getSetdefaultcard_text() {
        return setdefaultcard_text;
    }

    public void setSetdefaultcard_text(String setdefaultcard_text) {
        this.setdefaultcard_text = setdefaultcard_text;
    }

    public String getPay_with_card() {
        return pay_with_card;
    }

    public void setPay_with_card(String pay_with_card) {
        this.pay_with_card = pay_with_card;
    }

    public String getNocardsaved_text() {
        return nocardsaved_text;
    }

    public void setNocardsaved_text(String nocardsaved_text) {
        this.nocardsaved_text = nocardsaved_text;
    }

    public String getCardchagedefault_text() {
        return cardchagedefault_text;
    }

    public void setCardchagedefault_text(String cardchagedefault_text) {
        this.cardchagedefault_text = cardchagedefault_text;
    }

    public String getDefaultcardtitle_text() {
        return defaultcardtitle_text;
    }

    public void setDefaultcardtitle_text(String defaultcardtitle_text) {
        this.defaultcardtitle_text = defaultcardtitle_text;
    }

    /**
     * This pair uses the field's exact spelling and writes only remaovecardtxt_text.
     * removecard_text has its own pair below.
     */
    public String getRemaovecardtxt_text() {
        return remaovecardtxt_text;
    }

    public void setRemaovecardtxt_text(String remaovecardtxt_text) {
        this.remaovecardtxt_text = remaovecardtxt_text;
    }

    public String getDefault_text() {
        return default_text;
    }

    public void setDefault_text(String default_text) {
        this.default_text = default_text;
    }

    public String getMakedefault_text() {
        return makedefault_text;
    }

    public void setMakedefault_text(String makedefault_text) {
        this.makedefault_text = makedefault_text;
    }

    public String getRemovecard_text() {
        return removecard_text;
    }

    public void setRemovecard_text(String removecard_text) {
        this.removecard_text = removecard_text;
    }

    public String getCarddetails_text() {
        return carddetails_text;
    }

    public void setCarddetails_text(String carddetails_text) {
        this.carddetails_text = carddetails_text;
    }

    public String getPay_text() {
        return pay_text;
    }

    public void setPay_text(String pay_text) {
        this.pay_text = pay_text;
    }

    public String getPayment_order_id_text() {
        return payment_order_id_text;
    }

    public void setPayment_order_id_text(String payment_order_id_text) {
        this.payment_order_id_text = payment_order_id_text;
    }

    public String getPayment_transaction_id_text() {
        return payment_transaction_id_text;
    }

    public void setPayment_transaction_id_text(String payment_transaction_id_text) {
        this.payment_transaction_id_text = payment_transaction_id_text;
    }

    public String getSavecardforfurtureuse_text() {
        return savecardforfurtureuse_text;
    }

    public void setSavecardforfurtureuse_text(String savecardforfurtureuse_text) {
        this.savecardforfurtureuse_text = savecardforfurtureuse_text;
    }

    public String getGatewayautorenew_text() {
        return gatewayautorenew_text;
    }

    public void setGatewayautorenew_text(String gatewayautorenew_text) {
        this.gatewayautorenew_text = gatewayautorenew_text;
    }

    public String getExpires_text() {
        return expires_text;
    }

    public void setExpires_text(String expires_text) {
        this.expires_text = expires_text;
    }

    public String getEndingin_text() {
        return endingin_text;
    }

    public void setEndingin_text(String endingin_text) {
        this.endingin_text = endingin_text;
    }

    public String getMonths_text() {
        return months_text;
    }

    public void setMonths_text(String months_text) {
        this.months_text = months_text;
    }

    /**
     * The accessors for the suffix-less "monthly" key are getMonthly and setMonthly.
     */
    public String getMonthly() {
        return monthly;
    }

    public void setMonthly(String monthly) {
        this.monthly = monthly;
    }

    public String getDays_text() {
        return days_text;
    }

    public void setDays_text(String days_text) {
        this.days_text = days_text;
    }

    public String getHrs_text() {
        return hrs_text;
    }

    public void setHrs_text(String hrs_text) {
        this.hrs_text = hrs_text;
    }

    public String getTotal_text() {
        return total_text;
    }

    public void setTotal_text(String total_text) {
        this.total_text = total_text;
    }

    public String getGplus_button() {
        return gplus_button;
    }

    public void setGplus_button(String gplus_button) {
        this.gplus_button = gplus_button;
    }

    public String getSubpackages_text() {
        return subpackages_text;
    }

    public void setSubpackages_text(String subpackages_text) {
        this.subpackages_text = subpackages_text;
    }

    public String getPack_text() {
        return pack_text;
    }

    public void setPack_text(String pack_text) {
        this.pack_text = pack_text;
    }

    public String getStartingfrom_text() {
        return startingfrom_text;
    }

    public void setStartingfrom_text(String startingfrom_text) {
        this.startingfrom_text = startingfrom_text;
    }

    public String getViewall_text() {
        return viewall_text;
    }

    public void setViewall_text(String viewall_text) {
        this.viewall_text = viewall_text;
    }

    public String getPayment_unsuccess_text() {
        return payment_unsuccess_text;
    }

    public void setPayment_unsuccess_text(String payment_unsuccess_text) {
        this.payment_unsuccess_text = payment_unsuccess_text;
    }

    public String getTransaction_cancelation_text() {
        return transaction_cancelation_text;
    }

    public void setTransaction_cancelation_text(String transaction_cancelation_text) {
        this.transaction_cancelation_text = transaction_cancelation_text;
    }

    public String getSubscription_forfeit_text() {
        return subscription_forfeit_text;
    }

    public void setSubscription_forfeit_text(String subscription_forfeit_text) {
        this.subscription_forfeit_text = subscription_forfeit_text;
    }

    public String getSubscription_duration_text() {
        return subscription_duration_text;
    }

    public void setSubscription_duration_text(String subscription_duration_text) {
        this.subscription_duration_text = subscription_duration_text;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    public String getSelect_contract_period() {
        return select_contract_period;
    }

    public void setSelect_contract_period(String select_contract_period) {
        this.select_contract_period = select_contract_period;
    }

    public String getEnter_name_text() {
        return enter_name_text;
    }

    public void setEnter_name_text(String enter_name_text) {
        this.enter_name_text = enter_name_text;
    }

    public String getEnter_cc_number_text() {
        return enter_cc_number_text;
    }

    public void setEnter_cc_number_text(String enter_cc_number_text) {
        this.enter_cc_number_text = enter_cc_number_text;
    }

    public String getEnter_cc_expiry_text() {
        return enter_cc_expiry_text;
    }

    public void setEnter_cc_expiry_text(String enter_cc_expiry_text) {
        this.enter_cc_expiry_text = enter_cc_expiry_text;
    }

    public String getEnter_cvv_text() {
        return enter_cvv_text;
    }

    public void setEnter_cvv_text(String enter_cvv_text) {
        this.enter_cvv_text = enter_cvv_text;
    }

    public String getCc_not_empty_text() {
        return cc_not_empty_text;
    }

    public void setCc_not_empty_text(String cc_not_empty_text) {
        this.cc_not_empty_text = cc_not_empty_text;
    }

    public String getExpiry_not_empty_text() {
        return expiry_not_empty_text;
    }

    public void setExpiry_not_empty_text(String expiry_not_empty_text) {
        this.expiry_not_empty_text = expiry_not_empty_text;
    }

    public String getCvv_not_empty_text() {
        return cvv_not_empty_text;
    }

    public void setCvv_not_empty_text(String cvv_not_empty_text) {
        this.cvv_not_empty_text = cvv_not_empty_text;
    }

    public String getAcceptable_credit_cards() {
        return acceptable_credit_cards;
    }

    public void setAcceptable_credit_cards(String acceptable_credit_cards) {
        this.acceptable_credit_cards = acceptable_credit_cards;
    }

    public String getCard_info_below() {
        return card_info_below;
    }

    public void setCard_info_below(String card_info_below) {
        this.card_info_below = card_info_below;
    }

    public String getSomething_went_wrong() {
        return something_went_wrong;
    }

    public void setSomething_went_wrong(String something_went_wrong) {
        this.something_went_wrong = something_went_wrong;
    }

    public String getSignin_email_verification_text() {
        return signin_email_verification_text;
    }

    public void setSignin_email_verification_text(String signin_email_verification_text) {
        this.signin_email_verification_text = signin_email_verification_text;
    }

    public String getEmail_verification_title() {
        return email_verification_title;
    }

    public void setEmail_verification_title(String email_verification_title) {
        this.email_verification_title = email_verification_title;
    }

    public String getSignup_email_verification_text() {
        return signup_email_verification_text;
    }

    public void setSignup_email_verification_text(String signup_email_verification_text) {
        this.signup_email_verification_text = signup_email_verification_text;
    }

    public String getResend_email_text() {
        return resend_email_text;
    }

    public void setResend_email_text(String resend_email_text) {
        this.resend_email_text = resend_email_text;
    }

    public String getPaymentconfirmation_email_text() {
        return paymentconfirmation_email_text;
    }

    public void setPaymentconfirmation_email_text(String paymentconfirmation_email_text) {
        this.paymentconfirmation_email_text = paymentconfirmation_email_text;
    }

    /**
     * The getter for payment2_success_text is separate from the next one, which reads
     * payment_success_text; the two values come from two different keys.
     */
    public String getPayment2_success_text() {
        return payment2_success_text;
    }

    public void setPayment2_success_text(String payment2_success_text) {
        this.payment2_success_text = payment2_success_text;
    }

    public String getPayment_success_text() {
        return payment_success_text;
    }

    public void setPayment_success_text(String payment_success_text) {
        this.payment_success_text = payment_success_text;
    }

    /**
     * content_region is returned exactly as Gson stored it. A number sent in JSON comes back as
     * its string form, for example "1" for 1.
     */
    public String getContent_region() {
        return content_region;
    }

    public void setContent_region(String content_region) {
        this.content_region = content_region;
    }

    public String getError_new_old_same_pw() {
        return error_new_old_same_pw;
    }

    public void setError_new_old_same_pw(String error_new_old_same_pw) {
        this.error_new_old_same_pw = error_new_old_same_pw;
    }

    public String getNo_channel_available_text() {
        return no_channel_available_text;
    }

    public void setNo_channel_available_text(String no_channel_available_text) {
        this.no_channel_available_text = no_channel_available_text;
    }

    public String getStreaming_text() {
        return streaming_text;
    }

    public void setStreaming_text(String streaming_text) {
        this.streaming_text = streaming_text;
    }

    public String getAuto_text() {
        return auto_text;
    }

    public void setAuto_text(String auto_text) {
        this.auto_text = auto_text;
    }

    /**
     * The four search-guide pairs here and the three near the phone accessors each read only their
     * own key. None of them returns the plain search_guide value when its own key is missing.
     */
    public String getSearch_guide_vod_live_only() {
        return search_guide_vod_live_only;
    }

    public void setSearch_guide_vod_live_only(String search_guide_vod_live_only) {
        this.search_guide_vod_live_only = search_guide_vod_live_only;
    }

    public String getSearch_guide_vod_radio_only() {
        return search_guide_vod_radio_only;
    }

    public void setSearch_guide_vod_radio_only(String search_guide_vod_radio_only) {
        this.search_guide_vod_radio_only = search_guide_vod_radio_only;
    }

    public String getSearch_guide_radio_only() {
        return search_guide_radio_only;
    }

    public void setSearch_guide_radio_only(String search_guide_radio_only) {
        this.search_guide_radio_only = search_guide_radio_only;
    }

    public String getSearch_guide_vod_only() {
        return search_guide_vod_only;
    }

    public void setSearch_guide_vod_only(String search_guide_vod_only) {
        this.search_guide_vod_only = search_guide_vod_only;
    }

    public String getGateway_text() {
        return gateway_text;
    }

    public void setGateway_text(String gateway_text) {
        this.gateway_text = gateway_text;
    }

    public String getRent_text() {
        return rent_text;
    }

    public void setRent_text(String rent_text) {
        this.rent_text = rent_text;
    }

    public String getCheckout_back_to_home() {
        return checkout_back_to_home;
    }

    public void setCheckout_back_to_home(String checkout_back_to_home) {
        this.checkout_back_to_home = checkout_back_to_home;
    }

    public String getPaypal_payment_failure_heading_text() {
        return paypal_payment_failure_heading_text;
    }

    public void setPaypal_payment_failure_heading_text(String paypal_payment_failure_heading_text) {
        this.paypal_payment_failure_heading_text = paypal_payment_failure_heading_text;
    }

    public String getPaypal_payment_failure_text() {
        return paypal_payment_failure_text;
    }

    public void setPaypal_payment_failure_text(String paypal_payment_failure_text) {
        this.paypal_payment_failure_text = paypal_payment_failure_text;
    }

    public String getPaypal_payment_success_text() {
        return paypal_payment_success_text;
    }

    public void setPaypal_payment_success_text(String paypal_payment_success_text) {
        this.paypal_payment_success_text = paypal_payment_success_text;
    }

    public String getConfirmation_email_text() {
        return confirmation_email_text;
    }

    public void setConfirmation_email_text(String confirmation_email_text) {
        this.confirmation_email_text = confirmation_email_text;
    }

    public String getPaypal_checkout_payment_information() {
        return paypal_checkout_payment_information;
    }

    public void setPaypal_checkout_payment_information(String paypal_checkout_payment_information) {
        this.paypal_checkout_payment_information = paypal_checkout_payment_information;
    }

    public String getContinue_topayment_text() {
        return continue_topayment_text;
    }

    public void setContinue_topayment_text(String continue_topayment_text) {
        this.continue_topayment_text = continue_topayment_text;
    }

    public String getValidity_text() {
        return validity_text;
    }

    public void setValidity_text(String validity_text) {
        this.validity_text = validity_text;
    }

    public String getPagseguro_checkout_payment_information() {
        return pagseguro_checkout_payment_information;
    }

    public void setPagseguro_checkout_payment_information(String pagseguro_checkout_payment_information) {
        this.pagseguro_checkout_payment_information = pagseguro_checkout_payment_information;
    }

    public String getCasting_to() {
        return casting_to;
    }

    public void setCasting_to(String casting_to) {
        this.casting_to = casting_to;
    }

    public String getTap_select_package_text() {
        return tap_select_package_text;
    }

    public void setTap_select_package_text(String tap_select_package_text) {
        this.tap_select_package_text = tap_select_package_text;
    }

    public String getNo_current_subscription_text() {
        return no_current_subscription_text;
    }

    public void setNo_current_subscription_text(String no_current_subscription_text) {
        this.no_current_subscription_text = no_current_subscription_text;
    }

    public String getNo_purchase_history_text() {
        return no_purchase_history_text;
    }

    public void setNo_purchase_history_text(String no_purchase_history_text) {
        this.no_purchase_history_text = no_purchase_history_text;
    }

    public String getStream_error_text() {
        return stream_error_text;
    }

    public void setStream_error_text(String stream_error_text) {
        this.stream_error_text = stream_error_text;
    }

    public String getAdditional_packs_text() {
        return additional_packs_text;
    }

    public void setAdditional_packs_text(String additional_packs_text) {
        this.additional_packs_text = additional_packs_text;
    }

    public String getGet_trial_text() {
        return get_trial_text;
    }

    public void setGet_trial_text(String get_trial_text) {
        this.get_trial_text = get_trial_text;
    }

    public String getGet_trial_btn_text() {
        return get_trial_btn_text;
    }

    public void setGet_trial_btn_text(String get_trial_btn_text) {
        this.get_trial_btn_text = get_trial_btn_text;
    }

    public String getChannel_list_text() {
        return channel_list_text;
    }

    public void setChannel_list_text(String channel_list_text) {
        this.channel_list_text = channel_list_text;
    }

    public String getHorizontal_text() {
        return horizontal_text;
    }

    public void setHorizontal_text(String horizontal_text) {
        this.horizontal_text = horizontal_text;
    }

    public String getVertical_text() {
        return vertical_text;
    }

    public void setVertical_text(String vertical_text) {
        this.vertical_text = vertical_text;
    }

    public String getPremium_channel_tag() {
        return premium_channel_tag;
    }

    public void setPremium_channel_tag(String premium_channel_tag) {
        this.premium_channel_tag = premium_channel_tag;
    }

    public String getPayment_expiry_text() {
        return payment_expiry_text;
    }

    public void setPayment_expiry_text(String payment_expiry_text) {
        this.payment_expiry_text = payment_expiry_text;
    }

    public String getFree_trial_notice_text() {
        return free_trial_notice_text;
    }

    public void setFree_trial_notice_text(String free_trial_notice_text) {
        this.free_trial_notice_text = free_trial_notice_text;
    }

    /**
     * getSelect_contract_prices_text reads a different key from getSelect_contract_period above,
     * and each getter returns only its own field.
     */
    public String getSelect_contract_prices_text() {
        return select_contract_prices_text;
    }

    public void setSelect_contract_prices_text(String select_contract_prices_text) {
        this.select_contract_prices_text = select_contract_prices_text;
    }

    public String getPayment_pending_text() {
        return payment_pending_text;
    }

    public void setPayment_pending_text(String payment_pending_text) {
        this.payment_pending_text = payment_pending_text;
    }

    public String getPayment_cancel_text() {
        return payment_cancel_text;
    }

    public void setPayment_cancel_text(String payment_cancel_text) {
        this.payment_cancel_text = payment_cancel_text;
    }

    public String getCheckout_payment_information() {
        return checkout_payment_information;
    }

    public void setCheckout_payment_information(String checkout_payment_information) {
        this.checkout_payment_information = checkout_payment_information;
    }

    public String getPackage_tagline_text() {
        return package_tagline_text;
    }

    public void setPackage_tagline_text(String package_tagline_text) {
        this.package_tagline_text = package_tagline_text;
    }

    public String getForgot_text() {
        return forgot_text;
    }

    public void setForgot_text(String forgot_text) {
        this.forgot_text = forgot_text;
    }

    public String getNot_subscribed_yet_text() {
        return not_subscribed_yet_text;
    }

    public void setNot_subscribed_yet_text(String not_subscribed_yet_text) {
        this.not_subscribed_yet_text = not_subscribed_yet_text;
    }

    public String getGenre_preferrences_popup_title_text() {
        return genre_preferrences_popup_title_text;
    }

    public void setGenre_preferrences_popup_title_text(String genre_preferrences_popup_title_text) {
        this.genre_preferrences_popup_title_text = genre_preferrences_popup_title_text;
    }

    public String getGenre_preferrences_popup_tagline_text() {
        return genre_preferrences_popup_tagline_text;
    }

    public void setGenre_preferrences_popup_tagline_text(String genre_preferrences_popup_tagline_text) {
        this.genre_preferrences_popup_tagline_text = genre_preferrences_popup_tagline_text;
    }

    public String getGenre_preferrences_text() {
        return genre_preferrences_text;
    }

    public void setGenre_preferrences_text(String genre_preferrences_text) {
        this.genre_preferrences_text = genre_preferrences_text;
    }

    public String getTv_channels_list_text() {
        return tv_channels_list_text;
    }

    public void setTv_channels_list_text(String tv_channels_list_text) {
        this.tv_channels_list_text = tv_channels_list_text;
    }

    public String getCancel_subscription_popup_text() {
        return cancel_subscription_popup_text;
    }

    public void setCancel_subscription_popup_text(String cancel_subscription_popup_text) {
        this.cancel_subscription_popup_text = cancel_subscription_popup_text;
    }

    public String getScreen_language_name() {
        return screen_language_name;
    }

    public void setScreen_language_name(String screen_language_name) {
        this.screen_language_name = screen_language_name;
    }

    public String getBilling_text() {
        return billing_text;
    }

    public void setBilling_text(String billing_text) {
        this.billing_text = billing_text;
    }

    public String getPrice_text() {
        return price_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public String getCancel_subscription_text() {
        return cancel_subscription_text;
    }

    public void setCancel_subscription_text(String cancel_subscription_text) {
        this.cancel_subscription_text = cancel_subscription_text;
    }

    public String getIndonesian_channels_text() {
        return indonesian_channels_text;
    }

    public void setIndonesian_channels_text(String indonesian_channels_text) {
        this.indonesian_channels_text = indonesian_channels_text;
    }

    public String getIncomplete_profile_text() {
        return incomplete_profile_text;
    }

    public void setIncomplete_profile_text(String incomplete_profile_text) {
        this.incomplete_profile_text = incomplete_profile_text;
    }

    public String getPackage_heading() {
        return package_heading;
    }

    public void setPackage_heading(String package_heading) {
        this.package_heading = package_heading;
    }

    public String getView_details_text() {
        return view_details_text;
    }

    public void setView_details_text(String view_details_text) {
        this.view_details_text = view_details_text;
    }

    public String getPurchase_text() {
        return purchase_text;
    }

    public void setPurchase_text(String purchase_text) {
        this.purchase_text = purchase_text;
    }

    public String getSelect_payment_cycle_text() {
        return select_payment_cycle_text;
    }

    public void setSelect_payment_cycle_text(String select_payment_cycle_text) {
        this.select_payment_cycle_text = select_payment_cycle_text;
    }

    public String getSmartfren_credit_card_text() {
        return smartfren_credit_card_text;
    }

    public void setSmartfren_credit_card_text(String smartfren_credit_card_text) {
        this.smartfren_credit_card_text = smartfren_credit_card_text;
    }

    public String getPkg_detail_heading_text() {
        return pkg_detail_heading_text;
    }

    public void setPkg_detail_heading_text(String pkg_detail_heading_text) {
        this.pkg_detail_heading_text = pkg_detail_heading_text;
    }

    public String getPkg_detail_heading2_text() {
        return pkg_detail_heading2_text;
    }

    public void setPkg_detail_heading2_text(String pkg_detail_heading2_text) {
        this.pkg_detail_heading2_text = pkg_detail_heading2_text;
    }

    public String getSmartfren_payment_failure_text() {
        return smartfren_payment_failure_text;
    }

    public void setSmartfren_payment_failure_text(String smartfren_payment_failure_text) {
        this.smartfren_payment_failure_text = smartfren_payment_failure_text;
    }

    public String getSmartfren_payment_failure_heading_text() {
        return smartfren_payment_failure_heading_text;
    }

    public void setSmartfren_payment_failure_heading_text(String smartfren_payment_failure_heading_text) {
        this.smartfren_payment_failure_heading_text = smartfren_payment_failure_heading_text;
    }

    public String getThank_you_text() {
        return thank_you_text;
    }

    public void setThank_you_text(String thank_you_text) {
        this.thank_you_text = thank_you_text;
    }

    public String getConfirmation_sms_text() {
        return confirmation_sms_text;
    }

    public void setConfirmation_sms_text(String confirmation_sms_text) {
        this.confirmation_sms_text = confirmation_sms_text;
    }

    public String getRenew_expiry_indication_text() {
        return renew_expiry_indication_text;
    }

    public void setRenew_expiry_indication_text(String renew_expiry_indication_text) {
        this.renew_expiry_indication_text = renew_expiry_indication_text;
    }

    public String getSmartfren_payment2_success_text() {
        return smartfren_payment2_success_text;
    }

    public void setSmartfren_payment2_success_text(String smartfren_payment2_success_text) {
        this.smartfren_payment2_success_text = smartfren_payment2_success_text;
    }

    public String getSmartfren_payment_success_text() {
        return smartfren_payment_success_text;
    }

    public void setSmartfren_payment_success_text(String smartfren_payment_success_text) {
        this.smartfren_payment_success_text = smartfren_payment_success_text;
    }

    public String getOrder_confirmation_text() {
        return order_confirmation_text;
    }

    public void setOrder_confirmation_text(String order_confirmation_text) {
        this.order_confirmation_text = order_confirmation_text;
    }

    public String getSmartfren_continue_text() {
        return smartfren_continue_text;
    }

    public void setSmartfren_continue_text(String smartfren_continue_text) {
        this.smartfren_continue_text = smartfren_continue_text;
    }

    public String getSmartfren_billing_text() {
        return smartfren_billing_text;
    }

    public void setSmartfren_billing_text(String smartfren_billing_text) {
        this.smartfren_billing_text = smartfren_billing_text;
    }

    public String getSmartfren_billing2_text() {
        return smartfren_billing2_text;
    }

    public void setSmartfren_billing2_text(String smartfren_billing2_text) {
        this.smartfren_billing2_text = smartfren_billing2_text;
    }

    public String getInvalid_pin_text() {
        return invalid_pin_text;
    }

    public void setInvalid_pin_text(String invalid_pin_text) {
        this.invalid_pin_text = invalid_pin_text;
    }

    /**
     * This pair and getOtp_resend_info/setOtp_resend_info below all work on the
     * otp_resend_info_text field. After setOtp_resend_info("x"), this getter returns "x" too.
     */
    public String getOtp_resend_info_text() {
        return otp_resend_info_text;
    }

    public void setOtp_resend_info_text(String otp_resend_info_text) {
        this.otp_resend_info_text = otp_resend_info_text;
    }

    /**
     * invalid_number_text is unrelated to invalid_number_stripe, and each has its own accessors.
     */
    public String getInvalid_number_text() {
        return invalid_number_text;
    }

    public void setInvalid_number_text(String invalid_number_text) {
        this.invalid_number_text = invalid_number_text;
    }

    /**
     * This getter returns the same field as getOtp_resend_info_text, so the two always give the
     * same result.
     */
    public String getOtp_resend_info() {
        return otp_resend_info_text;
    }

    /**
     * This setter writes otp_resend_info_text, the same field that setOtp_resend_info_text writes.
     * Whichever runs last sets the value that both getters return and that toJson writes under
     * "otp_resend_info_text".
     */
    public void setOtp_resend_info(String otp_resend_info_text) {
        this.otp_resend_info_text = otp_resend_info_text;
    }

    public String getSignin_info_text() {
        return signin_info_text;
    }

    public void setSignin_info_text(String signin_info_text) {
        this.signin_info_text = signin_info_text;
    }

    public String getSignup_tpn_info_text() {
        return signup_tpn_info_text;
    }

    public void setSignup_tpn_info_text(String signup_tpn_info_text) {
        this.signup_tpn_info_text = signup_tpn_info_text;
    }

    public String getCheckout_info_text() {
        return checkout_info_text;
    }

    public void setCheckout_info_text(String checkout_info_text) {
        this.checkout_info_text = checkout_info_text;
    }

    public String getAlready_member_text() {
        return already_member_text;
    }

    public void setAlready_member_text(String already_member_text) {
        this.already_member_text = already_member_text;
    }

    public String getLogin_here_text() {
        return login_here_text;
    }

    public void setLogin_here_text(String login_here_text) {
        this.login_here_text = login_here_text;
    }

    public String getStart_watching_text() {
        return start_watching_text;
    }

    public void setStart_watching_text(String start_watching_text) {
        this.start_watching_text = start_watching_text;
    }

    public String getSmartfren_user_detection() {
        return smartfren_user_detection;
    }

    public void setSmartfren_user_detection(String smartfren_user_detection) {
        this.smartfren_user_detection = smartfren_user_detection;
    }

    public String getWelcome_smartfren_user() {
        return welcome_smartfren_user;
    }

    public void setWelcome_smartfren_user(String welcome_smartfren_user) {
        this.welcome_smartfren_user = welcome_smartfren_user;
    }

    public String getEnter_valid_phone_number() {
        return enter_valid_phone_number;
    }

    public void setEnter_valid_phone_number(String enter_valid_phone_number) {
        this.enter_valid_phone_number = enter_valid_phone_number;
    }

    public String getEnter_valid_email_or_number() {
        return enter_valid_email_or_number;
    }

    public void setEnter_valid_email_or_number(String enter_valid_email_or_number) {
        this.enter_valid_email_or_number = enter_valid_email_or_number;
    }

    /**
     * This returns a String, not a number. {"six_digit_code": 123456} parses to "123456", so a
     * caller wanting an integer must convert it and handle failures itself.
     */
    public String getSix_digit_code() {
        return six_digit_code;
    }

    public void setSix_digit_code(String six_digit_code) {
        this.six_digit_code = six_digit_code;
    }

    public String getEnter_otp_text() {
        return enter_otp_text;
    }

    public void setEnter_otp_text(String enter_otp_text) {
        this.enter_otp_text = enter_otp_text;
    }

    public String getResend_text() {
        return resend_text;
    }

    public void setResend_text(String resend_text) {
        this.resend_text = resend_text;
    }

    public String getOtp_confirmation_heading() {
        return otp_confirmation_heading;
    }

    public void setOtp_confirmation_heading(String otp_confirmation_heading) {
        this.otp_confirmation_heading = otp_confirmation_heading;
    }

    public String getOtp_confirmation_text() {
        return otp_confirmation_text;
    }

    public void setOtp_confirmation_text(String otp_confirmation_text) {
        this.otp_confirmation_text = otp_confirmation_text;
    }

    public String getOtp_receive_text() {
        return otp_receive_text;
    }

    public void setOtp_receive_text(String otp_receive_text) {
        this.otp_receive_text = otp_receive_text;
    }

    /**
     * These getters return the message text for phone length and format. Any length or pattern
     * rule has to be applied by the caller.
     */
    public String getPhone_length_text() {
        return phone_length_text;
    }

    public void setPhone_length_text(String phone_length_text) {
        this.phone_length_text = phone_length_text;
    }

    public String getPhone_format() {
        return phone_format;
    }

    public void setPhone_format(String phone_format) {
        this.phone_format = phone_format;
    }

    public String getEnter_email_or_phone_register() {
        return enter_email_or_phone_register;
    }

    public void setEnter_email_or_phone_register(String enter_email_or_phone_register) {
        this.enter_email_or_phone_register = enter_email_or_phone_register;
    }

    public String getPhone_number_text() {
        return phone_number_text;
    }

    public void setPhone_number_text(String phone_number_text) {
        this.phone_number_text = phone_number_text;
    }

    public String getSmartfren_popup_heading() {
        return smartfren_popup_heading;
    }

    public void setSmartfren_popup_heading(String smartfren_popup_heading) {
        this.smartfren_popup_heading = smartfren_popup_heading;
    }

    public String getSearch_guide_live_only() {
        return search_guide_live_only;
    }

    public void setSearch_guide_live_only(String search_guide_live_only) {
        this.search_guide_live_only = search_guide_live_only;
    }

    public String getSearch_guide_live_radio_only() {
        return search_guide_live_radio_only;
    }

    public void setSearch_guide_live_radio_only(String search_guide_live_radio_only) {
        this.search_guide_live_radio_only = search_guide_live_radio_only;
    }

    public String getSearch_guide_movies_series() {
        return search_guide_movies_series;
    }

    public void setSearch_guide_movies_series(String search_guide_movies_series) {
        this.search_guide_movies_series = search_guide_movies_series;
    }

    public String getSpecial_character_check_text() {
        return special_character_check_text;
    }

    public void setSpecial_character_check_text(String special_character_check_text) {
        this.special_character_check_text = special_character_check_text;
    }

    /**
     * subscription_expired, subscription_content_unavailable and subscription_content_lock_text
     * are separate keys. The accessors for the lock text are further down, near the terms
     * accessors.
     */
    public String getSubscription_expired() {
        return subscription_expired;
    }

    public void setSubscription_expired(String subscription_expired) {
        this.subscription_expired = subscription_expired;
    }

    public String getSubscription_content_unavailable() {
        return subscription_content_unavailable;
    }

    public void setSubscription_content_unavailable(String subscription_content_unavailable) {
        this.subscription_content_unavailable = subscription_content_unavailable;
    }

    public String getError_text() {
        return error_text;
    }

    public void setError_text(String error_text) {
        this.error_text = error_text;
    }

    public String getContact_text() {
        return contact_text;
    }

    public void setContact_text(String contact_text) {
        this.contact_text = contact_text;
    }

    public String getChannel_lineup_text() {
        return channel_lineup_text;
    }

    public void setChannel_lineup_text(String channel_lineup_text) {
        this.channel_lineup_text = channel_lineup_text;
    }

    public String getEpisode_text() {
        return episode_text;
    }

    public void setEpisode_text(String episode_text) {
        this.episode_text = episode_text;
    }

    public String getTry_again_text() {
        return try_again_text;
    }

    public void setTry_again_text(String try_again_text) {
        this.try_again_text = try_again_text;
    }

    public String getOk_text() {
        return ok_text;
    }

    public void setOk_text(String ok_text) {
        this.ok_text = ok_text;
    }

    public String getNo_network_found() {
        return no_network_found;
    }

    public void setNo_network_found(String no_network_found) {
        this.no_network_found = no_network_found;
    }

    /**
     * yes_text and no_text are independent keys with no default value, so either getter can return
     * null on its own.
     */
    public String getYes_text() {
        return yes_text;
    }

    public void setYes_text(String yes_text) {
        this.yes_text = yes_text;
    }

    public String getMy_recordings_text() {
        return my_recordings_text;
    }

    public void setMy_recordings_text(String my_recordings_text) {
        this.my_recordings_text = my_recordings_text;
    }

    public String getUnspecified_text() {
        return unspecified_text;
    }

    public void setUnspecified_text(String unspecified_text) {
        this.unspecified_text = unspecified_text;
    }

    public String getProfile_info() {
        return profile_info;
    }

    public void setProfile_info(String profile_info) {
        this.profile_info = profile_info;
    }

    public String getMy_info_text() {
        return my_info_text;
    }

    public void setMy_info_text(String my_info_text) {
        this.my_info_text = my_info_text;
    }

    public String getRadio_text() {
        return radio_text;
    }

    public void setRadio_text(String radio_text) {
        this.radio_text = radio_text;
    }

    public String getRelated_stations() {
        return related_stations;
    }

    public void setRelated_stations(String related_stations) {
        this.related_stations = related_stations;
    }

    public String getNo_item_found_filter_text() {
        return no_item_found_filter_text;
    }

    public void setNo_item_found_filter_text(String no_item_found_filter_text) {
        this.no_item_found_filter_text = no_item_found_filter_text;
    }

    public String getNo_item_found_package_text() {
        return no_item_found_package_text;
    }

    public void setNo_item_found_package_text(String no_item_found_package_text) {
        this.no_item_found_package_text = no_item_found_package_text;
    }

    public String getProgram_unavailable_text() {
        return program_unavailable_text;
    }

    public void setProgram_unavailable_text(String program_unavailable_text) {
        this.program_unavailable_text = program_unavailable_text;
    }

    public String getSeason_text() {
        return season_text;
    }

    public void setSeason_text(String season_text) {
        this.season_text = season_text;
    }

    /**
     * getOn_text and getOff_text read two separate keys, and neither returns the other's value as
     * a fallback.
     */
    public String getOn_text() {
        return on_text;
    }

    public void setOn_text(String on_text) {
        this.on_text = on_text;
    }

    public String getOff_text() {
        return off_text;
    }

    public void setOff_text(String off_text) {
        this.off_text = off_text;
    }

    public String getAuto_renew_text() {
        return auto_renew_text;
    }

    public void setAuto_renew_text(String auto_renew_text) {
        this.auto_renew_text = auto_renew_text;
    }

    public String getMy_list_option_selection() {
        return my_list_option_selection;
    }

    public void setMy_list_option_selection(String my_list_option_selection) {
        this.my_list_option_selection = my_list_option_selection;
    }

    public String getCast_crew_heading() {
        return cast_crew_heading;
    }

    public void setCast_crew_heading(String cast_crew_heading) {
        this.cast_crew_heading = cast_crew_heading;
    }

    public String getChannel_text() {
        return channel_text;
    }

    public void setChannel_text(String channel_text) {
        this.channel_text = channel_text;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getProgram_guide() {
        return program_guide;
    }

    public void setProgram_guide(String program_guide) {
        this.program_guide = program_guide;
    }

    public String getToday_text() {
        return today_text;
    }

    public void setToday_text(String today_text) {
        this.today_text = today_text;
    }

    public String getNow_text() {
        return now_text;
    }

    public void setNow_text(String now_text) {
        this.now_text = now_text;
    }

    public String getFilter_text() {
        return filter_text;
    }

    public void setFilter_text(String filter_text) {
        this.filter_text = filter_text;
    }

    public String getHelp_text() {
        return help_text;
    }

    public void setHelp_text(String help_text) {
        this.help_text = help_text;
    }

    public String getPackage_upgrade_text() {
        return package_upgrade_text;
    }

    public void setPackage_upgrade_text(String package_upgrade_text) {
        this.package_upgrade_text = package_upgrade_text;
    }

    public String getSubscribed_text() {
        return subscribed_text;
    }

    public void setSubscribed_text(String subscribed_text) {
        this.subscribed_text = subscribed_text;
    }

    public String getSelect_season() {
        return select_season;
    }

    public void setSelect_season(String select_season) {
        this.select_season = select_season;
    }

    public String getEpisodes_text() {
        return episodes_text;
    }

    public void setEpisodes_text(String episodes_text) {
        this.episodes_text = episodes_text;
    }

    public String getSuggestions_text() {
        return suggestions_text;
    }

    public void setSuggestions_text(String suggestions_text) {
        this.suggestions_text = suggestions_text;
    }

    /**
     * getPc_enter_pin_text and getPc_enter_pin, further down, read different keys; setting one
     * does not change the other.
     */
    public String getPc_enter_pin_text() {
        return pc_enter_pin_text;
    }

    public void setPc_enter_pin_text(String pc_enter_pin_text) {
        this.pc_enter_pin_text = pc_enter_pin_text;
    }

    public String getPc_pin_verification() {
        return pc_pin_verification;
    }

    public void setPc_pin_verification(String pc_pin_verification) {
        this.pc_pin_verification = pc_pin_verification;
    }

    public String getCongratulations_text() {
        return congratulations_text;
    }

    public void setCongratulations_text(String congratulations_text) {
        this.congratulations_text = congratulations_text;
    }

    public String getTvod_purchase_confirmation() {
        return tvod_purchase_confirmation;
    }

    public void setTvod_purchase_confirmation(String tvod_purchase_confirmation) {
        this.tvod_purchase_confirmation = tvod_purchase_confirmation;
    }

    public String getTvod_purchase_success() {
        return tvod_purchase_success;
    }

    public void setTvod_purchase_success(String tvod_purchase_success) {
        this.tvod_purchase_success = tvod_purchase_success;
    }

    public String getRelated_videos() {
        return related_videos;
    }

    public void setRelated_videos(String related_videos) {
        this.related_videos = related_videos;
    }

    public String getStars_heading() {
        return stars_heading;
    }

    public void setStars_heading(String stars_heading) {
        this.stars_heading = stars_heading;
    }

    public String getLanguages_heading() {
        return languages_heading;
    }

    public void setLanguages_heading(String languages_heading) {
        this.languages_heading = languages_heading;
    }

    public String getShow_less() {
        return show_less;
    }

    public void setShow_less(String show_less) {
        this.show_less = show_less;
    }

    public String getShow_more() {
        return show_more;
    }

    public void setShow_more(String show_more) {
        this.show_more = show_more;
    }

    public String getWriters_text() {
        return writers_text;
    }

    public void setWriters_text(String writers_text) {
        this.writers_text = writers_text;
    }

    public String getDirectors_text() {
        return directors_text;
    }

    public void setDirectors_text(String directors_text) {
        this.directors_text = directors_text;
    }

    /**
     * This pair works on pc_enter_pin, not on pc_enter_pin_text, whose pair appears above.
     */
    public String getPc_enter_pin() {
        return pc_enter_pin;
    }

    public void setPc_enter_pin(String pc_enter_pin) {
        this.pc_enter_pin = pc_enter_pin;
    }

    public String getPc_setting_pin_text() {
        return pc_setting_pin_text;
    }

    public void setPc_setting_pin_text(String pc_setting_pin_text) {
        this.pc_setting_pin_text = pc_setting_pin_text;
    }

    public String getPc_pin_empty() {
        return pc_pin_empty;
    }

    public void setPc_pin_empty(String pc_pin_empty) {
        this.pc_pin_empty = pc_pin_empty;
    }

    /**
     * This returns message text only. The class holds no numeric PIN limit.
     */
    public String getPc_pin_character_limit() {
        return pc_pin_character_limit;
    }

    public void setPc_pin_character_limit(String pc_pin_character_limit) {
        this.pc_pin_character_limit = pc_pin_character_limit;
    }

    public String getPc_pw_verification_heading() {
        return pc_pw_verification_heading;
    }

    public void setPc_pw_verification_heading(String pc_pw_verification_heading) {
        this.pc_pw_verification_heading = pc_pw_verification_heading;
    }

    public String getConfirm_text() {
        return confirm_text;
    }

    public void setConfirm_text(String confirm_text) {
        this.confirm_text = confirm_text;
    }

    public String getPc_pw_verification_description() {
        return pc_pw_verification_description;
    }

    public void setPc_pw_verification_description(String pc_pw_verification_description) {
        this.pc_pw_verification_description = pc_pw_verification_description;
    }

    public String getPc_enter_pw() {
        return pc_enter_pw;
    }

    public void setPc_enter_pw(String pc_enter_pw) {
        this.pc_enter_pw = pc_enter_pw;
    }

    public String getPlayer_video_quality() {
        return player_video_quality;
    }

    public void setPlayer_video_quality(String player_video_quality) {
        this.player_video_quality = player_video_quality;
    }

    public String getSettings_language() {
        return settings_language;
    }

    public void setSettings_language(String settings_language) {
        this.settings_language = settings_language;
    }

    public String getSettings_parentalcontrol() {
        return settings_parentalcontrol;
    }

    public void setSettings_parentalcontrol(String settings_parentalcontrol) {
        this.settings_parentalcontrol = settings_parentalcontrol;
    }

    public String getExpired_text() {
        return expired_text;
    }

    public void setExpired_text(String expired_text) {
        this.expired_text = expired_text;
    }

    public String getExpiry_text() {
        return expiry_text;
    }

    public void setExpiry_text(String expiry_text) {
        this.expiry_text = expiry_text;
    }

    public String getExpires_in_text() {
        return expires_in_text;
    }

    public void setExpires_in_text(String expires_in_text) {
        this.expires_in_text = expires_in_text;
    }

    public String getPurchase_history() {
        return purchase_history;
    }

    public void setPurchase_history(String purchase_history) {
        this.purchase_history = purchase_history;
    }

    public String getUpgrade_text() {
        return upgrade_text;
    }

    public void setUpgrade_text(String upgrade_text) {
        this.upgrade_text = upgrade_text;
    }

    public String getScheduled_tab() {
        return scheduled_tab;
    }

    public void setScheduled_tab(String scheduled_tab) {
        this.scheduled_tab = scheduled_tab;
    }

    public String getRecorded_tab() {
        return recorded_tab;
    }

    public void setRecorded_tab(String recorded_tab) {
        this.recorded_tab = recorded_tab;
    }

    public String getNo_scheduled() {
        return no_scheduled;
    }

    public void setNo_scheduled(String no_scheduled) {
        this.no_scheduled = no_scheduled;
    }

    public String getNo_recordings() {
        return no_recordings;
    }

    public void setNo_recordings(String no_recordings) {
        this.no_recordings = no_recordings;
    }

    public String getScreen_live_name() {
        return screen_live_name;
    }

    public void setScreen_live_name(String screen_live_name) {
        this.screen_live_name = screen_live_name;
    }

    public String getDelete_items() {
        return delete_items;
    }

    public void setDelete_items(String delete_items) {
        this.delete_items = delete_items;
    }

    public String getDelete_confirmation() {
        return delete_confirmation;
    }

    public void setDelete_confirmation(String delete_confirmation) {
        this.delete_confirmation = delete_confirmation;
    }

    public String getApply_text() {
        return apply_text;
    }

    public void setApply_text(String apply_text) {
        this.apply_text = apply_text;
    }

    /**
     * The password-change getters from here through getInput_confirm_password return wording only,
     * and each may be null when its key was not sent.
     */
    public String getOld_pw_empty() {
        return old_pw_empty;
    }

    public void setOld_pw_empty(String old_pw_empty) {
        this.old_pw_empty = old_pw_empty;
    }

    public String getNew_pw_empty() {
        return new_pw_empty;
    }

    public void setNew_pw_empty(String new_pw_empty) {
        this.new_pw_empty = new_pw_empty;
    }

    public String getPw_dont_match() {
        return pw_dont_match;
    }

    public void setPw_dont_match(String pw_dont_match) {
        this.pw_dont_match = pw_dont_match;
    }

    public String getConfirm_pw_empty() {
        return confirm_pw_empty;
    }

    public void setConfirm_pw_empty(String confirm_pw_empty) {
        this.confirm_pw_empty = confirm_pw_empty;
    }

    public String getChange_pw_text() {
        return change_pw_text;
    }

    public void setChange_pw_text(String change_pw_text) {
        this.change_pw_text = change_pw_text;
    }

    public String getInput_old_password() {
        return input_old_password;
    }

    public void setInput_old_password(String input_old_password) {
        this.input_old_password = input_old_password;
    }

    public String getInput_new_password() {
        return input_new_password;
    }

    public void setInput_new_password(String input_new_password) {
        this.input_new_password = input_new_password;
    }

    public String getInput_confirm_password() {
        return input_confirm_password;
    }

    public void setInput_confirm_password(String input_confirm_password) {
        this.input_confirm_password = input_confirm_password;
    }

    public String getTake_photo() {
        return take_photo;
    }

    public void setTake_photo(String take_photo) {
        this.take_photo = take_photo;
    }

    public String getChoose_from_library() {
        return choose_from_library;
    }

    public void setChoose_from_library(String choose_from_library) {
        this.choose_from_library = choose_from_library;
    }

    public String getLoad_image() {
        return load_image;
    }

    public void setLoad_image(String load_image) {
        this.load_image = load_image;
    }

    public String getCancel_text() {
        return cancel_text;
    }

    public void setCancel_text(String cancel_text) {
        this.cancel_text = cancel_text;
    }

    public String getDob_text() {
        return dob_text;
    }

    public void setDob_text(String dob_text) {
        this.dob_text = dob_text;
    }

    public String getSave_changes() {
        return save_changes;
    }

    public void setSave_changes(String save_changes) {
        this.save_changes = save_changes;
    }

    public String getProfile_update_success() {
        return profile_update_success;
    }

    public void setProfile_update_success(String profile_update_success) {
        this.profile_update_success = profile_update_success;
    }

    public String getSelect_gender() {
        return select_gender;
    }

    public void setSelect_gender(String select_gender) {
        this.select_gender = select_gender;
    }

    public String getFemale_text() {
        return female_text;
    }

    public void setFemale_text(String female_text) {
        this.female_text = female_text;
    }

    public String getMale_text() {
        return male_text;
    }

    public void setMale_text(String male_text) {
        this.male_text = male_text;
    }

    public String getAbout_text() {
        return about_text;
    }

    public void setAbout_text(String about_text) {
        this.about_text = about_text;
    }

    public String getPackages_text() {
        return packages_text;
    }

    public void setPackages_text(String packages_text) {
        this.packages_text = packages_text;
    }

    public String getFeedback_text() {
        return feedback_text;
    }

    public void setFeedback_text(String feedback_text) {
        this.feedback_text = feedback_text;
    }

    public String getMy_profile_text() {
        return my_profile_text;
    }

    public void setMy_profile_text(String my_profile_text) {
        this.my_profile_text = my_profile_text;
    }

    public String getHome_text() {
        return home_text;
    }

    public void setHome_text(String home_text) {
        this.home_text = home_text;
    }

    public String getMovies_text() {
        return movies_text;
    }

    public void setMovies_text(String movies_text) {
        this.movies_text = movies_text;
    }

    public String getSeries_text() {
        return series_text;
    }

    public void setSeries_text(String series_text) {
        this.series_text = series_text;
    }

    public String getChannels_text() {
        return channels_text;
    }

    public void setChannels_text(String channels_text) {
        this.channels_text = channels_text;
    }

    public String getPrograms_text() {
        return programs_text;
    }

    public void setPrograms_text(String programs_text) {
        this.programs_text = programs_text;
    }

    public String getSearch_keywords() {
        return search_keywords;
    }

    public void setSearch_keywords(String search_keywords) {
        this.search_keywords = search_keywords;
    }

    public String getSearch_empty() {
        return search_empty;
    }

    public void setSearch_empty(String search_empty) {
        this.search_empty = search_empty;
    }

    public String getSearch_guide() {
        return search_guide;
    }

    public void setSearch_guide(String search_guide) {
        this.search_guide = search_guide;
    }

    public String getNotifications_text() {
        return notifications_text;
    }

    public void setNotifications_text(String notifications_text) {
        this.notifications_text = notifications_text;
    }

    public String getWatch_history_text() {
        return watch_history_text;
    }

    public void setWatch_history_text(String watch_history_text) {
        this.watch_history_text = watch_history_text;
    }

    public String getMy_list_text() {
        return my_list_text;
    }

    public void setMy_list_text(String my_list_text) {
        this.my_list_text = my_list_text;
    }

    public String getEdit_profile_text() {
        return edit_profile_text;
    }

    public void setEdit_profile_text(String edit_profile_text) {
        this.edit_profile_text = edit_profile_text;
    }

    public String getScreen_settings_name() {
        return screen_settings_name;
    }

    public void setScreen_settings_name(String screen_settings_name) {
        this.screen_settings_name = screen_settings_name;
    }

    public String getSign_out_text() {
        return sign_out_text;
    }

    public void setSign_out_text(String sign_out_text) {
        this.sign_out_text = sign_out_text;
    }

    public String getSubscription_text() {
        return subscription_text;
    }

    public void setSubscription_text(String subscription_text) {
        this.subscription_text = subscription_text;
    }

    public String getRecordings_text() {
        return recordings_text;
    }

    public void setRecordings_text(String recordings_text) {
        this.recordings_text = recordings_text;
    }

    public String getMy_devices() {
        return my_devices;
    }

    public void setMy_devices(String my_devices) {
        this.my_devices = my_devices;
    }

    public String getI_agree_text() {
        return i_agree_text;
    }

    public void setI_agree_text(String i_agree_text) {
        this.i_agree_text = i_agree_text;
    }

    public String getTerms_text() {
        return terms_text;
    }

    public void setTerms_text(String terms_text) {
        this.terms_text = terms_text;
    }

    public String getPopup_noconnectivity() {
        return popup_noconnectivity;
    }

    public void setPopup_noconnectivity(String popup_noconnectivity) {
        this.popup_noconnectivity = popup_noconnectivity;
    }

    public String getPopup_forgot() {
        return popup_forgot;
    }

    public void setPopup_forgot(String popup_forgot) {
        this.popup_forgot = popup_forgot;
    }

    public String getContinue_text() {
        return continue_text;
    }

    public void setContinue_text(String continue_text) {
        this.continue_text = continue_text;
    }

    public String getText_forgot() {
        return text_forgot;
    }

    public void setText_forgot(String text_forgot) {
        this.text_forgot = text_forgot;
    }

    public String getHeading_forgot() {
        return heading_forgot;
    }

    public void setHeading_forgot(String heading_forgot) {
        this.heading_forgot = heading_forgot;
    }

    public String getPassword_character_limit() {
        return password_character_limit;
    }

    public void setPassword_character_limit(String password_character_limit) {
        this.password_character_limit = password_character_limit;
    }

    public String getEmail_not_valid() {
        return email_not_valid;
    }

    public void setEmail_not_valid(String email_not_valid) {
        this.email_not_valid = email_not_valid;
    }

    /**
     * The terms and conditions keys are spread across several pairs here and above. Each getter
     * reads only its own key.
     */
    public String getT_and_c_not_checked() {
        return t_and_c_not_checked;
    }

    public void setT_and_c_not_checked(String t_and_c_not_checked) {
        this.t_and_c_not_checked = t_and_c_not_checked;
    }

    public String getEmpty_password() {
        return empty_password;
    }

    public void setEmpty_password(String empty_password) {
        this.empty_password = empty_password;
    }

    public String getEmpty_name() {
        return empty_name;
    }

    public void setEmpty_name(String empty_name) {
        this.empty_name = empty_name;
    }

    public String getEmpty_email() {
        return empty_email;
    }

    public void setEmpty_email(String empty_email) {
        this.empty_email = empty_email;
    }

    public String getT_and_c_acceptance() {
        return t_and_c_acceptance;
    }

    public void setT_and_c_acceptance(String t_and_c_acceptance) {
        this.t_and_c_acceptance = t_and_c_acceptance;
    }

    public String getSignin_tab_text() {
        return signin_tab_text;
    }

    public void setSignin_tab_text(String signin_tab_text) {
        this.signin_tab_text = signin_tab_text;
    }

    public String getSignin_login_btn_text() {
        return signin_login_btn_text;
    }

    public void setSignin_login_btn_text(String signin_login_btn_text) {
        this.signin_login_btn_text = signin_login_btn_text;
    }

    public String getSignin_or_choice() {
        return signin_or_choice;
    }

    public void setSignin_or_choice(String signin_or_choice) {
        this.signin_or_choice = signin_or_choice;
    }

    public String getSignin_facebook_btn_text() {
        return signin_facebook_btn_text;
    }

    public void setSignin_facebook_btn_text(String signin_facebook_btn_text) {
        this.signin_facebook_btn_text = signin_facebook_btn_text;
    }

    public String getSignin_forgot_password() {
        return signin_forgot_password;
    }

    public void setSignin_forgot_password(String signin_forgot_password) {
        this.signin_forgot_password = signin_forgot_password;
    }

    public String getEmail_address() {
        return email_address;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public String getSignup_tab_text() {
        return signup_tab_text;
    }

    public void setSignup_tab_text(String signup_tab_text) {
        this.signup_tab_text = signup_tab_text;
    }

    public String getSignup_name() {
        return signup_name;
    }

    public void setSignup_name(String signup_name) {
        this.signup_name = signup_name;
    }

    public String getSignup_btn_text() {
        return signup_btn_text;
    }

    public void setSignup_btn_text(String signup_btn_text) {
        this.signup_btn_text = signup_btn_text;
    }

    public String getPassword_text() {
        return password_text;
    }

    public void setPassword_text(String password_text) {
        this.password_text = password_text;
    }

    public String getTerms_conditions_declare() {
        return terms_conditions_declare;
    }

    public void setTerms_conditions_declare(String terms_conditions_declare) {
        this.terms_conditions_declare = terms_conditions_declare;
    }

    public String getNo_items_to_display() {
        return no_items_to_display;
    }

    public void setNo_items_to_display(String no_items_to_display) {
        this.no_items_to_display = no_items_to_display;
    }

    public String getT_and_c_agree() {
        return t_and_c_agree;
    }

    public void setT_and_c_agree(String t_and_c_agree) {
        this.t_and_c_agree = t_and_c_agree;
    }

    /**
     * This pair belongs with the subscription fields declared near subscription_expired, even
     * though it appears among the sign-up and notification accessors.
     */
    public String getSubscription_content_lock_text() {
        return subscription_content_lock_text;
    }

    public void setSubscription_content_lock_text(String subscription_content_lock_text) {
        this.subscription_content_lock_text = subscription_content_lock_text;
    }

    public String getNotification_settings_title() {
        return notification_settings_title;
    }

    public void setNotification_settings_title(String notification_settings_title) {
        this.notification_settings_title = notification_settings_title;
    }

    public String getNotification_tone_description() {
        return notification_tone_description;
    }

    public void setNotification_tone_description(String notification_tone_description) {
        this.notification_tone_description = notification_tone_description;
    }

    public String getNotification_tone_title() {
        return notification_tone_title;
    }

    public void setNotification_tone_title(String notification_tone_title) {
        this.notification_tone_title = notification_tone_title;
    }

    public String getInput_button() {
        return input_button;
    }

    public void setInput_button(String input_button) {
        this.input_button = input_button;
    }

    public String getFeedback_heading() {
        return feedback_heading;
    }

    public void setFeedback_heading(String feedback_heading) {
        this.feedback_heading = feedback_heading;
    }

    public String getFeedback_message() {
        return feedback_message;
    }

    public void setFeedback_message(String feedback_message) {
        this.feedback_message = feedback_message;
    }

    public String getNo_notification_found() {
        return no_notification_found;
    }

    public void setNo_notification_found(String no_notification_found) {
        this.no_notification_found = no_notification_found;
    }

    /**
     * getUpdate_text, getUpdate_required_text and getUpdate_available_text each return their own
     * key's value. None of them depends on the others.
     */
    public String getUpdate_text() {
        return update_text;
    }

    public void setUpdate_text(String update_text) {
        this.update_text = update_text;
    }

    public String getUpdate_required_text() {
        return update_required_text;
    }

    public void setUpdate_required_text(String update_required_text) {
        this.update_required_text = update_required_text;
    }

    public String getUpdate_available_text() {
        return update_available_text;
    }

    public void setUpdate_available_text(String update_available_text) {
        this.update_available_text = update_available_text;
    }

    public String getVod_offering_text() {
        return vod_offering_text;
    }

    public void setVod_offering_text(String vod_offering_text) {
        this.vod_offering_text = vod_offering_text;
    }

    /**
     * This returns the value parsed from the "user_not_login" key. The getter name follows the
     * Java field, not the JSON key.
     */
    public String getUserLoggedOut() {
        return userLoggedOut;
    }

    /**
     * This stores the value in userLoggedOut. On toJson it is written back under "user_not_login",
     * and a null value is omitted unless serializeNulls is on.
     */
    public void setUserLoggedOut(String userLoggedOut) {
        this.userLoggedOut = userLoggedOut;
    }
}
