/*
 * Supplies a ViewPager with one banner fragment per active package, and passes each fragment its
 * package and the shared subscription flag as arguments. The base state adapter calls getItem when
 * it needs a new page and instantiateItem for every page it shows. Fragments are therefore tracked
 * in two places: a position-keyed sparse array filled in instantiateItem, and a plain list filled
 * in getItem. destroyItem removes a page from both before the base class tears it down, and saved
 * pager state is ignored on restore.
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
import normelix.tv2u.com.karaoke2u.models.purchase_history.ActivePackage;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PackageSubPagerAdapter extends FragmentStatePagerAdapter {
    private List<ActivePackage> list;
    private boolean isSubscribed;
    private List<Fragment> bannerFragmentsList;
    SparseArray<Fragment> bannerFragments = new SparseArray<>();

    public PackageSubPagerAdapter(FragmentManager supportFragmentManager, List<ActivePackage> list, boolean isSubscribed) {
        super(supportFragmentManager);
        this.isSubscribed = isSubscribed;
        this.list = list;
        // The size is only an initial capacity, so the list starts empty.
        bannerFragmentsList = new ArrayList<Fragment>(list.size());
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new BannerImageFragment();
        Bundle bundle = new Bundle();
        // Each page gets its package by position under a fixed extra key, so getCount and this
        // lookup must read the same list.
        bundle.putSerializable("com.ivanx.banner.extra", list.get(position));
        bundle.putBoolean(Utility.IS_USER_SUBSCRIBED_BANNERS_EXTRA, isSubscribed);
        fragment.setArguments(bundle);
        // Every call appends; destroyItem drops the entry again when the page is torn down.
        bannerFragmentsList.add(fragment);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

         Fragment fragment =  (Fragment) super.instantiateItem(container, position);
        // The base call returns an existing fragment or one from getItem, and either way it is
        // recorded under its page index, replacing any earlier entry.
        bannerFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        bannerFragments.remove(position);
        bannerFragmentsList.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
