/*
 * Pages a list of suggested episodes as a grid of thumbnails: six per page on phones and four on
 * tablets, chosen by the is_tablet resource flag read once in the constructor. getCount splits the
 * copied item list into pages. instantiateItem inflates one page, loads each slot's image with
 * Picasso from the items at that page's offset, and hides slots past the end of the list. Tapping
 * a thumbnail first checks connectivity and shows the no-internet dialog when offline; otherwise
 * it opens the series detail screen with that item's series and episode IDs. Each page's root
 * layout serves as its own key for the ViewPager.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.models.series_detail.Items;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class SeriesSuggestionDetailAdapter extends PagerAdapter {

    /**
     * Slots on a phone page, so phone page p starts at item p * 6.
     */
    private static final int NUMBER_OF_ITEMS_PER_PAGE = 6;
    /**
     * Slots on a tablet page, so tablet page p starts at item p * 4; the fifth and sixth slots are
     * never bound on tablets.
     */
    private static final int NUMBER_OF_ITEMS_PER_PAGE_TABLET = 4;
    /**
     * Used by getCount as a list-size threshold: a list of this size or smaller gets exactly one
     * page.
     */
    private static final int DIFFERENCE_OF_ITEMS_PER_PAGE = 1;
    private final Context mContext;
    /**
     * Slot views of the page built by the latest instantiateItem call; each call overwrites them,
     * so they only refer to the right page while that call runs.
     */
    private ImageView firstVodIv;
    private ImageView firstTypeIv;
    private ImageView secondVodIv;
    private ImageView secondTypeIv;
    private ImageView thirdVodIv;
    private ImageView thirdTypeIv;
    private ImageView fourthVodIv;
    private ImageView fourthTypeIv;
    /**
     * Assigned only on phones; on tablets these stay null, which the resize step at the end of
     * instantiateItem checks for.
     */
    private ImageView fiveVodIv;
    private ImageView fiveTypeIv;
    private ImageView sixVodIv;
    private ImageView sixTypeIv;
    /**
     * Read once from R.bool.is_tablet; it picks both the page size and which slot views are looked
     * up.
     */
    boolean tabletSize;
    private boolean isSubscribed;
    /**
     * The adapter's own list; getCount and every slot index are computed from it, and only the
     * constructor changes it.
     */
    private List<Items> itemsList = new ArrayList<>();
    /**
     * Queried when a thumbnail is tapped, not when the page is bound, so the check reflects
     * connectivity at the moment of the click.
     */
    private ConnectionDetector cd;

    /**
     * Copies the given items into a fresh list instead of keeping the caller's, so later adds or
     * removes on the caller's list do not reach the pager.
     */
    public SeriesSuggestionDetailAdapter(Context context, List<Items> itemsList, boolean isVipItem) {
        this.isSubscribed = isVipItem;
        this.itemsList.clear();
        this.itemsList.addAll(itemsList);
        this.mContext = context;
        this.tabletSize = mContext.getResources().getBoolean(R.bool.is_tablet);
        cd = new ConnectionDetector(mContext);
    }

    /**
     * A fresh dialog is created on every offline tap, and no callback is passed, so nothing in
     * this adapter reacts to how it is closed.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(mContext);
        customNoInternetDialog.setCallBack(null);
        customNoInternetDialog.show();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The page is attached to the container straight away and later returned as its own key,
        // which isViewFromObject and destroyItem rely on.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.suggestion_detail_adpter, container, false);
        container.addView(layout);
        // Tablet pages look up only the first four slot pairs; the phone branch also finds the
        // fifth and sixth.
        if (tabletSize) {
            firstVodIv = (ImageView) layout.findViewById(R.id.first_vod_iv);
            firstTypeIv = (ImageView) layout.findViewById(R.id.first_type_iv);
            secondVodIv = (ImageView) layout.findViewById(R.id.second_vod_iv);
            secondTypeIv = (ImageView) layout.findViewById(R.id.second_type_iv);
            thirdVodIv = (ImageView) layout.findViewById(R.id.third_vod_iv);
            thirdTypeIv = (ImageView) layout.findViewById(R.id.third_type_iv);
            fourthVodIv = (ImageView) layout.findViewById(R.id.fourth_vod_iv);
            fourthTypeIv = (ImageView) layout.findViewById(R.id.fourth_type_iv);

        } else {
            firstVodIv = (ImageView) layout.findViewById(R.id.first_vod_iv);
            firstTypeIv = (ImageView) layout.findViewById(R.id.first_type_iv);
            secondVodIv = (ImageView) layout.findViewById(R.id.second_vod_iv);
            secondTypeIv = (ImageView) layout.findViewById(R.id.second_type_iv);
            thirdVodIv = (ImageView) layout.findViewById(R.id.third_vod_iv);
            thirdTypeIv = (ImageView) layout.findViewById(R.id.third_type_iv);
            fourthVodIv = (ImageView) layout.findViewById(R.id.fourth_vod_iv);
            fourthTypeIv = (ImageView) layout.findViewById(R.id.fourth_type_iv);
            fiveVodIv = (ImageView) layout.findViewById(R.id.five_vod_iv);
            fiveTypeIv = (ImageView) layout.findViewById(R.id.five_type_iv);
            sixVodIv = (ImageView) layout.findViewById(R.id.six_vod_iv);
            sixTypeIv = (ImageView) layout.findViewById(R.id.six_type_iv);
        }

        Items model = null;
        if (tabletSize) {
            // No bounds check is needed here, because getCount makes position * perPage lower than
            // the list size for every page index. For example, 7 items on a phone give 2 pages,
            // and page 1 starts at index 6.
            model = itemsList.get(position * NUMBER_OF_ITEMS_PER_PAGE_TABLET);
        } else {
            model = itemsList.get(position * NUMBER_OF_ITEMS_PER_PAGE);
        }
        // The first slot can never be past the end, so it is hidden only when the list holds a
        // null at this index.
        if (model != null) {
            Picasso.with(mContext)
                    .load(model.getImageURL())
                    .placeholder(R.drawable.icon_banner_waiting)
                    .error(R.drawable.icon_banner_error)
                    .into(firstVodIv);
            // The item is captured in a final copy because model is reassigned for the later slots
            // before any tap can happen, and this listener must keep this slot's item.
            final Items firstItems = model;
            firstVodIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // prevent double click
                    Utility.doubleClickHandler(view);

                    // An offline tap stops here after the dialog is shown, so no detail screen is
                    // opened.
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }

                    // The detail screen receives the series ID and episode ID under these extra
                    // keys, with the type fixed to Episode.
                    Bundle bundle = new Bundle();
                    bundle.putString("com.ivanx.series.detail.id.extra", firstItems.getItemID());
                    bundle.putString("com.ivanx.episode.detail.id.extra", firstItems.getEpisodeID());
                    bundle.putString(Utility.TYPE, "Episode");
                    //show portrait screen first
                    if (mContext.getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(mContext, SeriesDetailMobActivity.class, true, bundle);
                    } else {
                        //show landscape screen first
                        Utility.startActivity(mContext, SeriesDetailTabActivity.class, true, bundle);
                    }
                }
            });

        } else {
            firstVodIv.setVisibility(View.GONE);
        }

        //second video
        if (tabletSize) {

            // From the second slot on, each index is checked against the list size, and an index
            // at or past the end sets model to null so the slot is hidden. For example, with 8
            // items on a phone, page 1 shows indexes 6 and 7 and hides slots three to six.
            if ((position * NUMBER_OF_ITEMS_PER_PAGE_TABLET + 1) < itemsList.size()) {
                model = itemsList.get(position * NUMBER_OF_ITEMS_PER_PAGE_TABLET + 1);
            } else {
                model = null;
            }
        } else {
            if ((position * NUMBER_OF_ITEMS_PER_PAGE + 1) < itemsList.size()) {
                model = itemsList.get(position * NUMBER_OF_ITEMS_PER_PAGE + 1);
            } else {
                model = null;
            }
        }
        if (model != null) {
            Picasso.with(mContext)
                    .load(model.getImageURL())
                    .placeholder(R.drawable.icon_banner_waiting)
                    .error(R.drawable.icon_banner_error)
                    .into(secondVodIv);
            final Items secondItems = model;
            secondVodIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // prevent double click
                    Utility.doubleClickHandler(view);

                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("com.ivanx.series.detail.id.extra", secondItems.getItemID());
                    bundle.putString("com.ivanx.episode.detail.id.extra", secondItems.getEpisodeID());
                    bundle.putString(Utility.TYPE, "Episode");
                    //show portrait screen first
                    if (mContext.getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(mContext, SeriesDetailMobActivity.class, true, bundle);
                    } else {
                        //show landscape screen first
                        Utility.startActivity(mContext, SeriesDetailTabActivity.class, true, bundle);
                    }
                }
            });

        } else {
            secondVodIv.setVisibility(View.GONE);
        }

        //third video
        if (tabletSize) {
            if ((position * NUMBER_OF_ITEMS_PER_PAGE_TABLET + 1 + 1) < itemsList.size()) {
                model = itemsList.get(position * NUMBER_OF_ITEMS_PER_PAGE_TABLET + 1 + 1);
            } else {
                model = null;
            }
        } else {
            if ((position * NUMBER_OF_ITEMS_PER_PAGE + 1 + 1) < itemsList.size()) {
                model = itemsList.get(position * NUMBER_OF_ITEMS_PER_PAGE + 1 + 1);
            } else {
                model = null;
            }
        }
        if (model != null) {
            Picasso.with(mContext)
                    .load(model.getImageURL())
                    .placeholder(R.drawable.icon_banner_waiting)
                    .error(R.drawable.icon_banner_error)
                    .into(thirdVodIv);
            final Items thirdItems = model;
            thirdVodIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // prevent double click
                    Utility.doubleClickHandler(view);

                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("com.ivanx.series.detail.id.extra", thirdItems.getItemID());
                    bundle.putString("com.ivanx.episode.detail.id.extra", thirdItems.getEpisodeID());
                    bundle.putString(Utility.TYPE, "Episode");
                    //show portrait screen first
                    if (mContext.getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(mContext, SeriesDetailMobActivity.class, true, bundle);
                    } else {
                        //show landscape screen first
                        Utility.startActivity(mContext, SeriesDetailTabActivity.class, true, bundle);
                    }
                }
            });

        } else {
            thirdVodIv.setVisibility(View.GONE);
        }

        //fourth video
        if (tabletSize) {
            if ((position * NUMBER_OF_ITEMS_PER_PAGE_TABLET + 1 + 1 + 1) < itemsList.size()) {
                model = itemsList.get(position * NUMBER_OF_ITEMS_PER_PAGE_TABLET + 1 + 1 + 1);
            } else {
                model = null;
            }
        } else {

            if ((position * NUMBER_OF_ITEMS_PER_PAGE + 1 + 1 + 1) < itemsList.size()) {
                model = itemsList.get(position * NUMBER_OF_ITEMS_PER_PAGE + 1 + 1 + 1);
            } else {
                model = null;
            }
        }
        if (model != null) {
            Picasso.with(mContext)
                    .load(model.getImageURL())
                    .placeholder(R.drawable.icon_banner_waiting)
                    .error(R.drawable.icon_banner_error)
                    .into(fourthVodIv);
            final Items fourthItems = model;
            fourthVodIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // prevent double click
                    Utility.doubleClickHandler(view);

                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("com.ivanx.series.detail.id.extra", fourthItems.getItemID());
                    bundle.putString("com.ivanx.episode.detail.id.extra", fourthItems.getEpisodeID());
                    bundle.putString(Utility.TYPE, "Episode");
                    //show portrait screen first
                    if (mContext.getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(mContext, SeriesDetailMobActivity.class, true, bundle);
                    } else {
                        //show landscape screen first
                        Utility.startActivity(mContext, SeriesDetailTabActivity.class, true, bundle);
                    }
                }
            });

        } else {
            fourthVodIv.setVisibility(View.GONE);
        }

        // The fifth and sixth slots exist only on phones. Unlike the earlier slots, their
        // listeners do not capture the item; they look it up in itemsList again with the same
        // index when tapped.
        if (!tabletSize) {
            //fifth video
            if ((position * NUMBER_OF_ITEMS_PER_PAGE + 1 + 1 + 1 + 1) < itemsList.size()) {
                // The fifth slot of phone page p uses index p * 6 + 4, so page 0 takes item 4.
                model = itemsList.get(position * NUMBER_OF_ITEMS_PER_PAGE + 1 + 1 + 1 + 1);
                Picasso.with(mContext)
                        .load(model.getImageURL())
                        .placeholder(R.drawable.icon_banner_waiting)
                        .error(R.drawable.icon_banner_error)
                        .into(fiveVodIv);
                fiveVodIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // prevent double click
                        Utility.doubleClickHandler(view);

                        if (!cd.isConnectingToInternet()) {
                            showNoInternetDialog();
                            return;
                        }

                        Bundle bundle = new Bundle();
                        // The index is rebuilt from the captured page position, and since
                        // itemsList is not changed after construction, it resolves to the item
                        // shown in this slot.
                        bundle.putString("com.ivanx.series.detail.id.extra", itemsList.get(position * NUMBER_OF_ITEMS_PER_PAGE + 1 + 1 + 1 + 1).getItemID());
                        bundle.putString("com.ivanx.episode.detail.id.extra", itemsList.get(position * NUMBER_OF_ITEMS_PER_PAGE + 1 + 1 + 1 + 1).getEpisodeID());
                        bundle.putString(Utility.TYPE, "Episode");
                        //show portrait screen first
                        if (mContext.getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(mContext, SeriesDetailMobActivity.class, true, bundle);
                        } else {
                            //show landscape screen first
                            Utility.startActivity(mContext, SeriesDetailTabActivity.class, true, bundle);
                        }
                    }
                });

            } else {
                fiveVodIv.setVisibility(View.GONE);
            }
            //six video
            if ((position * NUMBER_OF_ITEMS_PER_PAGE + 1 + 1 + 1 + 1 + 1) < itemsList.size()) {
                // Index p * 6 + 5 is the last slot of a phone page, so page 1 takes item 11.
                model = itemsList.get(position * NUMBER_OF_ITEMS_PER_PAGE + 1 + 1 + 1 + 1 + 1);
                Picasso.with(mContext)
                        .load(model.getImageURL())
                        .placeholder(R.drawable.icon_banner_waiting)
                        .error(R.drawable.icon_banner_error)
                        .into(sixVodIv);
                sixVodIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // prevent double click
                        Utility.doubleClickHandler(view);

                        if (!cd.isConnectingToInternet()) {
                            showNoInternetDialog();
                            return;
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("com.ivanx.series.detail.id.extra", itemsList.get(position * NUMBER_OF_ITEMS_PER_PAGE + 1 + 1 + 1 + 1 + 1).getItemID());
                        bundle.putString("com.ivanx.episode.detail.id.extra", itemsList.get(position * NUMBER_OF_ITEMS_PER_PAGE + 1 + 1 + 1 + 1 + 1).getEpisodeID());
                        bundle.putString(Utility.TYPE, "Episode");
                        //show portrait screen first
                        if (mContext.getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(mContext, SeriesDetailMobActivity.class, true, bundle);
                        } else {
                            //show landscape screen first
                            Utility.startActivity(mContext, SeriesDetailTabActivity.class, true, bundle);
                        }
                    }
                });

            } else {
                sixVodIv.setVisibility(View.GONE);
            }
        }

        // Resizing runs on the four common slots even when they are hidden; the fifth and sixth
        // are guarded because on tablets they were never looked up and are null.
        Utility.resizeImage(firstVodIv, mContext);
        Utility.resizeImage(secondVodIv, mContext);
        Utility.resizeImage(thirdVodIv, mContext);
        Utility.resizeImage(fourthVodIv, mContext);
        if (fiveVodIv != null)
            Utility.resizeImage(fiveVodIv, mContext);
        if (sixVodIv != null)
            Utility.resizeImage(sixVodIv, mContext);

        return layout;
    }

    @Override
    public int getCount() {
        // The page count is the item count divided by the page size, rounded up. For example, 13
        // items on a phone give 13 / 6 = 2 with remainder 1, so 3 pages, while 8 items on a tablet
        // give exactly 2. An empty list yields 0 pages, and a single item yields 1 through the
        // threshold branch.
        if (itemsList.size() > 0) {
            if (itemsList.size() > DIFFERENCE_OF_ITEMS_PER_PAGE) {
                if (tabletSize) {
                    if (itemsList.size() % NUMBER_OF_ITEMS_PER_PAGE_TABLET > 0) {
                        return itemsList.size() / NUMBER_OF_ITEMS_PER_PAGE_TABLET + 1;
                    } else {
                        return itemsList.size() / NUMBER_OF_ITEMS_PER_PAGE_TABLET;
                    }
                } else {
                    if (itemsList.size() % NUMBER_OF_ITEMS_PER_PAGE > 0) {
                        return itemsList.size() / NUMBER_OF_ITEMS_PER_PAGE + 1;
                    } else {
                        return itemsList.size() / NUMBER_OF_ITEMS_PER_PAGE;
                    }
                }
            } else {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A view matches a key only when both are the same object, since instantiateItem returns
        // the page view itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so removing it undoes the addView done in instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every existing page as removed on
        // notifyDataSetChanged, so all pages are destroyed and instantiated again.
        return POSITION_NONE;
    }

}
