package normelix.tv2u.com.karaoke2u.interfaces;

/**
 * Asks a screen to refresh its labels, e.g. after the user signed in or out.
 */
public interface LabelUpdate {

    /**
     * No state is passed, so the screen re-reads whatever its labels depend on.
     */
    void labelUpdate();
}
