/*
 * Spreads a list of suggested items over the pages of a ViewPager. Each page has a fixed grid of
 * image slots filled from a consecutive run of the list: four slots per page on tablets and six on
 * other devices. instantiateItem inflates one page, binds its slot views into adapter fields,
 * works out each slot's list index from the page position, loads the item image with Picasso and
 * chooses which badge to show. The badge comes either from the inline subscription check or from
 * one of the per-slot ...ParchasedType helpers. Those helpers act on the slot fields, so they only
 * fit right after instantiateItem has bound those fields for the current page. Tapping a filled
 * slot opens a detail screen for that item's ID, or shows a no-connection dialog when the
 * connection check fails.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.movie_detail.Items;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Apart from the slot view fields, which are rebound on every instantiateItem call, all state here
 * is fixed when the adapter is constructed.
 */
public class SuggestionDetailAdapter extends PagerAdapter {
	/**
	 * Connection check that each slot's click handler asks before it navigates.
	 */
	private ConnectionDetector cd;
	private final Context mContext;
	private boolean isSubscribed;
	/**
	 * Phone page size. Slot k (1 to 6) of page p reads index p*6 + k - 1, so page 2 covers indexes
	 * 12 to 17.
	 */
	private static final int NUMBER_OF_ITEMS_PER_PAGE = 6;
	/**
	 * Tablet page size. Page p covers indexes p*4 to p*4 + 3, so page 1 covers 4 to 7.
	 */
	private static final int NUMBER_OF_ITEMS_PER_PAGE_TABLET = 4;
	/**
	 * Offset from a page's first index to its second slot. Later slots add 1, 2, 3 and 4 on top of
	 * it, so the sixth slot sits at base + 1 + 4 = base + 5.
	 */
	private static final int DIFFERENCE_OF_ITEMS_PER_PAGE = 1;
	/**
	 * The adapter's own list. The constructor copies the caller's elements into it, so adding to
	 * or removing from the caller's list afterwards does not change the paging.
	 */
	private List<Items> itemsList = new ArrayList<Items>();
	/**
	 * Slot view fields are shared by all pages and are overwritten each time instantiateItem
	 * inflates a page. Once the pager builds a neighbouring page, they point at that page's views,
	 * which is why the click listeners capture the item itself instead of reading these fields
	 * later.
	 */
	ImageView firstVodIv, fiveVodIv = null;
	ImageView firstTypeIv, secondTypeIv, fourthTypeIv, thirdTypeIv,
			fiveTypeIv;
	/**
	 * Text tags beside the type badges. Only the helper methods change their text or visibility.
	 */
	private TextView firsttxttag, secondtxttag, thirdtxttag, fourthtxttag,
			fivetxttag, sixtxttag;
	ImageView secondVodIv, sixVodIv = null;
	ImageView sixTypeIv;
	ImageView thirdVodIv, fourthVodIv = null;

	/**
	 * Per-slot purchase icons. instantiateItem makes one visible only for an unlocked subscription
	 * or hybrid item while multiple subscriptions are enabled; otherwise the icon keeps its layout
	 * state.
	 */
	ImageView purchaseIv = null;
	ImageView second_purchase_iv = null;
	ImageView third_purchase_iv = null;
	ImageView four_purchase_iv = null;
	ImageView five_purchase_iv = null;
	ImageView six_purchase_iv = null;

	/**
	 * Read once from the is_tablet boolean resource. It sets the page size and decides which slot
	 * views are bound, so the fifth and sixth slots are bound and filled only when it is false.
	 */
	boolean tabletSize;
	/**
	 * Built with the context cast to Activity. instantiateItem asks it for isMultipleSubscription
	 * on every filled slot.
	 */
	private MyConfiguration myConfiguration;

	/**
	 * Configuration parsed once in the constructor. The badge helpers read the free-content tag
	 * switch and the translated free and premium labels from it.
	 */
	private final AppConfiguration appConfiguration;
	/**
	 * Default shared preferences, read only in the constructor to load the stored configuration.
	 */
	private SharedPreferences shared;

	/**
	 * The context must be an Activity, because it is cast for MyConfiguration and the cast fails
	 * at construction otherwise. The JSON stored under "MyObject" is parsed with Gson into
	 * appConfiguration, which the helpers use later.
	 */
	public SuggestionDetailAdapter(final Context context,
			final List<Items> itemsList, final boolean flag) {
		isSubscribed = flag;
		this.itemsList.clear();
		this.itemsList.addAll(itemsList);
		mContext = context;
		tabletSize = mContext.getResources().getBoolean(R.bool.is_tablet);
		cd = new ConnectionDetector(context);
		myConfiguration=new MyConfiguration(mContext, (Activity) mContext);
		shared = PreferenceManager.getDefaultSharedPreferences(context);
		String json = shared.getString("MyObject", null);
		appConfiguration = new Gson().fromJson(json, AppConfiguration.class);
	}
	/**
	 * Builds and shows a new no-connection dialog, with a null callback, each time a slot is
	 * tapped while the connection check fails.
	 */
	public void showNoInternetDialog() {
		CustomNoInternetDialog dialog = new CustomNoInternetDialog(mContext);
		dialog.setCallBack(null);
		dialog.show();
	}
	/**
	 * Builds page position. It inflates a new layout, adds it to the container and returns that
	 * same view, which isViewFromObject and destroyItem depend on. Slots whose index is at or past
	 * the end of the list are hidden with GONE, while filled slots get their image, badge and
	 * click handler. Because the layout is new for each page, nothing left from a previous page
	 * needs resetting.
	 */
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.suggestion_detail_adpter, container, false);

		// Added to the container before any slot is filled, and returned unchanged at the end.
		container.addView(view);
		// Both branches look up the first four slots and their purchase icons. Only the phone
		// branch binds the fifth and sixth slots.
		if (tabletSize) {
			firstVodIv = (ImageView) view.findViewById(R.id.first_vod_iv);
			firstTypeIv = (ImageView) view.findViewById(R.id.first_type_iv);
			firsttxttag = (TextView) view.findViewById(R.id.first_txttag);
			secondVodIv = (ImageView) view.findViewById(R.id.second_vod_iv);
			secondTypeIv = (ImageView) view.findViewById(R.id.second_type_iv);
			secondtxttag = (TextView) view.findViewById(R.id.second_txttag);
			thirdVodIv = (ImageView) view.findViewById(R.id.third_vod_iv);
			thirdTypeIv = (ImageView) view.findViewById(R.id.third_type_iv);
			thirdtxttag = (TextView) view.findViewById(R.id.third_txttag);
			fourthVodIv = (ImageView) view.findViewById(R.id.fourth_vod_iv);
			fourthTypeIv = (ImageView) view.findViewById(R.id.fourth_type_iv);
			fourthtxttag = (TextView) view.findViewById(R.id.fourth_txttag);
			purchaseIv = (ImageView) view.findViewById(R.id.purchase_iv);
			second_purchase_iv = (ImageView) view
					.findViewById(R.id.second_purchase_iv);
			third_purchase_iv = (ImageView) view
					.findViewById(R.id.third_purchase_iv);
			four_purchase_iv = (ImageView) view
					.findViewById(R.id.four_purchase_iv);
		} else {
			firstVodIv = (ImageView) view.findViewById(R.id.first_vod_iv);
			purchaseIv = (ImageView) view.findViewById(R.id.purchase_iv);
			firstTypeIv = (ImageView) view.findViewById(R.id.first_type_iv);
			firsttxttag = (TextView) view.findViewById(R.id.first_txttag);
			secondVodIv = (ImageView) view.findViewById(R.id.second_vod_iv);
			second_purchase_iv = (ImageView) view
					.findViewById(R.id.second_purchase_iv);
			secondTypeIv = (ImageView) view.findViewById(R.id.second_type_iv);
			secondtxttag = (TextView) view.findViewById(R.id.second_txttag);
			thirdVodIv = (ImageView) view.findViewById(R.id.third_vod_iv);
			third_purchase_iv = (ImageView) view
					.findViewById(R.id.third_purchase_iv);
			thirdTypeIv = (ImageView) view.findViewById(R.id.third_type_iv);
			thirdtxttag = (TextView) view.findViewById(R.id.third_txttag);
			fourthVodIv = (ImageView) view.findViewById(R.id.fourth_vod_iv);
			four_purchase_iv = (ImageView) view
					.findViewById(R.id.four_purchase_iv);
			fourthTypeIv = (ImageView) view.findViewById(R.id.fourth_type_iv);
			fourthtxttag = (TextView) view.findViewById(R.id.fourth_txttag);
			fiveVodIv = (ImageView) view.findViewById(R.id.five_vod_iv);
			five_purchase_iv = (ImageView) view
					.findViewById(R.id.five_purchase_iv);
			fiveTypeIv = (ImageView) view.findViewById(R.id.five_type_iv);
			fivetxttag = (TextView) view.findViewById(R.id.five_txttag);
			sixVodIv = (ImageView) view.findViewById(R.id.six_vod_iv);
			six_purchase_iv = (ImageView) view
					.findViewById(R.id.six_purchase_iv);
			sixTypeIv = (ImageView) view.findViewById(R.id.six_type_iv);
			sixtxttag = (TextView) view.findViewById(R.id.six_txttag);
		}
		// The first slot is read only when its index is inside the list, so an empty list leaves
		// the slot hidden on the single page that getCount reports.
		Items firstItems = null;
		// Page 3 reads index 18 for its first slot on a phone and index 12 on a tablet, but only
		// when the list has more elements than that.
		if (tabletSize) {
			if (position * NUMBER_OF_ITEMS_PER_PAGE_TABLET < itemsList.size()) {
				firstItems = itemsList.get(position
						* NUMBER_OF_ITEMS_PER_PAGE_TABLET);
			}

		} else {
			if (position * NUMBER_OF_ITEMS_PER_PAGE < itemsList.size()) {
				firstItems = itemsList.get(position * NUMBER_OF_ITEMS_PER_PAGE);
			}
		}

		// Picasso shows the waiting drawable while loading and the error drawable if the load
		// fails, fitting the image to the view's size.
		if (firstItems != null) {
			Picasso.with(mContext).load(firstItems.getImageURL())
					.placeholder(R.drawable.icon_banner_waiting)
					.error(R.drawable.icon_banner_error).fit().into(firstVodIv);

			
			// With multiple subscriptions on, subscription and hybrid items skip the type badge,
			// and the purchase icon appears only when getIsLock is not "1". "Subscription" is
			// matched ignoring case, while the two hybrid values must match exactly, so a
			// lower-case "hybrid" goes to the helper instead. Every other case lets the helper
			// pick a free, purchased or premium badge.
			if (myConfiguration.isMultipleSubscription()) {

				if (firstItems.getPurchaseType().equalsIgnoreCase(
						"Subscription")
						|| firstItems.getPurchaseType().equals("Hybrid") || firstItems.getPurchaseType().equals("Hybrid_Purchased")) {

					if (firstItems.getIsLock().equalsIgnoreCase("1")) {
						firstTypeIv.setVisibility(View.GONE);

					} else {
						purchaseIv.setVisibility(View.VISIBLE);
						firstTypeIv.setVisibility(View.GONE);
					}
				} else {
					itemeFirstParchasedType(firstItems);
				}
			} else {
				itemeFirstParchasedType(firstItems);
			}

			// Copied into a final local so the listener keeps this page's item even after the
			// fields are rebound for another page.
			final Items finalfirstItems = firstItems;
			firstVodIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Every slot's handler runs in this order: Utility.doubleClickHandler, then
					// the connection check, then navigation. When offline, the dialog appears
					// instead of a detail screen.
					Utility.doubleClickHandler(view);
					if (!cd.isConnectingToInternet()) {
						showNoInternetDialog();
					} else{
					// The bundle carries only the item ID, under this key string.
					Bundle bundle = new Bundle();
					bundle.putString(
							"com.ivanx.movies.detail.id.extra",
							finalfirstItems.getItemID());

						// The portrait_only resource, not tabletSize, picks the detail screen: the
						// mobile activity when it is true, the tablet one otherwise.
						if (mContext.getResources().getBoolean(
								R.bool.portrait_only)) {
							Utility.startActivity(mContext, MoviesDetailMobActivity.class,true,bundle);
						} else {
							Utility.startActivity(mContext, MoviesDetailTabActivity.class,true,bundle);
						}
					}

				}
			});

		} else {
			firstVodIv.setVisibility(View.GONE);
		}

		// The second slot is base + 1. For example, page 1 reads index 7 on a phone and index 5 on
		// a tablet.
		Items secondItems = null;
		if (tabletSize) {
			if ((position * NUMBER_OF_ITEMS_PER_PAGE_TABLET)
					+ DIFFERENCE_OF_ITEMS_PER_PAGE < itemsList.size()) {
				secondItems = itemsList
						.get((position * NUMBER_OF_ITEMS_PER_PAGE_TABLET)
								+ DIFFERENCE_OF_ITEMS_PER_PAGE);
			}
		} else {
			if ((position * NUMBER_OF_ITEMS_PER_PAGE)
					+ DIFFERENCE_OF_ITEMS_PER_PAGE < itemsList.size()) {
				secondItems = itemsList.get((position * NUMBER_OF_ITEMS_PER_PAGE)
						+ DIFFERENCE_OF_ITEMS_PER_PAGE);
			}
		}

		// Same flow as the first slot, but writing to the second slot's views and using its
		// helper.
		if (secondItems != null) {
			Picasso.with(mContext).load(secondItems.getImageURL())
					.placeholder(R.drawable.icon_banner_waiting)
					.error(R.drawable.icon_banner_error).fit()
					.into(secondVodIv);

			
			if (myConfiguration.isMultipleSubscription()) {

				if (secondItems.getPurchaseType().equalsIgnoreCase(
						"Subscription")
						|| secondItems.getPurchaseType().equals("Hybrid") || secondItems.getPurchaseType().equals("Hybrid_Purchased")) {

					if (secondItems.getIsLock().equalsIgnoreCase("1")) {
						secondTypeIv.setVisibility(View.GONE);

					} else {
						second_purchase_iv.setVisibility(View.VISIBLE);
						secondTypeIv.setVisibility(View.GONE);
					}
				} else {
					itemeSecondParchasedType(secondItems);
				}
			} else {
				itemeSecondParchasedType(secondItems);
			}

			final Items finalsecondItems = secondItems;

			secondVodIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Utility.doubleClickHandler(view);
					if (!cd.isConnectingToInternet()) {
						showNoInternetDialog();
					} else{
					Bundle bundle = new Bundle();
					bundle.putString(
							"com.ivanx.movies.detail.id.extra",
							finalsecondItems.getItemID());
						if (mContext.getResources().getBoolean(
								R.bool.portrait_only)) {
							Utility.startActivity(mContext, MoviesDetailMobActivity.class,true,bundle);
						} else {
							Utility.startActivity(mContext, MoviesDetailTabActivity.class,true,bundle);
						}
					}

				}
			});

		} else {
			secondVodIv.setVisibility(View.GONE);
		}

		// The third slot is base + 2. With 9 items on a phone, page 1 starts at index 6, so this
		// slot (index 8) is filled and slots four to six are hidden.
		Items thirdItems = null;
		if (tabletSize) {
			if ((position * NUMBER_OF_ITEMS_PER_PAGE_TABLET)
					+ DIFFERENCE_OF_ITEMS_PER_PAGE + 1 < itemsList.size()) {
				thirdItems = itemsList
						.get((position * NUMBER_OF_ITEMS_PER_PAGE_TABLET)
								+ DIFFERENCE_OF_ITEMS_PER_PAGE + 1);
			}
		} else {
			if ((position * NUMBER_OF_ITEMS_PER_PAGE)
					+ DIFFERENCE_OF_ITEMS_PER_PAGE + 1 < itemsList.size()) {
				thirdItems = itemsList.get((position * NUMBER_OF_ITEMS_PER_PAGE)
						+ DIFFERENCE_OF_ITEMS_PER_PAGE + 1);
			}
		}

		if (thirdItems != null) {
			Picasso.with(mContext).load(thirdItems.getImageURL())
					.placeholder(R.drawable.icon_banner_waiting)
					.error(R.drawable.icon_banner_error).fit().into(thirdVodIv);

			
			if (myConfiguration.isMultipleSubscription()) {

				if (thirdItems.getPurchaseType()
						.equalsIgnoreCase("Subscription")
						|| thirdItems.getPurchaseType().equals("Hybrid") || thirdItems.getPurchaseType().equals("Hybrid_Purchased")) {

					if (thirdItems.getIsLock().equalsIgnoreCase("1")) {
						thirdTypeIv.setVisibility(View.GONE);

					} else {
						third_purchase_iv.setVisibility(View.VISIBLE);
						thirdTypeIv.setVisibility(View.GONE);
					}
				} else {
					itemeThirdParchasedType(thirdItems);
				}
			} else {
				itemeThirdParchasedType(thirdItems);
			}

			final Items finalthirdItems = thirdItems;
			thirdVodIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Utility.doubleClickHandler(view);
					if (!cd.isConnectingToInternet()) {
						showNoInternetDialog();
					} else{
					Bundle bundle = new Bundle();
					bundle.putString(
							"com.ivanx.movies.detail.id.extra",
							finalthirdItems.getItemID());
						if (mContext.getResources().getBoolean(
								R.bool.portrait_only)) {
							Utility.startActivity(mContext, MoviesDetailMobActivity.class,true,bundle);
						} else {
							Utility.startActivity(mContext, MoviesDetailTabActivity.class,true,bundle);
						}
					}

				}
			});

		} else {
			thirdVodIv.setVisibility(View.GONE);
		}

		// The fourth slot is base + 3 and is the last slot on a tablet page, for example index 7
		// on tablet page 1.
		Items fourthItems = null;
		if (tabletSize) {
			if ((position * NUMBER_OF_ITEMS_PER_PAGE_TABLET)
					+ DIFFERENCE_OF_ITEMS_PER_PAGE + 2 < itemsList.size()) {
				fourthItems = itemsList
						.get((position * NUMBER_OF_ITEMS_PER_PAGE_TABLET)
								+ DIFFERENCE_OF_ITEMS_PER_PAGE + 2);
			}
		} else {
			if ((position * NUMBER_OF_ITEMS_PER_PAGE)
					+ DIFFERENCE_OF_ITEMS_PER_PAGE + 2 < itemsList.size()) {
				fourthItems = itemsList.get((position * NUMBER_OF_ITEMS_PER_PAGE)
						+ DIFFERENCE_OF_ITEMS_PER_PAGE + 2);
			}
		}
		if (fourthItems != null) {
			Picasso.with(mContext).load(fourthItems.getImageURL())
					.placeholder(R.drawable.icon_banner_waiting)
					.error(R.drawable.icon_banner_error).fit()
					.into(fourthVodIv);

			
			if (myConfiguration.isMultipleSubscription()) {

				if (fourthItems.getPurchaseType().equalsIgnoreCase(
						"Subscription")
						|| fourthItems.getPurchaseType().equals("Hybrid")|| fourthItems.getPurchaseType().equals("Hybrid_Purchased")) {

					if (fourthItems.getIsLock().equalsIgnoreCase("1")) {
						fourthTypeIv.setVisibility(View.GONE);

					} else {
						four_purchase_iv.setVisibility(View.VISIBLE);
						fourthTypeIv.setVisibility(View.GONE);
					}
				} else {
					itemFourthParchasedType(fourthItems);
				}
			} else {
				itemFourthParchasedType(fourthItems);
			}

			final Items finalfourthItems = fourthItems;
			fourthVodIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Utility.doubleClickHandler(view);
					if (!cd.isConnectingToInternet()) {
						showNoInternetDialog();
					} else{
					Bundle bundle = new Bundle();
					bundle.putString(
							"com.ivanx.movies.detail.id.extra",
							finalfourthItems.getItemID());
						if (mContext.getResources().getBoolean(
								R.bool.portrait_only)) {
							Utility.startActivity(mContext, MoviesDetailMobActivity.class,true,bundle);
						} else {
							Utility.startActivity(mContext, MoviesDetailTabActivity.class,true,bundle);
						}
					}

				}
			});

		} else {
			fourthVodIv.setVisibility(View.GONE);
		}

		// Phone-only slots five and six sit at base + 4 and base + 5. On tablets these views are
		// not bound in this call, so nothing here touches them.
		if (!tabletSize) {
			if ((position * NUMBER_OF_ITEMS_PER_PAGE)
					+ DIFFERENCE_OF_ITEMS_PER_PAGE + 3 < itemsList.size()) {
				// Declared final directly because it is used only in this block and is captured by
				// its listener.
				final Items fiveItems = itemsList
						.get((position * NUMBER_OF_ITEMS_PER_PAGE)
								+ DIFFERENCE_OF_ITEMS_PER_PAGE + 3);

				Picasso.with(mContext).load(fiveItems.getImageURL())
						.placeholder(R.drawable.icon_banner_waiting)
						.error(R.drawable.icon_banner_error).fit()
						.into(fiveVodIv);

				
				if (myConfiguration.isMultipleSubscription()) {

					if (fiveItems.getPurchaseType().equalsIgnoreCase(
							"Subscription")
							|| fiveItems.getPurchaseType().equals("Hybrid") || fiveItems.getPurchaseType().equals("Hybrid_Purchased")) {

						if (fiveItems.getIsLock().equalsIgnoreCase("1")) {
							fiveTypeIv.setVisibility(View.GONE);

						} else {
							five_purchase_iv.setVisibility(View.VISIBLE);
							fiveTypeIv.setVisibility(View.GONE);

						}
					} else {
						itemFifthParchasedType(fiveItems);
					}

				} else {
					itemFifthParchasedType(fiveItems);
				}

				fiveVodIv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Utility.doubleClickHandler(view);
						if (!cd.isConnectingToInternet()) {
							showNoInternetDialog();
						} else{
						Bundle bundle = new Bundle();
						bundle.putString(
								"com.ivanx.movies.detail.id.extra",
								fiveItems.getItemID());
							if (mContext.getResources().getBoolean(
									R.bool.portrait_only)) {
								Utility.startActivity(mContext, MoviesDetailMobActivity.class,true,bundle);
							} else {
								Utility.startActivity(mContext, MoviesDetailTabActivity.class,true,bundle);
							}
						}

					}
				});

			} else {
				fiveVodIv.setVisibility(View.GONE);
			}

			// The sixth slot is base + 5. On phone page 0 that is index 5, so a list of exactly 6
			// items fills the whole first page.
			if ((position * NUMBER_OF_ITEMS_PER_PAGE)
					+ DIFFERENCE_OF_ITEMS_PER_PAGE + 4 < itemsList.size()) {
				final Items sixItems = itemsList
						.get((position * NUMBER_OF_ITEMS_PER_PAGE)
								+ DIFFERENCE_OF_ITEMS_PER_PAGE + 4);

				Picasso.with(mContext).load(sixItems.getImageURL())
						.placeholder(R.drawable.icon_banner_waiting)
						.error(R.drawable.icon_banner_error).fit()
						.into(sixVodIv);

				
				if (myConfiguration.isMultipleSubscription()) {

					if (sixItems.getPurchaseType().equalsIgnoreCase(
							"Subscription")
							|| sixItems.getPurchaseType().equals("Hybrid") || sixItems.getPurchaseType().equals("Hybrid_Purchased")) {

						if (sixItems.getIsLock().equalsIgnoreCase("1")) {
							sixTypeIv.setVisibility(View.GONE);

						} else {
							six_purchase_iv.setVisibility(View.VISIBLE);
							sixTypeIv.setVisibility(View.GONE);

						}
					} else {
						itemSixthParchasedType(sixItems);
					}
				} else {
					itemSixthParchasedType(sixItems);
				}

				sixVodIv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Utility.doubleClickHandler(view);
						if (!cd.isConnectingToInternet()) {
							showNoInternetDialog();
						} else{
						Bundle bundle = new Bundle();
						bundle.putString(
								"com.ivanx.movies.detail.id.extra",
								sixItems.getItemID());

							if (mContext.getResources().getBoolean(
									R.bool.portrait_only)) {
								Utility.startActivity(mContext, MoviesDetailMobActivity.class,true,bundle);
							} else {
								Utility.startActivity(mContext, MoviesDetailTabActivity.class,true,bundle);
							}
						}

					}
				});

			} else {
				sixVodIv.setVisibility(View.GONE);
			}

		}

		// set Aspect Ratio of image
		Utility.resizeImage(firstVodIv, mContext);
		Utility.resizeImage(secondVodIv, mContext);
		Utility.resizeImage(thirdVodIv, mContext);
		Utility.resizeImage(fourthVodIv, mContext);
		// Resizing covers every bound slot view, including hidden ones. The fifth and sixth are
		// resized only on phones, the only case where they were bound.
		if (!tabletSize) {
			Utility.resizeImage(fiveVodIv, mContext);
			Utility.resizeImage(sixVodIv, mContext);
		}

		// Returning the view itself makes it the page key, which matches the identity check in
		// isViewFromObject.
		return view;
	}

	/**
	 * Badge picker for the first slot, used whenever the subscription rule in instantiateItem does
	 * not apply, with purchase types compared ignoring case. "Free" gets the green badge and
	 * translated free text only while the configuration's free-content tag is "1"; with the tag
	 * off, a free item falls to the last branch and both views are hidden. "Purchased" shows the
	 * purchased image but leaves the text tag as laid out. "Transactional" gets the red premium
	 * badge with translated premium text. Any other type hides both views.
	 */
	public void itemeFirstParchasedType(Items items) {
		if (items.getPurchaseType().equalsIgnoreCase("Free") && appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1")) {
			firstTypeIv.setVisibility(View.VISIBLE);
			firsttxttag.setVisibility(View.VISIBLE);
			firstTypeIv.setBackgroundResource(R.drawable.ic_free_green);
			firsttxttag.setText(appConfiguration.getData().getTranslations().getFree_text());
		} else if (items.getPurchaseType().equalsIgnoreCase("Purchased")) {

			firstTypeIv.setVisibility(View.VISIBLE);
			firstTypeIv.setBackgroundResource(R.drawable.tag_purchased);
		}

		else if (items.getPurchaseType().equalsIgnoreCase("Transactional")) {
			firstTypeIv.setVisibility(View.VISIBLE);
			firsttxttag.setVisibility(View.VISIBLE);
			firstTypeIv.setBackgroundResource(R.drawable.ic_premium_red);
			firsttxttag.setText(appConfiguration.getData().getTranslations().getPremium_text());
		} else {
			firstTypeIv.setVisibility(View.GONE);
			firsttxttag.setVisibility(View.GONE);
		}
	}

	/**
	 * Same rules as itemeFirstParchasedType, applied to the second slot's badge and text tag.
	 */
	public void itemeSecondParchasedType(Items items) {

		if (items.getPurchaseType().equalsIgnoreCase("Free") && appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1")) {
			secondTypeIv.setVisibility(View.VISIBLE);
			secondtxttag.setVisibility(View.VISIBLE);
			secondTypeIv.setBackgroundResource(R.drawable.ic_free_green);
			secondtxttag.setText(appConfiguration.getData().getTranslations().getFree_text());
		} else if (items.getPurchaseType().equalsIgnoreCase("Purchased")) {

			secondTypeIv.setVisibility(View.VISIBLE);
			secondTypeIv.setBackgroundResource(R.drawable.tag_purchased);
		}

		else if (items.getPurchaseType().equalsIgnoreCase("Transactional")) {
			secondTypeIv.setVisibility(View.VISIBLE);
			secondtxttag.setVisibility(View.VISIBLE);
			secondTypeIv.setBackgroundResource(R.drawable.ic_premium_red);
			secondtxttag.setText(appConfiguration.getData().getTranslations().getPremium_text());
		} else {
			secondTypeIv.setVisibility(View.GONE);
			secondtxttag.setVisibility(View.GONE);
		}

	}

	/**
	 * Same rules as itemeFirstParchasedType, applied to the third slot's badge and text tag.
	 */
	public void itemeThirdParchasedType(Items items) {

		if (items.getPurchaseType().equalsIgnoreCase("Free") && appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1")) {
			thirdTypeIv.setVisibility(View.VISIBLE);
			thirdtxttag.setVisibility(View.VISIBLE);
			thirdTypeIv.setBackgroundResource(R.drawable.ic_free_green);
			thirdtxttag.setText(appConfiguration.getData().getTranslations().getFree_text());
		} else if (items.getPurchaseType().equalsIgnoreCase("Purchased")) {

			thirdTypeIv.setVisibility(View.VISIBLE);
			thirdTypeIv.setBackgroundResource(R.drawable.tag_purchased);
		}

		else if (items.getPurchaseType().equalsIgnoreCase("Transactional")) {
			thirdTypeIv.setVisibility(View.VISIBLE);
			thirdtxttag.setVisibility(View.VISIBLE);
			thirdTypeIv.setBackgroundResource(R.drawable.ic_premium_red);
			thirdtxttag.setText(appConfiguration.getData().getTranslations().getPremium_text());
		} else {
			thirdTypeIv.setVisibility(View.GONE);
			thirdtxttag.setVisibility(View.GONE);
		}

	}

	/**
	 * Same rules as itemeFirstParchasedType, applied to the fourth slot, the last slot on a tablet
	 * page.
	 */
	public void itemFourthParchasedType(Items items) {

		if (items.getPurchaseType().equalsIgnoreCase("Free") && appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1")) {
			fourthTypeIv.setVisibility(View.VISIBLE);
			fourthtxttag.setVisibility(View.VISIBLE);
			fourthTypeIv.setBackgroundResource(R.drawable.ic_free_green);
			fourthtxttag.setText(appConfiguration.getData().getTranslations().getFree_text());
		} else if (items.getPurchaseType().equalsIgnoreCase("Purchased")) {

			fourthTypeIv.setVisibility(View.VISIBLE);
			fourthTypeIv.setBackgroundResource(R.drawable.tag_purchased);
		}

		else if (items.getPurchaseType().equalsIgnoreCase("Transactional")) {
			fourthTypeIv.setVisibility(View.VISIBLE);
			fourthtxttag.setVisibility(View.VISIBLE);
			fourthTypeIv.setBackgroundResource(R.drawable.ic_premium_red);
			fourthtxttag.setText(appConfiguration.getData().getTranslations().getPremium_text());
		} else {
			fourthTypeIv.setVisibility(View.GONE);
			fourthtxttag.setVisibility(View.GONE);
		}

	}

	/**
	 * Same rules as itemeFirstParchasedType for the fifth slot, whose views instantiateItem binds
	 * only on phones.
	 */
	public void itemFifthParchasedType(Items items) {

		if (items.getPurchaseType().equalsIgnoreCase("Free") && appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1")) {
			fiveTypeIv.setVisibility(View.VISIBLE);
			fivetxttag.setVisibility(View.VISIBLE);
			fiveTypeIv.setBackgroundResource(R.drawable.ic_free_green);
			fivetxttag.setText(appConfiguration.getData().getTranslations().getFree_text());
		} else if (items.getPurchaseType().equalsIgnoreCase("Purchased")) {

			fiveTypeIv.setVisibility(View.VISIBLE);
			fiveTypeIv.setBackgroundResource(R.drawable.tag_purchased);
		}

		else if (items.getPurchaseType().equalsIgnoreCase("Transactional")) {
			fiveTypeIv.setVisibility(View.VISIBLE);
			fivetxttag.setVisibility(View.VISIBLE);
			fiveTypeIv.setBackgroundResource(R.drawable.ic_premium_red);
			fivetxttag.setText(appConfiguration.getData().getTranslations().getPremium_text());
		} else {
			fiveTypeIv.setVisibility(View.GONE);
			fivetxttag.setVisibility(View.GONE);
		}

	}

	/**
	 * Same rules as itemeFirstParchasedType for the sixth slot, whose views instantiateItem binds
	 * only on phones.
	 */
	public void itemSixthParchasedType(Items items) {

		if (items.getPurchaseType().equalsIgnoreCase("Free") && appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1")) {
			sixTypeIv.setVisibility(View.VISIBLE);
			sixtxttag.setVisibility(View.VISIBLE);
			sixTypeIv.setBackgroundResource(R.drawable.ic_free_green);
			sixtxttag.setText(appConfiguration.getData().getTranslations().getFree_text());
		} else if (items.getPurchaseType().equalsIgnoreCase("Purchased")) {

			sixTypeIv.setVisibility(View.VISIBLE);
			sixTypeIv.setBackgroundResource(R.drawable.tag_purchased);
		}

		else if (items.getPurchaseType().equalsIgnoreCase("Transactional")) {
			sixTypeIv.setVisibility(View.VISIBLE);
			sixtxttag.setVisibility(View.VISIBLE);
			sixTypeIv.setBackgroundResource(R.drawable.ic_premium_red);
			sixtxttag.setText(appConfiguration.getData().getTranslations().getPremium_text());
		} else {
			sixTypeIv.setVisibility(View.GONE);
			sixtxttag.setVisibility(View.GONE);
		}

	}

	/**
	 * Lists of 0 or 1 items give a single page. Otherwise tablets get size / 4 rounded up in both
	 * outer branches, and phones get size / 6 rounded up. For example, 13 items on a phone give 13
	 * / 6 + 1 = 3 pages, and 12 give exactly 2. On a tablet, 10 items give 10 / 4 + 1 = 3 pages,
	 * with two filled slots on the last.
	 */
	@Override
	public int getCount() {
		if (itemsList.size() > 1) {
			// This remainder test uses the phone size of 6 even on tablets. The tablet branches
			// below repeat their own test against 4, so their result does not depend on this one.
			if (itemsList.size() % NUMBER_OF_ITEMS_PER_PAGE > 0) {
				if (tabletSize) {
					if (itemsList.size() % NUMBER_OF_ITEMS_PER_PAGE_TABLET == 0) {
						return itemsList.size() / NUMBER_OF_ITEMS_PER_PAGE_TABLET;
					} else {
						return itemsList.size() / NUMBER_OF_ITEMS_PER_PAGE_TABLET + 1;
					}
				} else {
					return itemsList.size() / NUMBER_OF_ITEMS_PER_PAGE + 1;
				}
			} else {
				if (tabletSize) {
					if (itemsList.size() % NUMBER_OF_ITEMS_PER_PAGE_TABLET == 0) {
						return itemsList.size() / NUMBER_OF_ITEMS_PER_PAGE_TABLET;
					} else {
						return itemsList.size() / NUMBER_OF_ITEMS_PER_PAGE_TABLET + 1;
					}
				} else {
					return itemsList.size() / NUMBER_OF_ITEMS_PER_PAGE;
				}
			}

		} else {
			// A single item or an empty list still yields one page, so the pager always has a page
			// to show.
			return 1;
		}

	}

	/**
	 * Removes the view added in instantiateItem; the object passed in is that view.
	 */
	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		container.removeView((View) object);
	}

	/**
	 * POSITION_NONE tells the pager that every page may have changed. After notifyDataSetChanged,
	 * all pages are destroyed and rebuilt through instantiateItem.
	 */
	@Override
	public int getItemPosition(final Object object) {
		return POSITION_NONE;
	}

	/**
	 * instantiateItem returns the page view as its key, so an identity comparison is enough.
	 */
	@Override
	public boolean isViewFromObject(final View arg0, final Object arg1) {
		return arg0 == arg1;
	}

}
