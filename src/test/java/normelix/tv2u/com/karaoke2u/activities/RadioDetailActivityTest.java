/*
 * Checks the radio flow, from the home screen's Radio tab to a playing station, and the route to
 * subscription packages for a user without one. The helper open binds a created RadioPlayerService
 * for the media browser, lets every stream decode, and waits for the detail title. The shadow
 * class below carries the controller's play request into that service's session, which the tests
 * need before RadioPlayerService reports a playing mediaPlayer.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.AvailableSubscriptionMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.RadioDetailMobActivity;
import normelix.tv2u.com.karaoke2u.fragments.RadioFragment;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RadioDetailActivityTest.MediaSessionService.class)
public class RadioDetailActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aStationTappedOnTheRadioTabShowsItsDetailAndPlaysThroughTheRadioService() throws Exception {
        AppRun.signIn("ray@example.com", "secret1");
        // The backend hook gives package "2" to this user and throws if the e-mail or package ID
        // is unknown. The second test leaves it out and so reaches the packages screen.
        AppRun.backend().markSubscribed("ray@example.com", "2");
        ActivityController<? extends Activity> homeScreen = AppRun.launch(new Intent(app, HomeMobActivity.class));
        HomeActivity home = (HomeActivity) homeScreen.get();
        // The tab fragment and its view exist only some time after launch, so the test waits for
        // both before reaching into the tab bar.
        assertTrue(AppRun.runUntil(() -> home.tabFragment != null && home.tabFragment.getView() != null, 10000));
        ((TabLayout) home.tabFragment.getView().findViewById(R.id.tabs)).getTabAt(home.tabFragment.tabLabels.indexOf("radio")).select();
        RadioFragment tab = (RadioFragment) home.tabFragment.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RadioFragment).findFirst().get();
        RecyclerView rows = tab.getView().findViewById(R.id.recycle_view);
        assertTrue("the Radio tab shows no station", AppRun.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, 15000));
        MePage.dropStartedScreens();
        ((RecyclerView) AppRun.row(rows, 0).findViewById(R.id.child_ev)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent station = AppRun.nextStartedActivity(5000);
        AppRun.closeHome(homeScreen);
        assertEquals("401", station.getStringExtra("ItemId"));

        RadioDetailActivity radio = open(station);
        assertEquals("City Talk FM", ((TextView) radio.findViewById(R.id.radioTitle)).getText().toString());
        assertTrue("the station does not play", AppRun.runUntil(() -> RadioPlayerService.mediaPlayer != null && RadioPlayerService.mediaPlayer.isPlaying(), 10000));
        // The player must be fed the stream URL from the loaded station detail, compared as
        // Robolectric DataSource values.
        assertEquals(DataSource.toDataSource(radio.radioModel.getData().getItemDetail().getStream()), shadowOf(RadioPlayerService.mediaPlayer).getDataSource());
        // A recorded foreground notification shows that the service put itself in the foreground
        // while playing.
        assertTrue("the radio is not kept in the foreground", shadowOf(RadioPlayerService.radioPlayerService).getLastForegroundNotification() != null);
    }

    @Test
    public void anotherStationWithoutASubscriptionLeadsToItsPackages() throws Exception {
        AppRun.signIn("una@example.com", "secret1");
        RadioDetailActivity radio = open(new Intent(app, RadioDetailMobActivity.class).putExtra("ItemId", "401"));
        RecyclerView related = radio.findViewById(R.id.relatedStationsRecyclerView);
        // Row 1 of the related list is station 402, which this unsubscribed user may not play. Its
        // ID goes to the packages screen in the extra checked next.
        AppRun.row(related, 1).performClick();
        Intent packages = AppRun.nextStartedActivity(5000);
        assertEquals(AvailableSubscriptionMobActivity.class.getName(), packages.getComponent().getClassName());
        assertEquals("402", packages.getStringExtra("com.ivanx.play.type.extra"));
        Activity offer = AppRun.launch(packages).get();
        assertTrue("no package was offered", AppRun.runUntil(() -> MePage.shows(offer, "Every item of the catalogue."), 15000));
    }

    /** Opens the station's screen that a tap on its row in the Radio tab starts. */
    private RadioDetailActivity open(Intent station) throws Exception {
        // The device's part: the media browser binds to the radio service, and every stream decodes as 30 s of audio.
        RadioPlayerService service = Robolectric.buildService(RadioPlayerService.class).create().get();
        // Binding with the MediaBrowserServiceCompat action makes the service return its browser
        // binder. Robolectric then hands that binder to any bindService call for this component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioPlayerService.class), service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        // MediaInfo(30000, 0) means a 30000 ms duration and no preparation delay, so prepare
        // completes at once for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // As in a new process: no song that an earlier test played is paused as the station opens.
        ReflectionHelpers.setStaticField(PlayerScreen.class, "playerScreen", null);
        MePage.dropStartedScreens();
        RadioDetailActivity radio = (RadioDetailActivity) AppRun.launch(station).get();
        TextView title = radio.findViewById(R.id.radioTitle);
        // An empty title means the detail has not loaded yet, and the wait ends as soon as any
        // text appears.
        assertTrue("the station detail is not shown", AppRun.runUntil(() -> title.getText().length() > 0, 15000));
        return radio;
    }

    /**
     * Stand-in for the system's media session service, which Robolectric lacks: hands a controller's
     * play request to the radio service's session, as the system does.
     */
    @Implements(MediaController.TransportControls.class)
    public static class MediaSessionService {
        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            // Precondition: a RadioPlayerService exists, as open creates one. Its mediaSession
            // field gives the compat session, and through it the platform session.
            MediaSessionCompat session = ReflectionHelpers.getField(RadioPlayerService.radioPlayerService, "mediaSession");
            // mCbStub is the platform session's binder callback, the object a controller call from
            // the system side would reach.
            Object callbacks = ReflectionHelpers.getField(session.getMediaSession(), "mCbStub");
            // The caller is given as this app's package, process ID and user ID, so the session
            // takes the request as coming from the app itself.
            ReflectionHelpers.callInstanceMethod(callbacks, "onPlayFromMediaId",
                    ClassParameter.from(String.class, RuntimeEnvironment.getApplication().getPackageName()),
                    ClassParameter.from(int.class, Process.myPid()), ClassParameter.from(int.class, Process.myUid()),
                    ClassParameter.from(String.class, mediaId), ClassParameter.from(Bundle.class, extras));
        }
    }
}
