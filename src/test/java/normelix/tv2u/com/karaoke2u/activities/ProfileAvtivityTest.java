/*
 * Registers a user with a known birth date, signs in and drives the Me page end to end: the full
 * name is edited on the edit screen, and then the picture is replaced through the camera flow.
 * Each check waits on the Me page's label or on the server's stored profile. The camera step runs
 * on the same edit screen after the name save, and ends by fetching the image address kept in
 * default preferences.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;

@RunWith(RobolectricTestRunner.class)
public class ProfileAvtivityTest {

    @Test
    public void theMePageShowsTheUserAndEditingChangesNameAndPicture() throws Exception {
        AppRun.startApp();
        // Registering with an explicit DOB gives the later check a known birth date to compare
        // against after the name-only edit.
        AppRun.post("users/register", "Email", "profile@example.com", "Password", "secret1", "ConfirmPassword", "secret1", "DOB", "1990-05-03");
        AppRun.signIn("profile@example.com", "secret1");
        ProfileAvtivity me = MePage.open();
        // The name label is taken from the Me page before editing, so the later wait sees whether
        // the saved name comes back to this already-open screen.
        TextView name = me.findViewById(R.id.user_name_tv);
        assertEquals("profile@example.com", ((TextView) me.findViewById(R.id.email_tv)).getText().toString());

        me.findViewById(R.id.imgEdit).performClick();
        Activity edit = AppRun.launch(AppRun.nextStartedActivity(5000)).get();
        assertTrue(edit instanceof EditProfileActivity);
        ((EditText) edit.findViewById(R.id.et_fullname)).setText("Ann Lee");
        // the user taps the "Save changes" label where it shows, below the fields
        TextView save = edit.findViewById(R.id.sign_in_btn);
        assertEquals("Save changes", save.getText().toString());
        AppRun.tap(save);
        assertTrue(AppRun.runUntil(() -> "Ann Lee".equals(name.getText().toString()), 10000));
        assertTrue(MePage.api("users/getProfile").contains("\"FullName\":\"Ann Lee\""));
        // only the name was changed: the birth date stays the user's own
        assertTrue(MePage.api("users/getProfile").contains("\"DOB\":\"1990-05-03\""));

        // The camera is an outside device: the test takes its part and leaves the photo where the app looks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.profile_image).performClick();
        // Item 0 of the picture chooser is expected to lead to the camera intent asserted next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Written before receiveResult, because the result below carries null data and the
        // activity has to find the picture on disk.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // String.valueOf turns a missing key into the text null instead of throwing, so the wait
        // keeps polling until the stored image address contains /media/.
        assertTrue(AppRun.runUntil(() -> String.valueOf(prefs.getString("ProfileImg", null)).contains("/media/"), 10000));
        MePage.fetch(prefs.getString("ProfileImg", null));
    }
}
