package normelix.tv2u.com.karaoke2u.models.SaveCards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One stored card of the "Cards" list in SaveCards.Data. BrainTreeCheckOutActivity also adds a
 * local "use a new card" row with ID "-1" and NewCard set. The flags are strings as the server
 * sends them ("1" for the default card).
 */
public class Card {

    /**
     * "-1" marks the local "use a new card" row. Server cards carry the IDs they were sent with.
     */
    @SerializedName("ID")
    @Expose
    private String ID;
    /**
     * The card brand ("Visa", "MasterCard", "American Express" ...), compared case-insensitively.
     */
    @SerializedName("CardType")
    @Expose
    private String CardType;
    /**
     * The last digits of the card number, shown after a mask.
     */
    @SerializedName("CreditCard")
    @Expose
    private String CreditCard;
    @SerializedName("ExpirationMonth")
    @Expose
    private String ExpirationMonth;
    @SerializedName("ExpirationYear")
    @Expose
    private String ExpirationYear;
    /**
     * "1" for the default card. Null when the key is absent, so equalsIgnoreCase on it throws.
     */
    @SerializedName("IsDefault")
    @Expose
    private String IsDefault;
    /**
     * Set only on the local "use a new card" row; not part of the JSON.
     */
    private boolean NewCard;

    /**
     * This is the ID of the stored card, or "-1" for the local new-card row.
     */
    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getCreditCard() {
        return CreditCard;
    }

    public void setCreditCard(String creditCard) {
        CreditCard = creditCard;
    }

    public String getExpirationMonth() {
        return ExpirationMonth;
    }

    public void setExpirationMonth(String expirationMonth) {
        ExpirationMonth = expirationMonth;
    }

    public String getExpirationYear() {
        return ExpirationYear;
    }

    public void setExpirationYear(String expirationYear) {
        ExpirationYear = expirationYear;
    }

    /**
     * Compare with "1" on the literal, as in "1".equalsIgnoreCase(...), so a null flag gives false
     * instead of throwing.
     */
    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }

    /**
     * This is false for cards read from the server list, since only the local row sets it.
     */
    public boolean isNewCard() {
        return NewCard;
    }

    public void setNewCard(boolean newCard) {
        NewCard = newCard;
    }
}
