package normelix.tv2u.com.karaoke2u.utils;

/**
 * One row of the language list: the language's code (held in countryCode), its name, and whether
 * it is the selected one.
 */
public class AllLanguages {

    public String countryCode;
    public String languageName;
    /**
     * Each row takes the selection it is given. Nothing here keeps a single row selected.
     */
    public boolean isSelected;

    public AllLanguages(String countryCode, String languageName, boolean isSelected) {
        this.countryCode = countryCode;
        this.languageName = languageName;
        this.isSelected = isSelected;
    }
}
