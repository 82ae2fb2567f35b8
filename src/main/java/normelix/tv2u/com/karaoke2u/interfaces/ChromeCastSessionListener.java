package normelix.tv2u.com.karaoke2u.interfaces;

import com.google.android.gms.cast.framework.CastSession;

/**
 * Receives the cast session and route events that ChromeCastManager forwards, and lets the screen
 * check and restore its own player around casting.
 */
public interface ChromeCastSessionListener {

    /**
     * Each session method forwards one cast session event together with the code or id that came
     * with it.
     */
    void onSessionStarted(CastSession session, String sessionId);

    void onSessionStartFailed(CastSession session, int error);

    void onSessionEnding(CastSession session);

    void onSessionEnded(CastSession session, int error);

    void onSessionResumeFailed(CastSession session, int error);

    void onSessionSuspended(CastSession session, int reason);

    /** A cast route was selected; called before initializeCast(). */
    void onRouteSelectedSetup();

    void initializeCast();

    void onRouteUnselected();

    void checkCastingStatus();

    /**
     * This is called after a route is unselected so the screen can play locally again.
     */
    void enablePlayerOnRouteUnselected();
}
