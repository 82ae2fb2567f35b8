/*
 * Describes a subscribed package as Gson decodes it from JSON. Every field is tied to the key in
 * its @SerializedName annotation and reached through a plain getter and setter with no checks or
 * conversions. Almost every value, including prices, counts, dates and flags, is kept as the text
 * the payload carried; only SubscribedAt is numeric. Gson's string handling also accepts JSON
 * numbers and booleans for these fields and stores their text, so callers must parse values such
 * as PackagePrice or ChannelsCount themselves. The class is Serializable, so a whole instance can
 * be written out with Java serialization.
 */
package normelix.tv2u.com.karaoke2u.models.purchase_history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivePackage implements Serializable {

	/**
	 * Kept as a string even though it reads as a flag; a JSON boolean true arrives here as "true",
	 * and an absent key leaves null.
	 */
	@SerializedName("IsBillingCycle")
	@Expose
	private String IsBillingCycle;
	/**
	 * Read alongside PackageDurationType; neither is validated or combined in this class.
	 */
	@SerializedName("PackageDuration")
	@Expose
	private String PackageDuration;
	@SerializedName("PackageDurationType")
	@Expose
	private String PackageDurationType;
	@SerializedName("StartDate")
	@Expose
	private String StartDate;
	@SerializedName("ValidUntil")
	@Expose
	private String ValidUntil;
	@SerializedName("BillingCycle")
	@Expose
	private String BillingCycle;
	@SerializedName("ContractPeriod")
	@Expose
	private String ContractPeriod;
	@SerializedName("PackageID")
	@Expose
	private String PackageID;
	@SerializedName("PackageTitle")
	@Expose
	private String PackageTitle;
	/**
	 * Held beside Price and Currency with no link between them in this class; each is returned
	 * exactly as received.
	 */
	@SerializedName("PackagePrice")
	@Expose
	private String PackagePrice;
	/**
	 * Separate from PackageID and ItemID; the class keeps all three identifiers as given.
	 */
	@SerializedName("ID")
	@Expose
	private String ID;
	@SerializedName("Price")
	@Expose
	private String Price;
	@SerializedName("ExpiringAt")
	@Expose
	private String ExpiringAt;
	@SerializedName("Type")
	@Expose
	private String Type;
	@SerializedName("Title")
	@Expose
	private String Title;
	/**
	 * Stored as text; no boolean meaning is applied to it in this class.
	 */
	@SerializedName("AutoRenewal")
	@Expose
	private String AutoRenewal;
	@SerializedName("Status")
	@Expose
	private String Status;
	@SerializedName("DurationType")
	@Expose
	private String DurationType;
	@SerializedName("Currency")
	@Expose
	private String Currency;
	/**
	 * A string here, unlike the int used for the same key in UserPurchases, so a count such as "5"
	 * must be parsed before any arithmetic.
	 */
	@SerializedName("ChannelsCount")
	@Expose
	private String ChannelsCount;
	@SerializedName("ItemID")
	@Expose
	private String ItemID;
	/**
	 * The only primitive field: when the key is missing it stays 0, and a value Gson cannot read
	 * as a number makes decoding fail.
	 */
	@SerializedName("SubscribedAt")
	@Expose
	private long SubscribedAt;
	@SerializedName("ImageURL")
	@Expose
	private String ImageURL;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String Price) {
		this.Price = Price;
	}

	public String getExpiringAt() {
		return ExpiringAt;
	}

	public void setExpiringAt(String ExpiringAt) {
		this.ExpiringAt = ExpiringAt;
	}

	public String getType() {
		return Type;
	}

	public void setType(String Type) {
		this.Type = Type;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String Status) {
		this.Status = Status;
	}

	public String getDurationType() {
		return DurationType;
	}

	public void setDurationType(String DurationType) {
		this.DurationType = DurationType;
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String Currency) {
		this.Currency = Currency;
	}

	public String getChannelsCount() {
		return ChannelsCount;
	}

	public void setChannelsCount(String ChannelsCount) {
		this.ChannelsCount = ChannelsCount;
	}

	public String getItemID() {
		return ItemID;
	}

	public void setItemID(String ItemID) {
		this.ItemID = ItemID;
	}

	public long getSubscribedAt() {
		return SubscribedAt;
	}

	public void setSubscribedAt(long SubscribedAt) {
		this.SubscribedAt = SubscribedAt;
	}

	public String getImageURL() {
		return ImageURL;
	}

	public void setImageURL(String ImageURL) {
		this.ImageURL = ImageURL;
	}

	public String getAutoRenewal() {
		return AutoRenewal;
	}

	public void setAutoRenewal(String AutoRenewal) {
		this.AutoRenewal = AutoRenewal;
	}

	public String getPackageID() {
		return PackageID;
	}

	public void setPackageID(String PackageID) {
		this.PackageID = PackageID;
	}

	public String getPackageTitle() {
		return PackageTitle;
	}

	public void setPackageTitle(String PackageTitle) {
		this.PackageTitle = PackageTitle;
	}

	public String getPackagePrice() {
		return PackagePrice;
	}

	public void setPackagePrice(String PackagePrice) {
		this.PackagePrice = PackagePrice;
	}

	public String getPackageDuration() {
		return PackageDuration;
	}

	public void setPackageDuration(String PackageDuration) {
		this.PackageDuration = PackageDuration;
	}

	public String getPackageDurationType() {
		return PackageDurationType;
	}

	public void setPackageDurationType(String PackageDurationType) {
		this.PackageDurationType = PackageDurationType;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String StartDate) {
		this.StartDate = StartDate;
	}

	public String getValidUntil() {
		return ValidUntil;
	}

	public void setValidUntil(String ValidUntil) {
		this.ValidUntil = ValidUntil;
	}

	public String getBillingCycle() {
		return BillingCycle;
	}

	public void setBillingCycle(String BillingCycle) {
		this.BillingCycle = BillingCycle;
	}

	public String getIsBillingCycle() {
		return IsBillingCycle;
	}

	public void setIsBillingCycle(String IsBillingCycle) {
		this.IsBillingCycle = IsBillingCycle;
	}

	public String getContractPeriod() {
		return ContractPeriod;
	}

	public void setContractPeriod(String ContractPeriod) {
		this.ContractPeriod = ContractPeriod;
	}
}
