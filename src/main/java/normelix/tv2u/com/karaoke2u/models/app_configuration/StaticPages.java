/*
 * Gson builds each of the five switches from the nested object under its key. Each switch has its
 * own class, but every one holds only an int Enabled. There are two ways a page ends up disabled.
 * If the whole object is absent, the field here stays null. If the object is present but has no
 * Enabled, the int inside it stays 0. Anything that reads a switch has to null-check the object
 * before calling getEnabled.
 */
package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Switches of the static pages (help, terms, about us, feedback, privacy policy) read by
 * MyConfiguration; a missing entry reads as disabled there.
 */
public class StaticPages {

    /**
     * Null when the configuration has no SystemHelpCheck object; the four fields below follow the
     * same rule for their keys.
     */
    @SerializedName("SystemHelpCheck")
    @Expose
    private SystemHelpCheck SystemHelpCheck;
    @SerializedName("SystemTermsCheck")
    @Expose
    private SystemTermsCheck SystemTermsCheck;
    @SerializedName("SystemAboutUsCheck")
    @Expose
    private SystemAboutUsCheck SystemAboutUsCheck;
    @SerializedName("SystemFeedbackCheck")
    @Expose
    private SystemFeedbackCheck SystemFeedbackCheck;
    @SerializedName("SystemPrivacyPolicyCheck")
    @Expose
    private SystemPrivacyPolicyCheck SystemPrivacyPolicyCheck;

    public SystemHelpCheck getSystemHelpCheck() {
        return SystemHelpCheck;
    }

    /**
     * Replaces the whole switch object; passing null makes the page read as if its key had been
     * absent.
     */
    public void setSystemHelpCheck(SystemHelpCheck systemHelpCheck) {
        SystemHelpCheck = systemHelpCheck;
    }

    public SystemTermsCheck getSystemTermsCheck() {
        return SystemTermsCheck;
    }

    public void setSystemTermsCheck(SystemTermsCheck systemTermsCheck) {
        SystemTermsCheck = systemTermsCheck;
    }

    public SystemAboutUsCheck getSystemAboutUsCheck() {
        return SystemAboutUsCheck;
    }

    public void setSystemAboutUsCheck(SystemAboutUsCheck systemAboutUsCheck) {
        SystemAboutUsCheck = systemAboutUsCheck;
    }

    public SystemFeedbackCheck getSystemFeedbackCheck() {
        return SystemFeedbackCheck;
    }

    public void setSystemFeedbackCheck(SystemFeedbackCheck systemFeedbackCheck) {
        SystemFeedbackCheck = systemFeedbackCheck;
    }

    public SystemPrivacyPolicyCheck getSystemPrivacyPolicyCheck() {
        return SystemPrivacyPolicyCheck;
    }

    public void setSystemPrivacyPolicyCheck(SystemPrivacyPolicyCheck systemPrivacyPolicyCheck) {
        SystemPrivacyPolicyCheck = systemPrivacyPolicyCheck;
    }
}
