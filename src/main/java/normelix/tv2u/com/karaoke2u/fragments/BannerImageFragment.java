/*
 * Shows one promotional banner item passed in through the fragment arguments, and turns a tap on
 * it into navigation. onCreate reads the banner and a subscription flag. onCreateView then loads
 * the image, fills the title, subtitle and start date, and sets which badges, lock overlay and
 * play button are visible from the banner type. Both click handlers check connectivity first, then
 * route by the same case-insensitive type: detail screens for movie and Series, an external
 * chooser for Link, and the player or a package screen for Channel. Only the play button also
 * handles Album.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.PlayerLandscapeActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class BannerImageFragment extends Fragment
{
	ImageView bannerIv;
	ImageView onAirIv, playIv;
	TextView titleTv, subTitleTv, dateSubTitleTv;
	RelativeLayout bottomRl;
	RelativeLayout bannerCOntainerRl;
	RelativeLayout layoutTitle;

	private TextView channelType;
	private RelativeLayout premiumBadge_Layout;
	private SharedPreferences shared;

	ProgressBar progressBar;

	private ConnectionDetector cd;

	RelativeLayout lock_rl;

	boolean isTablet;
	/**
	 * Taken from the arguments in onCreate and only forwarded, as the extra stored under the file
	 * name key, to the package view opened for a locked channel.
	 */
	boolean isSubscribed;

	/**
	 * The item being displayed; every view setup and both click handlers read from it.
	 */
	private AllItem banner;

	private AppConfiguration appConfiguration;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Precondition: the fragment must be created with arguments holding the banner under this
		// key, since later code calls banner methods directly.
		banner = (AllItem) getArguments().getSerializable("com.ivanx.banner.extra");
		// Defaults to false when the arguments do not carry the flag.
		isSubscribed = getArguments().getBoolean(Utility.IS_USER_SUBSCRIBED_BANNERS_EXTRA, false);

		cd = new ConnectionDetector(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View fragView = inflater.inflate(R.layout.fragment_banner_image, container, false);

		bannerIv = (ImageView) fragView.findViewById(R.id.banner_iv);
		playIv = (ImageView) fragView.findViewById(R.id.play_ib);
		onAirIv = (ImageView) fragView.findViewById(R.id.on_air_iv);
		titleTv = (TextView) fragView.findViewById(R.id.title_tv);
		subTitleTv = (TextView) fragView.findViewById(R.id.sub_title_tv);
		dateSubTitleTv = (TextView) fragView.findViewById(R.id.date_sub_title_tv);
		bottomRl = (RelativeLayout) fragView.findViewById(R.id.bottom_rl);
		bannerCOntainerRl = (RelativeLayout) fragView.findViewById(R.id.holder_image_container);
		progressBar = (ProgressBar) fragView.findViewById(R.id.progress_bar);
		lock_rl = (RelativeLayout) fragView.findViewById(R.id.lock_rl);

		isTablet = getResources().getBoolean(R.bool.is_tablet);

		// The app configuration is kept in default shared preferences as JSON under "MyObject";
		// Gson returns null when nothing is stored, so a configuration must be saved before this
		// view is built.
		shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String test = shared.getString("MyObject", null);
		Gson gson = new Gson();
		appConfiguration = gson.fromJson(test,AppConfiguration.class);

		channelType = fragView.findViewById(R.id.channelType);
		premiumBadge_Layout = fragView.findViewById(R.id.premiumBadge_Layout);

		// The premium tag text comes from the stored translations, but the label is then made
		// invisible; it keeps its space in the layout rather than collapsing as GONE would.
		channelType.setText(appConfiguration.getData().getTranslations().getPremium_channel_tag());
		if (channelType!=null){
			channelType.setVisibility(View.INVISIBLE);
		}

		layoutTitle=fragView.findViewById(R.id.layout_title);

		// Glide shows the waiting drawable while loading and swaps in the error drawable if the
		// load fails.
		String imageURL = banner.getImageURL();
		Glide.with(getContext())
				.load(imageURL)
				.apply(new RequestOptions()
						.placeholder(R.drawable.icon_banner_waiting)
						.error(R.drawable.icon_banner_error))
				.into(bannerIv);

		titleTv.setText(banner.getTitle());
		subTitleTv.setText(banner.getSubTitle());
		// The start time is stored as a string and parsed as a long twice, once per pattern,
		// giving a label such as "dd/MM/yyyy HH:mm"; a non-numeric start time throws
		// NumberFormatException.
		String formattedDate = Utility.getDate(Long.parseLong(banner.getStartTime()), "dd/MM/yyyy");
		String formattedDateTime = Utility.getDate(Long.parseLong(banner.getStartTime()), "HH:mm");

		dateSubTitleTv.setText(formattedDate + " " + formattedDateTime);

		// Type matching ignores case throughout, so "Movie" and "movie" behave the same; a type
		// not listed here keeps the layout's default visibility.
		if (banner.getType().equalsIgnoreCase("movie") || banner.getType().equalsIgnoreCase("Series"))
		{
			onAirIv.setVisibility(View.GONE);
			bottomRl.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
		else if (banner.getType().equalsIgnoreCase("Link"))
		{
			onAirIv.setVisibility(View.GONE);
			bottomRl.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			playIv.setVisibility(View.GONE);
		}
		else if (banner.getType().equalsIgnoreCase("Channel"))
		{
			// Set Progress
			int progress = Utility.getProgressValue(Double.parseDouble(banner.getStartTime()), Double.parseDouble(banner.getEndTime()), progressBar.getMax());

			// A negative result is shown by its magnitude, so -30 is set as 30.
			int positiveProgress = Math.abs(progress);
			progressBar.setProgress(positiveProgress);

			onAirIv.setVisibility(View.GONE);
			// The bar is hidden right after being set, so a Channel banner shows no progress.
			progressBar.setVisibility(View.GONE);

			//set lock image on the coming banner (xml)

			if (banner.getIsContentBlock() != null && banner.getIsContentBlock().equalsIgnoreCase("1"))
			{
				lock_rl.setVisibility(View.VISIBLE);
				playIv.setVisibility(View.GONE);
			}
			else
			{
				if (banner.getIsLock() != null && banner.getIsLock().equalsIgnoreCase("1"))
				{
					lock_rl.setVisibility(View.VISIBLE);
					playIv.setVisibility(View.GONE);
				}
				else
				{
					lock_rl.setVisibility(View.GONE);
					playIv.setImageResource(R.drawable.player_play_btn);
				}
			}
		}

		playIv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Passes a 2000 ms window, unlike the container handler, which uses the default
				// handler.
				Utility.doubleClickHandlercustomtime(view, 2000);

				// With no connection the dialog is shown and no navigation happens for any type.
				if (!cd.isConnectingToInternet())
				{
					showNoInternetDialog();
					return;
				}

				if (banner.getType().equalsIgnoreCase("movie"))
				{
					Bundle bundle = new Bundle();
					bundle.putString("com.ivanx.movies.detail.id.extra", banner.getParentID());

					// The portrait_only resource chooses between the Mob and Tab detail screens.
					if (getResources().getBoolean(R.bool.portrait_only))
					{
						Utility.startActivity(getActivity(), MoviesDetailMobActivity.class, false, bundle);
					}
					else
					{
						Utility.startActivity(getActivity(), MoviesDetailTabActivity.class, false, bundle);
					}
				}
				else if (banner.getType().equalsIgnoreCase("Series"))
				{
					Bundle bundle = new Bundle();
					bundle.putString("com.ivanx.series.detail.id.extra", banner.getParentID());

					bundle.putString(Utility.TYPE, banner.getType());
					// The parent ID is sent both as the series ID and as the episode ID; the
					// container handler sends only the series ID.
					bundle.putString("com.ivanx.episode.detail.id.extra", banner.getParentID());

					if (getResources().getBoolean(R.bool.portrait_only))
					{
						Utility.startActivity(getActivity(), SeriesDetailMobActivity.class, false, bundle);
					}
					else
					{
						Utility.startActivity(getActivity(), SeriesDetailTabActivity.class, false, bundle);
					}
				}
				else if (banner.getType().equalsIgnoreCase("Link"))
				{
					//Opens the link in an app picked from a chooser
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The URL is parsed as given here, while the container handler first passes it
					// through ensure_has_protocol.
					intent.setData(Uri.parse(banner.getURL()));
					Intent chooserIntent = Intent.createChooser(intent, (String) getResources().getText(R.string.chooser_title));
					startActivity(chooserIntent);
				}
				else if (banner.getType().equalsIgnoreCase("Channel"))
				{
					// A locked channel either shows the payment restriction dialog or opens the
					// package view, and never starts playback.
					if (banner.getIsLock() != null && banner.getIsLock().equalsIgnoreCase("1"))
					{
						MyConfiguration configuration = new MyConfiguration(getContext(), getActivity());
						if (configuration.isPaymentRestrict())
						{
							configuration.dialogPaymentRestrict();
						}
						else
						{
							Bundle bundle = new Bundle();
							// The current.live key carries the parent ID as a string here, while
							// the player bundle uses the same key for the int 1.
							bundle.putString("com.ivanx.current.live.extra", banner.getParentID());
							bundle.putBoolean("com.ivanx.file.name.extra", isSubscribed);

							if (getResources().getBoolean(R.bool.portrait_only))
							{
								Utility.startActivity(getActivity(), PackageViewMobActivity.class, false, bundle);
							}
							else
							{
								Utility.startActivity(getActivity(), PackageViewTabActivity.class, false, bundle);
							}
						}
					}
					else
					{
						// Builds the full player bundle from the banner: primary and backup
						// stream, channel title, ID and number, image, channel type, HD flag and
						// purchase type.
						Bundle bundle = new Bundle();
						bundle.putString("com.ivanx.file.player.path.extra", banner.getURL());
						bundle.putString("com.ivanx.file.backup.player.path.extra", banner.getBackUpStream());
						bundle.putInt("com.ivanx.current.live.extra", 1);
						// Catch-up is enabled only when the mode is exactly "1", ignoring case;
						// null or any other value gives false.
						if (banner != null && banner.getCatchUpMode() != null && banner.getCatchUpMode().equalsIgnoreCase("1"))
						{
							bundle.putBoolean("com.ivanx.show.extra", true);
						}
						else
						{
							bundle.putBoolean("com.ivanx.show.extra", false);
						}
						bundle.putString("com.ivanx.file.name.extra", banner.getChannelTitle());
						bundle.putString("com.ivanx.play.item.id.extra", banner.getParentID());
						bundle.putString("com.ivanx.play.channel_id.extra", banner.getChannelNo());
						bundle.putString("com.ivanx.play.type.extra", "live");
						bundle.putString("com.ivanx.play.property.extra", "Live");
						bundle.putString("KEY_IMAGE", banner.getChannelImageURL());
						bundle.putString("KEY_CHANNEL_TYPE", banner.getChannelType());
						bundle.putString("com.ivanx.play.channel_ishd.extra", banner.getIsHD());
						bundle.putString("Subscription", banner.getPurchaseType());

						Utility.startActivity(getActivity(), PlayerLandscapeActivity.class, false, bundle);
					}
				}
				else if (banner.getType().equalsIgnoreCase("Album"))
				{
					// Album picks its screen by is_tablet rather than portrait_only, and passes
					// the type and album ID as Intent extras instead of a Bundle.
					if (getActivity().getResources().getBoolean(R.bool.is_tablet))
					{
						getActivity().startActivity(new Intent(getActivity(), FavouriteMusicTabActivity.class)
								.putExtra("type","album")
								.putExtra("albumId", banner.getParentID()));
					}
					else
					{
						getActivity().startActivity(new Intent(getActivity(), FavouriteMusicMobActivity.class)
								.putExtra("type","album")
								.putExtra("albumId", banner.getParentID()));
					}
				}
			}
		});

		// Tapping anywhere on the banner routes the same way as the play button, except that Album
		// is not handled and Link URLs get a protocol added.
		bannerCOntainerRl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Utility.doubleClickHandler(view);

				if (!cd.isConnectingToInternet())
				{
					showNoInternetDialog();
					return;
				}

				if (banner.getType().equalsIgnoreCase("movie"))
				{
					Bundle bundle = new Bundle();
					bundle.putString("com.ivanx.movies.detail.id.extra", banner.getParentID());

					if (getResources().getBoolean(R.bool.portrait_only))
					{
						Utility.startActivity(getActivity(), MoviesDetailMobActivity.class, false, bundle);
					}
					else
					{
						Utility.startActivity(getActivity(), MoviesDetailTabActivity.class, false, bundle);
					}
				}
				else if (banner.getType().equalsIgnoreCase("Series"))
				{
					Bundle bundle = new Bundle();
					bundle.putString("com.ivanx.series.detail.id.extra", banner.getParentID());

					bundle.putString(Utility.TYPE, banner.getType());

					if (getResources().getBoolean(R.bool.portrait_only))
					{
						Utility.startActivity(getActivity(), SeriesDetailMobActivity.class, false, bundle);
					}
					else
					{
						Utility.startActivity(getActivity(), SeriesDetailTabActivity.class, false, bundle);
					}
				}
				else if (banner.getType().equalsIgnoreCase("Link"))
				{
					//Opens the link in an app picked from a chooser
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// A URL without a scheme would otherwise parse to a Uri that ACTION_VIEW may
					// not resolve to a browser.
					intent.setData(Uri.parse(ensure_has_protocol(banner.getURL())));
					Intent chooserIntent = Intent.createChooser(intent, (String) getResources().getText(R.string.chooser_title));
					startActivity(chooserIntent);
				}
				else if (banner.getType().equalsIgnoreCase("Channel"))
				{
					if (banner.getIsLock() != null && banner.getIsLock().equalsIgnoreCase("1"))
					{
						MyConfiguration configuration = new MyConfiguration(getContext(), getActivity());
						if (configuration.isPaymentRestrict())
						{
							configuration.dialogPaymentRestrict();
						}
						else
						{
							Bundle bundle = new Bundle();
							bundle.putString("com.ivanx.current.live.extra", banner.getParentID());
							bundle.putBoolean("com.ivanx.file.name.extra", isSubscribed);

							if (getResources().getBoolean(R.bool.portrait_only))
							{
								Utility.startActivity(getActivity(), PackageViewMobActivity.class, false, bundle);
							}
							else
							{
								Utility.startActivity(getActivity(), PackageViewTabActivity.class, false, bundle);
							}
						}
					}
					else
					{
						Bundle bundle = new Bundle();
						bundle.putString("com.ivanx.file.player.path.extra", banner.getURL());
						bundle.putString("com.ivanx.file.backup.player.path.extra", banner.getBackUpStream());
						bundle.putInt("com.ivanx.current.live.extra", 1);
						if (banner != null && banner.getCatchUpMode() != null && banner.getCatchUpMode().equalsIgnoreCase("1"))
						{
							bundle.putBoolean("com.ivanx.show.extra", true);
						}
						else
						{
							bundle.putBoolean("com.ivanx.show.extra", false);
						}
						bundle.putString("com.ivanx.file.name.extra", banner.getChannelTitle());
						bundle.putString("com.ivanx.play.item.id.extra", banner.getParentID());
						bundle.putString("com.ivanx.play.channel_id.extra", banner.getChannelNo());
						bundle.putString("com.ivanx.play.type.extra", "live");
						bundle.putString("com.ivanx.play.property.extra", "Live");
						bundle.putString("KEY_IMAGE", banner.getChannelImageURL());
						bundle.putString("KEY_CHANNEL_TYPE", banner.getChannelType());
						bundle.putString("com.ivanx.play.channel_ishd.extra", banner.getIsHD());
						bundle.putString("Subscription", banner.getPurchaseType());

						Utility.startActivity(getActivity(), PlayerLandscapeActivity.class, false, bundle);
					}
				}
			}
		});

		// Registering a listener makes the title clickable, so taps on it are taken here and do
		// nothing instead of reaching the container.
		titleTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{

			}
		});

		return fragView;
	}

	/**
	 * Used by both click handlers when there is no connection; the dialog gets a null callback, so
	 * the fragment takes no action after showing it.
	 */
	public void showNoInternetDialog()
	{
		CustomNoInternetDialog noInternetDialog = new CustomNoInternetDialog(getActivity());
		noInternetDialog.setCallBack(null);
		noInternetDialog.show();
	}

	public String ensure_has_protocol(String url){
			if(url.contains("http://") || url.contains("https://")){
					return url;
			}else{
					return "http://" + url;
			}
	}
}
