/*
 * Top-level envelope of the movie detail response: Gson maps the status, type, message and
 * download flag keys onto the fields here and nests the "Data" object into a Data instance.
 */
package normelix.tv2u.com.karaoke2u.models.movie_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MovieDetailModel {
    @Expose
    @SerializedName("DownloadAvailable")
    private Boolean DownloadAvailable;
    @Expose
    @SerializedName("Status")
    private String Status;
    @Expose
    @SerializedName("Type")
    private String Type;
    @Expose
    @SerializedName("Message")
    private String Message;
    /**
     * Pre-created so getData() is non-null when the response lacks a "Data" key; a JSON null for
     * the key still sets it to null.
     */
    @Expose
    @SerializedName("Data")
    private Data Data = new Data();

    public Boolean getDownloadAvailable() {
        return DownloadAvailable;
    }

    public void setDownloadAvailable(Boolean downloadAvailable) {
        DownloadAvailable = downloadAvailable;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }
}
