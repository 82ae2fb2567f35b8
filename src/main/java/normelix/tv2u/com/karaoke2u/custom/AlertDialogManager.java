package normelix.tv2u.com.karaoke2u.custom;

/**
 * Held by the sign-in screen for its alert dialogs; nothing calls into it yet, so it has no
 * members beyond its constructor.
 */
public class AlertDialogManager {

    /**
     * Holds no state, so any two instances behave the same.
     */
    public AlertDialogManager() {
    }
}
