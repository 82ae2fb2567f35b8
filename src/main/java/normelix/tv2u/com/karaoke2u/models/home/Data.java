/*
 * Gathers the parts of one JSON response body: lists of genres, languages, sorts, items, sections
 * and filters, plus subscription flags, counts, build versions and an item detail. Gson fills each
 * field by its serialized key, and each getter returns the stored reference itself, so changing a
 * returned list changes this object. List fields start as empty ArrayLists, SubscriptionType as an
 * empty string and subscribe as false, so a key missing from the response leaves a usable default
 * instead of null. An explicit JSON null or a null passed to a setter still replaces that default.
 */
package normelix.tv2u.com.karaoke2u.models.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.live_tab.FiltersList;
import normelix.tv2u.com.karaoke2u.models.series_detail.ItemDetail;

public class Data {
    /**
     * A key missing from the JSON keeps this empty list, because Gson runs the no-argument
     * constructor and its initializers before reading fields.
     */
    @SerializedName("Genres")
    @Expose
    private List<Genre> genres = new ArrayList<>();
    @SerializedName("Languages")
    @Expose
    private List<Language> languages = new ArrayList<>();
    @SerializedName("Sorts")
    @Expose
    private List<Sort> sorts = new ArrayList<>();
    /**
     * The key is matched exactly as spelled in the annotation, so changing that string stops the
     * binding. There is no initializer, so this is null when the key is absent.
     */
    @SerializedName("UserPereferences")
    @Expose
    private UserPereferences userPereferences;
    @SerializedName("Items")
    @Expose
    private List<AllItem> Items = new ArrayList<>();
    @SerializedName("Sections")
    @Expose
    private List<Sections> Sections = new ArrayList<>();
    @SerializedName("Filters")
    @Expose
    private List<Filters> Filters = new ArrayList<>();
    @SerializedName("FiltersList")
    @Expose
    private List<FiltersList> FiltersList = new ArrayList<>();
    /**
     * Starts as an empty string rather than null, so calling equals on it does not throw when the
     * key is absent.
     */
    @SerializedName("SubscriptionType")
    @Expose
    private String SubscriptionType = "";
    /**
     * Defaults to false, but a JSON null still sets it to null, so unboxing it in a condition can
     * throw.
     */
    @SerializedName("Subscribe")
    @Expose
    private Boolean subscribe = false;
    /**
     * Boxed Integer with no default: null when absent, and unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("NotificationCount")
    @Expose
    private Integer notificationCount;
    @SerializedName("SubscribedPackage")
    @Expose
    private String subscribedPackage;

    @SerializedName("ItemDetail")
    @Expose
    private ItemDetail itemDetail;


    @SerializedName("AppBuildVersions")
    @Expose
    private AppBuildVersions AppBuildVersions;

    @SerializedName("IsRadioSubscribed")
    @Expose
    private Boolean IsRadioSubscribed;

    /**
     * Kept as a String here, while SectionsCount below is an int, so callers must parse this one
     * themselves.
     */
    @SerializedName("ItemsCount")
    @Expose
    private String ItemsCount;

    /**
     * Primitive int, so an absent key reads as 0 rather than null.
     */
    @SerializedName("SectionsCount")
    @Expose
    private int SectionsCount;



    public Boolean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }

    public String getSubscribedPackage() {
        return subscribedPackage;
    }

    public void setSubscribedPackage(String subscribedPackage) {
        this.subscribedPackage = subscribedPackage;
    }

    public Integer getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(Integer notificationCount) {
        this.notificationCount = notificationCount;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Language> languages) {
        this.languages = languages;
    }

    public List<Sort> getSorts() {
        return sorts;
    }

    public void setSorts(List<Sort> sorts) {
        this.sorts = sorts;
    }


    public UserPereferences getUserPereferences() {
        return userPereferences;
    }

    public void setUserPereferences(UserPereferences userPereferences) {
        this.userPereferences = userPereferences;
    }

    public List<AllItem> getItems() {
        return Items;
    }

    public void setItems(List<AllItem> Items) {
        this.Items = Items;
    }

    public String getSubscriptionType() {
        return SubscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        SubscriptionType = subscriptionType;
    }

    public List<Sections> getSections() {
        return Sections;
    }

    public void setSections(List<Sections> sections) {
        Sections = sections;
    }

    public List<Filters> getFilters() {
        return Filters;
    }

    public void setFilters(List<Filters> filters) {
        Filters = filters;
    }

    public List<FiltersList> getFiltersList() {
        return FiltersList;
    }

    public void setFiltersList(List<FiltersList> filtersList) {
        FiltersList = filtersList;
    }

    public AppBuildVersions getAppBuildVersions() {
        return AppBuildVersions;
    }

    public void setAppBuildVersions(AppBuildVersions appBuildVersions) {
        AppBuildVersions = appBuildVersions;
    }

    /**
     * May return null, since IsRadioSubscribed has no default.
     */
    public Boolean getRadioSubscribed() {
        return IsRadioSubscribed;
    }

    public void setRadioSubscribed(Boolean radioSubscribed) {
        IsRadioSubscribed = radioSubscribed;
    }

    public String getItemsCount() {
        return ItemsCount;
    }

    public void setItemsCount(String itemsCount) {
        ItemsCount = itemsCount;
    }

    public int getSectionsCount() {
        return SectionsCount;
    }

    public void setSectionsCount(int sectionsCount) {
        SectionsCount = sectionsCount;
    }

}
