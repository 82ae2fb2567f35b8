/*
 * Shows a compact music player bar that mirrors and drives the shared PlayerScreen playback
 * object. It displays the current queue item's title, singers and artwork, a time bar with
 * "position  /  duration" text, and play/pause, previous, next, loop and shuffle buttons. The
 * queue comes from Utility.getQueue, while the last played item id, the loop and shuffle flags and
 * the app configuration come from default SharedPreferences. setPlayer registers this fragment as
 * PlayerScreen's player, position and state listener, and those callbacks update the button icons,
 * loading spinner and equalizer icon. When nothing is playing, the fragment can start playback
 * itself from the stored item, tracked by playThroughMini. Tapping the artwork opens the full
 * player activity for tablet or phone.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.PlayerScreen;
import normelix.tv2u.com.karaoke2u.child_activities.MusicPlayerMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MusicPlayerTabActivity;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;
import normelix.tv2u.com.karaoke2u.utils.PlayerUtils;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class MusicMiniPlayerFragment extends Fragment implements View.OnClickListener, Player.EventListener,
		PlayerScreen.PlayerValuesChangeListener, PlayerScreen.SongsPositionListener, PlayerScreen.PlayerState {


	ImageView exo_playpause, playPrevious, playNext, playloop, playShuffle, imgSong;
	TimeBar timeBar;
	ImageView imgMusicEqualizer;
	private StringBuilder formatBuilder;
	private Formatter formatter;
	private PlayerUtils playerUtils;
	PlayerScreen playerScreen;
	List<Item> allItemList;
	TimeBar.OnScrubListener onScrubListener;
	TextView exo_position, exo_duration, txtSongDetail;
	RelativeLayout playerLayout;
	/**
	 * Index into allItemList of the item on display; it is set by setPlayerValues and
	 * getCurrentIndex, and a value of 0 lets setPlayerVisibility(true) refill the first item's
	 * details.
	 */
	int currentPlayingIndex;
	/**
	 * playThroughMini becomes true when setPlayer finds PlayerScreen not playing or
	 * setPlayerValues prepares an item; while it is true and the player is stopped, play, next and
	 * previous start from the stored item id instead of just toggling or skipping.
	 */
	boolean isLoop, isSuhffle, playThroughMini = false;
	/**
	 * Local copy of the play state that picks the play or pause icon; it is synced from
	 * PlayerScreen in setPlayer and from the state callbacks.
	 */
	private boolean playWhenReady = true;
	SharedPreferences sharedPreferences;
	ProgressBar progress_bar;
	String songId;
	/**
	 * Set when the mini player starts a song itself, and cleared once playback is ready and
	 * playing.
	 */
	boolean isFirstLoading = false;
	boolean playNextPrevious = false;
	/**
	 * Set when playback ends, so the next play tap restarts the current index instead of toggling
	 * the play state.
	 */
	boolean isEnded = false;

	AppConfiguration appConfiguration;
	/**
	 * Artwork URL of the item last shown by setSongsValues; it is reloaded into imgSong on every
	 * state change other than ended, buffering or idle.
	 */
	String imageURL = "";

	public MusicMiniPlayerFragment() {
		//Empty Constructor for fragment
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated against the container without attaching it.
		View view = inflater.inflate(R.layout.layout_floating_music_player, container, false);

		// Order matters: the scrub listener must exist and the views must be bound before
		// setValues runs, because setPlayer adds that listener to timeBar and sets the play button
		// icon.
		setTimeBarListener();
		setViews(view);
		setValues(view);
		setActions(view);

		return view;
	}


	public void setViews(View view) {
		exo_playpause = view.findViewById(R.id.playpause);
		playPrevious = view.findViewById(R.id.exo_prev);
		playNext = view.findViewById(R.id.exo_next);
		playloop = view.findViewById(R.id.exo_loop);
		playShuffle = view.findViewById(R.id.exo_shuffle);
		imgSong = view.findViewById(R.id.imgSong);
		timeBar = view.findViewById(R.id.seekbar);
		imgMusicEqualizer = view.findViewById(R.id.imgMusicEqualizer);
		exo_duration = view.findViewById(R.id.exo_duration);
		playerLayout = view.findViewById(R.id.playerLayout);

		txtSongDetail = view.findViewById(R.id.txtSongDetail);
		progress_bar = view.findViewById(R.id.progress_bar);
	}

	public void setValues(View view) {
		// Preferences are loaded first because setPlayerValues and checkPrefs both read from them.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		imgMusicEqualizer.setVisibility(View.GONE);

		setPlayer();
		setPlayerValues();
		checkPrefs();

		// The app configuration is stored as JSON under "MyObject"; its translations supply the
		// toast text used by next and previous.
		Gson gson = new Gson();
		String json = sharedPreferences.getString("MyObject", null);
		appConfiguration = gson.fromJson(json, AppConfiguration.class);
	}


	/**
	 * When the user is logged in and the queue is non-empty, this hands the queue to PlayerScreen
	 * and shows the item to resume; otherwise it hides the bar.
	 */
	public void setPlayerValues() {
		allItemList = Utility.getQueue(getActivity());
		boolean isLogin = Utility.isUserLogin(getActivity());

		if (isLogin) {
			if (allItemList != null && allItemList.size() > 0) {

				playerScreen.setSongsArray(allItemList);
				songId = sharedPreferences.getString("currentPlayingItemId", null);


				// With a stored id and a stopped player, the matching item is displayed and the
				// mini player takes over starting it. If several items match, the last one wins.
				// If the player is already playing, nothing is changed here.
				if (songId != null && songId.length() > 0) {
					if (!playerScreen.getPlayWhenReady()) {
						for (int i = 0; i < allItemList.size(); i++) {
							if (allItemList.get(i).getItemID().equalsIgnoreCase(songId)) {
								currentPlayingIndex = i;
								setSongsValues(currentPlayingIndex);
								playThroughMini = true;
							}
						}
					}
				} else {
					// Without a stored id, the first queue item is shown, ready to be started from
					// the mini player.
					currentPlayingIndex = 0;
					setSongsValues(0);
					playThroughMini = true;
				}

			} else {
				setPlayerVisibility(false);
			}
		} else {
			setPlayerVisibility(false);
		}
	}


	/**
	 * Reads the loop and shuffle flags and tints their buttons. It also recreates the formatter
	 * that seekBarChange uses, so it must run before any time text is drawn.
	 */
	public void checkPrefs() {
		isLoop = sharedPreferences.getBoolean("isLooping", false);
		isSuhffle = sharedPreferences.getBoolean("isSuhffle", false);
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.ENGLISH);

		if (playloop != null) {
			if (isLoop)
				playloop.setColorFilter(getResources().getColor(R.color.music_controls_color));
			else
				playloop.setColorFilter(getResources().getColor(R.color.trending_popup_unselected_text_color));
		}

		if (playShuffle != null) {
			if (isSuhffle)
				playShuffle.setColorFilter(getResources().getColor(R.color.music_controls_color));
			else
				playShuffle.setColorFilter(getResources().getColor(R.color.trending_popup_unselected_text_color));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		playNextPrevious = false;
		setPlayer();
		checkPrefs();
		allItemList = Utility.getQueue(getActivity());
		// If PlayerScreen is already playing, the bar follows its current index, and a leftover
		// loading spinner is replaced by the pause icon.
		if (playerScreen.getPlayWhenReady()) {

			setSongsValues(playerScreen.getCurrentPlayingIndex());
			imgMusicEqualizer.setVisibility(View.VISIBLE);
			playWhenReady = true;

			if (progress_bar.getVisibility() == View.VISIBLE) {
				progress_bar.setVisibility(View.GONE);
				exo_playpause.setVisibility(View.VISIBLE);
				exo_playpause.setImageResource(R.drawable.pause_music_module);
			}
		} else {
			// Otherwise the queue and the stored item are reloaded so that a tap on play can start
			// it.
			playWhenReady = false;
			imgMusicEqualizer.setVisibility(View.GONE);
			setPlayerValues();
			exo_playpause.setImageResource(R.drawable.play_music_module);
		}

		// In the purchase state, the time bar and its text are zeroed to "00  /  00" whatever was
		// playing.
		if (playerScreen.isPurchase) {
			imgMusicEqualizer.setVisibility(View.GONE);
			exo_duration.setText("00  /  00");
			if (timeBar != null) {
				timeBar.setPosition(0);
				timeBar.setBufferedPosition(0);
				timeBar.setDuration(0);
			}
		}

		boolean isLogin = Utility.isUserLogin(getActivity());

		if (!isLogin) {
			setPlayerVisibility(false);
		}
	}

	/**
	 * Shows or hides the whole bar. When it is shown while the mini player owns a stopped queue at
	 * index 0, the first item's title and artwork are filled in, loading the queue first if it was
	 * never read.
	 */
	public void setPlayerVisibility(boolean status) {
		checkPrefs();
		if (playerLayout != null) {
			if (status) {
				playerLayout.setVisibility(View.VISIBLE);
				if (playThroughMini && currentPlayingIndex == 0) {
					if (allItemList == null) {
						allItemList = Utility.getQueue(getActivity());
					}
					setSongsValues(0);
				}
			} else {
				playerLayout.setVisibility(View.GONE);
			}
		}
	}

	public void setActions(View v) {

		exo_playpause.setOnClickListener(this);
		playPrevious.setOnClickListener(this);
		playNext.setOnClickListener(this);
		playloop.setOnClickListener(this);
		playShuffle.setOnClickListener(this);
		imgSong.setOnClickListener(this);
	}

	/**
	 * Rebinds this fragment to PlayerScreen on each call (from creation, onResume and
	 * getPosition), handing it a fresh PlayerUtils and the time bar. It then sets playThroughMini
	 * and the icon from PlayerScreen's play-when-ready flag.
	 */
	private void setPlayer() {

		timeBar.addListener(onScrubListener);
		playerUtils = new PlayerUtils(getActivity().getApplication());
		playerScreen = PlayerScreen.getInstance(FacebookSdk.getApplicationContext());
		playerScreen.setPlayerUtils(playerUtils);
		playerScreen.setPlayerListener(this);
		playerScreen.setPositionListener(this);
		playerScreen.setTimeBar(timeBar);
		playerScreen.setPlayerState(this);
		playWhenReady = playerScreen.getPlayWhenReady();
		if (playWhenReady) {
			playThroughMini = false;
			exo_playpause.setImageResource(R.drawable.pause_music_module);
		} else {
			playThroughMini = true;
			exo_playpause.setImageResource(R.drawable.play_music_module);
		}
		// The purchase state forces the play icon even if PlayerScreen reports play-when-ready.
		if (playerScreen.isPurchase) {
			exo_playpause.setImageResource(R.drawable.play_music_module);
		}

	}

	/**
	 * Only the end of a drag seeks, so moving the thumb causes no seeks; setPlayer attaches this
	 * listener to timeBar.
	 */
	public void setTimeBarListener() {

		onScrubListener = new TimeBar.OnScrubListener() {
			@Override
			public void onScrubStart(TimeBar timeBar, long position) {
			}

			@Override
			public void onScrubMove(TimeBar timeBar, long position) {


			}

			@Override
			public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {

				playerScreen.seekToTimeBarPosition(position);

			}
		};
	}

	/**
	 * Lets PlayerScreen refresh the time bar mode whenever the playback timeline changes.
	 */
	@Override
	public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
		playerScreen.updateTimeBarMode();
	}

	/**
	 * Copies the position, buffer and duration in milliseconds to the time bar and the text. For
	 * example, 65000 and 200000 give "1:05  /  3:20" through ExoPlayer's time formatter, which
	 * needs formatBuilder from checkPrefs.
	 */
	public void seekBarChange(long timeBarPosition, long timeBarBufferedPosition, long timeBarDuration) {
		if (timeBar != null) {
			timeBar.setPosition(timeBarPosition);
			timeBar.setBufferedPosition(timeBarBufferedPosition);
			timeBar.setDuration(timeBarDuration);
		}
		String total = Util.getStringForTime(formatBuilder, formatter, timeBarDuration);
		String cur = Util.getStringForTime(formatBuilder, formatter, timeBarPosition);
		exo_duration.setText(cur + "  /  " + total);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Toggles loop, recolors its button and persists the flag under "isLooping", where
			// checkPrefs reads it back.
			case R.id.exo_loop:
				if (isLoop) {
					isLoop = false;
					playloop.setColorFilter(getResources().getColor(R.color.trending_popup_unselected_text_color));
				} else {
					isLoop = true;
					playloop.setColorFilter(getResources().getColor(R.color.music_controls_color));
				}

				sharedPreferences.edit().putBoolean("isLooping", isLoop).apply();
				break;
			// Next disables its own button until the next ready-and-playing state re-enables it in
			// onPlayerStateValueChanged.
			case R.id.exo_next:

				allItemList = Utility.getQueue(getActivity());
				playNextPrevious = true;
				disAbleDoubleClick(1);

				// When the mini player owns a stopped queue, next goes through PlayerScreen if
				// Utility.CAN_PLAY_NEXT allows it; otherwise the player is rebuilt and the item
				// after the stored id is played.
				if (playThroughMini && !playerScreen.getPlayWhenReady()) {

					if (Utility.CAN_PLAY_NEXT) {
						playerScreen.playNext(true);
						playWhenReady = true;

					} else {
						songId = sharedPreferences.getString("currentPlayingItemId", null);
						for (int i = 0; i < allItemList.size(); i++) {
							if (allItemList.get(i).getItemID().equalsIgnoreCase(songId)) {
								playerScreen.initPlayer();
								playerScreen.setSongsArray(allItemList);

								int position = i + 1;

								// Stepping past the end wraps to 0 unless loop or shuffle is on,
								// in which case only a toast shows. With 5 items and the stored
								// item at index 4, position 5 equals the size and becomes 0. The
								// break leaves the for loop, not the switch.
								if (position == allItemList.size()) {
									if (isLoop || isSuhffle) {
										Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getNo_songs_in_queue_text(), Toast.LENGTH_SHORT).show();
										break;
									}
									position = 0;
								}
								playerScreen.playThroughPosition(position);
								break;
							}
						}
					}
				} else {
					// While playing, PlayerScreen handles the skip itself.
					playerScreen.playNext(true);
					playWhenReady = true;
				}
				break;
			case R.id.exo_prev:
				playNextPrevious = true;
				disAbleDoubleClick(0);
				allItemList = Utility.getQueue(getActivity());

				// Same stopped-queue path as next, but it steps back and also updates the
				// displayed details here.
				if (playThroughMini && !playerScreen.getPlayWhenReady()) {

					songId = sharedPreferences.getString("currentPlayingItemId", null);
					for (int i = 0; i < allItemList.size(); i++) {
						if (allItemList.get(i).getItemID().equalsIgnoreCase(songId)) {
							playerScreen.initPlayer();
							playerScreen.setSongsArray(allItemList);

							int position = i - 1;

							// Stepping before the start wraps to the last item unless loop or
							// shuffle is on. From index 0, position -1 becomes size - 1, which is
							// 4 for 5 items.
							if (position < 0) {
								if (isLoop || isSuhffle) {
									Toast.makeText(getActivity(), appConfiguration.getData().getTranslations().getNo_songs_in_queue_text(), Toast.LENGTH_SHORT).show();
                                    break;
								}
								position = allItemList.size() - 1;
							}

							playerScreen.playThroughPosition(position);
							setSongsValues(position);
                            break;
						}
					}
				} else {
					playerScreen.playPrevious();
					playWhenReady = true;
				}
				break;
			case R.id.exo_shuffle:

				// Toggles shuffle, recolors its button and persists the flag under "isSuhffle".
				if (isSuhffle) {
					isSuhffle = false;
					playShuffle.setColorFilter(getResources().getColor(R.color.trending_popup_unselected_text_color));
				} else {
					isSuhffle = true;
					playShuffle.setColorFilter(getResources().getColor(R.color.music_controls_color));
				}
				sharedPreferences.edit().putBoolean("isSuhffle", isSuhffle).apply();
				break;

			case R.id.imgSong: {
				// Opens the tablet or phone player activity. The queue and start position 0 are
				// passed only when no item id is stored, and the current play state is passed in
				// every case.
				Utility.doubleClickHandler(view);
				Intent i;

				if (getResources().getBoolean(R.bool.is_tablet))
					i = new Intent(getActivity(), MusicPlayerTabActivity.class);
				else
					i = new Intent(getActivity(), MusicPlayerMobActivity.class);

				Bundle bundle = new Bundle();
				songId = sharedPreferences.getString("currentPlayingItemId", null);

				if (songId == null) {
					bundle.putInt("position", 0);
					bundle.putSerializable("songList", (Serializable) allItemList);
				}

				bundle.putBoolean("isPlaying", playerScreen.getPlayWhenReady());
				i.putExtras(bundle);
				startActivity(i);
				break;
			}

			case R.id.playpause:

				// When the mini player owns playback and PlayerScreen already has a player past
				// position 0, play just resumes it.
				if (playThroughMini) {
					if (playerScreen.getPlayer() != null && playerScreen.getPlayer().getCurrentPosition() > 0) {
						playWhenReady = true;
						exo_playpause.setImageResource(R.drawable.pause_music_module);
						imgMusicEqualizer.setVisibility(View.VISIBLE);
						playThroughMini = false;
						playWhenReady = true;
						imgMusicEqualizer.setVisibility(View.VISIBLE);
						playerScreen.setPlayWhenPlayerReady(playWhenReady);
						break;
					} else {
						// Otherwise the player is rebuilt and started at the stored songId's
						// index, with the spinner shown until ready. String.equalsIgnoreCase
						// returns false for a null songId, so when nothing matches, a non-empty
						// queue starts at index 0.
						if (allItemList == null) {
							allItemList = Utility.getQueue(getActivity());
						}

						boolean playState = false;

						for (int i = 0; i < allItemList.size(); i++) {
							if (allItemList.get(i).getItemID().equalsIgnoreCase(songId)) {
								playerScreen.initPlayer();
								playerScreen.setSongsArray(allItemList);

								playerScreen.playThroughPosition(i);

								playThroughMini = false;
								playWhenReady = true;

								progress_bar.setVisibility(View.VISIBLE);
								exo_playpause.setVisibility(View.GONE);
								isFirstLoading = true;

								playState = true;
								break;
							}
						}

						if (!playState && allItemList.size() > 0) {

							playerScreen.initPlayer();
							playerScreen.setSongsArray(allItemList);

							playerScreen.playThroughPosition(0);

							playThroughMini = false;
							playWhenReady = true;
							exo_playpause.setImageResource(R.drawable.pause_music_module);
							imgMusicEqualizer.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// After playback ends, play restarts the current index; otherwise the button
					// toggles PlayerScreen's play-when-ready flag and the icons.
					if (isEnded) {
						playerScreen.playThroughPosition(playerScreen.getCurrentPlayingIndex());
						playWhenReady = true;
						exo_playpause.setImageResource(R.drawable.pause_music_module);
						isEnded = false;
					} else if (playWhenReady) {
						playWhenReady = false;
						exo_playpause.setImageResource(R.drawable.play_music_module);
						imgMusicEqualizer.setVisibility(View.GONE);
						playerScreen.setPlayWhenPlayerReady(false);
					} else {
						playWhenReady = true;
						exo_playpause.setImageResource(R.drawable.pause_music_module);
						imgMusicEqualizer.setVisibility(View.VISIBLE);
						playerScreen.setPlayWhenPlayerReady(true);
					}
				}

				break;

			default:
				break;
		}
	}

	/**
	 * Finds the index of the playing item. songId comes from PlayerScreen when it has a player and
	 * otherwise keeps its last value. When several items match, the last match wins; with no
	 * match, currentPlayingIndex keeps its old value.
	 */
	public void getCurrentIndex() {

		allItemList = Utility.getQueue(getActivity());

		if (playerScreen.getPlayer() != null) {
			songId = playerScreen.currentPlayingItemId;
		}

		for (int i = 0; i < allItemList.size(); i++) {
			if (allItemList.get(i).getItemID().equalsIgnoreCase(songId)) {
				currentPlayingIndex = i;
			}
		}
	}

	@Override
	public void onPlayerStateValueChanged(boolean playWhenReady, int playbackState) {
		// Maps playback states to the bar: ended shows the play icon and marks isEnded, buffering
		// shows the spinner, idle changes nothing, and any other state reloads the artwork and
		// sets the icons.
		if (playbackState == Player.STATE_ENDED) {
			isEnded = true;
			exo_playpause.setVisibility(View.VISIBLE);
			exo_playpause.setImageResource(R.drawable.play_music_module);
			progress_bar.setVisibility(View.GONE);
		} else if (playbackState == Player.STATE_BUFFERING) {
			progress_bar.setVisibility(View.VISIBLE);
			exo_playpause.setVisibility(View.GONE);

		} else if (playbackState == Player.STATE_IDLE) {

		} else {
			Picasso.with(getActivity()).load(imageURL).into(imgSong);

			// Only this ready-and-playing branch re-enables previous and next after
			// disAbleDoubleClick switched them off.
			if (playWhenReady && playbackState == Player.STATE_READY) {
				isFirstLoading = false;
				this.playWhenReady = true;
				playPrevious.setClickable(true);
				playPrevious.setEnabled(true);
				playNext.setClickable(true);
				playNext.setEnabled(true);
				exo_playpause.setImageResource(R.drawable.pause_music_module);
				imgMusicEqualizer.setVisibility(View.VISIBLE);
			} else {
				this.playWhenReady = false;
				exo_playpause.setImageResource(R.drawable.play_music_module);
				imgMusicEqualizer.setVisibility(View.GONE);
			}
			progress_bar.setVisibility(View.GONE);
			exo_playpause.setVisibility(View.VISIBLE);
		}
	}

	public void disAbleDoubleClick(int i) {
		// An argument of 0 disables previous; any other value disables next.
		if (i == 0) {
			playPrevious.setClickable(false);
			playPrevious.setEnabled(false);
		} else {
			playNext.setClickable(false);
			playNext.setEnabled(false);
		}
	}

	@Override
	public void updateArray() {

	}

	@Override
	public void getPosition(int i) {
		// The passed index is not used; after setPlayer rebinds the listeners, the item is looked
		// up by PlayerScreen's current item id.
		setPlayer();
		allItemList = Utility.getQueue(getActivity());

		if (allItemList != null) {
			for (int j = 0; j < allItemList.size(); j++) {
				if (allItemList.get(j).getItemID().equalsIgnoreCase(playerScreen.currentPlayingItemId)) {
					setSongsValues(j);
				}
			}
		}
	}


	public void setSongsValues(int position) {
		// An out-of-range position throws IndexOutOfBoundsException, which is caught and printed,
		// so the bar keeps its old text and artwork.
		try {
			if (allItemList != null && allItemList.size() > 0) {
				Item currentItem = allItemList.get(position);
				String detail = currentItem.getTitle() + " | " + currentItem.getSingers();
				txtSongDetail.setText(detail);

				// The marquee scrolls only while the view is selected, single-line and
				// horizontally scrolling; a repeat limit of -1 makes it repeat indefinitely.
				txtSongDetail.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				txtSongDetail.setHorizontallyScrolling(true);
				txtSongDetail.setMarqueeRepeatLimit(-1);
				txtSongDetail.setSelected(true);
				txtSongDetail.setSingleLine(true);
				txtSongDetail.setFocusable(true);
				txtSongDetail.setFocusableInTouchMode(true);


				// The URL is kept in imageURL so that state changes can reload the same artwork.
				imageURL = allItemList.get(position).getImageURL();
				Picasso.with(getActivity()).load(imageURL).into(imgSong);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void getState(boolean isEnded) {

		// On end, the icons and the isEnded flag are reset 1100 ms later through a Handler bound
		// to the calling thread's looper, so this must be called on a thread that has one.
		if (isEnded) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					exo_playpause.setImageResource(R.drawable.play_music_module);
					playWhenReady = false;
					progress_bar.setVisibility(View.GONE);
					exo_playpause.setVisibility(View.VISIBLE);
					imgMusicEqualizer.setVisibility(View.GONE);
					MusicMiniPlayerFragment.this.isEnded = true;

				}
			}, 1100);
		}
	}

	@Override
	public void showCount(String one, String two, String three) {

	}

	@Override
	public void stopActivity() {

	}


}
