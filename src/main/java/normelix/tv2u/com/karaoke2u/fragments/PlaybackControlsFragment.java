/*
 * Shows a draggable floating album-art bubble for the radio channel and opens the radio detail
 * screen when the bubble is tapped. The bubble's position is the translation of the
 * RippleBackground. setupPosition restores it from the "radioX" and "radioY" preferences, and the
 * end of each drag saves it back. A GestureDetector on the album art tells single taps from drags:
 * a tap goes to onClick, while downs, moves and ups drive the drag. setAlbumArtImage loads the
 * channel image saved in preferences into the art with Picasso.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.skyfishjy.library.RippleBackground;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.RadioDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.RadioDetailTabActivity;
import normelix.tv2u.com.karaoke2u.utils.RoundedTransformation;

public class PlaybackControlsFragment extends Fragment implements View.OnClickListener {
    private boolean isPause;
    public ImageView album_art;
    public RippleBackground pulseEffect;
    /**
     * Bounds of the album art at ACTION_DOWN, in its parent's coordinates; ACTION_MOVE tests the
     * finger against them.
     */
    private Rect rect;
    SharedPreferences shared;
    boolean isTablet ;
    private GestureDetector gestureDetector;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated layout is not added to container here; the
        // fragment manager attaches it.
        View rootView = inflater.inflate(R.layout.fragment_playback_controls, container, false);
        // With SingleTapConfirm, onTouchEvent reports true only when a single tap ends, so drags
        // fall through to the switch below.
        gestureDetector = new GestureDetector(getActivity(), new SingleTapConfirm());
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        pulseEffect = (RippleBackground) rootView.findViewById(R.id.pulseEffect);
        album_art = (ImageView) rootView.findViewById(R.id.album_art);

        // setupPosition reads shared and pulseEffect, so it must run after both are assigned
        // above.
        setupPosition();
        isPause = false;
        // Screen size is taken once here and captured by the touch listener as the bounds used on
        // ACTION_UP.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        album_art.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The touch listener consumes the events, so a tap calls the fragment's onClick
                // directly rather than through a click listener.
                if (gestureDetector.onTouchEvent(event)) {
                    onClick(v);
                    return true;
                }

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the starting translation and the raw screen touch point; moves
                        // then apply the raw finger delta to that starting translation.
                        rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                        initialX = (int) pulseEffect.getTranslationX();
                        initialY = (int) pulseEffect.getTranslationY();
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();

                        return true;
                    case MotionEvent.ACTION_UP:
                        // pull the floating art back inside the screen edges and remember its position
                        float translationX = pulseEffect.getTranslationX();
                        float translationY = pulseEffect.getTranslationY();
                        // Each edge gets one fixed step rather than a clamp. With a width of 1080,
                        // X 20 becomes 70 and X 1050 (over 1030) becomes 1000. With a height of
                        // 1920, Y 800 (over 760) becomes 700. X -30 only reaches 20.
                        if (translationX < 50.0F) {
                            translationX += 50.0F;
                            pulseEffect.setTranslationX(translationX);
                        }
                        if (translationX > width - 50) {
                            translationX -= 50.0F;
                            pulseEffect.setTranslationX(translationX);
                        }
                        if (translationY < 50.0F) {
                            translationY += 50.0F;
                            pulseEffect.setTranslationY(translationY);
                        }
                        if (translationY > height / 2 - 200) {
                            translationY -= 100.0F;
                            pulseEffect.setTranslationY(translationY);
                        }
                        // Saved so the next setupPosition call restores the bubble where it was
                        // released.
                        shared.edit().putFloat("radioX", translationX).apply();
                        shared.edit().putFloat("radioY", translationY).apply();
                        return true;
                    case MotionEvent.ACTION_MOVE:

                        // getX is relative to the view, so adding getLeft and getTop converts to
                        // parent coordinates. The bubble moves only once the finger leaves the
                        // art's bounds recorded at touch-down, so small motions over the art do
                        // not shift it.
                        if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                            pulseEffect.setTranslationX(initialX + (int) (event.getRawX() - initialTouchX));
                            pulseEffect.setTranslationY(initialY + (int) (event.getRawY() - initialTouchY));
                        }
                        return true;
                    default:
                        // Other actions, such as ACTION_CANCEL, are not consumed.
                        return false;
                }
            }
        });
        return rootView;
    }

    /**
     * Without a saved position the bubble starts offset from the screen centre: width 1080 gives X
     * 390 and height 1920 gives Y 810.
     */
    public void setupPosition() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();  // deprecated
        int height = display.getHeight();

        float initialX = shared.getFloat("radioX", width / 2 - 150);
        float initialY = shared.getFloat("radioY", height / 2 - 150);
        pulseEffect.setTranslationX(initialX);
        pulseEffect.setTranslationY(initialY);
    }

    public void setAlbumArtImage() {  // loads the saved radio channel image into the album art
        String path = shared.getString("radioChannelImage", null);
        // With no saved image path nothing is loaded, and album_art keeps its current drawable.
        if (path != null) {
            Picasso.with(getActivity())
                    .load(path)
                    .placeholder(R.drawable.radio_placeholder)
                    .noFade()
                    .transform(new RoundedTransformation())
                    .into(album_art, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.album_art) {
            Intent radioDetailActivityIntent;
            // The portrait_only resource picks the phone detail activity; otherwise the tablet one
            // opens.
            if (getResources().getBoolean(R.bool.portrait_only)) {
                radioDetailActivityIntent = new Intent(getActivity(), RadioDetailMobActivity.class);
            } else {
                radioDetailActivityIntent = new Intent(getActivity(), RadioDetailTabActivity.class);
            }
            Bundle bundle = new Bundle();
            // The id saved under "ItemID" is forwarded under the key "ItemId"; it is null if
            // nothing was saved.
            bundle.putString("ItemId", shared.getString("ItemID", null));
            radioDetailActivityIntent.putExtras(bundle);
            startActivity(radioDetailActivityIntent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The default onDown returns false, so ACTION_DOWN still reaches the drag switch; only
     * onSingleTapUp reports a gesture.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }
}
