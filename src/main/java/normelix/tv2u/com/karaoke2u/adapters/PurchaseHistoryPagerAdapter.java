/*
 * Backs a fragment pager with a list of ActivePackage items, giving each page a new
 * PurchaseHistoryPackageFragment that receives its package as a serialized argument.
 * instantiateItem records the live fragment for each position, and destroyItem removes it from
 * both tracking collections before the base class tears the page down.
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

import normelix.tv2u.com.karaoke2u.fragments.PurchaseHistoryPackageFragment;
import normelix.tv2u.com.karaoke2u.models.purchase_history.ActivePackage;

public class PurchaseHistoryPagerAdapter extends FragmentStatePagerAdapter {

    private List<ActivePackage> itemsList;

    private List<Fragment> bannerFragmentsList;

    /**
     * Keyed by page position and holds only the fragments instantiated for pages that have not
     * been destroyed.
     */
    SparseArray<Fragment> bannerFragments = new SparseArray<>();
    // constructor
    public PurchaseHistoryPagerAdapter(FragmentManager fm, List<ActivePackage> itemsList) {
        super(fm);
        this.itemsList = itemsList;
        bannerFragmentsList = new ArrayList<>(itemsList.size());
    }

    @Override
    public Fragment getItem(int position) {
        Fragment bannerFragment = new PurchaseHistoryPackageFragment();
        Bundle data = new Bundle();

        // The package is stored under this key, so the receiving fragment must read it back with
        // the same key.
        data.putSerializable("com.ivanx.banner.extra", itemsList.get(position));
        bannerFragment.setArguments(data);

        // Every created fragment is appended; destroyItem drops it again when the page is torn
        // down.
        bannerFragmentsList.add(bannerFragment);
        return bannerFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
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
        bannerFragments.remove(position);
        bannerFragmentsList.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // do nothing
    }
}
