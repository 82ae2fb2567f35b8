/*
 * Provides stateless static helpers that format, parse, validate and join strings, numbers and
 * dates. Most methods stand alone, and many test input through the shared isEmpty and nullSafe
 * helpers, so blank or whitespace-only text usually counts as absent. The date methods build a new
 * SimpleDateFormat on every call and read the device default zone and locale unless they set GMT.
 * On a parse failure most of them print the stack trace and return null or the original text. The
 * only shared mutable state is in public static fields: truncateName reads the two width strings,
 * filterInputString reads the ignored-value set, and getRandomString(int) reads the character
 * pool.
 */
package normelix.tv2u.com.karaoke2u.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class StringUtil {

    /**
     * Pool of 37 characters (one symbol, ten digits, 26 lowercase letters) from which
     * getRandomString(int) picks each character.
     */
    private static final String charset = "!0123456789abcdefghijklmnopqrstuvwxyz";
    /**
     * Characters that truncateName treats as wide; each one it meets lowers the length budget by
     * one. The field is public and not final, so a change made anywhere affects every later
     * truncation.
     */
    public static String doubleSpaceString = "ABCDEFGHJKMNOPQRSTUVWXYZ&mwd";
    /**
     * Characters that truncateName treats as narrow; each one it meets raises the length budget by
     * one.
     */
    public static String halfSpaceString = "il.";

    /**
     * Splits on ':' and fills at most two slots, defaulting each to 0. For example "09:30" gives
     * [9, 30], "7" gives [7, 0] and "x:15" gives [0, 15]. The input must hold no more than two
     * parts and must not be null.
     */
    public static Integer[] formatTimetoInteger(String fromTo){
        Integer[] time = new Integer[2];
        time[0]=0;
        time[1]=0;
        String[] strTime=fromTo.split(":");
        for(int i=0;i<strTime.length;i++){
            try{
                time[i]=Integer.parseInt(strTime[i]);
            }catch(Exception e){
                time[i]=0;
            }
        }

        return time;
    }

    public static String formatString(String str, int len){
        // Keeps the first len characters and adds "..." only when something was cut, so
        // ("Karaoke", 4) gives "Kara..." of length 7, which is len plus three. A negative len
        // makes substring throw.
        String reStr = str.substring(0,str.length()<len?str.length():len);
        if(str.length()>len){
            reStr += "...";
        }
        return reStr;
    }


    /**
     * The String overload trims its input, so "  a " becomes "a", and null becomes "".
     */
    public static String nullSafe(String s) {
        return (s == null) ? "" : s.trim();
    }

    /**
     * This overload does not trim. A String whose static type is Object lands here and keeps its
     * surrounding spaces.
     */
    public static String nullSafe(Object o) {
        return (o == null) ? "" : o.toString();
    }
    

    /**
     * Left-pads the string with the given character up to the given length.
     */
    public static String getPaddedString(String str, int length, char padChar){
        // Blank or whitespace-only input is replaced by "" before padding, so ("  ", 3, '0') gives
        // "000". Input already at or over the length is returned unchanged.
        str = isEmpty(str) ? "" : str;
        int i= str.length();
        while (i<length) {
            str=padChar+str;
            i++;
        }

        return str;
    }
    /**
     * Here length is a repeat count rather than a target size: ("ab", 3, "-") gives "ab---" no
     * matter how long the input is.
     */
    public static String getStuffedString(String str, int length, String padStr){
        str = isEmpty(str) ? "" : str;

        for(int i = 0; i < length; i++){
            str += padStr;
        }
        return str;
    }
    /**
     * Set first character of every word separated by space, '-' or '/' to upper letter.
     * ex: "abc    xyz def" will be "Abc    Xyz Def"
     * 
     * @param inputString
     * @return outputString
     * 
     **/
    public static String setFirstCharacterDirectlyTrailingASpaceToUpperCase(String inputString) {
        // Null or "" input gives "". Whitespace-only input is still processed character by
        // character.
        StringBuffer ret = new StringBuffer();
        if ((inputString != null) && (!inputString.equals("")))
        {
            // The whole input is lowercased first, so capitals inside words are lost: "McDONALD"
            // becomes "Mcdonald".
            char[] textArray = inputString.toLowerCase().toCharArray();
            boolean nextUpper = false;
            for (int i = 0; i < textArray.length; i++)
            {
                String t = new StringBuffer().append(textArray[i]).toString();
                // The character at index 0 is always uppercased, and so is any character right
                // after a space, '-' or '/'. For example "jean-luc/anne" gives "Jean-Luc/Anne". A
                // run of spaces keeps the flag alive, because uppercasing a space leaves a space
                // and then sets the flag again.
                if((nextUpper == false) && (i != 0)){
                    ret.append(t);
                }else{
                    ret.append(t.toUpperCase());
                    nextUpper = false;
                }
                if ((t.equals(" ")) || (t.equals("-")) || (t.equals("/")))
                {
                    nextUpper = true;
                }
            }
        }
        return ret.toString();
    }

    /**
     * @return System.currentTimeMillis() - Current Date in milliseconds
     */
    public static Long getCurrentDateMillis() {
        return Long.valueOf(System.currentTimeMillis());
    }

    /**
     * Keeps only digits, '-' and '.' wherever they appear and parses what remains. For example
     * "$1,234.50" becomes "1234.50" and then 1234.5. Text that yields no digits, or leftovers such
     * as "12-34" or "1.2.3" that Double rejects, gives null.
     */
    public static Double formatCurrencyToDouble(String currency) {
        if(isEmpty(currency)){
            return null;
        }
        char[] currencyChars = currency.toCharArray();
        String cleanedNumericValue = "";
        for (int i = 0; i < currencyChars.length; i++) {
            Character current = Character.valueOf(currencyChars[i]);
            if (Character.isDigit(current.charValue())) {
                cleanedNumericValue += current;
            }
            if (current.charValue() == '-') {
                cleanedNumericValue += current;
            }
            if (current.charValue() == '.') {
                cleanedNumericValue += current;
            }
        }
        if (!isEmpty(cleanedNumericValue)) {
            try {
                return Double.valueOf(cleanedNumericValue);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
    /**
     * @param zipCode
     * @return true for valid US Zip code false for invalid
     */
    public static boolean IsValidZipCode(String zipCode) {
        // matches() must cover the whole string and nothing is trimmed, so " 12345" fails while
        // "12345" and "12345-6789" pass.
        if (isEmpty(zipCode)) {
            return false;
        }
        return (zipCode.matches("\\d{5}(-\\d{4})?")) ? true : false;
    }

    /**
     * Keeps only the digits of the given phone number and, when there are more
     * than six, formats them as NNN-NNN-N...
     * 
     * @param phoneNo
     * @return formatted phone number
     */
    public static String formatPhoneNumber(String phoneNo) {
        // Collects only ASCII digits, so "(555) 123-4567" becomes "5551234567" and then
        // "555-123-4567". Six or fewer digits come back unformatted, and extra digits all go into
        // the last group: eleven digits give 3-3-5. Null input throws.
        String reformatedStr = "";
        for(int i = 0; i < phoneNo.length(); i++) {
            char ch = phoneNo.charAt(i);
            if(String.valueOf(ch).matches("[0-9]")){
                reformatedStr += String.valueOf(ch);
            }
        }
        if (!isEmpty(reformatedStr) && reformatedStr.length() > 6) {
            return (reformatedStr.substring(0, 3) + "-" + reformatedStr.substring(3, 6) + "-" + reformatedStr.substring(6));
        } else {
            return reformatedStr;
        }
    }

    /**
     * @param nameStr
     * @return String contain first character uppercase and remaining
     *         LowerCase of all word in provided string
     */
    public static String formatNameWithCaptionOnFirstCharOnAllWords(String nameStr) {
        // Null or "" gives "". Every other input is lowercased, capitalised word by word and
        // joined back with single spaces.
        StringBuffer resultStr = new StringBuffer();
        if (nameStr != null && !"".equals(nameStr)) {
            // The split is on a single space, so "ANNA  maria" yields "anna", "" and "maria". The
            // empty token adds nothing but its trailing space, which keeps the double gap: "Anna
            // Maria". Only the ends are trimmed.
            String tokens[] = nameStr.toLowerCase().split(" ");

            for (int i = 0; i < tokens.length; i++) {
                resultStr.append(captionFirstCharacter(tokens[i]));
                resultStr.append(" ");
            }
        }

        return resultStr.toString().trim();

    }

    /**
     * @param name
     * @return string with first character uppercase
     */
    public static String captionFirstCharacter(String name) {
        // Only the first character is changed; the rest keeps its case, so "mARY" becomes "MARY".
        // Null or "" gives "".
        if (name != null && !"".equals(name)) {
            String firstLetter = name.toLowerCase().substring(0, 1);
            String rest = name.substring(1);
            firstLetter = firstLetter.toUpperCase();
            rest = firstLetter + rest;
            return rest;
        }
        return "";
    }

    /**
     * The pattern is read in the default locale and zone. An invalid pattern throws
     * IllegalArgumentException.
     */
    public static String getCurrentDate(String dateFormat){
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Date date = new Date();
        return formatter.format(date);
    }

    /**
     * Here the trailing 'Z' is only literal text and no zone is set, so the timestamp is read as
     * local time rather than UTC, unlike the GMT methods below. On a parse failure the input
     * string is returned as is, so the caller gets a String either way.
     */
    public static String dateReturns(String date){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
        Date returnDate =null;
        try {
            returnDate = inputFormat.parse(date);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        String localDate = null;
        if(returnDate!=null){
            // The copy holds the same instant. Any zone shift comes only from formatting in the
            // default zone.
            Date dateLocal = new Date(returnDate.getTime());
            localDate = outputFormat.format(dateLocal);
        }else{
            localDate = date;
        }

        return localDate;
    }
    /**
     * Reads a millisecond-precision UTC timestamp and renders it on a 12-hour clock with an AM/PM
     * marker in the device zone. Text that fails to parse is returned unchanged.
     */
    public static String expireDateFormate(String date){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        Date returnDate =null;
        // Needed because the literal 'Z' does not tell the parser the zone; without it the instant
        // would be off by the device's UTC offset.
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            returnDate = inputFormat.parse(date);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        String gmtdate = null;
        if(returnDate!=null){
            Date dateLocal = new Date(returnDate.getTime());
            gmtdate = outputFormat.format(dateLocal);
        }else{
            gmtdate = date;
        }
        return gmtdate;
    }
    /**
     * Same as expireDateFormate but with a caller-supplied output pattern, rendered in the device
     * zone. A bad pattern throws IllegalArgumentException before any parsing happens.
     */
    public static String GMTDateReturns(String date,String dateFormat){
        // Like expireDateFormate, the input is read in GMT.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        SimpleDateFormat outputFormat = new SimpleDateFormat(dateFormat);
        Date returnDate =null;
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            returnDate = inputFormat.parse(date);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        String gmtdate = null;
        if(returnDate!=null){
            Date dateLocal = new Date(returnDate.getTime());
            gmtdate = outputFormat.format(dateLocal);
        }else{
            gmtdate = date;
        }
        return gmtdate;
    }
    /**
     * Returns the parsed UTC instant, or null after printing the trace. The input must include the
     * ".SSS" milliseconds; a value without them fails and gives null, and GetGMTDateNotMs handles
     * that shape.
     */
    public static Date GetGMTDate(String date,String dateFormat){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat outputFormat = new SimpleDateFormat(dateFormat);
        Date returnDate =null;
        try {
            returnDate = inputFormat.parse(date);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return returnDate;
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" in the device zone and renders the day number with its English
     * ordinal suffix and the full month name, for example "22nd" followed by the month. Text that
     * fails to parse is returned unchanged.
     */
    public static String GetComingDate(String date,String dateFormat){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date returnDate =null;
        try {
            returnDate = inputFormat.parse(date);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        String gmtdate = null;
        if(returnDate!=null){
            Date dateLocal = new Date(returnDate.getTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateLocal);
            // The suffix is wrapped in quotes inside the pattern because 's' is a pattern letter
            // and 't' is an illegal one. Unquoted, "st" would fail or print seconds.
            gmtdate = new SimpleDateFormat("d'" + getDayNumberSuffix(calendar.get(Calendar.DAY_OF_MONTH)) + "' MMMM").format(dateLocal);
        }else{
            gmtdate = date;
        }
        return gmtdate;
    }

    /**
     * 11, 12 and 13 are checked before the last digit, so 12 gives "th" while 21 gives "st", 22
     * "nd" and 23 "rd". No range check is made on day.
     */
    public static String getDayNumberSuffix(int day) {
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }
    /**
     * Same UTC parse as GetGMTDate but for timestamps without milliseconds, such as "...:ss'Z'".
     * Returns null on failure.
     */
    public static Date GetGMTDateNotMs(String date,String dateFormat){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat outputFormat = new SimpleDateFormat(dateFormat);
        Date returnDate =null;
        try {
            returnDate = inputFormat.parse(date);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return returnDate;
    }
    /**
     * Reads an HTTP-style "EEE, dd MMM yyyy HH:mm:ss GMT" date. Day and month names are matched in
     * the default locale, so English names may fail to parse on a device using another language,
     * giving null.
     */
    public static Date GetUTCDate(String date,String dateFormat){
        // The 'GMT' suffix is matched as literal text, so the input zone is set to GMT explicitly.
        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'");
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat outputFormat = new SimpleDateFormat(dateFormat);
        Date returnDate =null;
        try {
            returnDate = inputFormat.parse(date);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return returnDate;
    }

    /**
     * Names at or under maxLength, and null, are returned as is. Otherwise the loop adjusts the
     * budget for each wide or narrow character and stops once the budget reaches the name's
     * length. Example: "William" with 5: 'W' takes it to 4, then 'i', 'l', 'l' raise it to 7, the
     * loop stops, and substring(0, 6) gives "Willia".
     */
    public static String truncateName(String name, int maxLength){
        if (name != null && name.length() > maxLength) {
            for (int i = 0; (i < name.length()) && (maxLength < name.length()); i++) {
                if (doubleSpaceString.indexOf(name.charAt(i)) >= 0) {
                    maxLength -= 1;
                } else if (halfSpaceString.indexOf(name.charAt(i)) >= 0) {
                    maxLength++;
                }
            }
            
            // The cut is one less than the budget. Math.max stops a budget driven to zero or below
            // by many wide characters from making substring throw.
            name = name.substring(0, Math.max(maxLength - 1, 0));
        }
        return name;
    }
    /**
     * Builds "last MIDDLE first": the middle name is uppercased and left out when null or blank. A
     * null last or first name shows up as the text "null" through concatenation.
     */
    public static String formatLastMiddleFirstName(String lName,String mName,String fName){
        String name=lName;
        if(! nullSafe(mName).equals("")){
            name+=" "+mName.toUpperCase(); 
        }
        name+=" "+fName;
        return name;
    }
    /**
     * Uses the device locale's currency style, so the symbol and separators vary by device. Null
     * gives null.
     */
    public static String formatLongToCurrencyString(Double value){
        String strCurrent = value!=null?NumberFormat.getCurrencyInstance().format(value):null;
        return strCurrent;
    }


   /**
     * check string is empty or not
     * 
     * @param string
     * @return true or false
     */
    public static boolean isEmpty(String string) {
        // trim() strips characters up to U+0020, so "   " and "\t\n" count as empty as well as
        // null.
        if (string == null ||  "".equals(string.trim())) {
            return true;
        }
        return false;
    }

    /**
     * Allows only ASCII letters and . , ! ? ( ); a space or digit fails. An empty string returns
     * true, and null throws.
     */
    public static boolean isStringInputValidCharacter(String inputStr) {
        Boolean flag=true;
        for (int i = 0; i < inputStr.length(); i++) {

            if(!String.valueOf(inputStr.charAt(i)).matches("[a-zA-Z.,!?()]")){
                flag=false;
                break;
            }
        }
        return flag;
    }

    /**
     * Any nine characters are split 3-2-4, so "AAABBCCCC" becomes "AAA-BB-CCCC". Other lengths,
     * blank input and null come back unchanged, and the characters themselves are not checked.
     */
    public static String formatSsn(String ssn){
        if(!isEmpty(ssn) && ssn.length() == 9){
            ssn = ssn.substring(0,3) + "-" +  ssn.substring(3,5) + "-" +  ssn.substring(5,9);
        }
        return ssn;
    }

    /**
     * Formats in the device zone; null gives "".
     */
    public static String formatDateToString(Date date){

        if (date != null)
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            return dateFormat.format(date);
        }
        return "";
    }
    /**
     * Same as formatDateToString with a 24-hour time added; null gives "".
     */
    public static String formatDateToStringWithTime(Date date){
        if (date != null)
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            return dateFormat.format(date);
        }
        return "";
    }

    
    
    /**
     * Changes date by given number of days either increasing or decreasing
     * 
     */
    public static Date changeDateByDays(Date date, int days){
        // The Calendar uses the device zone, and add() carries across month and year ends. A move
        // into the past snaps to 23:59:59 of the target day and a move into the future to
        // 00:00:00; zero days returns the same instant. Milliseconds are never reset.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_YEAR,days);
        if (days < 0)
        {
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
        }
        else if (days > 0)
        {
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
        }
        return cal.getTime();
    }
    public static Date formatDateTimeToDate(Date date){
        SimpleDateFormat format=new SimpleDateFormat("MM/dd/yyyy");
        try {
            if(date!=null){
                // Formats to MM/dd/yyyy and parses back, which drops the time of day and leaves
                // local midnight of the same calendar day.
                return format.parse(formatDateToString(date));
            }else{
                return null;
            }
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Full month name in the default locale, for example "March 05, ...". Any exception is printed
     * to stdout and gives "".
     */
    public static String formatDateToLongString(Date date){
        if (date != null)
        {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
                return(dateFormat.format(date));
            } catch (Exception e) {
                System.out.println("StringUtil.formatDateToLongString exception:" + e);
            }
        }
        return "";
    }

    /**
     * Reorders "yyyy-MM-dd" into "MM-dd-yyyy". Any parse failure gives "" after printing the
     * trace.
     */
    public static String formatDateStringToAnotherFormat(String strDate){
        Date date = null;
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat targetFormat = new SimpleDateFormat("MM-dd-yyyy");
        // Strict parsing rejects values such as month 13 or day 32, which lenient mode would roll
        // into the next month or year.
        originalFormat.setLenient(false);
        targetFormat.setLenient(false);
        String formattedDate = "";
        try {
            date = originalFormat.parse(strDate);
            formattedDate = targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }
    
    /**
     * Renders the date in the device zone; null gives "", and exceptions are printed to stdout.
     */
    public static String formatDateToDashSeparatedString(Date date){
        if (date != null)
        {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                return(dateFormat.format(date));
            } catch (Exception e) {
                System.out.println("StringUtil.formatDateToDashSeparatedString exception :: " + e);
            }
        }
        return "";
    }

    /**
     * A non-empty list is copied into a String array, so each element must be a String or toArray
     * throws ArrayStoreException.
     */
    public static String[] getArrayFromObjectList(List<Object> objList){
        // A null or empty list gives a one-element array holding "" rather than an empty array, so
        // callers always see a length of at least one.
        String[] values={""}; 
        if (objList!=null && objList.size()>0) {
            values  = new String[objList.size()];                 
            objList.toArray(values);
        }
        return values;
    }

    /**
     * Find existence of string in String Array
     * 
     * @param value
     * @param values
     * @return flag
     */
    public static boolean isExistInArray(String value, String[] values) {
        // The match is exact and case-sensitive. A blank value returns false even if the array
        // holds it, and a null element ahead of a match makes equals throw.
        boolean flag = false;
        if (values != null && values.length > 0 && !isEmpty(value)) {
            for (String val : values) {
                if (val.equals(value)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Blank input and exact members of SQL_INJECTION_IGNORED_VALUES_SET pass through unchanged.
     * Anything else loses every ', ; , -- and %, so "it's 50%;" becomes "its 50".
     */
    public static String filterInputString(String inputValue) {
        if(isEmpty(inputValue ) || isIgnoredSQLInjectionValue(inputValue)){
            return inputValue;
        }
        // replaceAll takes a regex, but these four patterns hold no special characters, so each
        // one removes literal text only.
        inputValue = inputValue.replaceAll("'","");
        inputValue = inputValue.replaceAll(";","");
        inputValue = inputValue.replaceAll("--","");
        inputValue = inputValue.replaceAll("%","");
        return inputValue;
    }
    /**
     * Drops duplicates but keeps the first-seen order and quotes each entry: ["a","b","a"] gives
     * "'a','b'". A null or empty list gives null.
     */
    public static String getUniqueCommaSeperatedList(List<String> inputList){
        String returnList=null;
        if (inputList != null && inputList.size() > 0) {
            HashMap<String, String> uniqueMap = new HashMap<String,String>();
            String flatList = "";
            for (String id : inputList)
            {
                // The HashMap is only a seen-set; a later repeat finds its key and is skipped.
                if(uniqueMap.get(id)==null){
                    uniqueMap.put(id, id);
                    flatList += "'" + id + "',";
                }

            }
            // The list is non-empty here, so at least one "," was added and lastIndexOf finds the
            // trailing one to cut.
            returnList = flatList.substring(0,flatList.lastIndexOf(","));
        }
        return returnList;
    }
    /**
     * Same de-duplication without quotes: ["x","y","x"] gives "x,y". Null or empty gives null.
     */
    public static String getUniqueCommaSeperatedListWithoutQuotes(List<String> inputList){
        String returnList=null;
        if (inputList != null && inputList.size() > 0) {
            HashMap<String, String> uniqueMap = new HashMap<String,String>();
            String flatList = "";
            for (String id : inputList)
            {
                if(uniqueMap.get(id)==null){
                    uniqueMap.put(id, id);
                    flatList += id + ",";
                }

            }
            returnList = flatList.substring(0,flatList.lastIndexOf(","));
        }
        return returnList;
    }
    
    /**
     * Same as the unquoted String version for Long ids: [5,7,5] gives "5,7".
     */
    public static String getUniqueCommaSeperatedIdsListWithoutQuotes(List<Long> inputList){
        String returnList=null;
        if (inputList != null && inputList.size() > 0) {
            HashMap<Long, Long> uniqueMap = new HashMap<Long,Long>();
            String flatList = "";
            for (Long id : inputList)
            {
                if(uniqueMap.get(id)==null){
                    uniqueMap.put(id, id);
                    flatList += id + ",";
                }

            }
            returnList = flatList.substring(0,flatList.lastIndexOf(","));
        }
        return returnList;
    }

    public static List<String> getCommaTokenizedStringsList(String strList){
        List<String> list = new ArrayList<String>();
        // StringTokenizer skips empty fields and does not trim, so "a,,b," gives ["a","b"] and "a,
        // b" gives ["a"," b"].
        java.util.StringTokenizer tokenList = new java.util.StringTokenizer(strList, ",");
        while(tokenList.hasMoreTokens()){
            list.add(tokenList.nextToken());
        }
        return list;
    }

    /**
     * Tests the head character, then recurses on a new substring of the rest. Recursion depth and
     * copying therefore grow with the distance to the match, or with the full length when there is
     * no match.
     */
    public static boolean containsChar ( String string, char ch )
    {
        if ( string.length () == 0 )
            return false;
        else
            return string.charAt ( 0 ) == ch || containsChar ( string.substring ( 1 ), ch );
    }    
    
    /**
     * Check whether given ssn value is containing '_' and its length so that
     * underscore(_) value and blank and short value will not store.
     * 
     * @param ssn
     * @return
     */
    public static boolean isValidSSN(String ssn){
        // Only the length (exactly nine) and the lack of '_' are checked; letters would pass. Null
        // throws.
        return (!ssn.contains("_") && ssn.length()==9)?true:false;
    }

    /**
     * Hyphens are removed before the length check, so "AAA-BB-CCCC" counts as nine characters.
     */
    public static boolean isValidSSNWithFormating(String ssn){
        ssn=ssn.replace("-","");
        return (!isEmpty(ssn) && ssn.length()==9)?true:false;
    }


    /**
     * Validate the Web Address.
     * This method checks for a valid web address rather than a valid website.
     *
     * @return true if the string represents a valid web address.
     */
    public static boolean isValidWebAddress(String webAddress)
    {
        // Blank input is rejected before any parsing.
        if (isEmpty(webAddress))
            return false;
        
        try
        {
            if (!webAddress.startsWith("http://") && !webAddress.startsWith("https://"))
                webAddress = "http://" + webAddress;

            // The URL is built only so the constructor can throw; the object itself is never used.
            URL url = new URL(webAddress);

        }
        catch (MalformedURLException e)
        {
            return false;
        }

        // Runs on the possibly prefixed text. It needs at least one '.', so "localhost" fails, and
        // it rejects spaces and the listed bracket and symbol characters.
        if (webAddress.contains(" ") || !webAddress.contains(".") ||
                webAddress.contains("{") || webAddress.contains("}") ||
                webAddress.contains("[") || webAddress.contains("]") ||
                webAddress.contains("#") || webAddress.contains("*") ||
                webAddress.contains("^") || webAddress.contains("|"))
            return false;

        return true;
    }

    /**
     * Double.parseDouble also accepts "NaN", "Infinity", surrounding whitespace and a trailing 'd'
     * or 'f'. Null throws NullPointerException, which is caught here as false.
     */
    public static boolean isValidDouble(String doubleValue){
        try {
            Double.parseDouble(doubleValue);
        } catch (Exception e) {
            return false;
        }
        return true;    
    }
    /**
     * Accepts an optional sign within the long range. parseLong does not trim, so " 12" fails.
     */
    public static boolean isValidLong(String longValue){
        if (isEmpty(longValue)) {
            return false;
        }
        try {
            Long.parseLong(longValue);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
    /**
     * Only '0' to '9' count, unlike Character.isDigit, which also accepts digits from other
     * scripts.
     */
    public static boolean isAsciiNumeric(char c)
    {
        return (c >= '0') && (c <= '9');
    }
    public static boolean isAsciiNumeric(String s)
    {
        // Blank input is false. Signs and decimal points fail, so "-5" and "1.0" return false.
        if (isEmpty(s)) {
            return false;
        }
        int len = s.length();
        for (int i = 0; i < len; i++)
            if (!isAsciiNumeric(s.charAt(i))) return false;
        return true;
    }
    /**
     * @param Double
     *            or Float amt
     * @return string with $ and (,) and two decimal place
     */

    public static final String formatAmountIntoCurrency(Float amtValue){
        // Null is treated as zero, giving "$0.00".
        if(amtValue==null){
            amtValue = 0f;
        }
       // The locale is pinned to English and US, so the symbol is always '$'. A negative value is
       // formatted as its absolute value with a leading '-', giving "-$5.00" whatever negative
       // style the locale uses.
       NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale(Locale.ENGLISH.getLanguage(), Locale.US.getCountry()));
       if(amtValue < 0f){
           return "-"+formatter.format(-amtValue);
       }else{
           return formatter.format(amtValue);
       }
    }

    /**
     * The value is read through its toString, so "12.5" and 12.5 both give "$12.50". Null or
     * non-numeric input falls back to zero, "$0.00".
     */
    public static final String formatAmountIntoCurrency(Object amtValue){
        Double doubleCredits = (double) 0;
        if(isValidDouble(nullSafe(amtValue))){
            doubleCredits=Double.parseDouble(""+amtValue);
        }
       NumberFormat formatter =NumberFormat.getCurrencyInstance(new Locale(Locale.ENGLISH.getLanguage(), Locale.US.getCountry()));
       if(doubleCredits < 0){
           return "-"+formatter.format(-doubleCredits);
       }else{
           return formatter.format(doubleCredits);
       }
    }
    
    
    
    /**
     * Reads fixed positions in MM?dd?yyyy, where any separator is accepted. Shorter text throws
     * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    public static Date formatStringToDate(String strDate){
        if (isEmpty(strDate)) {
            return null;
        }
        
        int month=Integer.parseInt(strDate.substring(0, 2));
        int date=Integer.parseInt(strDate.substring(3, 5));        
        int year=Integer.parseInt(strDate.substring(6, 10));
        // The calendar starts at the current moment and only month, day and year are set. The
        // result keeps the current time of day, so two calls with the same text return different
        // instants.
        Calendar calendar=Calendar.getInstance();        
        calendar.set(Calendar.MONTH, month-1);
        calendar.set(Calendar.DATE, date);
        calendar.set(Calendar.YEAR, year);
        return calendar.getTime();        
    }
    
    /**
     * Expects an abbreviated month name in the default locale, such as "Mar 05, ...". Blank input
     * or a parse failure gives null.
     */
    public static Date formatStringToDateTime(String strDate){
        if (isEmpty(strDate)) {
            return null;
        }
        Date parsedDate=null;
        SimpleDateFormat sdf=new SimpleDateFormat("MMM dd, yyyy");       
        try {  
            parsedDate = (Date)sdf.parseObject(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    public static String getTimeStringFromDate(Date input){
        if(input == null){
            return null;
        }
        Calendar cal=Calendar.getInstance();
        cal.setTime(input);
        // Calendar.HOUR runs from 0 to 11 and neither field is zero-padded, so 14:05 gives "2:5
        // pm" and 12:30 gives "0:30 pm".
        String timeString=cal.get(Calendar.HOUR)+":"+cal.get(Calendar.MINUTE);
        String ampm=cal.get(Calendar.AM_PM)==Calendar.PM?" pm":" am";
        return timeString+ampm;
    }

    /**
     * Spaces are removed first, then only ASCII letters, digits, ',', '.' and '_' are allowed. An
     * empty or all-space string returns true.
     */
    public static boolean isAlphabetsOrDigitsOnly(String searchString){

        String tempSearchString = searchString.replaceAll(" ","");
        boolean result = true;
        for(int i = 0; i < tempSearchString.length(); i++){
            if(!String.valueOf(tempSearchString.charAt(i)).matches("[a-zA-Z0-9,._]")){
                result = false;
                break;
            }

        }
        return result;
    }

    /**
     * ASCII letters only; an empty string returns true and null throws.
     */
    public static boolean isAlphabetsOnly(String fieldValue){

        boolean result = true;
        for(int i = 0; i < fieldValue.length(); i++){
            if(!String.valueOf(fieldValue.charAt(i)).matches("[a-zA-Z]")){
                result = false;
                break;
            }
        }
        return result;
    }    
    
    /**
     * True on the first ASCII digit found; false for an empty string.
     */
    public static boolean isContainDigit(String fieldValue){

        boolean result=false;
        for(int i = 0; i < fieldValue.length(); i++){
            if(String.valueOf(fieldValue.charAt(i)).matches("[0-9]")){
                result = true;
                break;
            }

        }
        return result;
    }
    /**
     * True on the first ASCII letter found; false for an empty string.
     */
    public static boolean isContainAlphabet(String fieldValue){

        boolean result=false;
        for(int i = 0; i < fieldValue.length(); i++){
            if(String.valueOf(fieldValue.charAt(i)).matches("[a-zA-Z]")){
                result = true;
                break;
            }

        }
        return result;
    }


    /**
     * Null or unparsable text gives null with nothing logged, so null means "no value" to callers.
     */
    public static Double getDouble(String value){
        Double doubleValue=null;
        try {
            doubleValue=Double.parseDouble(value);
        } catch (Exception e) {
        }
        return doubleValue;
    }
    /**
     * Same null-on-failure rule for int; values outside the int range also give null.
     */
    public static Integer getInteger(String value){
        Integer integerValue=null;
        try {
            integerValue=Integer.parseInt(value);
        } catch (Exception e) {
        }
        return integerValue;
    }
    /**
     * Boolean.parseBoolean never throws. Only "true" in any case gives true, and everything else,
     * null included, gives false, so this never returns null.
     */
    public static Boolean getBoolean(String value){
        Boolean boolex=null;
        try {
            boolex=Boolean.parseBoolean(value);
        } catch (Exception e) {
        }
        return boolex;
    }
    
    /**
     * Like getInteger for long, but the failure is printed to stdout before null is returned.
     */
    public static Long getLong(String value){
        Long longValue=null;
        try {
            longValue=Long.parseLong(value);
        } catch (Exception e) {
            System.out.println("Exception in parsing String to Long: "+e);
        }
        return longValue;
    }

    /**
     * Writes the full trace, including causes, into a StringWriter and returns it as text.
     */
    public static String getStackTraceInString(Throwable e)
    {
        try  
        {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            return sw.toString();
        }
        catch(Exception ex){}
        
        return null;
    }
    public static boolean isObjectValueChanged(Object oldObject, Object newObject){        
        // Two nulls count as unchanged. The Date branch comes before the null checks, since
        // instanceof is false for null. Two Dates are compared by instant, so equal millisecond
        // values count as unchanged.
        if(oldObject == null && newObject == null){
            return false;
        }else if((oldObject instanceof Date) && (newObject instanceof Date)){
           return ((Date)oldObject).compareTo((Date)newObject)!=0;
          }else if(oldObject == null && newObject != null){
            return true;
        }else if(oldObject != null && newObject == null){
            return true;
        }else if(!oldObject.equals(newObject)){
            return true;
        }    
        return false;
    }

    // Extracts the file name from a backslash-separated path.
    public static String getFileNameFromPath(String filePath){
        // Blank input, null included, is returned as is. Only backslashes split the path, so
        // "C:\\dir\\a.txt" gives "a.txt". A path with no backslash makes lastIndexOf return -1, so
        // the whole string comes back.
        if(isEmpty(filePath)){
            return filePath;
        }
        String filename=null;
        try {
            filename=filePath.substring(filePath.lastIndexOf("\\")+1, filePath.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filename;
    }


    public static String getRandomString(int length){
        // The seed is the current millisecond, so two calls in the same millisecond return
        // identical strings. A length of zero or less gives "".
        Random rand = new Random(System.currentTimeMillis());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int pos = rand.nextInt(charset.length());
            sb.append(charset.charAt(pos));
         }
        return sb.toString();
    }
    
    /**
     * Public and mutable: any code may add values here, and filterInputString then returns exact,
     * case-sensitive matches unfiltered.
     */
    public static Set<String> SQL_INJECTION_IGNORED_VALUES_SET = new HashSet<String>();
    public static boolean isIgnoredSQLInjectionValue(String data){
        return SQL_INJECTION_IGNORED_VALUES_SET.contains(data);
    }

    /**
     * Returns the hex form of the raw bit pattern of a Math.random() double, so the output uses
     * only 0-9 and a-f.
     */
    public static String getRandomString(){
        return Long.toHexString(Double.doubleToLongBits(Math.random()));
    }
    
    /**
     * The '*' lets an empty string pass. Spaces are allowed, but punctuation and non-ASCII letters
     * are not.
     */
    public static boolean isValidAlphaNumericString(String inputString){
        return inputString.matches("[a-zA-Z0-9 ]*");
    }
    
    /**
     * Like isValidAlphaNumericString but allowing '.' and '_' instead of spaces; an empty string
     * passes.
     */
    public static boolean isValidUsernameString(String inputString){
        return inputString.matches("[a-zA-Z0-9._]*");
    }
    
    /**
     * Returns only the last three characters. Shorter input makes substring throw and null throws
     * too; both are caught and give "xxx".
     */
    public static String getEncodedMrn(String mrn){
        try{
            return mrn.substring(mrn.length()-3);
        }catch(Exception e){
            return "xxx";
        }
    }    

    /**
     * @param quantity
     *            N value
     * @return Place holder
     */
    public static String getPlaceholders(int n)
    {
       // Builds the comma-separated '?' list, for example 3 gives "?,?,?"; zero or a negative
       // count gives "".
       if (n < 1) {
          return "";
       }
       // n * 2 - 1 is the exact result length: one '?' plus n-1 pairs of ",?".
       StringBuilder builder = new StringBuilder(n * 2 - 1);
       builder.append("?");
       for (int i = 1; i < n; i++) {
          builder.append(",?");
       }
       return builder.toString();
    }
    
    /**
     * Check string can parse to integer or not
     * 
     * @param str
     *            String
     * @return boolean value when can parse to integer
     */
    public static boolean canParseToInt(String str)
    {
        // Allows only an optional leading '-' followed by at least one ASCII digit; "-" alone,
        // "+5" and " 5" return false.
        if (str == null)
        {
            return false;
        }
        int length = str.length();
        if (length == 0)
        {
            return false;
        }
        int i = 0;
        if (str.charAt(0) == '-')
        {
            if (length == 1)
            {
                return false;
            }
            i = 1;
        }
        for (; i < length; i++)
        {
            char c = str.charAt(i);
            // '/' and ':' sit just below '0' and just above '9' in ASCII, so this rejects every
            // non-digit.
            if (c <= '/' || c >= ':')
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Check email is valid
     * 
     * @param email
     *            String
     * @return true or false
     */
    public static boolean isValidEmail(final String email)
    {
        Pattern pattern;
        Matcher matcher;

        final String EMAIL_PATTERN = "^.+@.+\\..+$";

        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();

    }
    
    /**
     * Check for value in array
     * 
     * @param array
     * @param value
     * @return
     */
    public static boolean isContainInArray(String[] array, String value)
    {
        boolean isContain = false;

        // The comparison ignores case, unlike isExistInArray. A null array or a null element
        // before a match throws.
        for (int i = 0; i < array.length; i++)
        {
            if (array[i].equalsIgnoreCase(value))
            {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Puts a backslash before each space, so "My Song.mp3" becomes "My\ Song.mp3". No other
     * character is escaped.
     */
    public static String insertEscape(String file){
        file = file.replace(" ", "\\ ");
        return file;
    }
          
    public static String timeConverter(int timeOfDay, int departing) {
            String timeZone ;
            // Hours 0 to 11 are AM and every hour from 12 up, including values past 23, is PM.
            if(timeOfDay /12 == 0)
            	timeZone = "AM";
            else
            	timeZone = "PM";
            // Maps 0 and 12 to 12 so the clock reads 12 rather than 0: (0, 7) gives "12:07 AM" and
            // (13, 5) gives "1:05 PM".
            timeOfDay = timeOfDay % 12;
            if (timeOfDay == 0)
            	timeOfDay = 12;

            return timeOfDay + ":" + String.format("%02d", departing) + " " + timeZone;

    }
    
    public static String formatDate(int date, int month, int year){
    	
    	String inString = "" + year;
    	
    	// The output is month/day/two-digit year: the year's text loses its first two characters,
    	// so a four-digit year keeps its last two. Day and month are not padded, so (5, 3, y)
    	// starts "3/5/".
    	return "" + month + "/" + date + "/" +inString.substring(2, inString.length());
    }
    
    /**
     * URLEncoder uses form encoding, so a space becomes '+' rather than "%20". On any exception,
     * null input included, the value comes back as it was.
     */
    public static String getEncodedString(String value){
        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
        }
        return value;
    }

    /*
    *Calculate Remaining Time.
    */
    public static String remainingTime(long value){
        // Splits milliseconds into whole days, the hour within the day and the minute within the
        // hour, and drops seconds. For example 90,061,000 ms gives 1, 1 and 1, so "1d 1h 1m " with
        // a trailing space. Zero parts are left out, so 3,600,000 gives "1h ".
        int Days = (int) (value / (1000 * 60 * 60 * 24));
        int Hours = (int) ((value / (1000 * 60 * 60)) % 24);
        int Minutes = (int) ((value / (1000 * 60)) % 60);
        String text = "";
        if(Days != 0 && Days > 0){text += String.valueOf(Days) + "d ";}
        if(Hours != 0 && Hours > 0){text += String.valueOf(Hours) + "h ";}
        if(Minutes != 0 && Minutes > 0){text += String.valueOf(Minutes) + "m ";}

        // Anything under one minute, and any negative value, leaves all three parts at zero or
        // below and yields "Expired"; 59,999 ms counts as expired.
        if(Days <= 0 && Hours <= 0 && Minutes<=0)
            text = "Expired";
        return text;
    }

    /**
     * Builds the same d/h/m text by subtracting whole days and then whole hours from v. Expiry is
     * decided separately from the total whole-hour count.
     */
    public static String minusTime(long v){
        int days = (int) (v/(1000*60*60*24));
        // The 1000L makes the product a long. days * 86,400,000 in int arithmetic would overflow
        // from 25 days on.
        long remainingMiliseconds = v - (days*(1000L*60*60*24));
        int hours = (int) (remainingMiliseconds/(1000*60*60));
        remainingMiliseconds = remainingMiliseconds-(1000*60*60*hours);
        // The cast applies to the remainder before dividing. That is safe because less than an
        // hour, 3,600,000 ms, is left at this point.
        int min = (int) remainingMiliseconds/(1000*60);
        // Division truncates toward zero, so any v between -3,599,999 and 0 gives hour 0. Such a
        // value fails the expiry test and, with every part at zero or below, returns "".
        int totalSeconds = (int) (v/1000);
        int hour = totalSeconds/3600;
        String time="";
        if(days != 0 && days > 0){time += String.valueOf(days) + "d ";}
        if(hours != 0 && hours > 0){time += String.valueOf(hours) + "h ";}
        if(min != 0 && min > 0){time += String.valueOf(min) + "m ";}
        // hour < 0 must hold, and the second test compares the same count against
        // Utility.MAX_HOURS.
        if(hour<0 && hour<=Utility.MAX_HOURS){
            time="Expired";
        }
        return time;
    }

    /**
     * Performs the same calculation and gives the same text as remainingTime for every input.
     */
    public static String remainingTimeMaxValidity(long value){
        int Days = (int) (value / (1000 * 60 * 60 * 24));
        int Hours = (int) ((value / (1000 * 60 * 60)) % 24);
        int Minutes = (int) ((value / (1000 * 60)) % 60);
        String text = "";
        if(Days != 0 && Days > 0){text += String.valueOf(Days) + "d ";}
        if(Hours != 0 && Hours > 0){text += String.valueOf(Hours) + "h ";}
        if(Minutes != 0 && Minutes > 0){text += String.valueOf(Minutes) + "m ";}

        if(Days <= 0 && Hours <= 0 && Minutes<=0)
            text = "Expired";
        return text;
    }
     /**
      * Returns the signed gap between date and Utility.date in minutes, but only when the gap has
      * no positive whole day or hour; otherwise it returns 0. For example a gap of 45 minutes
      * gives 45, a gap of 2 hours gives 0, and -9,000,000 ms (minus 2h30m) gives -30.
      */
     public static int getCurrentTimeDifference(String date,String dateFormat){
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

        Date enda = null;
        Date nowa = null;
        try {
            enda = sdf.parse(date);
            // The zone changes only after the target has been parsed, so date is read in the
            // device zone while the current time is rendered and read back in GMT.
            TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT");
            sdf.setTimeZone(gmtTimeZone);
            // Utility.date rendered in GMT and read back in GMT
            String Cur = sdf.format(Utility.date) + "";
            nowa = sdf.parse(Cur);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Per-day and per-hour parts are taken off with long arithmetic as in minusTime, so the
        // minute value is what is left within the hour.
        long diff = enda.getTime() - nowa.getTime();
        int Days = (int) (diff / (1000 * 60 * 60 * 24));
        long remainingMiliseconds = diff - (Days*(1000L*60*60*24));
        int hours = (int) (remainingMiliseconds/(1000*60*60));
        remainingMiliseconds = remainingMiliseconds-(1000*60*60*hours);
        int min = (int) remainingMiliseconds/(1000*60);
        // A positive day or hour count forces the result to 0. Negative gaps keep their minute
        // part, which is why -2h30m gives -30.
        min=Days>0 || hours >0 ? 0 : min;
        Log.i("======= Hours"," :: "+(hours<0 ? hours*(-1) : hours ));
        return min;
    }

    /**
     * Returns true only when the parsed time, read in the device zone, is later than the current
     * instant.
     */
    public static boolean getTimeDifferenceInMinute(String date,String dateFormat){
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

        Date enda = null;
        Date nowa = null;
        try {
            enda = sdf.parse(date);
            TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT");
            sdf.setTimeZone(gmtTimeZone);
            nowa = new Date();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both operands are absolute instants, so a gap of a single millisecond is enough to make
        // the result true.
        long diff = enda.getTime() - nowa.getTime();

        return diff > 0;
    }
    
     
    /**
     * Always the same seven asterisks, so the mask does not reveal the real password's length.
     */
    public static String getMaskedPassword(){
        return "*******";
    }
           

    }
