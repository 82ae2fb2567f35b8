package normelix.tv2u.com.karaoke2u.interfaces;

/**
 * Listener a list screen takes through setCountListner; no method of it is called in the app.
 */
public interface SelectedItemView {
}
