package normelix.tv2u.com.karaoke2u.country_picker;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import normelix.tv2u.com.karaoke2u.R;

/**
 * A country of the country picker: its ISO code, name, telephone dial code ("+62") and flag
 * drawable.
 */
public class Country {

    /**
     * Dial codes by ISO 3166 code, one "CC+code" entry each. A country without an entry has no
     * dial code of its own and is left out of the picker.
     */
    private static final String DIAL_CODES =
            "AD+376,AE+971,AF+93,AG+1268,AI+1264,AL+355,AM+374,AO+244,AQ+672,AR+54,AS+1684,AT+43,"
            + "AU+61,AW+297,AX+358,AZ+994,BA+387,BB+1246,BD+880,BE+32,BF+226,BG+359,BH+973,BI+257,"
            + "BJ+229,BL+590,BM+1441,BN+673,BO+591,BQ+599,BR+55,BS+1242,BT+975,BW+267,BY+375,BZ+501,"
            + "CA+1,CC+61,CD+243,CF+236,CG+242,CH+41,CI+225,CK+682,CL+56,CM+237,CN+86,CO+57,CR+506,"
            + "CU+53,CV+238,CW+599,CX+61,CY+357,CZ+420,DE+49,DJ+253,DK+45,DM+1767,DO+1809,DZ+213,"
            + "EC+593,EE+372,EG+20,EH+212,ER+291,ES+34,ET+251,FI+358,FJ+679,FK+500,FM+691,FO+298,"
            + "FR+33,GA+241,GB+44,GD+1473,GE+995,GF+594,GG+44,GH+233,GI+350,GL+299,GM+220,GN+224,"
            + "GP+590,GQ+240,GR+30,GS+500,GT+502,GU+1671,GW+245,GY+592,HK+852,HN+504,HR+385,HT+509,"
            + "HU+36,ID+62,IE+353,IL+972,IM+44,IN+91,IO+246,IQ+964,IR+98,IS+354,IT+39,JE+44,JM+1876,"
            + "JO+962,JP+81,KE+254,KG+996,KH+855,KI+686,KM+269,KN+1869,KP+850,KR+82,KW+965,KY+1345,"
            + "KZ+7,LA+856,LB+961,LC+1758,LI+423,LK+94,LR+231,LS+266,LT+370,LU+352,LV+371,LY+218,"
            + "MA+212,MC+377,MD+373,ME+382,MF+590,MG+261,MH+692,MK+389,ML+223,MM+95,MN+976,MO+853,"
            + "MP+1670,MQ+596,MR+222,MS+1664,MT+356,MU+230,MV+960,MW+265,MX+52,MY+60,MZ+258,NA+264,"
            + "NC+687,NE+227,NF+672,NG+234,NI+505,NL+31,NO+47,NP+977,NR+674,NU+683,NZ+64,OM+968,"
            + "PA+507,PE+51,PF+689,PG+675,PH+63,PK+92,PL+48,PM+508,PN+64,PR+1787,PS+970,PT+351,"
            + "PW+680,PY+595,QA+974,RE+262,RO+40,RS+381,RU+7,RW+250,SA+966,SB+677,SC+248,SD+249,"
            + "SE+46,SG+65,SH+290,SI+386,SJ+47,SK+421,SL+232,SM+378,SN+221,SO+252,SR+597,SS+211,"
            + "ST+239,SV+503,SX+1721,SY+963,SZ+268,TC+1649,TD+235,TG+228,TH+66,TJ+992,TK+690,"
            + "TL+670,TM+993,TN+216,TO+676,TR+90,TT+1868,TV+688,TW+886,TZ+255,UA+380,UG+256,US+1,"
            + "UY+598,UZ+998,VA+379,VC+1784,VE+58,VG+1284,VI+1340,VN+84,VU+678,WF+681,WS+685,"
            + "YE+967,YT+262,ZA+27,ZM+260,ZW+263";

    private static final Map<String, String> DIAL_CODE_BY_CODE = new HashMap<>();

    static {
        for (String entry : DIAL_CODES.split(",")) {
            // Each entry is split after its two-letter code, e.g. "ID+62" gives key "ID" and dial
            // code "+62". A repeated code would replace the earlier entry.
            DIAL_CODE_BY_CODE.put(entry.substring(0, 2), entry.substring(2));
        }
    }

    private final String code;
    private final String name;
    private final String dialCode;
    private final int flag;

    public Country(String code, String name, String dialCode, int flag) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
        this.flag = flag;
    }

    /**
     * Every ISO country of java.util.Locale that has a dial code, named in the default locale's
     * language, in a new list the caller may reorder.
     */
    public static List<Country> getAllCountries() {
        List<Country> countries = new ArrayList<>();
        // Codes that Locale lists but DIAL_CODES lacks are dropped. DIAL_CODES entries that Locale
        // does not list never appear.
        for (String code : Locale.getISOCountries()) {
            String dialCode = DIAL_CODE_BY_CODE.get(code);
            if (dialCode != null) {
                // The empty language leaves only the country, named in the default locale's
                // language, so names change with the device language.
                countries.add(new Country(code, new Locale("", code).getDisplayCountry(), dialCode, flagOf(code)));
            }
        }
        return countries;
    }

    /**
     * The country of the SIM card, or null when there is no SIM country or it is not in
     * getAllCountries().
     */
    public static Country getCountryFromSIM(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimCountryIso gives the code in lower case, hence equalsIgnoreCase below. A null or
        // empty value matches no country, and the method returns null.
        String simCountry = telephonyManager.getSimCountryIso();
        // Builds the whole list again on each call, including one reflection lookup per country.
        for (Country country : getAllCountries()) {
            if (country.getCode().equalsIgnoreCase(simCountry)) {
                return country;
            }
        }
        return null;
    }

    /**
     * The drawable flag_&lt;code in lower case&gt; (e.g. R.drawable.flag_id), or 0, no image, when
     * the app has none for the country.
     */
    private static int flagOf(String code) {
        try {
            // Reflection on the generated R.drawable class finds the flag by name, so adding a
            // flag_xx drawable is enough. Locale.ENGLISH keeps the lower-casing the same on every
            // device locale, e.g. Turkish.
            return R.drawable.class.getField("flag_" + code.toLowerCase(Locale.ENGLISH)).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    public int getFlag() {
        return flag;
    }
}
