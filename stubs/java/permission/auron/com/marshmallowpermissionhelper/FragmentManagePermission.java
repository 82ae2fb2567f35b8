// Stand-in for the marshmallow permission helper's FragmentManagePermission (the library is not
// served by any registry). The app only extends it, so it is a plain AndroidX fragment.
package permission.auron.com.marshmallowpermissionhelper;

import androidx.fragment.app.Fragment;

public class FragmentManagePermission extends Fragment {
}
