package normelix.tv2u.com.karaoke2u.country_picker;

/**
 * Told the country picked in the CountryPicker: its name, ISO code, dial code and flag drawable.
 */
public interface CountryPickerListener {

    /**
     * The flag arrives as a drawable resource ID, not as an image.
     */
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
