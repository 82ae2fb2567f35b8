/*
 * Lays out a series' episodes on tablets as ViewPager pages of up to six tiles each. Page p covers
 * list indices p*6 through p*6+5. Each tile shows a poster, a zero-padded episode number, a title
 * and a description, and tiles with no item behind them are hidden. A tap on a tile reports that
 * item's absolute list index to the registered listener. The first tile on a page first checks the
 * connection through ConnectionDetector and shows a no-internet dialog when offline; the other
 * five tiles call the listener directly.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;

public class SeriesEpisodeAdapterTablet extends PagerAdapter {
    /**
     * Fixed by the tablet layout, which has exactly six tile slots; the index arithmetic in
     * instantiateItem assumes this value.
     */
    private final static int NUMBER_OF_ITEMS_PER_PAGE = 6;
    /**
     * Added to the quotient in getCount to round a partial last page up.
     */
    private final static int DIFFERENCE_OF_ITEMS_PER_PAGE = 1;
    Context mContext;
    List<AllItem> dataList;
    /**
     * Used only by the first tile's click handler to decide between opening the item and showing
     * the no-internet dialog.
     */
    private ConnectionDetector cd;


    public SeriesEpisodeAdapterTablet(Context mContext, List<AllItem> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.cd = new ConnectionDetector(this.mContext);
    }


    private OnSectionClickListener mSectionClickListener;

    public void setSectionClickListener(OnSectionClickListener itemClickListener) {
        this.mSectionClickListener = itemClickListener;
    }


    /**
     * The dialog gets a null callback, so it only shows the message and hands nothing back to this
     * adapter.
     */
    public void showNoInternetDialog() {
        CustomNoInternetDialog dialog = new CustomNoInternetDialog(mContext);
        dialog.setCallBack(null);
        dialog.show();
    }


    @Override
    public int getCount() {
        int pages;
        // Computes the page count as size divided by six, rounded up. For 13 items, 13 % 6 = 1, so
        // 13 / 6 + 1 = 3 pages. For 12 items there are exactly 2. A single item takes the explicit
        // branch and gives 1, and an empty list gives 0.
        if (dataList.size() > 0) {
            if (dataList.size() > 1) {
                if (dataList.size() % NUMBER_OF_ITEMS_PER_PAGE > 0)
                    pages = dataList.size() / NUMBER_OF_ITEMS_PER_PAGE + DIFFERENCE_OF_ITEMS_PER_PAGE;
                else
                    pages = dataList.size() / NUMBER_OF_ITEMS_PER_PAGE;
            } else {
                pages = 1;
            }
        } else {
            pages = 0;
        }
        return pages;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so the identity
        // comparison is enough.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The page is inflated without attaching and then added by hand, as PagerAdapter requires
        // instantiateItem to put its view into the container.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.series_episode_item_tablet, container, false);
        container.addView(viewGroup);
        ImageView firstImageView = (ImageView) viewGroup.findViewById(R.id.first_vod_iv);
        ImageView twoImageView = (ImageView) viewGroup.findViewById(R.id.second_vod_iv);
        ImageView threeImageView = (ImageView) viewGroup.findViewById(R.id.third_vod_iv);
        ImageView fourImageView = (ImageView) viewGroup.findViewById(R.id.fourth_vod_iv);
        ImageView fiveImageView = (ImageView) viewGroup.findViewById(R.id.five_vod_iv);
        ImageView sixImageView = (ImageView) viewGroup.findViewById(R.id.six_vod_iv);

        TextView firstTitleTv = (TextView) viewGroup.findViewById(R.id.first_vod_title);
        TextView firstEpisodeNumberTv = (TextView) viewGroup.findViewById(R.id.first_episode_number_tv);
        TextView firstDescriptionTv = (TextView) viewGroup.findViewById(R.id.first_vod_description);

        TextView twoTitleTv = (TextView) viewGroup.findViewById(R.id.second_vod_title);
        TextView twoEpisodeNumberTv = (TextView) viewGroup.findViewById(R.id.second_episode_number_tv);
        TextView twoDescriptionTv = (TextView) viewGroup.findViewById(R.id.second_vod_description);

        TextView threeTitleTv = (TextView) viewGroup.findViewById(R.id.third_vod_title);
        TextView threeEpisodeNumberTv = (TextView) viewGroup.findViewById(R.id.third_episode_number_tv);
        TextView threeDescriptionTv = (TextView) viewGroup.findViewById(R.id.third_vod_description);

        TextView foutTitleTv = (TextView) viewGroup.findViewById(R.id.fourth_vod_title);
        TextView foutEpisodeNumberTv = (TextView) viewGroup.findViewById(R.id.fourth_episode_number_tv);
        TextView foutDescriptionTv = (TextView) viewGroup.findViewById(R.id.fourth_vod_description);

        TextView fiveTitleTv = (TextView) viewGroup.findViewById(R.id.five_vod_title);
        TextView fiveEpisodeNumberTv = (TextView) viewGroup.findViewById(R.id.five_episode_number_tv);
        TextView fiveDescriptionTv = (TextView) viewGroup.findViewById(R.id.five_vod_description);

        TextView sixTitleTv = (TextView) viewGroup.findViewById(R.id.six_vod_title);
        TextView sixEpisodeNumberTv = (TextView) viewGroup.findViewById(R.id.six_episode_number_tv);
        TextView sixDescriptionTv = (TextView) viewGroup.findViewById(R.id.six_vod_description);


        RelativeLayout rl_first = (RelativeLayout) viewGroup.findViewById(R.id.rl_first);
        RelativeLayout rl_second = (RelativeLayout) viewGroup.findViewById(R.id.rl_second);
        RelativeLayout rl_third = (RelativeLayout) viewGroup.findViewById(R.id.rl_third);
        RelativeLayout rl_fourth = (RelativeLayout) viewGroup.findViewById(R.id.rl_fourth);
        RelativeLayout rl_five = (RelativeLayout) viewGroup.findViewById(R.id.rl_five);
        RelativeLayout rl_six = (RelativeLayout) viewGroup.findViewById(R.id.rl_six);

        LinearLayout secondlinearlayout = (LinearLayout) viewGroup.findViewById(R.id.secondlinearlayout);

        // The second row of tiles stays at its layout default unless the whole list has more than
        // three items. The check is on the total count, not on how many items this page holds.
        if (dataList.size() > 3) {
            secondlinearlayout.setVisibility(View.VISIBLE);
        }


        /**FirstItem*/
        AllItem firstItem = dataList.get(position * NUMBER_OF_ITEMS_PER_PAGE);
        // The first slot is read without a bounds check, which is valid because getCount never
        // creates a page whose first index, position*6, is past the end. The tile is hidden only
        // if the list holds a null at that index.
        if (firstItem != null) {
            Picasso.with(mContext)
                    .load(firstItem.getImageURL())
                    .placeholder(R.drawable.icon_banner_waiting)
                    .error(R.drawable.icon_banner_error)
                    .into(firstImageView);

            // Numbers are 1-based absolute indices. Values below 10 get a leading zero, so on page
            // 1 this slot shows " 07", while the fourth slot there gives 1*6+3+1 = 10 and shows "
            // 10".
            int number = position * NUMBER_OF_ITEMS_PER_PAGE + 1;

            if (number < 10) {
                firstEpisodeNumberTv.setText(" 0" + String.valueOf(number));

            } else {
                firstEpisodeNumberTv.setText(" " + String.valueOf(number));
            }

            firstTitleTv.setText(firstItem.getTitle());
            firstDescriptionTv.setText(firstItem.getDescription());

            // The listener is attached to the poster image only, so taps on the title or
            // description do nothing.
            firstImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This is the only tile that checks connectivity. Offline, the listener is not
                    // called at all.
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                    } else {
                        if (mSectionClickListener != null) {
                            // Reports the absolute list index, not the slot number, so the
                            // receiver can index dataList directly.
                            mSectionClickListener.onSectionClick(position * NUMBER_OF_ITEMS_PER_PAGE);
                        }
                    }

                }
            });
        } else {
            rl_first.setVisibility(View.GONE);
        }

        AllItem twoItem = null;
        // The slots after the first are bounds-checked, so a partial last page leaves twoItem null
        // here instead of throwing.
        if (position * NUMBER_OF_ITEMS_PER_PAGE + 1 < dataList.size()) {
            twoItem = dataList.get(position * NUMBER_OF_ITEMS_PER_PAGE + 1);

        }
        if (twoItem != null) {
            Picasso.with(mContext)
                    .load(twoItem.getImageURL())
                    .placeholder(R.drawable.icon_banner_waiting)
                    .error(R.drawable.icon_banner_error)
                    .into(twoImageView);

            // The "+ 1 + 1" is slot offset 1 plus the shift to 1-based numbering. Page 0 shows "
            // 02".
            int number = position * NUMBER_OF_ITEMS_PER_PAGE + 1 + 1;

            if (number < 10) {
                twoEpisodeNumberTv.setText(" 0" + String.valueOf(number));
            } else {
                twoEpisodeNumberTv.setText(" " + String.valueOf(number));
            }

            twoTitleTv.setText(twoItem.getTitle());
            twoDescriptionTv.setText(twoItem.getDescription());

            twoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the first tile, this tap reaches the listener regardless of
                    // connectivity.
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(position * NUMBER_OF_ITEMS_PER_PAGE + 1);
                    }

                }
            });
        } else {
            // Hiding the whole container also drops the image, texts and click target for a
            // missing item, e.g. slots three to six when the last page holds only two items.
            rl_second.setVisibility(View.GONE);
        }


        AllItem threeItem = null;
        // Same pattern as the second slot with offset 2. For 8 items, page 1 has indices 6 and 7,
        // so this slot (index 8) stays null and is hidden.
        if (position * NUMBER_OF_ITEMS_PER_PAGE + 2 < dataList.size()) {
            threeItem = dataList.get(position * NUMBER_OF_ITEMS_PER_PAGE + 2);
        }

        if (threeItem != null) {
            Picasso.with(mContext)
                    .load(threeItem.getImageURL())
                    .placeholder(R.drawable.icon_banner_waiting)
                    .error(R.drawable.icon_banner_error)
                    .into(threeImageView);

            int number = position * NUMBER_OF_ITEMS_PER_PAGE + 2 + 1;

            if (number < 10) {
                threeEpisodeNumberTv.setText(" 0" + String.valueOf(number));
            } else {
                threeEpisodeNumberTv.setText(" " + String.valueOf(number));
            }

            threeTitleTv.setText(threeItem.getTitle());
            threeDescriptionTv.setText(threeItem.getDescription());

            threeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(position * NUMBER_OF_ITEMS_PER_PAGE + 2);
                    }

                }
            });
        } else {
            rl_third.setVisibility(View.GONE);
        }


        AllItem fourItem = null;
        // Offset 3 is the first slot of the second tile row.
        if (position * NUMBER_OF_ITEMS_PER_PAGE + 3 < dataList.size()) {
            fourItem = dataList.get(position * NUMBER_OF_ITEMS_PER_PAGE + 3);
        }

        if (fourItem != null) {
            Picasso.with(mContext)
                    .load(fourItem.getImageURL())
                    .placeholder(R.drawable.icon_banner_waiting)
                    .error(R.drawable.icon_banner_error)
                    .into(fourImageView);

            int number = position * NUMBER_OF_ITEMS_PER_PAGE + 3 + 1;

            if (number < 10) {
                foutEpisodeNumberTv.setText(" 0" + String.valueOf(number));
            } else {
                foutEpisodeNumberTv.setText(" " + String.valueOf(number));
            }

            foutTitleTv.setText(fourItem.getTitle());
            foutDescriptionTv.setText(fourItem.getDescription());

            fourImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(position * NUMBER_OF_ITEMS_PER_PAGE + 3);
                    }
                }
            });
        } else {
            rl_fourth.setVisibility(View.GONE);
        }


        AllItem fiveItem = null;
        // Offset 4. With 10 items, page 1's fifth slot is index 10, which equals the size and so
        // is hidden.
        if (position * NUMBER_OF_ITEMS_PER_PAGE + 4 < dataList.size()) {
            fiveItem = dataList.get(position * NUMBER_OF_ITEMS_PER_PAGE + 4);
        }
        if (fiveItem != null) {
            Picasso.with(mContext)
                    .load(fiveItem.getImageURL())
                    .placeholder(R.drawable.icon_banner_waiting)
                    .error(R.drawable.icon_banner_error)
                    .into(fiveImageView);

            int number = position * NUMBER_OF_ITEMS_PER_PAGE + 4 + 1;

            if (number < 10) {
                fiveEpisodeNumberTv.setText(" 0" + String.valueOf(number));
            } else {
                fiveEpisodeNumberTv.setText(" " + String.valueOf(number));
            }

            fiveTitleTv.setText(fiveItem.getTitle());
            fiveDescriptionTv.setText(fiveItem.getDescription());

            fiveImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(position * NUMBER_OF_ITEMS_PER_PAGE + 4);
                    }

                }
            });
        } else {
            rl_five.setVisibility(View.GONE);
        }

        AllItem sixItem = null;
        // Offset 5 is the last slot a page can hold, matching NUMBER_OF_ITEMS_PER_PAGE - 1.
        if (position * NUMBER_OF_ITEMS_PER_PAGE + 5 < dataList.size()) {
            sixItem = dataList.get(position * NUMBER_OF_ITEMS_PER_PAGE + 5);
        }

        if (sixItem != null) {
            Picasso.with(mContext)
                    .load(sixItem.getImageURL())
                    .placeholder(R.drawable.icon_banner_waiting)
                    .error(R.drawable.icon_banner_error)
                    .into(sixImageView);

            // Page 2's sixth slot gives 2*6+5+1 = 18 and shows " 18".
            int number = position * NUMBER_OF_ITEMS_PER_PAGE + 5 + 1;

            if (number < 10) {
                sixEpisodeNumberTv.setText(" 0" + String.valueOf(number));
            } else {
                sixEpisodeNumberTv.setText(" " + String.valueOf(number));
            }

            sixTitleTv.setText(sixItem.getTitle());
            sixDescriptionTv.setText(sixItem.getDescription());

            sixImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(position * NUMBER_OF_ITEMS_PER_PAGE + 5);
                    }

                }
            });
        } else {
            rl_six.setVisibility(View.GONE);
        }


        // The returned view is the key object that isViewFromObject compares and destroyItem
        // removes.
        return viewGroup;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, since the key object is the view.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager treat every page as gone on
        // notifyDataSetChanged, so all pages are rebuilt from the current dataList instead of
        // showing stale tiles.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Receives the absolute index into the adapter's list of the tapped tile.
     */
    public interface OnSectionClickListener {
        void onSectionClick(int position);

    }

}
