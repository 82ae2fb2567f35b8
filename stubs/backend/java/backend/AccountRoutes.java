// Stand-in for the app's backend (no real backend could be had): accounts, sessions and codes.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sign-up, sign-in (e-mail, phone and social), sessions, one-time codes, passwords, profile and
 * picture, parental PIN, settings, preferred genres, feedback, QR sign-in notice, FCM token and
 * the device list. Mail and SMS are stand-ins: codes are written to the server log.
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static final long OTP_VALID_MS = 10 * 60 * 1000L;
    static final String[] DEVICE_FIELDS = {"OS", "DeviceToken", "Device", "TimeZone", "Country", "City", "Street",
            "State", "Brand", "OsVersion", "Model", "ConnectionType", "MobileOperator", "CountryCode", "IP",
            "Longitude", "Latitude"};

    static void register(BackendServer.Router router) {
        router.add("users/login", AccountRoutes::login);
        router.add("users/register", AccountRoutes::register);
        router.add("users/social", AccountRoutes::social);
        router.add("users/phone", AccountRoutes::phone);
        router.add("users/resendEmailVerification", AccountRoutes::resendVerification);
        router.add("users/forgotPassword", AccountRoutes::forgotPassword);
        router.add("users/recoverpassword", AccountRoutes::recoverPassword);
        router.add("otp/send", AccountRoutes::sendOtp);
        router.add("otp/verify", AccountRoutes::verifyOtp);
        router.add("users/updateProfile", AccountRoutes::updateProfile);
        router.add("users/changePassword", AccountRoutes::changePassword);
        router.add("users/logout", AccountRoutes::logout);
        router.add("users/getProfile", AccountRoutes::getProfile);
        router.add("users/upload", AccountRoutes::upload);
        router.add("users/settings", AccountRoutes::settings);
        router.add("users/login_state", r -> {
            r.requireUser();
            return J.ok("user_logged_in", "", J.o("LoginSessionID", String.valueOf(r.session.id), "IsLogin", true));
        });
        router.add("users/update_parental", AccountRoutes::updateParental);
        router.add("users/pin_verification", AccountRoutes::verifyPin);
        router.add("users/password_verification", AccountRoutes::verifyPassword);
        router.add("genres", AccountRoutes::genres);
        router.add("genres/update", AccountRoutes::updateGenres);
        router.add("feedback/send", AccountRoutes::feedback);
        router.add("users/send_notification_qr", AccountRoutes::qrNotice);
        router.add("users/fcm_token_set", AccountRoutes::fcmToken);
        router.add("users/logindevices", r -> J.ok("devices", "", J.o("Devices", devices(r, r.requireUser()))));
        router.add("users/logout_device", AccountRoutes::logoutDevice);
    }

    // ---- sign-in and sign-up ----

    static Map<String, String> device(Req r) {
        Map<String, String> d = new LinkedHashMap<>();
        for (String k : DEVICE_FIELDS) {
            String v = r.f(k);
            if (v.isEmpty()) {
                v = r.header(k.equals("OS") ? "Os" : k);
            }
            d.put(k, v);
        }
        return d;
    }

    /** Opens a login session for the user and answers like users/login. */
    static Map<String, Object> signedIn(Req r, Store.User u, String type, String message) {
        Store.Session s = r.store.newSession(u, device(r));
        r.session = s;
        r.user = u;
        if (!r.f("LanguageCode").isEmpty() && r.catalog.hasLanguage(r.f("LanguageCode")) && u.lang.isEmpty()) {
            u.lang = r.f("LanguageCode");
        }
        List<Object> subscriptions = new ArrayList<>();
        for (Store.Subscription sub : r.store.active(u)) {
            subscriptions.add(J.o("PackageID", sub.packageId, "ValidUntil", String.valueOf(sub.validUntil)));
        }
        Map<String, Object> data = J.o(
                "LoginSessionID", String.valueOf(s.id),
                "UserID", u.id,
                "Subscribe", r.subscribed(),
                "ShowDeviceManager", 0,
                "SessionInformation", Views.sessionInfo(r, s, u),
                "Subscription", subscriptions);
        System.out.println("[backend] user " + u.id + " signed in, LoginSessionID " + s.id);
        return J.ok(type, message, data);
    }

    private static Map<String, Object> login(Req r) {
        String email = r.f("Email");
        String phone = r.f("PhoneNumber");
        Store.User u = !email.isEmpty() ? r.store.byEmail(email) : r.store.byPhone(phone);
        if (email.isEmpty() && phone.isEmpty()) {
            return J.fail("invalid_credentials", r.t("enter_valid_email_or_number"));
        }
        if (u == null || !r.store.checkPassword(u, r.raw("Password"))) {
            return J.fail("invalid_credentials", "The e-mail address, phone number or password is not correct.");
        }
        if (!u.verified) {
            return J.fail("user_email_verification_failure", r.t("signin_email_verification_text"));
        }
        return signedIn(r, u, "login_successfully", "Signed in.");
    }

    private static Map<String, Object> register(Req r) {
        String email = r.f("Email");
        String password = r.raw("Password");
        if (!validEmail(email)) {
            return J.fail("invalid_email", r.t("email_not_valid"));
        }
        if (password.length() < 6) {
            return J.fail("invalid_password", r.t("password_character_limit"));
        }
        if (!password.equals(r.raw("ConfirmPassword"))) {
            return J.fail("password_mismatch", r.t("pw_dont_match"));
        }
        if (r.store.byEmail(email) != null) {
            return J.fail("email_already_exists", "An account with this e-mail address already exists.");
        }
        Store.User u = r.store.newUser();
        u.email = email;
        r.store.setPassword(u, password);
        u.fullName = r.f("FullName").isEmpty() ? email.substring(0, email.indexOf('@')) : r.f("FullName");
        u.dob = r.f("DOB");
        u.gender = r.f("Gender");
        u.newsletter = r.f("Subscribe").equals("1");
        setCountry(r, u, r.f("PreferedCountryCode").isEmpty() ? r.f("CountryCode") : r.f("PreferedCountryCode"));
        u.city = r.f("City");
        u.state = r.f("State");
        welcome(r, u);
        return signedIn(r, u, "registration_and_login_successfully", "Your account has been created.");
    }

    private static Map<String, Object> social(Req r) {
        String email = r.f("Email");
        if (!validEmail(email)) {
            return J.fail("invalid_email", r.t("email_not_valid"));
        }
        Store.User u = r.store.byEmail(email);
        boolean created = u == null;
        if (!created && !u.passwordHash.isEmpty()) {
            // The app sends no provider token, so an account with a password is never opened this way.
            return J.fail("social_login_not_allowed", "This e-mail address signs in with its password.");
        }
        if (created) {
            u = r.store.newUser();
            u.email = email;
            u.fullName = r.f("FullName");
            u.dob = r.f("DOB");
            u.gender = r.f("Gender");
            u.newsletter = r.f("Subscribe").equals("1");
            setCountry(r, u, r.f("CountryCode"));
            welcome(r, u);
        }
        if (!r.f("ProfilePicture").isEmpty() && u.picture == null) {
            u.externalPicture = r.f("ProfilePicture");
        }
        return signedIn(r, u, created ? "social_registration_and_login_successfully" : "social_login_successfully", "Signed in.");
    }

    /** Sign-in or sign-up by phone; needs a code verified through otp/verify in the last ten minutes. */
    private static Map<String, Object> phone(Req r) {
        String phone = r.f("PhoneNumber");
        String norm = Store.normPhone(phone);
        Long verified = r.store.otpVerified.get(norm);
        // AutoLogin vouches for the number that the operator's network detected: no code is texted.
        boolean detected = r.f("AutoLogin").equals("1") && norm.equals(Store.normPhone(System.getProperty("backend.detectedNumber", "")));
        if (norm.isEmpty() || !detected && (verified == null || verified + OTP_VALID_MS < System.currentTimeMillis())) {
            return J.fail("otp_not_verified", r.t("invalid_pin_text"));
        }
        r.store.otpVerified.remove(norm);
        Store.User u = r.store.byPhone(phone);
        boolean created = u == null;
        if (created) {
            u = r.store.newUser();
            u.phone = phone;
            u.fullName = phone;
            setCountry(r, u, r.f("CountryCode"));
            if (r.raw("Password").length() >= 6) {
                r.store.setPassword(u, r.raw("Password"));
            }
            welcome(r, u);
        }
        return signedIn(r, u, created ? "phone_registration_and_login_successfully" : "phone_login_successfully", "Signed in.");
    }

    private static void welcome(Req r, Store.User u) {
        if (r.catalog.hasLanguage(r.f("LanguageCode"))) {
            u.lang = r.f("LanguageCode");
        }
        for (JsonElement e : r.catalog.seed.getAsJsonArray("notificationGroups")) {
            u.notificationGroups.add(Catalog.str(e.getAsJsonObject(), "Identifier"));
        }
        r.store.notify(u.id, "custom", "Welcome", "Welcome, your account is ready.", "");
    }

    static boolean validEmail(String email) {
        int at = email.indexOf('@');
        return at > 0 && at < email.length() - 1 && email.indexOf('@', at + 1) < 0 && !email.contains(" ");
    }

    static void setCountry(Req r, Store.User u, String code) {
        u.countryCode = code == null ? "" : code;
        u.country = r.f("Country");
        for (JsonElement e : r.catalog.seed.getAsJsonObject("config").getAsJsonArray("Countries")) {
            JsonObject c = e.getAsJsonObject();
            if (Catalog.str(c, "CountryCode").equalsIgnoreCase(code)) {
                u.country = Catalog.str(c, "Name");
            }
        }
    }

    private static Map<String, Object> resendVerification(Req r) {
        Store.User u = r.store.byEmail(r.f("Email"));
        if (u == null) {
            return J.fail("user_not_found", "No account uses this e-mail address.");
        }
        // There is no mail service: the address counts as verified at once.
        u.verified = true;
        System.out.println("[backend] e-mail (stand-in) to " + u.email + ": your address is verified");
        return J.ok("verification_email_sent", "Your e-mail address is verified.", J.o("IsRadioSubscribed", false));
    }

    // ---- codes and passwords ----

    private static Map<String, Object> sendOtp(Req r) {
        String phone = r.f("PhoneNumber");
        String norm = Store.normPhone(phone);
        if (norm.length() < 6) {
            return J.fail("invalid_phone", r.t("enter_valid_phone_number"));
        }
        if (r.f("Type").equalsIgnoreCase("signup") && r.store.byPhone(phone) != null) {
            return J.fail("phone_already_exists", "An account with this phone number already exists.");
        }
        String code = r.store.digits(6);
        r.store.otps.put(norm, code);
        r.store.lastOtps.put(norm, code);
        System.out.println("[backend] SMS (stand-in) to " + phone + ": your code is " + code);
        return J.ok("otp_sent", "A code has been sent to " + phone + ".", J.o("PhoneNumber", phone));
    }

    private static Map<String, Object> verifyOtp(Req r) {
        String norm = Store.normPhone(r.f("PhoneNumber"));
        String code = r.store.otps.get(norm);
        if (code == null || !code.equals(r.f("Pin"))) {
            return J.fail("invalid_otp", r.t("invalid_pin_text"));
        }
        r.store.otps.remove(norm);
        r.store.otpVerified.put(norm, System.currentTimeMillis());
        return J.ok("otp_verified", "The code is correct.", J.o("PhoneNumber", r.f("PhoneNumber")));
    }

    private static Map<String, Object> forgotPassword(Req r) {
        String phone = r.f("PhoneNumber");
        if (!phone.isEmpty()) {
            // The app's phone reset (ForgotPasswordPreviousActivity) sends no code first: the new
            // password goes by SMS to the number itself.
            Store.User u = r.store.byPhone(phone);
            if (u == null) {
                return J.fail("user_not_found", "No account uses this phone number.");
            }
            String temp = r.store.code(8);
            r.store.setPassword(u, temp);
            System.out.println("[backend] SMS (stand-in) to " + phone + ": your new password is " + temp);
            return J.ok("password_sent", "A new password has been sent to " + phone + ".", null);
        }
        Store.User u = r.store.byEmail(r.f("Email"));
        if (u == null) {
            return J.fail("user_not_found", "No account uses this e-mail address.");
        }
        String code = r.store.digits(6);
        r.store.resetCodes.put(u.email.toLowerCase(), code);
        System.out.println("[backend] e-mail (stand-in) to " + u.email + ": your password reset code is " + code);
        return J.ok("reset_code_sent", r.t("popup_forgot"), null);
    }

    private static Map<String, Object> recoverPassword(Req r) {
        Store.User u = r.store.byEmail(r.f("Email"));
        String code = u == null ? null : r.store.resetCodes.get(u.email.toLowerCase());
        if (code == null || !code.equals(r.f("ActivationCode"))) {
            return J.fail("invalid_code", "The reset code is not valid.");
        }
        String password = r.raw("Password");
        if (password.length() < 6) {
            return J.fail("invalid_password", r.t("password_character_limit"));
        }
        if (!password.equals(r.raw("ConfirmPassword"))) {
            return J.fail("password_mismatch", r.t("pw_dont_match"));
        }
        r.store.setPassword(u, password);
        r.store.resetCodes.remove(u.email.toLowerCase());
        return J.ok("password_recovered", "Your password has been changed.", null);
    }

    private static Map<String, Object> changePassword(Req r) {
        Store.User u = r.requireUser();
        if (!u.passwordHash.isEmpty() && !r.store.checkPassword(u, r.raw("CurrentPassword"))) {
            return J.fail("invalid_current_password", "The current password is not correct.");
        }
        String next = r.raw("NewPassword");
        if (next.length() < 6) {
            return J.fail("invalid_password", r.t("password_character_limit"));
        }
        if (!next.equals(r.raw("ConfirmPassword"))) {
            return J.fail("password_mismatch", r.t("pw_dont_match"));
        }
        if (next.equals(r.raw("CurrentPassword"))) {
            return J.fail("same_password", r.t("error_new_old_same_pw"));
        }
        r.store.setPassword(u, next);
        return J.ok("password_changed", "Your password has been changed.", null);
    }

    private static Map<String, Object> logout(Req r) {
        if (r.session != null) {
            r.store.sessions.remove(r.session.id);
            r.store.webTokens.values().removeIf(w -> w.sessionId == r.session.id);
        }
        return J.ok("logout_successfully", "Signed out.", null);
    }

    // ---- profile ----

    private static Map<String, Object> getProfile(Req r) {
        Store.User u = r.requireUser();
        Map<String, Object> data = J.o("UserProfile", Views.profile(r, u), "Country", u.country);
        return J.ok("profile", "", Views.subscription(r, data));
    }

    private static Map<String, Object> updateProfile(Req r) {
        Store.User u = r.requireUser();
        if (r.has("Email") && !r.f("Email").isEmpty() && !r.f("Email").equalsIgnoreCase(u.email)) {
            if (!validEmail(r.f("Email"))) {
                return J.fail("invalid_email", r.t("email_not_valid"));
            }
            if (r.store.byEmail(r.f("Email")) != null) {
                return J.fail("email_already_exists", "An account with this e-mail address already exists.");
            }
            u.email = r.f("Email");
        }
        if (r.has("PhoneNumber") && !r.f("PhoneNumber").isEmpty()) {
            Store.User other = r.store.byPhone(r.f("PhoneNumber"));
            if (other != null && other != u) {
                return J.fail("phone_already_exists", "An account with this phone number already exists.");
            }
            u.phone = r.f("PhoneNumber");
        }
        if (r.has("FullName") && !r.f("FullName").isEmpty()) {
            u.fullName = r.f("FullName");
        }
        if (r.has("DOB")) {
            u.dob = r.f("DOB");
        }
        if (r.has("Gender")) {
            u.gender = r.f("Gender");
        }
        if (r.has("CountryCode") && !r.f("CountryCode").isEmpty()) {
            setCountry(r, u, r.f("CountryCode"));
        }
        return J.ok("profile_updated", r.t("profile_update_success"), J.o("UserProfile", Views.profile(r, u)));
    }

    private static Map<String, Object> upload(Req r) {
        Store.User u = r.requireUser();
        String pic = r.raw("Picture").trim();
        if (pic.startsWith("data:") && pic.contains(",")) {
            pic = pic.substring(pic.indexOf(',') + 1);
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(pic);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return J.fail("invalid_picture", "The picture could not be read.");
        }
        u.picture = bytes;
        return J.ok("picture_uploaded", "Your picture has been saved.", J.o("ProfilePicture", Views.picture(r, u)));
    }

    private static Map<String, Object> settings(Req r) {
        String lang = r.f("DeviceLanguageCode");
        if (!r.catalog.hasLanguage(lang)) {
            return J.fail("unknown_language", "This language is not available.");
        }
        if (r.user != null) {
            r.user.lang = lang;
        }
        return J.ok("settings_updated", "", J.o("DeviceLanguageCode", lang));
    }

    // ---- parental control ----

    static JsonObject ageGroup(Req r, String titleOrAge) {
        for (JsonElement e : r.catalog.seed.getAsJsonObject("config").getAsJsonArray("ParentalAgeGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (Catalog.str(g, "Title").equalsIgnoreCase(titleOrAge) || Catalog.str(g, "AgeLimit").equals(titleOrAge)) {
                return g;
            }
        }
        return null;
    }

    private static Map<String, Object> updateParental(Req r) {
        Store.User u = r.requireUser();
        String pin = r.f("ParentalPin");
        if (pin.length() != 4 || !J.isNumeric(pin)) {
            return J.fail("invalid_pin", r.t("pc_pin_character_limit"));
        }
        JsonObject g = ageGroup(r, r.f("ParentalRating"));
        if (g == null) {
            return J.fail("invalid_rating", "Unknown age group.");
        }
        u.parentalPin = pin;
        u.parentalRating = Catalog.str(g, "Title");
        return J.ok("parental_updated", "Parental control saved.", J.o("ParentalPin", pin, "ParentalRating", u.parentalRating));
    }

    private static Map<String, Object> verifyPin(Req r) {
        Store.User u = r.requireUser();
        if (u.parentalPin.isEmpty()) {
            return J.fail("pin_not_set", "No parental PIN is set.");
        }
        if (!u.parentalPin.equals(r.f("Pin"))) {
            return J.fail("invalid_pin", r.t("invalid_pin_text"));
        }
        return J.ok("pin_verified", "", null);
    }

    private static Map<String, Object> verifyPassword(Req r) {
        Store.User u = r.requireUser();
        if (!r.store.checkPassword(u, r.raw("Password"))) {
            return J.fail("invalid_password", "The password is not correct.");
        }
        JsonObject g = ageGroup(r, u.parentalRating);
        return J.ok("password_verified", "", J.o("ParentalPin", u.parentalPin,
                "ParentalRating", g == null ? J.o("AgeLimit", "0", "Title", u.parentalRating) : Catalog.plain(g)));
    }

    // ---- preferred genres ----

    static String genreScope(String type) {
        switch (type.toLowerCase()) {
            case "music":
            case "song":
            case "album":
                return "music";
            case "radio":
                return "radio";
            default:
                return "video";
        }
    }

    private static Map<String, Object> genres(Req r) {
        return J.ok("genres", "", J.o("Genres", genreList(r, genreScope(r.f("Type")))));
    }

    private static List<Object> genreList(Req r, String scope) {
        List<Object> out = new ArrayList<>();
        Set<String> chosen = r.user == null ? Set.of() : r.user.preferredGenres;
        for (JsonElement e : r.catalog.seed.getAsJsonArray("genres")) {
            JsonObject g = e.getAsJsonObject();
            if (Catalog.str(g, "Scope").equals(scope)) {
                String id = Catalog.str(g, "ID");
                out.add(J.o("ID", id, "GenreID", id, "Title", Catalog.str(g, "Title"),
                        "Icon", Views.image(r, "g" + id), "IsSelected", chosen.contains(id)));
            }
        }
        return out;
    }

    private static Map<String, Object> updateGenres(Req r) {
        Store.User u = r.requireUser();
        String scope = genreScope(r.f("Type"));
        Set<String> next = new LinkedHashSet<>();
        for (String id : J.ids(r.f("Genres"))) {
            if (!r.catalog.genreTitles.containsKey(id)) {
                return J.fail("unknown_genre", "Unknown genre " + id + ".");
            }
            next.add(id);
        }
        // Only the genres of this scope are replaced; the others stay as they were.
        u.preferredGenres.removeIf(id -> genreScopeOf(r, id).equals(scope));
        u.preferredGenres.addAll(next);
        return J.ok("genres_updated", "Your preferences have been saved.", J.o("Genres", genreList(r, scope)));
    }

    private static String genreScopeOf(Req r, String id) {
        for (JsonElement e : r.catalog.seed.getAsJsonArray("genres")) {
            if (Catalog.str(e.getAsJsonObject(), "ID").equals(id)) {
                return Catalog.str(e.getAsJsonObject(), "Scope");
            }
        }
        return "";
    }

    // ---- feedback, QR notice, push token, devices ----

    private static Map<String, Object> feedback(Req r) {
        String message = r.raw("Message").trim();
        if (message.isEmpty()) {
            return J.fail("empty_message", r.t("feedback_message"));
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("UserID", String.valueOf(r.uid()));
        f.put("Subject", r.f("Subject"));
        f.put("Message", message);
        f.put("Email", r.f("Email").isEmpty() && r.user != null ? r.user.email : r.f("Email"));
        f.put("FullName", r.f("FullName"));
        f.put("At", String.valueOf(System.currentTimeMillis()));
        r.store.feedback.add(f);
        System.out.println("[backend] feedback from " + f.get("Email") + ": " + f.get("Subject"));
        return J.ok("feedback_sent", "Thank you for your feedback.", null);
    }

    private static Map<String, Object> qrNotice(Req r) {
        Store.User u = r.requireUser();
        if (!r.store.checkPassword(u, r.raw("Password"))) {
            return J.fail("invalid_password", "The password is not correct.");
        }
        if (r.f("FCMToken").isEmpty()) {
            return J.fail("invalid_token", "The QR code holds no device token.");
        }
        // The push to the other device goes through an outside service; it is only logged here.
        System.out.println("[backend] push (stand-in) to " + r.f("FCMToken") + ": sign in as " + u.email);
        return J.ok("qr_notification_sent", "The other device has been notified.", null);
    }

    private static Map<String, Object> fcmToken(Req r) {
        String token = r.f("FCMToken");
        if (r.user != null) {
            r.user.fcmToken = token;
        } else {
            r.store.fcmGuestTokens.put(r.header("DeviceToken"), token);
        }
        return J.ok("fcm_token_saved", "", null);
    }

    static List<Object> devices(Req r, Store.User u) {
        List<Object> out = new ArrayList<>();
        for (Store.Session s : r.store.sessionsOf(u.id)) {
            out.add(J.o("LoginSessionID", String.valueOf(s.id), "Device", s.device.getOrDefault("Device", ""),
                    "Model", s.device.getOrDefault("Model", ""), "Brand", s.device.getOrDefault("Brand", ""),
                    "OS", s.device.getOrDefault("OS", ""), "OsVersion", s.device.getOrDefault("OsVersion", ""),
                    "SessionStart", String.valueOf(s.started), "LastActivity", String.valueOf(s.lastActivity),
                    "IsCurrent", J.flag(r.session != null && r.session.id == s.id)));
        }
        return out;
    }

    private static Map<String, Object> logoutDevice(Req r) {
        Store.User u = r.requireUser();
        String id = r.f("DeviceLoginSessionID");
        Store.Session s = J.isNumeric(id) ? r.store.sessions.get(Integer.parseInt(id)) : null;
        if (s == null || s.userId != u.id) {
            return J.fail("device_not_found", "No such device session.");
        }
        r.store.sessions.remove(s.id);
        return J.ok("device_logged_out", "The device has been signed out.", J.o("Devices", devices(r, u)));
    }
}
