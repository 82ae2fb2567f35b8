/*
 * Drives live TV through the real screens against the local BackendServer. tapChannel signs in,
 * opens HomeActivity's live tab and taps a channel tile. play runs the PlayerLandscapeActivity
 * hand-off into StarterActivity. The guide helpers open the EPG and find programme views by
 * channel row and programme position. Tests compare the player's media URI with the server's port
 * and count the server's open playback sessions per channel id. Every screen left resumed is kept
 * in resumed, which pauseScreens pauses after each test before waiting for the open count to fall.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.activities.PlayerLandscapeActivity;
import normelix.tv2u.com.karaoke2u.activities.StarterActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MyRecordingMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;

/** Live TV: the Channels tab, the live player, its guide, catch-up, reminders and recordings. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {

    /**
     * Screens left resumed; paused at the end, as the app's event bus takes each screen once, and
     * given the time for their session ends to reach the server before the next test counts sessions.
     */
    private final List<ActivityController<? extends Activity>> resumed = new ArrayList<>();

    @After
    public void pauseScreens() throws Exception {
        BackendServer server = AppRun.backend();
        // Counted before pausing, so the wait can see any drop. With no open sessions it returns
        // at once.
        int open = server.openPlaybacks().size();
        for (ActivityController<? extends Activity> screen : resumed) {
            screen.pause();
        }
        // a session's end, sent on pause, reaches the server before the next test counts the open ones
        AppRun.runUntil(() -> open == 0 || server.openPlaybacks().size() < open, 5000);
    }

    @Test
    public void aChannelTappedOnTheChannelsTabPlaysTheServersStreamAndReportsItsSession() throws Exception {
        BackendServer server = AppRun.backend();
        // A baseline for channel 101, so the test expects exactly one more open session than
        // before rather than exactly one.
        int open = Collections.frequency(server.openPlaybacks(), "101");
        ActivityController<? extends Activity> screen = watchFirstChannel("lena@example.com");

        Player player = playerOf(screen.get());
        // A state other than idle means the player was prepared with the stream.
        assertNotEquals(Player.STATE_IDLE, player.getPlaybackState());
        // The live stream URL carries the server's port and the channel id 101 in its path.
        assertEquals("http://127.0.0.1:" + server.port() + "/media/live/101/index.m3u8",
                player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue("no session start reached the server",
                AppRun.runUntil(() -> Collections.frequency(server.openPlaybacks(), "101") == open + 1, 10000));

        // Taken out of resumed before pausing, so pauseScreens doesn't pause it a second time.
        resumed.remove(screen);
        screen.pause();
        // Pausing the player screen ends its session, and the count falls back to the baseline.
        assertTrue("no session end reached the server",
                AppRun.runUntil(() -> Collections.frequency(server.openPlaybacks(), "101") == open, 10000));
    }

    @Test
    public void aSubscriptionChannelTappedWithoutASubscriptionOpensItsPackages() throws Exception {
        // Tile 1 of the first row must be channel 104. The new account has no subscription, so the
        // tap starts the package screen with that channel's id.
        Intent packages = tapChannel("vera@example.com", 1);
        assertEquals(PackageViewMobActivity.class.getName(), packages.getComponent().getClassName());
        assertEquals("104", packages.getStringExtra("com.ivanx.current.live.extra"));
    }

    @Test
    public void aProgrammeTappedInTheGuideOpensItsDetailsAndTheBellSetsAReminder() throws Exception {
        Activity screen = watchFirstChannel("gus@example.com").get();
        // Row 0 of the guide is the channel that is playing.
        int next = openGuideAtNextProgramme(screen, 0);

        guideProgramme(screen, 0, next).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        // The details dialog shows the title of the programme that was tapped.
        assertEquals(((TextView) guideProgramme(screen, 0, next).findViewById(R.id.program_title_tv)).getText().toString(),
                ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        details.findViewById(R.id.iv_alarm).performClick();
        // The tile is looked up again on every poll, since the guide can rebind and replace its
        // holders.
        assertTrue("the guide shows no reminder", AppRun.runUntil(() -> guideProgramme(screen, 0, next) != null
                && guideProgramme(screen, 0, next).findViewById(R.id.program_alert_iv).getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void aProgrammeRecordedInTheGuideIsInMyRecordingsAndRecordingItAgainDeletesIt() throws Exception {
        Activity screen = watchFirstChannel("rita@example.com").get();
        int next = openGuideAtNextProgramme(screen, 0);
        String title = ((TextView) guideProgramme(screen, 0, next).findViewById(R.id.program_title_tv)).getText().toString();
        guideProgramme(screen, 0, next).performClick();
        // The same record button is tapped twice: once to schedule the recording, once to delete
        // it.
        View record = ShadowDialog.getLatestDialog().findViewById(R.id.iv_recorded);

        record.performClick();
        assertTrue("the guide shows no recording", AppRun.runUntil(() -> guideProgramme(screen, 0, next) != null
                && guideProgramme(screen, 0, next).findViewById(R.id.program_record_iv).getVisibility() == View.VISIBLE, 10000));
        // My Recordings is built directly with setup() rather than through the app's navigation.
        // It is not added to resumed, so pauseScreens leaves it alone.
        FragmentActivity recordings = Robolectric.buildActivity(MyRecordingMobActivity.class).setup().get();
        // A one-element array lets the polling lambda hand the found list back.
        RecyclerView[] scheduled = new RecyclerView[1];
        assertTrue("My Recordings lists nothing scheduled", AppRun.runUntil(() -> (scheduled[0] = scheduledList(recordings)) != null
                && scheduled[0].getAdapter() != null && scheduled[0].findViewHolderForAdapterPosition(0) != null, 10000));
        // Exactly one scheduled entry, whose title matches the recorded programme.
        assertEquals(1, scheduled[0].getAdapter().getItemCount());
        assertEquals(title, ((TextView) scheduled[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv)).getText().toString());

        record.performClick();
        // After the second tap the record icon is gone from the tile.
        assertTrue("the recording was not deleted", AppRun.runUntil(() -> guideProgramme(screen, 0, next) != null
                && guideProgramme(screen, 0, next).findViewById(R.id.program_record_iv).getVisibility() == View.GONE, 10000));
    }

    @Test
    public void aChannelPickedByItsIconInTheGuidePlaysAndTheGuideKeepsItsRowsAndTheirChannels() throws Exception {
        BackendServer server = AppRun.backend();
        Activity screen = watchFirstChannel("ivy@example.com").get();
        openGuideAtNextProgramme(screen, 0);
        // The guide's fragment sits in epg_channel_placeholder; its itemsList holds one entry per
        // channel row.
        NestedEPGFragment nested = (NestedEPGFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.epg_channel_placeholder);
        // The row count is kept to check that switching channels leaves the guide's rows as they
        // were.
        int rows = nested.itemsList.size();

        // the user taps the third channel's icon where the guide shows it, beside its row
        RecyclerView icons = screen.findViewById(R.id.vertical_header_rv);
        // The third icon, position 2, must be bound before it is tapped.
        assertTrue("the guide shows no third icon", AppRun.runUntil(() -> icons.findViewHolderForAdapterPosition(2) != null, 10000));
        View icon = icons.findViewHolderForAdapterPosition(2).itemView;
        AppRun.tap(icon);
        // Picking that icon must switch the player to channel 103's live stream.
        assertTrue("the picked channel does not play", AppRun.runUntil(() -> playerOf(screen).getCurrentMediaItem() != null
                && ("http://127.0.0.1:" + server.port() + "/media/live/103/index.m3u8").equals(playerOf(screen).getCurrentMediaItem().playbackProperties.uri.toString()), 10000));
        // the guide opens again at the playing channel's row
        int next = openGuideAtNextProgramme(screen, 2);
        assertEquals(rows, nested.itemsList.size());
        guideProgramme(screen, 2, next).performClick();
        // The details dialog names row 2's channel, which shows the row still belongs to that
        // channel.
        assertEquals(nested.itemsList.get(2).getTitle(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.channel_value)).getText().toString());
    }

    @Test
    public void aPastProgrammePickedInCatchUpPlaysTheProgrammeStreamTheServerGives() throws Exception {
        BackendServer server = AppRun.backend();
        ActivityController<? extends Activity> live = watchFirstChannel("carl@example.com");
        Activity screen = live.get();
        // The catch-up button opens the list of past programmes on the same screen.
        screen.findViewById(R.id.player_catch_up_iv).performClick();
        RecyclerView past = screen.findViewById(R.id.catch_up_recycle_view);
        assertTrue("catch-up lists no programme",
                AppRun.runUntil(() -> past.getAdapter() != null && past.findViewHolderForAdapterPosition(0) != null, 10000));

        past.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent programme = AppRun.nextStartedActivity(10000);
        assertEquals(PlayerLandscapeActivity.class.getName(), programme.getComponent().getClassName());
        // A catch-up pick starts the player with play type "program" and the programme's id, which
        // is read for the URL check.
        assertEquals("program", programme.getStringExtra("com.ivanx.play.type.extra"));
        String id = programme.getStringExtra("com.ivanx.play.item.id.extra");
        resumed.remove(live);
        // The live screen is paused, and taken out of resumed, before the programme player is
        // built.
        live.pause();
        Activity player = play(programme).get();
        Player programmePlayer = playerOf(player);
        assertNotEquals(Player.STATE_IDLE, programmePlayer.getPlaybackState());
        // The programme stream is a DASH manifest under /media/program/<id>, unlike the HLS
        // playlist used for live.
        assertEquals("http://127.0.0.1:" + server.port() + "/media/program/" + id + "/manifest.mpd",
                programmePlayer.getCurrentMediaItem().playbackProperties.uri.toString());
    }

    /**
     * Signs in, opens Home's Channels tab, taps the first channel of its first row (Morning News 24, free,
     * with catch-up) and returns the player screen the app opens for it.
     */
    private ActivityController<? extends Activity> watchFirstChannel(String email) throws Exception {
        // Tile 0 of the first row must be channel 101.
        Intent live = tapChannel(email, 0);
        assertEquals(PlayerLandscapeActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("101", live.getStringExtra("com.ivanx.play.item.id.extra"));
        return play(live);
    }

    /** Signs in, opens Home's Channels tab, taps the channel at tile of its first row; returns the screen started. */
    private Intent tapChannel(String email, int tile) throws Exception {
        AppRun.signIn(email, "secret1");
        // setup() takes Home through create, start and resume.
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        // Added to resumed at once, so a wait that fails below still leaves Home to be paused in
        // pauseScreens.
        resumed.add(homeScreen);
        HomeActivity home = homeScreen.get();
        // Waits for the tab fragment, its pager's adapter and a "live" tab label before switching.
        assertTrue("Home shows no Channels tab", AppRun.runUntil(() -> home.tabFragment != null && home.tabFragment.viewPager != null
                && home.tabFragment.viewPager.getAdapter() != null && home.tabFragment.tabLabels.contains("live"), 15000));
        // Jumps to the live page by the index of its label, without smooth scrolling.
        home.tabFragment.viewPager.setCurrentItem(home.tabFragment.tabLabels.indexOf("live"), false);
        ChannelsMSFragment[] channels = new ChannelsMSFragment[1];
        assertTrue(AppRun.runUntil(() -> (channels[0] = channelsTab(home)) != null && channels[0].getView() != null, 10000));
        RecyclerView rows = channels[0].getView().findViewById(R.id.recycle_view);
        // Waits until the first row and the chosen tile inside its child_ev list both have bound
        // holders.
        assertTrue("the Channels tab shows no channel", AppRun.runUntil(() -> rows.findViewHolderForAdapterPosition(0) != null
                && ((RecyclerView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.child_ev)).findViewHolderForAdapterPosition(tile) != null, 15000));
        RecyclerView tiles = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.child_ev);
        // The tap goes to the tile's program_img, not to the tile's root view.
        AppRun.tap(tiles.findViewHolderForAdapterPosition(tile).itemView.findViewById(R.id.program_img));

        Intent started = AppRun.nextStartedActivity(5000);
        // Once the started intent is taken, Home is paused and taken out of resumed so it is not
        // paused twice.
        resumed.remove(homeScreen);
        homeScreen.pause();
        return started;
    }

    /** PlayerLandscapeActivity hands the extras on to StarterActivity and finishes in onCreate. */
    private ActivityController<? extends Activity> play(Intent intent) throws Exception {
        // Only create() runs. The screen must already be finishing by then, and the
        // StarterActivity intent it starts is launched below.
        assertTrue(Robolectric.buildActivity(PlayerLandscapeActivity.class, intent).create().get().isFinishing());
        Intent starter = AppRun.nextStartedActivity(5000);
        assertEquals(StarterActivity.class.getName(), starter.getComponent().getClassName());
        // The real player screen, added to resumed so it is paused after the test.
        ActivityController<? extends Activity> screen = AppRun.launch(starter);
        resumed.add(screen);
        return screen;
    }


    private static ChannelsMSFragment channelsTab(HomeActivity home) {
        // Searches the tab fragment's child fragments; null until the Channels page is attached.
        for (Fragment page : home.tabFragment.getChildFragmentManager().getFragments()) {
            if (page instanceof ChannelsMSFragment) {
                return (ChannelsMSFragment) page;
            }
        }
        return null;
    }

    private static Player playerOf(Activity screen) {
        // Reaches the ExoPlayer through the player view's controller field.
        return ((SimpleExoPlayerView) screen.findViewById(R.id.player_view)).controller.getPlayer();
    }

    /** Opens the guide with the player's guide button; returns the position of the next programme of the channel at row. */
    private static int openGuideAtNextProgramme(Activity screen, int row) {
        View guide = screen.findViewById(R.id.epg_rl);
        View guideButton = screen.findViewById(R.id.player_epg_iv);
        // The guide button is clicked again on each poll until the guide panel is visible.
        assertTrue("the guide did not open", AppRun.runUntil(() -> {
            guideButton.performClick();
            return guide.getVisibility() == View.VISIBLE;
        }, 15000));
        NestedEPGFragment nested = (NestedEPGFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.epg_channel_placeholder);
        // Waits for the guide's channel rows to be loaded.
        assertTrue("the guide has no channel", AppRun.runUntil(() -> nested.itemsList != null && !nested.itemsList.isEmpty(), 15000));
        List<Programs> programmes = nested.itemsList.get(row).getPrograms();
        int next = 0;
        // Walks to the first programme marked as in the future. The channel is expected to have
        // one.
        while (!programmes.get(next).isFuture()) {
            next++;
        }
        // Copied to an effectively final variable so the lambda can use it.
        int position = next;
        assertTrue("the guide shows no programme", AppRun.runUntil(() -> guideProgramme(screen, row, position) != null, 15000));
        return next;
    }

    /** The view of the programme at position of the channel at row in the guide, or null. */
    private static View guideProgramme(Activity screen, int row, int position) {
        // Either lookup gives null while its holder is not laid out, so callers poll until this
        // returns a view.
        RecyclerView.ViewHolder channel = ((RecyclerView) screen.findViewById(R.id.body_rv)).findViewHolderForAdapterPosition(row);
        RecyclerView.ViewHolder programme = channel == null ? null : ((RecyclerView) channel.itemView.findViewById(R.id.programs_rv)).findViewHolderForAdapterPosition(position);
        return programme == null ? null : programme.itemView;
    }

    private static RecyclerView scheduledList(FragmentActivity recordings) {
        for (Fragment page : recordings.getSupportFragmentManager().getFragments()) {
            // The ScheduledFragment whose arguments carry index 0 is taken as the scheduled list.
            // Null is returned until its view exists.
            if (page instanceof ScheduledFragment && page.getArguments().getInt("index") == 0) {
                return page.getView() == null ? null : page.getView().findViewById(R.id.recycle_view);
            }
        }
        return null;
    }
}
