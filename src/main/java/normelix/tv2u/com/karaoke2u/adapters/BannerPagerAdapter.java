/*
 * Supplies one BannerImageFragment per banner item to a ViewPager, and hands each fragment the
 * item and the subscription flag as arguments. FragmentStatePagerAdapter calls getItem to build a
 * page and instantiateItem to attach it. This adapter records the live fragments both in a list
 * and in a SparseArray keyed by position. destroyItem removes a fragment from both before the base
 * class tears the page down.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.fragments.BannerImageFragment;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class BannerPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> bannerFragmentsList;

    /**
     * Keyed by page position, so when a page is instantiated again at the same position, the new
     * fragment replaces the earlier entry.
     */
    SparseArray<Fragment> bannerFragments = new SparseArray<Fragment>();

    private List<AllItem> itemsList;
    private boolean isSubscribed;

    public BannerPagerAdapter(FragmentManager fragmentManager, List<AllItem> itemsList, boolean isSubscribed) {
        super(fragmentManager);
        this.isSubscribed = isSubscribed;
        this.itemsList = itemsList;
        // The size only sets the initial capacity; the list starts empty and grows as getItem
        // runs.
        bannerFragmentsList = new ArrayList<>(itemsList.size());
    }



    @Override
    public Fragment getItem(int i) {
        Fragment fragment = new BannerImageFragment();
        Bundle args = new Bundle();
        args.putSerializable("com.ivanx.banner.extra", itemsList.get(i));
        args.putBoolean(Utility.IS_USER_SUBSCRIBED_BANNERS_EXTRA, isSubscribed);
        fragment.setArguments(args);
        // Appended on every getItem call; destroyItem drops it again when the page is torn down.
        bannerFragmentsList.add(fragment);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        bannerFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return itemsList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the saved fragment for this container
        bannerFragments.remove(position);
        // Removes the first element equal to the destroyed fragment; if that fragment was never
        // added here, the call changes nothing.
        bannerFragmentsList.remove(object);
        super.destroyItem(container, position, object);
    }

    /**
     * Leaves the passed state unused, so the base class does not restore page fragments from it.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        //do nothing
    }
}
