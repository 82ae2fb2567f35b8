/*
 * Keeps one process-wide holder of Google Cast and MediaRouter state that screens share through
 * getInstance. setContext has to run first: it stores the context that every setup method
 * dereferences, and it builds the SessionManagerListener that relays session events to the
 * registered ChromeCastSessionListener. setupCasting, or initChromeCast followed by
 * setupCallBacks, connects the route button, builds the route selector and obtains the session
 * manager, then registers the listeners. isCasting lazily caches the RemoteMediaClient,
 * stopChromeCast uses it, and route unselection clears it. Because the object is a singleton,
 * fields set by one screen remain visible to the next.
 */
package normelix.tv2u.com.karaoke2u.chrome_cast;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.interfaces.ChromeCastSessionListener;

public class ChromeCastManager {
    /**
     * Created lazily on the first getInstance call and never reset, so its state lasts for the
     * whole process.
     */
    private static ChromeCastManager instance = null;
    public MediaRouter mMediaRouter;
    public final MediaRouter.Callback mediaRouterCallback = new MediaRouterCallback();
    public MediaRouteSelector mediaRouteSelector;
    public MediaRouteButton mMediaRouteButton;
    private ChromeCastSessionListener castSessionListener;
    public SessionManagerListener<CastSession> mSessionManagerListener;
    public CastSession mCastSession;
    public SessionManager mSessionManager;
    public CastContext mCastContext;
    public CastDevice castDevice;
    /**
     * Static flag that other code can read; onSessionEnding sets it back to false.
     */
    public static boolean isFromNavigation = false;
    private Context context;
    public RemoteMediaClient remoteMediaClient;

    private boolean isEnabled = false;
    /**
     * Set by setContext and cleared when a route is unselected.
     */
    private Bundle savedInstanceState;

    private ChromeCastManager() {
    }

    /**
     * Synchronized method for achieve single instance of the class
     */
    public synchronized static ChromeCastManager getInstance() {
        // The method is synchronized, so two threads racing here still produce just one instance.
        if (instance == null) {
            instance = new ChromeCastManager();
        }
        return instance;
    }

    /**
     * Stores the context, the session listener (if given) and the saved state,
     * and creates the cast session manager listener.
     */
    public void setContext(Context context, ChromeCastSessionListener chromeCastlistener, Bundle savedInstanceState) {
        this.context = context;
        this.savedInstanceState = savedInstanceState;
        // A null argument keeps the listener registered earlier, which lets a later screen refresh
        // the context without replacing the listener.
        if (chromeCastlistener != null)
            castSessionListener = chromeCastlistener;

        // A new listener object is created on every call. Call removeSessionManager before calling
        // setContext again, otherwise the previous object stays registered with the session
        // manager. The relay calls below do not check castSessionListener, so it must be non-null
        // before any session event arrives.
        mSessionManagerListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                castSessionListener.onSessionStarted(session, sessionId);
            }

            // Resumed, resuming and starting events are not passed on to castSessionListener.
            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int i) {
                castSessionListener.onSessionResumeFailed(session, i);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                castSessionListener.onSessionStartFailed(session, error);
            }

            @Override
            public void onSessionEnded(CastSession session, int error) {
                castSessionListener.onSessionEnded(session, error);
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
            }

            @Override
            public void onSessionSuspended(CastSession session, int arg1) {
                castSessionListener.onSessionSuspended(session, arg1);
            }

            @Override
            public void onSessionStarting(CastSession session) {
            }

            @Override
            public void onSessionEnding(CastSession session) {
                castSessionListener.onSessionEnding(session);
                // This is the only place shown that resets the navigation flag, and it happens on
                // each session end.
                isFromNavigation = false;
            }
        };
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Passing false only stores the flag. Passing true also rebuilds the route-button indicator
     * drawable and tints it white, which requires context to be set.
     */
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;

        if (isEnabled) {
            Context mediaRouteThemeContext = new ContextThemeWrapper(context.getApplicationContext(), androidx.mediarouter.R.style.Theme_MediaRouter);
            TypedArray a = mediaRouteThemeContext.obtainStyledAttributes(null,
                    androidx.mediarouter.R.styleable.MediaRouteButton, androidx.mediarouter.R.attr.mediaRouteButtonStyle, 0);
            Drawable drawable = a.getDrawable(2);
            // The TypedArray is recycled right after its single read because Android pools these
            // arrays.
            a.recycle();

            // Update MediaRouteButton
            if (drawable != null)
                DrawableCompat.setTint(drawable, context.getApplicationContext().getResources().getColor(R.color.white));
            // Copying the button's current drawable state keeps the new indicator in the same
            // connected or disconnected look before the drawable is swapped in.
            if (mMediaRouteButton != null && drawable != null) {
                drawable.setState(mMediaRouteButton.getDrawableState());
                mMediaRouteButton.setRemoteIndicatorDrawable(drawable);
            }
        }

    }

    /**
     * Full setup path: prepares the button, builds a selector for the app's Cast id and for remote
     * playback, starts actively scanning routes, then fetches the session manager and registers
     * the session listener. setContext must run first.
     */
    public void setupCasting(MediaRouteButton mMediaRouteButton) {
        this.mMediaRouteButton = mMediaRouteButton;
        CastButtonFactory.setUpMediaRouteButton(context.getApplicationContext(), mMediaRouteButton);
        CastContext.getSharedInstance(context.getApplicationContext());

        mMediaRouter = MediaRouter.getInstance(context.getApplicationContext());
        mediaRouteSelector = new MediaRouteSelector.Builder()
                .addControlCategory(
                        CastMediaControlIntent.categoryForCast(
                                context.getApplicationContext().getResources().getString(
                                        R.string.chrome_cast_id
                                )
                        )
                )
                .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                .build();

        // Active scanning stays on for as long as this callback is registered with the router.
        mMediaRouter.addCallback(mediaRouteSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);

        mCastContext = CastContext.getSharedInstance(context.getApplicationContext());
        mSessionManager = CastContext.getSharedInstance(context.getApplicationContext()).getSessionManager();
        addSessionManager();
    }

    /**
     * Setup Chromecast Call backs.
     */
    public void setupCallBacks() {
        // mSessionManager must already be set by setupCasting or initChromeCast. mMediaRouter has
        // a null guard, but the session manager does not.
        mCastSession = mSessionManager.getCurrentCastSession();
        mSessionManager.addSessionManagerListener(mSessionManagerListener, CastSession.class);

        if (mMediaRouter != null)
            mMediaRouter.addCallback(mediaRouteSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
    }

    /**
     * add Cast session Manager
     */
    public void addSessionManager() {
        // Takes a fresh snapshot of the current session so that mCastSession matches the moment
        // the listener is attached.
        mCastSession = mSessionManager.getCurrentCastSession();
        mSessionManager.addSessionManagerListener(mSessionManagerListener, CastSession.class);
    }


    public void removeSessionManager() {
        // Does nothing unless both objects exist. When it does run, it also clears the cached
        // session snapshot.
        if (mSessionManager != null && mSessionManagerListener != null) {
            mSessionManager.removeSessionManagerListener(mSessionManagerListener, CastSession.class);
            mCastSession = null;
        }
    }


    /**
     * The client is fetched once and then kept until onRouteUnselected clears it. For example,
     * with a live session and a null cache, the client is read here. If the session returns no
     * client, the method returns false.
     */
    public boolean isCasting() {
        if (mSessionManager != null && mSessionManager.getCurrentCastSession() != null && remoteMediaClient == null)
            remoteMediaClient = mSessionManager.getCurrentCastSession().getRemoteMediaClient();

        return mSessionManager != null && mSessionManager.getCurrentCastSession() != null && remoteMediaClient != null;
    }

    /**
     * Prepares only the button and the CastContext. mSessionManager stays unset, so isCasting
     * returns false until another setup method runs.
     */
    public void setupChromeCast(MediaRouteButton mMediaRouteButton) {
        this.mMediaRouteButton = mMediaRouteButton;
        CastButtonFactory.setUpMediaRouteButton(context, mMediaRouteButton);
        CastContext.getSharedInstance(context);
    }

    /**
     * Does the same as setupCasting but adds no router callback and registers no session listener.
     * Follow it with setupCallBacks to register both.
     */
    public void initChromeCast(MediaRouteButton mMediaRouteButton) {
        this.mMediaRouteButton = mMediaRouteButton;
        mMediaRouter = MediaRouter.getInstance(context.getApplicationContext());
        mediaRouteSelector = new MediaRouteSelector.Builder()
                .addControlCategory(
                        CastMediaControlIntent.categoryForCast(
                                context.getResources().getString(
                                        R.string.chrome_cast_id))).addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                .build();

        mCastContext = CastContext.getSharedInstance(context);
        mSessionManager = CastContext.getSharedInstance(context).getSessionManager();
        mCastSession = mSessionManager.getCurrentCastSession();
    }

    /**
     * Stop chromecast in overall application.
     */
    public void stopChromeCast() {
        // Playback is stopped before the session ends, while remoteMediaClient is still valid.
        // Passing true to endCurrentSession also stops the receiver app.
        if (isCasting()) {
            remoteMediaClient.stop();
            mSessionManager.endCurrentSession(true);
        }
    }

    /**
     * Records the selected device and reports route changes to castSessionListener, which may be
     * null here.
     */
    private class MediaRouterCallback extends MediaRouter.Callback {
        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            castDevice = CastDevice.getFromBundle(route.getExtras());
            if (castSessionListener != null) {
                // The setup hook runs before initializeCast, so the listener is prepared before
                // casting begins.
                castSessionListener.onRouteSelectedSetup();
                castSessionListener.initializeCast();
            }

        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
            Log.e(">>>>>>>>>>>>>>", "remoteMediaClient: onRouteUnselected");
            if (castSessionListener != null) {
                castSessionListener.onRouteUnselected();
            }
            // Ends the session even when no listener is registered. This needs mSessionManager to
            // be set.
            mSessionManager.endCurrentSession(true);
            // Clearing the cache forces isCasting to fetch a new client for the next session
            // instead of reusing this one.
            remoteMediaClient = null;
            savedInstanceState = null;

        }
    }
}
