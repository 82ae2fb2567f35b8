/*
 * Wraps a single IsRadioSubscribed flag that Gson reads. Because the flag is a boxed Boolean, it
 * stays null when the key is absent, which is distinct from false.
 */
package normelix.tv2u.com.karaoke2u.models.resned_email;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("IsRadioSubscribed")
    @Expose
    private Boolean isRadioSubscribed;

    public Boolean getIsRadioSubscribed() {
        return isRadioSubscribed;
    }

    public void setIsRadioSubscribed(Boolean isRadioSubscribed) {
        this.isRadioSubscribed = isRadioSubscribed;
    }
}
