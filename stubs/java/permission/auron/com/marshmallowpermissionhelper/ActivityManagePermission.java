// Stand-in for the marshmallow permission helper's ActivityManagePermission (the library is not
// served by any registry). The app only extends it, so it is a plain AndroidX activity.
package permission.auron.com.marshmallowpermissionhelper;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityManagePermission extends AppCompatActivity {
}
