package normelix.tv2u.com.karaoke2u.interfaces;

/**
 * The choices of the operator auto sign-in dialog.
 */
public interface OnStartWatching {

    /**
     * Each method stands for one choice of the dialog.
     */
    void onStartWatchingClick();

    void onTermAndConditionClick();

    void callLoginScreen();
}
