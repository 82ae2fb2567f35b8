package normelix.tv2u.com.karaoke2u.models.radio_feature_model;

import java.util.List;

import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;

/**
 * Holds the related stations (suggestions) of the station last opened in RadioDetailActivity, so
 * other parts of the app can read them. Not a Gson model.
 */
public class RadioDataSingleton {

    private static RadioDataSingleton instance;

    private List<AllItem> dataList;

    private RadioDataSingleton() {
    }

    /**
     * Synchronized so that two threads never create two instances. The list itself is not guarded.
     */
    public static synchronized RadioDataSingleton getInstance() {
        if (instance == null) {
            instance = new RadioDataSingleton();
        }
        return instance;
    }

    public List<AllItem> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list, not a copy. It is null until first set and is lost when the process
     * dies.
     */
    public void setDataList(List<AllItem> dataList) {
        this.dataList = dataList;
    }
}
