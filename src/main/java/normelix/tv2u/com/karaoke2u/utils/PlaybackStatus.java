/*
 * Two playback states, playing or paused; no others exist.
 */
package normelix.tv2u.com.karaoke2u.utils;

public enum PlaybackStatus {
    PLAYING,
    PAUSED
}
