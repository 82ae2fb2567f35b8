package normelix.tv2u.com.karaoke2u.models;

/**
 * One time label of the EPG header row, built in EPGManager and shown by EPGTimeAdapter. It is
 * never read from JSON, so it has no Gson annotations.
 */
public class HeaderTime {

    /**
     * The label text, e.g. "10:30 AM:00" as EPGManager formats it.
     */
    private String Time;
    /**
     * True for the slot that holds the current time.
     */
    private boolean Current;

    /**
     * This is display text. The trailing ":00" is part of the label, so it is not meant to be
     * parsed back into a time.
     */
    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    /**
     * It marks the slot that holds the current time so the header can show it apart from the
     * others.
     */
    public boolean isCurrent() {
        return Current;
    }

    public void setCurrent(boolean current) {
        Current = current;
    }
}
