/*
 * Callback set for player overlay controls; an implementer must handle every listed press,
 * covering playback, navigation, settings, chat, casting and screen orientation.
 */
package normelix.tv2u.com.karaoke2u.interfaces;

public interface OverlayClickListener {

    void onPlayPressed();
    void onPausePressed();
    void onLayoutClicked();
    void onInfoPressed();
    void onBackPress();
    void onSettingPress();
    void onChannelPress();
    void onGallaryPress();
    void onEpgPress();
    void onPinIconPress();
    void onCatchUpPress();
    void onAbrSettingsPress();
    void onToggleScreenOrientationPress();
    void onChatIconPress();
    void onChromeCastPress();
    void onForwardPressed();
    void onPrevoiusPressed();
}
