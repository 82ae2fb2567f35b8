package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the configuration's "Configurations" list. Value is kept as a raw JSON object;
 * PreferedLangSetting reads its "content_url" and "content_directory" members.
 */
public class Configuration {

    /**
     * Kept as a raw JsonObject tree; members are read by name, and JsonObject.get returns null for
     * a missing one.
     */
    @SerializedName("Value")
    @Expose
    private JsonObject Value;

    public JsonObject getValue() {
        return Value;
    }

    public void setValue(JsonObject value) {
        Value = value;
    }
}
