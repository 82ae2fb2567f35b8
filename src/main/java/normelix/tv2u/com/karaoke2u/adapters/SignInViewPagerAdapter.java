package normelix.tv2u.com.karaoke2u.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import normelix.tv2u.com.karaoke2u.fragments.SignInFragment;
import normelix.tv2u.com.karaoke2u.fragments.SignUpFragment;

/**
 * The two pages of the sign-in screen, in the order of its tabs: sign-in at 0, sign-up at 1.
 */
public class SignInViewPagerAdapter extends FragmentPagerAdapter {

    public SignInViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position but 1 gives the sign-in page; getCount keeps positions to 0 and 1.
        if (position == 1) {
            return new SignUpFragment();
        }
        return new SignInFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
