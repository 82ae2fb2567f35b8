package normelix.tv2u.com.karaoke2u.interfaces;

/**
 * Told the day the EPG now shows.
 */
public interface DateChangeEpgListener {

    /**
     * The day is passed as text, not as a date or time value.
     */
    void setDayTime(String dayTime);
}
