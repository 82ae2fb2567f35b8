/*
 * Callback passing whether the EPG screen should go to landscape.
 */
package normelix.tv2u.com.karaoke2u.interfaces;

public interface ToggleEpgScreenListener {
    void onToggleEpgScreen(boolean isEpgToLandscape);
}
