/*
 * Declares the client's backend HTTP calls as one Retrofit interface, covering client
 * authentication and configuration, sign-in and sign-up, profile, catalogue browsing, music
 * playlists, live channels, playback and recording sessions, payments and notifications. Every
 * call except two is a form-encoded POST whose body keys come from the @Field strings, never from
 * the Java parameter names or their order. Most calls carry ClientID and APIKey, and user-specific
 * ones add LoginSessionID, typed int in some methods and String in others but sent as form text
 * either way. getDynamicAPI and getAkamaiToken are the only GET calls, with query parameters, and
 * getAkamaiToken alone returns a raw OkHttp ResponseBody, which its caller must close after
 * reading.
 */
package normelix.tv2u.com.karaoke2u.networking;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import normelix.tv2u.com.karaoke2u.models.SaveCards.CardsListModel;
import normelix.tv2u.com.karaoke2u.models.StripeSuccessModel.StripesuccessModel;
import normelix.tv2u.com.karaoke2u.models.TrialPurchase;
import normelix.tv2u.com.karaoke2u.models.activity_state.ActivityState;
import normelix.tv2u.com.karaoke2u.models.addque_playlist.AddPlayList;
import normelix.tv2u.com.karaoke2u.models.all_favourites_ids.AllFavouriteModel;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.auto_renewal.AutoRenewalModel;
import normelix.tv2u.com.karaoke2u.models.available_channels.AvailableChannelsModel;
import normelix.tv2u.com.karaoke2u.models.available_language.AvailableLanguageModel;
import normelix.tv2u.com.karaoke2u.models.available_packages.AvailablePakages;
import normelix.tv2u.com.karaoke2u.models.braintree.BrainTreeModel;
import normelix.tv2u.com.karaoke2u.models.change_password.ChangePassword;
import normelix.tv2u.com.karaoke2u.models.channel_alert.ChannelAlertRecordingModel;
import normelix.tv2u.com.karaoke2u.models.channels.ChannelsModel;
import normelix.tv2u.com.karaoke2u.models.checkout.CheckoutModel;
import normelix.tv2u.com.karaoke2u.models.checkout_pageson.CheckoutPagesonModel;
import normelix.tv2u.com.karaoke2u.models.client_authentication.ClientAuthentication;
import normelix.tv2u.com.karaoke2u.models.creadit_card_status.CreditCardStatus;
import normelix.tv2u.com.karaoke2u.models.device_logout.DeviceLogout;
import normelix.tv2u.com.karaoke2u.models.device_manager.DeviceManagerModel;
import normelix.tv2u.com.karaoke2u.models.drm_path.DRMModel;
import normelix.tv2u.com.karaoke2u.models.dynamic_api.DynamicAPI;
import normelix.tv2u.com.karaoke2u.models.epg_program.EPGResponse;
import normelix.tv2u.com.karaoke2u.models.favourite_album.FavouriteAlbumModel;
import normelix.tv2u.com.karaoke2u.models.favourites.FavouriteModel;
import normelix.tv2u.com.karaoke2u.models.feedback.FeedbackModel;
import normelix.tv2u.com.karaoke2u.models.forgot_password.ForgotPassword;
import normelix.tv2u.com.karaoke2u.models.gateway_list.GatewayListModel;
import normelix.tv2u.com.karaoke2u.models.geo_blocking.GeoBlockModel;
import normelix.tv2u.com.karaoke2u.models.get_profile.ProfileModel;
import normelix.tv2u.com.karaoke2u.models.happen_tv.HappenTV;
import normelix.tv2u.com.karaoke2u.models.home.HomeModel;
import normelix.tv2u.com.karaoke2u.models.imsi_verfication.IMSIVerificationModel;
import normelix.tv2u.com.karaoke2u.models.live_tab.LiveModel;
import normelix.tv2u.com.karaoke2u.models.login_state.LoginStateModel;
import normelix.tv2u.com.karaoke2u.models.logout.Logout;
import normelix.tv2u.com.karaoke2u.models.movie_detail.MovieDetailModel;
import normelix.tv2u.com.karaoke2u.models.music.CreateUserPlayList;
import normelix.tv2u.com.karaoke2u.models.music.UserPlayList;
import normelix.tv2u.com.karaoke2u.models.music.deleteplaylist.DeleteplaylistModel;
import normelix.tv2u.com.karaoke2u.models.music.updateplaylist.UpdateplaylistModel;
import normelix.tv2u.com.karaoke2u.models.my_recordings.MyRecordingModel;
import normelix.tv2u.com.karaoke2u.models.next_song.NextSong;
import normelix.tv2u.com.karaoke2u.models.notification.DeviceRegister;
import normelix.tv2u.com.karaoke2u.models.notification_menu.NotificationMenuModel;
import normelix.tv2u.com.karaoke2u.models.notification_preferences.NotificationPreferenceModel;
import normelix.tv2u.com.karaoke2u.models.notification_read.NotificationReadModel;
import normelix.tv2u.com.karaoke2u.models.notification_update.NotificationUpdateModel;
import normelix.tv2u.com.karaoke2u.models.otp_send.OTPSendModel;
import normelix.tv2u.com.karaoke2u.models.otp_verify.OTPVerifyModel;
import normelix.tv2u.com.karaoke2u.models.paypal_confirmation.PaypalConfirmationModel;
import normelix.tv2u.com.karaoke2u.models.pin_verification.PinVerifyModel;
import normelix.tv2u.com.karaoke2u.models.play_recoding.PlayRecordingModel;
import normelix.tv2u.com.karaoke2u.models.player.PlayerResponseModel;
import normelix.tv2u.com.karaoke2u.models.playlistbyid.PlayListByIDModel;
import normelix.tv2u.com.karaoke2u.models.playlistdetail.PlayListDetail;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.PlaylistDetailsModel;
import normelix.tv2u.com.karaoke2u.models.purchase_history.PurchaseHistoryModel;
import normelix.tv2u.com.karaoke2u.models.radio_detail_model.RadioDetailModel;
import normelix.tv2u.com.karaoke2u.models.rating.RatingModel;
import normelix.tv2u.com.karaoke2u.models.rating_video.RatingVideoModel;
import normelix.tv2u.com.karaoke2u.models.recover_password.RecoverPassword;
import normelix.tv2u.com.karaoke2u.models.register_fcm.RegisterFcm;
import normelix.tv2u.com.karaoke2u.models.resned_email.ResendEmail;
import normelix.tv2u.com.karaoke2u.models.search.SearchModel;
import normelix.tv2u.com.karaoke2u.models.series_detail.SeriesDetailModel;
import normelix.tv2u.com.karaoke2u.models.sign_in.SignIn_model;
import normelix.tv2u.com.karaoke2u.models.sign_up.LocalSIgnUp;
import normelix.tv2u.com.karaoke2u.models.signup_social.SignupSocial;
import normelix.tv2u.com.karaoke2u.models.single_channel_catch_up.ChannelCatchUpModel;
import normelix.tv2u.com.karaoke2u.models.single_channel_detail.SingleChannelModel;
import normelix.tv2u.com.karaoke2u.models.single_channel_epg.SingleChannelEpgModel;
import normelix.tv2u.com.karaoke2u.models.songdetail.SongDetailModel;
import normelix.tv2u.com.karaoke2u.models.subscription.SubscriptionModel;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.SubscriptionDetailModel;
import normelix.tv2u.com.karaoke2u.models.telco_payment.TelcoPaymentModel;
import normelix.tv2u.com.karaoke2u.models.tvod_purchase.CheckoutTvodModel;
import normelix.tv2u.com.karaoke2u.models.update_parental_pin.UpdateParentalPinModel;
import normelix.tv2u.com.karaoke2u.models.update_user.UpdateUserProfile;
import normelix.tv2u.com.karaoke2u.models.uplod_user_image.UploadImage;
import normelix.tv2u.com.karaoke2u.models.user_package_subscription.UserPackage;
import normelix.tv2u.com.karaoke2u.models.user_preference.PreferenceModel;
import normelix.tv2u.com.karaoke2u.models.user_settings.UserSettingsModel;
import normelix.tv2u.com.karaoke2u.models.verify_password.VerifyPasswordModel;
import normelix.tv2u.com.karaoke2u.models.watch_history.WatchHistoryModel;
import normelix.tv2u.com.karaoke2u.models.web_token.WebTokenModel;

/**
 * Retrofit builds the implementation at runtime when this interface is passed to Retrofit.create,
 * resolving each relative path against that instance's base URL. Each method returns a Call that
 * sends nothing until execute or enqueue runs, and a Call runs once, so a retry needs clone().
 * Some endpoints are reached by several methods with different fields or reply types:
 * orders/checkout, orders/credit_card_payment_status, favourites/add, users/updateProfile and
 * music/get_songs_listing. The method chosen decides which model the reply is parsed into. A null
 * String or boxed field is left out of the body, not sent empty.
 */
public interface APIService {


    //region ***********************************************************Karaoke2U Related Methods*****************************************************************
    /**
     * Fetch Dynamic API
     */
    @GET("parse.php")
    Call<DynamicAPI> getDynamicAPI(@Query("project") String ProjectID, @Query("version") String version, @Query("build") String build, @Query("environment") String Environment);

    /**
     * Authenticate Client
     */
    @FormUrlEncoded
    @POST("clients/authentication")
    Call<ClientAuthentication> authenticateClient(@Field("ClientID") String ClientID, @Field("ClientSecret") String ClientSecret);

    /**
     * Fetch App Configuration
     */
    @FormUrlEncoded
    @POST("configurations/fetch")
    Call<AppConfiguration> getAppConfiguration(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("Device") String Device, @Field("LangCode") String LangCode, @Field("IMSI") String IMSI);

    /**
     * Send Token to Server
     */
    @FormUrlEncoded
    @POST("notifications/add_device")
    Call<DeviceRegister> sendGcmToServer(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("DeviceToken") String DeviceToken, @Field("DeviceType") String DeviceType, @Field("GCMToken") String GCMToken);

    /**
     * Send FCM Token to Server
     */
    @FormUrlEncoded
    @POST("users/fcm_token_set")
    Call<RegisterFcm> sendFcmToServer(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("FCMToken") String FCMToken);


    /**
     * Forgot Password
     */
    @FormUrlEncoded
    @POST("users/forgotPassword")
    Call<ForgotPassword> forgotPassword(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("Email") String Email, @Field("LanguageCode") String LanguageCode);

    /**
     * Forgot Password by PhoneNumber
     */
    @FormUrlEncoded
    @POST("users/forgotPassword")
    Call<ForgotPassword> forgotPassword(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("Email") String Email, @Field("LanguageCode") String LanguageCode, @Field("PhoneNumber") String PhoneNumber);


    // region login module

    @FormUrlEncoded
    @POST("users/login")
    Call<SignIn_model> getSignIn(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey,
                                 @Field("Email")String Email, @Field("Password") String Password,
                                 @Field("Longitude") Double Longitude, @Field("Latitude") Double Latitude,
                                 @Field("OS") String OS, @Field("DeviceToken") String DeviceToken, @Field("Device")  String Device,
                                 @Field("TimeZone") String TimeZone, @Field("Country") String Country,
                                 @Field("City") String City, @Field("Street") String Street,
                                 @Field("State") String State, @Field("Brand") String Brand,
                                 @Field("OsVersion") String OsVersion, @Field("Model") String Model,
                                 @Field("ConnectionType") String ConnectionType, @Field("MobileOperator") String MobileOperator,
                                 @Field("CountryCode") String CountryCode, @Field("IP") String IP, @Field("LanguageCode") String LanguageCode);

    /**
     * Sends the same users/login request as the overload above with one more field, PhoneNumber;
     * Java picks between them by argument count, 23 here against 22. Because a null field is
     * dropped, passing null for PhoneNumber gives the same body as the shorter form. Longitude and
     * Latitude are boxed Double, so they may be null too and are then omitted. All arguments are
     * positional and mostly String, so a value shifted by one place still compiles and is sent
     * under the wrong field name without any error.
     */
    @FormUrlEncoded
    @POST("users/login")
    Call<SignIn_model> getSignIn(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey,
                                 @Field("Email")String Email, @Field("Password") String Password,
                                 @Field("Longitude") Double Longitude, @Field("Latitude") Double Latitude,
                                 @Field("OS") String OS, @Field("DeviceToken") String DeviceToken, @Field("Device")  String Device,
                                 @Field("TimeZone") String TimeZone, @Field("Country") String Country,
                                 @Field("City") String City, @Field("Street") String Street,
                                 @Field("State") String State, @Field("Brand") String Brand,
                                 @Field("OsVersion") String OsVersion, @Field("Model") String Model,
                                 @Field("ConnectionType") String ConnectionType, @Field("MobileOperator") String MobileOperator,
                                 @Field("CountryCode") String CountryCode, @Field("IP") String IP, @Field("LanguageCode") String LanguageCode, @Field("PhoneNumber") String PhoneNumber);

    //endregion

    //region signup module

    @FormUrlEncoded
    @POST("users/register")
    Call<LocalSIgnUp> getlocalSignUpDetail(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey,
                                           @Field("Email")String Email, @Field("Password") String Password,
                                           @Field("ConfirmPassword") String ConfirmPassword, @Field("DOB") String DOB,
                                           @Field("Gender") String Gender, @Field("Subscribe") int Subscribe,
                                           @Field("Longitude") Double Longitude, @Field("Latitude") Double Latitude,
                                           @Field("OS") String OS, @Field("DeviceToken") String DeviceToken, @Field("Device")  String Device,
                                           @Field("TimeZone") String TimeZone, @Field("Country") String Country,
                                           @Field("City") String City, @Field("Street") String Street,
                                           @Field("State") String State, @Field("Brand") String Brand,
                                           @Field("OsVersion") String OsVersion, @Field("Model") String Model,
                                           @Field("ConnectionType") String ConnectionType, @Field("MobileOperator") String MobileOperator,
                                           @Field("CountryCode") String CountryCode, @Field("IP") String IP, @Field("PreferedCountryCode") String PreferedCountryCode,
                                           @Field("LanguageCode") String LanguageCode);

    /**
     * Second users/register overload, with 28 parameters against 27. The added FullName sits
     * third, straight after APIKey rather than at the end, so every later argument moves one
     * place. Example: in the 27-argument form the third value is sent as Email; here the third
     * value is sent as FullName and Email is fourth. As the neighbouring parameters are String,
     * adding or dropping one value selects the other overload and mislabels fields instead of
     * failing to compile. Subscribe is a primitive int, so it is always sent and cannot be left
     * out with null.
     */
    @FormUrlEncoded
    @POST("users/register")
    Call<LocalSIgnUp> getlocalSignUpDetail(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey,
                                           @Field("FullName") String FullName,
                                           @Field("Email")String Email, @Field("Password") String Password,
                                           @Field("ConfirmPassword") String ConfirmPassword, @Field("DOB") String DOB,
                                           @Field("Gender") String Gender, @Field("Subscribe") int Subscribe,
                                           @Field("Longitude") Double Longitude, @Field("Latitude") Double Latitude,
                                           @Field("OS") String OS, @Field("DeviceToken") String DeviceToken, @Field("Device")  String Device,
                                           @Field("TimeZone") String TimeZone, @Field("Country") String Country,
                                           @Field("City") String City, @Field("Street") String Street,
                                           @Field("State") String State, @Field("Brand") String Brand,
                                           @Field("OsVersion") String OsVersion, @Field("Model") String Model,
                                           @Field("ConnectionType") String ConnectionType, @Field("MobileOperator") String MobileOperator,
                                           @Field("CountryCode") String CountryCode, @Field("IP") String IP, @Field("PreferedCountryCode") String PreferedCountryCode,
                                           @Field("LanguageCode") String LanguageCode);

    //endregion

    //region sign with social cred module

    @FormUrlEncoded
    @POST("users/social")
    Call<SignupSocial> getSignUpSocial(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey,
                                       @Field("FullName") String FullName,
                                       @Field("Email")String Email, @Field("Password") String Password,
                                        @Field("DOB") String DOB,
                                       @Field("Gender") String Gender, @Field("Subscribe") int Subscribe,
                                       @Field("Longitude") Double Longitude, @Field("Latitude") Double Latitude,
                                       @Field("OS") String OS, @Field("DeviceToken") String DeviceToken, @Field("Device")  String Device,
                                       @Field("TimeZone") String TimeZone, @Field("Country") String Country,
                                       @Field("City") String City,  @Field("State") String State, @Field("Street") String Street,
                                       @Field("Brand") String Brand,
                                       @Field("OsVersion") String OsVersion, @Field("Model") String Model,
                                       @Field("ConnectionType") String ConnectionType, @Field("MobileOperator") String MobileOperator,
                                       @Field("CountryCode") String CountryCode, @Field("IP") String IP, @Field("ThirdPartyLogin") int ThirdPartyLogin,
                                       @Field("LanguageCode") String LanguageCode, @Field("ProfilePicture") String ProfilePicture);

    /**
     * Posts to users/phone and parses the reply into the same SignupSocial type that
     * getSignUpSocial uses. Unlike that call it sends no Email, FullName, DOB, Gender, Subscribe
     * or ProfilePicture, and it adds AutoLogin and Password at the end. The location fields run
     * City, State, Street here and in getSignUpSocial, but City, Street, State in getSignIn and
     * the users/register overloads. The server still gets correct keys from the annotations, yet
     * argument lists copied between these methods must be reordered. ThirdPartyLogin is a
     * primitive int, so it is always present in the body.
     */
    @FormUrlEncoded
    @POST("users/phone")
    Call<SignupSocial> getSignUpPhoneNumber(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey,
                                       @Field("PhoneNumber")String PhoneNumber,
                                       @Field("Longitude") Double Longitude, @Field("Latitude") Double Latitude,
                                       @Field("OS") String OS, @Field("DeviceToken") String DeviceToken, @Field("Device")  String Device,
                                       @Field("TimeZone") String TimeZone, @Field("Country") String Country,
                                       @Field("City") String City,  @Field("State") String State, @Field("Street") String Street,
                                       @Field("Brand") String Brand,
                                       @Field("OsVersion") String OsVersion, @Field("Model") String Model,
                                       @Field("ConnectionType") String ConnectionType, @Field("MobileOperator") String MobileOperator,
                                       @Field("CountryCode") String CountryCode, @Field("IP") String IP, @Field("ThirdPartyLogin") int ThirdPartyLogin,
                                       @Field("LanguageCode") String LanguageCode, @Field("AutoLogin") String AutoLogin, @Field("Password") String Password);

     //endregion

    /**
     * Calls For Resend Email
     */
    @FormUrlEncoded
    @POST("users/resendEmailVerification")
    Call<ResendEmail> EmailVerification(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("Email") String Email);

    /**
     * Update User Profile
     */
    @FormUrlEncoded
    @POST("users/updateProfile")
    Call<UpdateUserProfile> UpdateUserProfile(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") int LoginSessionID, @Field("FullName") String FullName, @Field("DOB") String DOB, @Field("Gender") String Gender, @Field("CountryCode") String CountryCode);

    /**
     * Update User Profile
     */
    @FormUrlEncoded
    @POST("users/updateProfile")
    Call<UpdateUserProfile> UpdateUserProfile(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") int LoginSessionID, @Field("Email") String Email, @Field("FullName") String FullName);

    /**
     * Update User Profile
     */
    @FormUrlEncoded
    @POST("users/updateProfile")
    Call<UpdateUserProfile> UpdateUserProfile(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") int LoginSessionID, @Field("FullName") String FullName, @Field("DOB") String DOB, @Field("Gender") String Gender, @Field("CountryCode") String CountryCode, @Field("PhoneNumber") String PhoneNumber, @Field("Email") String Email);

    /**
     * Change Password
     */
    @FormUrlEncoded
    @POST("users/changePassword")
    Call<ChangePassword> changeUserProfile(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") int LoginSessionID, @Field("CurrentPassword") String CurrentPassword, @Field("NewPassword") String NewPassword, @Field("ConfirmPassword") String ConfirmPassword);

    /**
     * Logout
     */
    @FormUrlEncoded
    @POST("users/logout")
    Call<Logout> userLogout(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") int LoginSessionID);

    /**
     * Get Recover Password
     */
    @FormUrlEncoded
    @POST("users/recoverpassword")
    Call<RecoverPassword> getRecoverPassword(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("Email") String Email, @Field("ActivationCode") String ActivationCode, @Field("Password") String Password, @Field("ConfirmPassword") String ConfirmPassword);

    /**
     * Get User Profile
     */
    @FormUrlEncoded
    @POST("users/getProfile")
    Call<ProfileModel> getUserProfile(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") int LoginSessionID);

    /**
     * Delete Watch History
     */
    @FormUrlEncoded
    @POST("watched/delete")
    Call<WatchHistoryModel> deleteWatchHistory(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("Indexes") String Indexes);

    /**
     * Delete Favourites
     */
    @FormUrlEncoded
    @POST("favourites/delete")
    Call<WatchHistoryModel> deleteFavourites(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("Indexes") String Indexes);

    /**
     * Fetch Subscription
     */
    @FormUrlEncoded
    @POST("subscriptions/fetch")
    Call<SubscriptionModel> setSubscrption(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") int LoginSessionID);

    /**
     * Purchase and Renew history
     */
    @FormUrlEncoded
    @POST("packages/purchase_history")
    Call<PurchaseHistoryModel> usersPurchaseHistory(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("FilterBy") String FilterBy);

    /**
     * Get Preference Genre
     */
    @FormUrlEncoded
    @POST("genres/")
    Call<PreferenceModel> getPreferredGenres(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("Type") String Type);

    /**
     * Update Preference Genres
     */
    @FormUrlEncoded
    @POST("genres/update")
    Call<PreferenceModel> setPreferredGenres(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("Type") String Type, @Field("Genres") String Genres);

    /**
     * Device Manager
     */
    @FormUrlEncoded
    @POST("users/logindevices")
    Call<DeviceManagerModel> fetchDevices(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID);

    /**
     * Logout Other Devices
     */
    @FormUrlEncoded
    @POST("users/logout_device")
    Call<DeviceLogout> deviceLogout(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("DeviceLoginSessionID") String DeviceLoginSessionID, @Field("LoginSessionID") int LoginSessionID);

    /**
     * Send QR Notification
     */
    @FormUrlEncoded
    @POST("users/send_notification_qr")
    Call<ForgotPassword> sendQRNotification(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") int LoginSessionID, @Field("Password") String Password, @Field("FCMToken") String FCMToken);

    /**
     * Get Home Model
     */
    @FormUrlEncoded
    @POST("home")
    Call<HomeModel> getHome(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("AppVersion") String AppVersion, @Field("SectionID") String SectionID, @Field("Page") String Page);

    /**
     * Get Search
     */
    @FormUrlEncoded
    @POST("search")
    Call<SearchModel> getSearch(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("Keyword") String Keyword);

    /**
     * Get series home content
     */
    @FormUrlEncoded
    @POST("series")
    Call<HomeModel> getSeries(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("SectionID") String SectionID, @Field("FiltersGet") String FiltersGet, @Field("Page") String Page, @Field("Genres") String Genres, @Field("Languages") String Languages, @Field("SortBy") String SortBy);

    /**
     * Get Radio home content
     */
    @FormUrlEncoded
    @POST("radios")
    Call<HomeModel> getRadioList(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("SectionID") String SectionID, @Field("FiltersGet") String FiltersGet, @Field("Page") String Page, @Field("Genres") String Genres, @Field("Languages") String Languages, @Field("SortBy") String SortBy);

    /**
     * Get Movies home content
     */
    @FormUrlEncoded
    @POST("movies")
    Call<HomeModel> getMovies(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("SectionID") String SectionID, @Field("FiltersGet") String FiltersGet, @Field("Page") String Page, @Field("Genres") String Genres, @Field("Languages") String Languages, @Field("SortBy") String SortBy);


    /**
     * Second movies overload, identical to the one above except for a trailing ContentType field,
     * 10 parameters against 9. Java selects it by argument count, and passing null for ContentType
     * leaves that field out, giving the same body as the 9-argument form. Page is a String here,
     * while getFavourites, getWatchHistory and the HappenTV playlist calls take Page as int. Both
     * reach the server as decimal text; for example, page 2 goes out as Page=2.
     */
    @FormUrlEncoded
    @POST("movies")
    Call<HomeModel> getMovies(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("SectionID") String SectionID, @Field("FiltersGet") String FiltersGet, @Field("Page") String Page, @Field("Genres") String Genres, @Field("Languages") String Languages, @Field("SortBy") String SortBy, @Field("ContentType") String ContentType);

  /**
     * Get MoviesDetail
     */
    @FormUrlEncoded
    @POST("movies/detail")
    Call<MovieDetailModel> getMoviesDetail(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("Type") String Type, @Field("ItemID") String ItemID, @Field("Device") String Device);


    /**
     * Get Series Detail
     */
    @FormUrlEncoded
    @POST("series/detail")
    Call<SeriesDetailModel> getSeriesDetail(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ItemID") String ItemID, @Field("Type") String Type);

    /**
     * Get Radio Detail
     */
    @FormUrlEncoded
    @POST("radios/detail")
    Call<RadioDetailModel> getRadioDetails(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ItemID") String ItemID);

    /**
     * Add Or Remove Favourite
     */
    @FormUrlEncoded
    @POST("favourites/add")
    Call<FavouriteModel> addOrRemoveFavourite(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ItemID") String ItemID, @Field("Type") String Type);

    /**
     * Get All Favourite Ids
     */
    @FormUrlEncoded
    @POST("favourites/ids")
    Call<AllFavouriteModel> getAllFavouriteIds(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("Type") String Type);

    /**
     * Get DRM string
     */
    @FormUrlEncoded
    @POST("drm/get_stream")
    Call<DRMModel> getDRMString(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("DeviceID") String DeviceID, @Field("ItemID") String ItemID, @Field("OS") String OS, @Field("Device") String Device, @Field("Type") String Type);

    /**
     * Posts to drm/get_stream with one more trailing field than the overload above, IsOffline,
     * sent as a String: 9 parameters against 8. With IsOffline null the field is omitted and the
     * request carries the same fields as the shorter form. ClientID through Type appear in the
     * same order in both overloads, so only the final argument differs, and the reply is parsed
     * into DRMModel in both cases.
     */
    @FormUrlEncoded
    @POST("drm/get_stream")
    Call<DRMModel> getDRMString(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("DeviceID") String DeviceID, @Field("ItemID") String ItemID, @Field("OS") String OS, @Field("Device") String Device, @Field("Type") String Type,@Field("IsOffline") String IsOffline);

    /**
     * Get Favourite
     */
    @FormUrlEncoded
    @POST("favourites")
    Call<WatchHistoryModel> getFavourites(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("SectionID") String SectionID, @Field("Page") int Page);

    /**
     * Get Subscription Packages of a Store
     */
    @FormUrlEncoded
    @POST("subscriptions/packages")
    Call<AvailablePakages> getPackages(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") int LoginSessionID, @Field("Store") String Store);

    /**
     * Get Music home content
     */
    @FormUrlEncoded
    @POST("music")
    Call<HomeModel> getMusic(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("SectionID") String SectionID, @Field("FiltersGet") String FiltersGet, @Field("Page") String Page, @Field("GenreID") String GenreID, @Field("Languages") String Languages, @Field("SortBy") String SortBy);


    /**
     * Create User play list
     */

    @FormUrlEncoded
    @POST("music/create_user_playlist")
    Call<CreateUserPlayList> getcreateuserplaylist(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("PlaylistName") String PlaylistName);


    /**
     * add song to play list
     */

    @FormUrlEncoded
    @POST("music/add_song_to_user_playlist")
    Call<DeleteplaylistModel> addsong(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("PlaylistID") String PlaylistID, @Field("ItemID") String ItemID, @Field("Type") String Type);


    /**
     * delete song from the  play list
     */

    @FormUrlEncoded
    @POST("music/delete_song_from_playlist")
    Call<DeleteplaylistModel> deletesong(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("PlaylistID") String PlaylistID, @Field("SongID") String SongID);



    /**
     * get all playlist
     */

    @FormUrlEncoded
    @POST("music/get_user_playlists")
    Call<UserPlayList> getuserplaylist(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID);


    /**
     * get detail-perticular  playlist
     */

    @FormUrlEncoded
    @POST("music/get_songs_listing")
    Call<PlaylistDetailsModel> getplaylistdetails(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("PlaylistID") String PlaylistID, @Field("Page") String Page);

    /**
     * get albums of a genre
     */

    @FormUrlEncoded
    @POST("music/get_genre_albums_detail")
    Call<HomeModel> getgenrealbum(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("GenreID") String GenreID, @Field("Page") String Page);


    /**
     * get all songs detail
     */

    @FormUrlEncoded
    @POST("music/get_songs_listing")
    Call<PlaylistDetailsModel> getsongs(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("AlbumID") String AlbumID, @Field("Page") String Page);


    /**
     * get album from artist
     */

    @FormUrlEncoded
    @POST("music/get_singer_albums_detail")
    Call<HomeModel> getAlbumfromArtist(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("SingerID") String SingerID);


    /**
     * get song detail from track id
     */

    @FormUrlEncoded
    @POST("music/get_song_detail")
    Call<PlaylistDetailsModel> getSongfromId(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("SongID") String SongID);


    /**
     * add queue ti the play list
     */

    @FormUrlEncoded
    @POST("music/add_queue_to_playlist")
    Call<AddPlayList> addQueToPlaylist(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("PlaylistID") String PlaylistID, @Field("SongIDs") String SongIDs);


    /**
     * add favorite ti the play list
     */

    @FormUrlEncoded
    @POST("music/add_favourite_to_user_playlist")
    Call<DeleteplaylistModel> addfavtoplay(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("PlaylistID") String PlaylistID);

    /**
     * get all favrite songs
     */

    @FormUrlEncoded
    @POST("music/get_user_my_favourites")
    Call<PlaylistDetailsModel> getAllFavouriteSongs(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("Page") String Page);


    /**
     * get users recently played songs
     */

    @FormUrlEncoded
    @POST("music/get_user_recently_played")
    Call<PlaylistDetailsModel> getrecentsongs(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID);

    /**
     *update playlist with sort order*/


    @FormUrlEncoded
    @POST("music/update_user_playlist")
    Call<UpdateplaylistModel> updateuserSortedplaylist(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("PlaylistName") String PlaylistName, @Field("PlaylistID") String PlaylistID, @Field("SortOrder") String SortOrder);

    // update plylist name
    @FormUrlEncoded
    @POST("music/update_user_playlist")
    Call<UpdateplaylistModel> updateuserplaylist(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("PlaylistName") String PlaylistName, @Field("PlaylistID") String PlaylistID);


    //delete play list

    @FormUrlEncoded
    @POST("music/delete_user_playlist")
    Call<DeleteplaylistModel> deleteplaylist(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("PlaylistID") String PlaylistID);


    /**
     * get next songs
     */

    @FormUrlEncoded
    @POST("music/get_next_songs")
    Call<NextSong> getNextSong(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ItemID") String ItemID, @Field("PlaylistID") String PlaylistID, @Field("AlbumID") String AlbumID);



    /**
     * Get TV Guide home content
     */
    @FormUrlEncoded
    @POST("channels/channels_mobile")
    Call<HomeModel> getChannels(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("SectionID") String SectionID, @Field("Page") String Page);

    /**
     * Get HappenTV Channels
     */
    @FormUrlEncoded
    @POST("happentv/index")
    Call<HappenTV> getHappenTVChannels(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID);

    /**
     * Get HappenTV Playlists of a Channel
     */
    @FormUrlEncoded
    @POST("happentv/playlistByChannelID")
    Call<PlayListByIDModel> getPlayListByID(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ChannelID") String ChannelID, @Field("Page") int Page);

    /**
     * Get HappenTV Playlist Details
     */
    @FormUrlEncoded
    @POST("happentv/playlistByPlaylistlID")
    Call<PlayListDetail> getPlayListDetailByID(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ChannelID") String ChannelID, @Field("PlaylistID") String PlaylistID, @Field("Page") int Page);

    /**
     * Get Subscription List
     */
    @FormUrlEncoded
    @POST("packages/v2/index")
    Call<AvailablePakages> getPackages(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ChannelID") String ChannelID, @Field("RadioID") String RadioID, @Field("VOD") String VOD, @Field("MovieID") String MovieID, @Field("SeriesID") String SeriesID, @Field("AlbumID") String AlbumID, @Field("Device") String Device);

    /**
     * get Subscription Detail
     */
    @FormUrlEncoded
    @POST("packages/v2/detail")
    Call<SubscriptionDetailModel> getPackageDetail(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("PackageID") String PackageID);

    /**
     * Get Home Section Details
     */
    @FormUrlEncoded
    @POST("tabs/home")
    Call<HomeModel> getHomeSectionsDetail(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("SectionID") String SectionID, @Field("Page") int Page);

    /**
     * Verify Google Play Purchase
     */
    @FormUrlEncoded
    @POST("subscriptions/google_purchase")
    Call<UserPackage> getUserPackage(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") int LoginSessionID, @Field("ProductIdentifier") String ProductIdentifier, @Field("ReceiptToken") String ReceiptToken, @Field("OrderID") String OrderID);

    /**
     * Get Channel Catch Up
     */
    @FormUrlEncoded
    @POST("channels/catchup")
    Call<ChannelCatchUpModel> getChannelCatchUp(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ItemID") String ItemID);

    /**
     * Get All Available Channels
     */
    @FormUrlEncoded
    @POST("channels/available")
    Call<AvailableChannelsModel> getAvailableChannel(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("Genres") String Genres, @Field("Languages") String Languages, @Field("Types") String Types, @Field("SortBy") String SortBy);

    /**
     * Get IMSI Status
     */
    @FormUrlEncoded
    @POST("telcos/getMDNFromIMSI")
    Call<IMSIVerificationModel> getIMSIVerification(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("IMSI") String IMSI);

    /**
     * Get Geo Blocking Status
     */
    @FormUrlEncoded
    @POST("users/is_country_available")
    Call<GeoBlockModel> getGeoBlockStatus(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey);

    /**
     * Get Akamai Token
     */
    @GET("liveplayer/token")
    Call<ResponseBody> getAkamaiToken(@Query("cid") String cid, @Query("type") String type, @Query("device") String device);

    /**
     * Set Player Activity State
     */
    @FormUrlEncoded
    @POST("appActivity")
    Call<ActivityState> setActivityState(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") int LoginSessionID, @Field("State") String State);

    /**
     * Get Web Token
     */
    @FormUrlEncoded
    @POST("tokens/getwebtoken")
    Call<WebTokenModel> getwebToken(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID);

    /**
     * Start Playback Session
     */
    @FormUrlEncoded
    @POST("sessions/start")
    Call<PlayerResponseModel> startSession(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ItemID") String ItemID, @Field("Type") String Type, @Field("OS") String OS, @Field("OsVersion") String OsVersion, @Field("Device") String Device, @Field("DeviceToken") String DeviceToken, @Field("Brand") String Brand, @Field("Model") String Model, @Field("ConnectionType") String ConnectionType, @Field("MobileOperator") String MobileOperator, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude, @Field("City") String City, @Field("Street") String Street, @Field("State") String State, @Field("Country") String Country, @Field("CountryCode") String CountryCode);

    /**
     * End Playback Session
     */
    @FormUrlEncoded
    @POST("sessions/end")
    Call<PlayerResponseModel> endSession(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("SessionID") String SessionID, @Field("PlayProgress") String PlayProgress, @Field("PlayedDuration") String PlayedDuration, @Field("PlayStatus") String PlayStatus);

    /**
     * Get All Channel
     */
    @FormUrlEncoded
    @POST("channels")
    Call<LiveModel> getChannel(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("EPG") int EPG, @Field("CategoryID") String CategoryID, @Field("Genres") String Genres, @Field("Languages") String Languages, @Field("Types") String Types, @Field("SortBy") String SortBy, @Field("Page") int Page);

    /**
     * Get Single Channel Details
     */
    @FormUrlEncoded
    @POST("channels/detail")
    Call<SingleChannelModel> getSingleChannel(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ItemID") String ItemID);

    /**
     * Set Channel Pin And Unpin
     */
    @FormUrlEncoded
    @POST("channels/pin")
    Call<ChannelsModel> pinChannel(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ChannelID") String ChannelID);

    /**
     * Get EPG Programs
     */
    @FormUrlEncoded
    @POST("channels/programs")
    Call<EPGResponse> getEpgProgram(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("EPG") String EPG, @Field("Genres") String Genres, @Field("Languages") String Languages, @Field("Types") String Types, @Field("SortBy") String SortBy, @Field("Page") int Page);

    /**
     * Get Channel Details EPG
     */
    @FormUrlEncoded
    @POST("channels/epg")
    Call<SingleChannelEpgModel> getSingleChannelEpg(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ItemID") String ItemID);
    //endregion

    /**
     * Get Payment Gateways
     */
    @FormUrlEncoded
    @POST("payments/gateways")
    Call<GatewayListModel> getGatewayList(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID);

    /**
     * Store Feedback Details
     */
    @FormUrlEncoded
    @POST("feedback/send")
    Call<FeedbackModel> sendUserFeedback(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") int LoginSessionID, @Field("Subject") String Subject, @Field("Message") String Message, @Field("Email") String Email, @Field("FullName") String FullName);

    /**
     * Set Checkout
     */
    @FormUrlEncoded
    @POST("orders/checkout")
    Call<CheckoutModel> checkout(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("PackageID") String PackageID, @Field("ContractPeriod") String ContractPeriod, @Field("BillingCycle") String BillingCycle, @Field("MDN") String MDN, @Field("GatewayID") String GatewayID, @Field("CardToken") String CardToken, @Field("CardHolderName") String CardHolderName, @Field("LanguageCode") String LanguageCode, @Field("VoucharCode") String VoucharCode);

    /**
     * Set Paypal status after Payment Success
     */
    @FormUrlEncoded
    @POST("gateway/paypal/success_status")
    Call<PaypalConfirmationModel> paypalSuccess(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("Token") String Token);

    /**
     * Fetch Braintree Token
     */
    @FormUrlEncoded
    @POST("orders/braintree_token_generate")
    Call<BrainTreeModel> brainTreeFetchToken(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID);
    /**
     * Telco Payment
     */
    @FormUrlEncoded
    @POST("orders/testTelcoPurchase")
    Call<TelcoPaymentModel> telcoPayment(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("MDN") String MDN, @Field("Amount") String Amount);

    /**
     * Get Notification Preferences
     */
    @FormUrlEncoded
    @POST("notifications/getSettings")
    Call<NotificationPreferenceModel> getNotificationsSettings(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID);

    /**
     * Update User Notification
     */
    @FormUrlEncoded
    @POST("notifications/updateSettings")
    Call<NotificationUpdateModel> setUpdateNotificationsSettings(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("Notification") String Notification, @Field("NotificationTone") String NotificationTone, @Field("NotificationGroups") String NotificationGroups);

    /**
     * Set Read Notification
     */
    @FormUrlEncoded
    @POST("notifications/read")
    Call<NotificationReadModel> setReadNotifications(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("NotificationID") String NotificationID);

    /**
     * Get User Notification
     */
    @FormUrlEncoded
    @POST("notifications")
    Call<NotificationMenuModel> usersNotifications(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("CategoryID") String CategoryID);

    /**
     * Get Workout Tab Details
     */
    @FormUrlEncoded
    @POST("tabs/workout")
    Call<HomeModel> getWorkoutSectionsDetail(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("FilterBy") String FilterBy, @Field("SectionID") String SectionID, @Field("Page") int Page);

    /**
     * Upload User Image
     */
    @FormUrlEncoded
    @POST("users/upload")
    Call<UploadImage> uploadImage(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") int LoginSessionID, @Field("Picture") String Picture);

    /**
     * Get Asset Detail
     */
    @FormUrlEncoded
    @POST("assets/detail")
    Call<SongDetailModel> getSongDetail(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("AssetID") String AssetID);

    /**
     * Get TVOD Checkout
     */
    @FormUrlEncoded
    @POST("orders/tvod_purchase")
    Call<CheckoutTvodModel> checkoutTvod(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("AssetID") String AssetID, @Field("GatewayID") String GatewayID, @Field("MDN") String MDN, @Field("CardToken") String CardToken, @Field("SaveCard") String SaveCard, @Field("CardID") String CardID, @Field("CardHolderName") String CardHolderName, @Field("LanguageCode") String LanguageCode, @Field("TransactionID") String TransactionID, @Field("TvodType") String TvodType);

    /**
     * Rate Asset
     */
    @FormUrlEncoded
    @POST("assets/rate")
    Call<RatingVideoModel> setvideoRating(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("AssetID") String AssetID, @Field("Rating") String Rating);

    /**
     * Set Rating
     */
    @FormUrlEncoded
    @POST("ratings/rate")
    Call<RatingModel> setRating(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ItemID") String ItemID, @Field("Type") String Type, @Field("Rating") String Rating);

    /**
     * Set Recording Program
     */
    @FormUrlEncoded
    @POST("recordings/add")
    Call<ChannelAlertRecordingModel> addProgramRecording(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ProgramID") String ProgramID);

    /**
     * Set Album Is Favourite
     */
    @FormUrlEncoded
    @POST("favourites/add")
    Call<FavouriteAlbumModel> addOrRemoveAlbumFavourite(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ItemID") String ItemID, @Field("Type") String Type);

    /**
     * Set Channel Alert
     */
    @FormUrlEncoded
    @POST("channels/alert")
    Call<ChannelAlertRecordingModel> setChannelAlert(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ProgramID") String ProgramID);

    /**
     * Get User Recordings
     */
    @FormUrlEncoded
    @POST("recordings")
    Call<MyRecordingModel> getMyRecordings(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID);

    /**
     * Play Program Recording
     */
    @FormUrlEncoded
    @POST("drm/programstream")
    Call<PlayRecordingModel> playProgramRecording(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("programID") String programID, @Field("channelID") String channelID);

    /**
     * Start Recording
     */
    @FormUrlEncoded
    @POST("recordings/start")
    Call<PlayerResponseModel> startRecordingSession(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("AssetID") String AssetID, @Field("Device") String Device, @Field("Brand") String Brand, @Field("OS") String OS, @Field("OsVersion") String OsVersion, @Field("Model") String Model, @Field("ConnectionType") String ConnectionType, @Field("MobileOperator") String MobileOperator, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude, @Field("Country") String Country, @Field("City") String City, @Field("State") String State, @Field("Street") String Street, @Field("CountryCode") String CountryCode, @Field("IP") String IP);

    /**
     * End Recording
     */
    @FormUrlEncoded
    @POST("recordings/end")
    Call<PlayerResponseModel> endRecordingSession(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("RecordingSessionID") String RecordingSessionID, @Field("Duration") String Duration);

    /**
     * Send OTP to Mobile Number
     */
    @FormUrlEncoded
    @POST("otp/send")
    Call<OTPSendModel> sendOTP(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("PhoneNumber") String PhoneNumber, @Field("LanguageCode") String LanguageCode, @Field("Type") String Type);

    /**
     * Verify Mobile Number By OTP
     */
    @FormUrlEncoded
    @POST("otp/verify")
    Call<OTPVerifyModel> verifyOTP(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("PhoneNumber") String PhoneNumber, @Field("Pin") String Pin);

    /**
     * Cancel Subscription Auto Renewal
     */
    @FormUrlEncoded
    @POST("subscriptions/cancel_subscription")
    Call<AutoRenewalModel> updateAutoNewalSubscription(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("SubscriptionID") String SubscriptionID);

    /**
     * Get Watch History
     */
    @FormUrlEncoded
    @POST("watched")
    Call<WatchHistoryModel> getWatchHistory(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("SectionID") String SectionID, @Field("Page") int Page);

    /**
     * Get User Payment Cards
     */
    @FormUrlEncoded
    @POST("payments/stripe_card")
    Call<CardsListModel> Savecards(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID);

    /**
     * Get Stripe Card Status after success
     */
    @FormUrlEncoded
    @POST("orders/credit_card_payment_status")
    Call<StripesuccessModel> cardPaymentstripeStatus(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("OrderID") String OrderID);


    /**
     * Get Card Status after success
     */
    @FormUrlEncoded
    @POST("orders/credit_card_payment_status")
    Call<CreditCardStatus> cardPaymentStatus(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("OrderID") String OrderID);

    /**
     * Make Default Card Of User
     */
    @FormUrlEncoded
    @POST("payments/stripe_card_set_default")
    Call<CardsListModel> setDefaultCardCard(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("CardID") String CardID);

    /**
     * Delete User Card
     */
    @FormUrlEncoded
    @POST("payments/stripe_card_delete")
    Call<CardsListModel> deleteCard(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("CardID") String CardID);

    /**
     * Checkout With Card
     */
    @FormUrlEncoded
    @POST("orders/checkout")
    Call<CheckoutPagesonModel> checkoutPagseGon(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("PackageID") String PackageID, @Field("GatewayID") String GatewayID, @Field("ContractPeriod") String ContractPeriod, @Field("BillingCycle") String BillingCycle, @Field("AdditionalPacks") String AdditionalPacks, @Field("CardToken") String CardToken, @Field("SaveCard") String SaveCard, @Field("CardID") String CardID, @Field("CardHolderName") String CardHolderName, @Field("LanguageCode") String LanguageCode);

    /**
     * To Start Trial For User
     */
    @FormUrlEncoded
    @POST("orders/trial_purchase")
    Call<TrialPurchase> getTrialPurchase(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID);

    /**
     * Update Parental PIN
     */
    @FormUrlEncoded
    @POST("users/update_parental")
    Call<UpdateParentalPinModel> updateParentalPin(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("ParentalPin") String ParentalPin, @Field("ParentalRating") String ParentalRating);

    /**
     * Verify PIN
     */
    @FormUrlEncoded
    @POST("users/pin_verification")
    Call<PinVerifyModel> verifyPin(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("Pin") String Pin);

    /**
     * Verify Password
     */
    @FormUrlEncoded
    @POST("users/password_verification")
    Call<VerifyPasswordModel> verifyPassword(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("Password") String Password);

    /**
     * Update User Settings
     */
    @FormUrlEncoded
    @POST("users/settings")
    Call<UserSettingsModel> updateUserSetting(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID, @Field("DeviceLanguageCode") String DeviceLanguageCode);

    /**
     * Get User Login State Model
     */
    @FormUrlEncoded
    @POST("users/login_state")
    Call<LoginStateModel> userLoginState(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("LoginSessionID") String LoginSessionID);

    /**
     * Get Available Languages
     */
    @FormUrlEncoded
    @POST("configurations/available_languages")
    Call<AvailableLanguageModel> getAvailableLanguage(@Field("ClientID") String ClientID, @Field("APIKey") String APIKey, @Field("Device") String Device);

}
