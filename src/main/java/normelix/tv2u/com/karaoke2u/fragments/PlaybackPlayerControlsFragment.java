/*
 * This fragment shows a round album-art image inside a ripple container that the user can drag
 * around the screen. The drop position is stored in preferences under "radioX"/"radioY", and
 * setupPosition reads it back on the next creation. A handler reloads the artwork from the
 * "musicImage" preference: first 3 seconds after the view is built, then every 2 seconds until
 * onDestroy removes the callback. A confirmed single tap opens the tablet or phone music player
 * activity, but only while the player is set to play when ready.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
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
import normelix.tv2u.com.karaoke2u.activities.PlayerScreen;
import normelix.tv2u.com.karaoke2u.child_activities.MusicPlayerMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MusicPlayerTabActivity;
import normelix.tv2u.com.karaoke2u.utils.RoundedTransformation;

public class PlaybackPlayerControlsFragment extends Fragment implements View.OnClickListener {
	private boolean isPause;
	public RippleBackground pulseEffect;
	SharedPreferences shared;
	private GestureDetector gestureDetector;
	public ImageView album_art;
	private Rect rect;

	boolean isTablet;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The inflated layout is not attached to container here; the fragment manager attaches
		// the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_music_playback_controls, container, false);
		// The detector lets the touch listener tell a tap apart from a drag before any drag
		// handling runs.
		gestureDetector = new GestureDetector(getActivity(), new SingleTapConfirm());
		isTablet = getResources().getBoolean(R.bool.is_tablet);

		shared = PreferenceManager.getDefaultSharedPreferences(getActivity());

		pulseEffect = (RippleBackground) rootView.findViewById(R.id.pulseEffect);
		album_art = (ImageView) rootView.findViewById(R.id.album_art);

		// handler and runnable are fields, so they outlive the view. Removing before posting keeps
		// a single refresh chain if the view is built again.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 3000);

		// setupPosition reads shared and pulseEffect, so it must run after both are assigned
		// above.
		setupPosition();

		isPause = false;
		// The screen size in pixels is captured once here and used to pull the art back on
		// release.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		final int width = size.x;
		final int height = size.y;
		album_art.setOnTouchListener(new View.OnTouchListener() {

			private int initialX;
			private int initialY;
			private float initialTouchX;
			private float initialTouchY;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A tap is routed to onClick with the album art view and consumes the event, so
				// the drag cases below never see it.
				if(gestureDetector.onTouchEvent(event)){
					onClick(v);
					return true;
				}

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Records the art's bounds in its parent's coordinates, the container's
						// starting translation, and the raw finger position, so MOVE can compute
						// deltas.
						rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
						initialX = (int) pulseEffect.getTranslationX();
						initialY = (int) pulseEffect.getTranslationY();
						initialTouchX = event.getRawX();
						initialTouchY = event.getRawY();
						return true;
					case MotionEvent.ACTION_UP:
						// On release each axis is moved back by one fixed step if it sits near an
						// edge. Example: width 1080 gives an x limit of 1030, so x 1050 becomes
						// 1000, and x 20 becomes 70. With height 1920 the y limit is 760, so y 800
						// becomes 700.
						float x = pulseEffect.getTranslationX();
						float  y = pulseEffect.getTranslationY();

						if (x < 50) {
							x += 50;
							pulseEffect.setTranslationX(x);
						}
						if (x > width - 50) {
							x -= 50;
							pulseEffect.setTranslationX(x);
						}

						if (y < 50) {
							y += 50;
							pulseEffect.setTranslationY(y);
						}
						if (y > height/2 - 200) {
							y -= 100;
							pulseEffect.setTranslationY(y);
						}

						// These are the values setupPosition restores the next time the fragment
						// is created.
						shared.edit().putFloat("radioX", x).apply();
						shared.edit().putFloat("radioY", y).apply();

						return true;
					case MotionEvent.ACTION_MOVE:
						// Calculate position of the whole group.
						if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
							int newX = initialX + (int) (event.getRawX() - initialTouchX);
							int newY = initialY + (int) (event.getRawY() - initialTouchY);
							pulseEffect.setTranslationX(newX);
							pulseEffect.setTranslationY(newY);
						}
						return true;
				}
				// Any other action, such as cancel, is left unhandled.
				return false;
			}
		});
		return rootView;
	}

	private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			// Returning true makes gestureDetector.onTouchEvent report the tap to the listener
			// above.
			return true;
		}
	}

	/**
	 * With no saved position, the default is screen centre minus 150 px on each axis. Example:
	 * 1080x1920 gives 390, 810.
	 */
	public void setupPosition(){

		Display display = getActivity().getWindowManager().getDefaultDisplay();

		final int width = display.getWidth();
		final int height = display.getHeight();

		float x = shared.getFloat("radioX", width/2 - 150);
		float y = shared.getFloat("radioY", height/2 - 150);

		pulseEffect.setTranslationX(x);
		pulseEffect.setTranslationY(y);
	}

	Handler handler = new Handler();

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				setAlbumArtImage();
				// The next run is posted only after setAlbumArtImage returns; an exception skips
				// the repost, which ends the chain.
				handler.postDelayed(runnable, 2000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public void setAlbumArtImage(){
		// Nothing is loaded until a "musicImage" value exists. noFade stops each periodic reload
		// from animating the image in.
		String musicImage = shared.getString("musicImage", null);
		if (musicImage != null) {
			Picasso.with(getActivity())
					.load(musicImage)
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

	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.album_art:
				try {
					Intent intent;
					// The player screen is launched only while the shared player reports
					// play-when-ready. Otherwise the tap does nothing.
					if (PlayerScreen.getInstance(getActivity()).getPlayWhenReady()) {
						boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
						if (isTablet) {
							intent = new Intent(getActivity(), MusicPlayerTabActivity.class);
						} else {
							intent = new Intent(getActivity(), MusicPlayerMobActivity.class);
						}
						Bundle mBundle = new Bundle();
						// The extra key is "ItemId" while the preference key is "ItemID". The
						// value may be null if the preference was never set.
						mBundle.putString("ItemId", shared.getString("ItemID", null));
						intent.putExtras(mBundle);
						startActivity(intent);
					}
				}catch (Exception e){
					e.printStackTrace();
				}

				break;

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
		// Removing the pending runnable stops the 2-second refresh, so no further loads target
		// this fragment.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

}
