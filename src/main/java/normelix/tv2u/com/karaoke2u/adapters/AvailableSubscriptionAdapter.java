/*
 * Builds a swipeable pager of package cards from the list of available packages. It makes a fresh
 * ImageFragment for each page and packs that page's package, plus the three shared account-data
 * objects, into the fragment's argument bundle. The pager asks getCount for the number of pages
 * and getItem whenever a page must be built, so the list must keep its size while the pager shows
 * it.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import normelix.tv2u.com.karaoke2u.fragments.ImageFragment;
import normelix.tv2u.com.karaoke2u.models.available_packages.Package;
import normelix.tv2u.com.karaoke2u.models.sign_in.Data;

/**
 * One ImageFragment card per available package. Each page gets its package and the sign-in,
 * sign-up and social sign-up data (the ones not set are null) as arguments, so its detail button
 * can pass them on.
 */
public class AvailableSubscriptionAdapter extends FragmentStatePagerAdapter {

    private List<Package> packages;
    private Data dataSignIn;
    private normelix.tv2u.com.karaoke2u.models.sign_up.Data dataSignUp;
    private normelix.tv2u.com.karaoke2u.models.signup_social.Data dataSignInSocial;

    public AvailableSubscriptionAdapter(FragmentManager fragmentManager, List<Package> packages, Data dataSignIn,
                                        normelix.tv2u.com.karaoke2u.models.sign_up.Data dataSignUp,
                                        normelix.tv2u.com.karaoke2u.models.signup_social.Data dataSignInSocial) {
        super(fragmentManager);
        // The list is held by reference, not copied, and its size bounds the positions the pager
        // will ask for.
        this.packages = packages;
        this.dataSignIn = dataSignIn;
        this.dataSignUp = dataSignUp;
        this.dataSignInSocial = dataSignInSocial;
    }

    @Override
    public Fragment getItem(int position) {
        // Every call builds a new fragment, and the same three account objects go into every page,
        // whatever the position.
        Fragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        // putSerializable requires each value to be Serializable, and ImageFragment must read them
        // back under these same keys.
        args.putSerializable("com.ivanx.banner.extra", packages.get(position));
        args.putSerializable("com.ivanx.show.extra", dataSignIn);
        args.putSerializable("com.ivanx.current.live.extra", dataSignUp);
        args.putSerializable("com.ivanx.file.player.path.extra", dataSignInSocial);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return packages.size();
    }
}
