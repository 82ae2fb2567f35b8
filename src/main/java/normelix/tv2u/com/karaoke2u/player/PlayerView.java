package normelix.tv2u.com.karaoke2u.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The player view under its newer name (as ExoPlayer renamed its own); the same view as
 * {@link SimpleExoPlayerView}.
 */
public class PlayerView extends SimpleExoPlayerView {

    /**
     * Each constructor only forwards, so layout and behaviour are those of SimpleExoPlayerView.
     */
    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
