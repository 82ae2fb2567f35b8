/*
 * Covers packages and what they unlock for movie 201. One test picks Premium from the Me page,
 * fails payment at the order summary and finds the movie still locked. Another marks a user
 * subscribed to package "2" on the server, and that user's Play reaches the player. A guest who
 * picks a package is sent to sign in and then on to the order for that package. The last test
 * changes the billing cycle and expects its price to reach the card form. tapPlayOnPremiumMovie
 * and pickPremiumOnTheMePagesPackages each clear or read the queue of started screens, so the
 * intent they return is the one their own tap started.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;
import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.BrainTreeCheckOutMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.OrderSummaryMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.models.available_packages.Package;

/** Packages, a purchase attempt through the order summary, and what a subscription unlocks. */
@RunWith(RobolectricTestRunner.class)
public class PackageViewActivityTest {

    /** Opens the premium movie's detail screen and taps play; returns the screen the app opened, or null. */
    private static Intent tapPlayOnPremiumMovie() throws Exception {
        // The movie id goes in through a Bundle added to the intent.
        Bundle extras = new Bundle();
        extras.putString("com.ivanx.movies.detail.id.extra", "201");
        Activity detail = Robolectric.buildActivity(MoviesDetailMobActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoviesDetailMobActivity.class).putExtras(extras)).setup().get();
        ImageView play = detail.findViewById(R.id.play_iv);
        assertTrue("the movie detail never loaded", AppRun.runUntil(() -> play.getVisibility() == View.VISIBLE, 15000));
        // Empties the queue of screens started during launch, so only Play's result is read.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops the screens started so far
        }
        play.performClick();
        // Null means nothing started within 1500.
        return AppRun.nextStartedActivity(1500);
    }

    /** Me page ▸ Packages ▸ select the second package (Premium); returns the screen the app starts. */
    private static Intent pickPremiumOnTheMePagesPackages() throws Exception {
        Intent packagesIntent = MePage.tap(R.string.packages);
        assertEquals(PackageViewMobActivity.class.getName(), packagesIntent.getComponent().getClassName());
        Activity packages = AppRun.launch(packagesIntent).get();
        RecyclerView list = packages.findViewById(R.id.recycle_view);
        // The server lists two packages, and the second is Premium, as the callers check from the
        // order's packageList.
        assertTrue("no packages were listed", AppRun.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 15000));
        // Scrolling first makes sure a view holder exists for position 1 before it is tapped.
        list.scrollToPosition(1);
        assertTrue(AppRun.runUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 3000));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnSelectPackage).performClick();
        return AppRun.nextStartedActivity(3000);
    }

    @Test
    public void packagesAreListedAndAPurchaseAttemptLeavesTheMovieLocked() throws Exception {
        AppRun.backend();
        AppRun.signIn("buyer@example.com", "secret1");

        Intent order = pickPremiumOnTheMePagesPackages();
        assertEquals(OrderSummaryMobActivity.class.getName(), order.getComponent().getClassName());
        // The order carries the chosen packages as a serialized List<Package>, so the cast is
        // unchecked.
        @SuppressWarnings("unchecked")
        List<Package> chosen = (List<Package>) order.getSerializableExtra("packageList");
        assertEquals("Premium", chosen.get(0).getTitle());

        Activity summary = AppRun.launch(order).get();
        RecyclerView gateways = summary.findViewById(R.id.gateqway_recycleview);
        assertTrue("no gateways were listed", AppRun.runUntil(() -> gateways.getAdapter() != null && gateways.getAdapter().getItemCount() == 2, 15000));
        gateways.scrollToPosition(1);
        // Here the second gateway row is tapped, rather than its handler being called.
        AppRun.row(gateways, 1).performClick();
        summary.findViewById(R.id.tv2u_img).performClick();
        assertTrue("the unpaid checkout showed no answer", AppRun.runUntil(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(R.id.tvod_sub_heading_tv) != null;
        }, 15000));
        assertEquals("The payment was not completed",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvod_sub_heading_tv)).getText().toString());
        // After the failed payment, no new screen may have been started.
        assertNull("the unpaid checkout moved on", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Intent opened = tapPlayOnPremiumMovie();
        assertTrue("an unpaid user got to the player", opened == null || !opened.getComponent().getClassName().equals(PlayerLandscapeActivity.class.getName()));
    }

    @Test
    public void aSubscribedUserPlaysThePremiumMovie() throws Exception {
        BackendServer server = AppRun.backend();
        AppRun.signIn("subscriber@example.com", "secret1");
        // Marks the subscription on the server after sign-in. The detail screen, loaded
        // afterwards, must see it.
        server.markSubscribed("subscriber@example.com", "2");

        Intent opened = tapPlayOnPremiumMovie();
        assertNotNull("the subscribed user's tap on play opened nothing", opened);
        assertEquals(PlayerLandscapeActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aGuestWhoPicksAPackageSignsInAndGoesOnToItsOrder() throws Exception {
        // Starts the app with nobody signed in, so the package pick treats the user as a guest.
        AppRun.startApp();
        // Creates the account through the API so the sign-in screen has one to log into.
        AppRun.post("users/register", "Email", "guest@example.com", "Password", "secret1", "ConfirmPassword", "secret1");
        Intent signIn = pickPremiumOnTheMePagesPackages();
        assertEquals(SignInSignUpMobActivity.class.getName(), signIn.getComponent().getClassName());

        Activity screen = AppRun.launch(signIn).get();
        ((EditText) screen.findViewById(R.id.loginemail)).setText("guest@example.com");
        ((EditText) screen.findViewById(R.id.loginpassword)).setText("secret1");
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
        screen.findViewById(R.id.signInBtn).performClick();
        Intent order = AppRun.nextStartedActivity(15000);
        // Intents without a component are skipped, and each further wait may take up to 15000.
        while (order.getComponent() == null) {
            order = AppRun.nextStartedActivity(15000); // the sign-in screen's location permission request
        }
        assertEquals(OrderSummaryMobActivity.class.getName(), order.getComponent().getClassName());
        // The chosen package survives the sign-in and reaches the order.
        assertEquals("Premium", ((Package) ((List<?>) order.getSerializableExtra("packageList")).get(0)).getTitle());
    }

    @Test
    public void theCardGatewayOpensTheCardFormForTheChosenBillingCyclesPrice() throws Exception {
        AppRun.signIn("card@example.com", "secret1");
        Activity summary = AppRun.launch(pickPremiumOnTheMePagesPackages()).get();
        RecyclerView gateways = summary.findViewById(R.id.gateqway_recycleview);
        assertTrue("no gateways were listed", AppRun.runUntil(() -> gateways.getAdapter() != null && gateways.getAdapter().getItemCount() == 2, 15000));
        TextView total = summary.findViewById(R.id.orderPriceAmmount);
        // The total shown before a cycle is chosen has a leading space, while the weekly total set
        // below has none.
        assertEquals(" 9.99", total.getText().toString());
        // the billing cycle: Premium is billed monthly, fortnightly, weekly or daily
        summary.findViewById(R.id.order_plan_txt).performClick();
        // The cycle options open in the latest dialog, and row 2 must read Weekly.
        RecyclerView cycles = ShadowDialog.getLatestDialog().findViewById(R.id.options_recycler);
        assertEquals("Weekly", ((TextView) AppRun.row(cycles, 2).findViewById(R.id.optionName)).getText().toString());
        AppRun.row(cycles, 2).performClick();
        assertEquals("2.99", total.getText().toString());
        AppRun.tap(summary.findViewById(R.id.purchase_text));

        Intent card = AppRun.nextStartedActivity(3000);
        assertEquals(BrainTreeCheckOutMobActivity.class.getName(), card.getComponent().getClassName());
        // The "type" extra selects the card gateway for the form.
        assertEquals("stripe", card.getStringExtra("type"));
        TextView pay = AppRun.launch(card).get().findViewById(R.id.send_sms_btn_tv);
        // The form's pay button repeats the weekly price with its currency, which shows the chosen
        // cycle was carried over.
        assertEquals("Pay USD 2.99", pay.getText().toString());
    }
}
