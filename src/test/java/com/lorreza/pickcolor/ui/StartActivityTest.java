/*
 * Drives StartActivity, the launch screen, under Robolectric with a controllable clock, covering
 * the consent dialog, the countdown that moves on to HomeActivity, and the splash-ad paths.
 * Consent is read from the AGREE_PROTOCO_KEY setting and install age from the package's
 * firstInstallTime, and the helpers set both before start builds the activity. setUp refreshes ad
 * click control and sets the ad switch fields. StubAds.fill is turned on by the ad test and
 * cleared in tearDown.
 */
package com.lorreza.pickcolor.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.ad.AdChangeFileUtil;
import com.lorreza.pickcolor.ad.AdClickControl;
import com.lorreza.pickcolor.ad.DYSplashAd;
import com.lorreza.pickcolor.ad.HWSplashAd;
import com.huawei.hms.ads.splash.SplashView;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import adstub.StubAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        AdClickControl.refresh();
        // Sets the switch fields directly so that each test starts from the same ad choice.
        AdChangeFileUtil.adChange = new String[]{"-1", "0", "0", "-1", "0"};
    }

    @After
    public void tearDown() {
        // fill is static, so it is cleared for later tests.
        StubAds.fill = false;
    }

    /** Installed just now: UiUtil.isMoreTwoDay() is false and no ad loads. */
    private void freshInstall() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(Myapp.mContext.getPackageName()).firstInstallTime = System.currentTimeMillis();
    }

    private void agreed() {
        // commit writes synchronously, so the flag is in place before the activity reads it.
        Myapp.mSettings.edit().putBoolean(Myapp.AGREE_PROTOCO_KEY, true).commit();
    }

    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private void idle(double seconds) {
        // idleFor advances the paused main looper's clock and runs the messages due by then, which
        // is how the countdown is stepped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private void assertStartedHome(StartActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Moving on must also finish the launch screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchAgreeStoresFlagAndCountsDownToHome() {
        freshInstall();
        StartActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Ten seconds pass with the dialog open and nothing starts, so the countdown waits for
        // consent.
        idle(10);
        assertNull("no move on before agreeing", shadowOf(activity).getNextStartedActivity());

        dialog.findViewById(R.id.confirm_button).performClick();
        assertTrue(Myapp.mSettings.getBoolean(Myapp.AGREE_PROTOCO_KEY, false));
        assertFalse(dialog.isShowing());
        // Three seconds after agreeing, the countdown is visible but has not moved on; seven
        // seconds in, Home has started.
        idle(3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.symmetry_count).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(4);
        assertStartedHome(activity);
    }

    @Test
    public void firstLaunchDisagreeFinishes() {
        // No flag is stored, so the consent dialog shows; cancelling finishes the activity without
        // storing consent or starting anything.
        StartActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(Myapp.mSettings.getBoolean(Myapp.AGREE_PROTOCO_KEY, false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreedLaunchCountsDownAndTapSkips() {
        freshInstall();
        agreed();
        StartActivity activity = start();
        // With consent stored, no dialog appears and the count starts at 4.
        assertNull(ShadowDialog.getLatestDialog());
        TextView count = activity.findViewById(R.id.symmetry_count);
        assertEquals(activity.getString(R.string.second, 4), count.getText().toString());
        // Home is not reached after 2 seconds but has been reached by 5.
        idle(2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(3);
        assertStartedHome(activity);

        // A second launch skips the wait when the count is tapped.
        StartActivity skipped = start();
        skipped.findViewById(R.id.symmetry_count).performClick();
        assertStartedHome(skipped);
    }

    @Test
    public void agreeOnOldInstallStartsAnalyticsAndSplashAdFailureOpensHome() {
        // After the consent click the Pangle splash is asked and has no ad.
        StartActivity activity = start();
        // Without freshInstall the install is not recent; consenting initialises UMConfigure, and
        // with no ad to show, the pending work run by idle(0) opens Home at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(UMConfigure.getInitStatus());
        idle(0);
        assertStartedHome(activity);
    }

    @Test
    public void loadedSplashAdsRestartCountdownAtFive() throws Exception {
        agreed();
        // fill lets the stubbed splash ads load.
        StubAds.fill = true;
        // A switch file whose first field is not negative picks the Huawei splash.
        FileWriter writer = new FileWriter(new File(Myapp.mContext.getCacheDir(), AdChangeFileUtil.DISMISS_FILE));
        writer.write("0|0|0|0|0\n");
        writer.close();
        StartActivity activity = start();
        TextView count = activity.findViewById(R.id.symmetry_count);
        LinearLayout ad_root = activity.findViewById(R.id.ad_root);
        // After 2.5 seconds the count reads 2 and no ad view has been added.
        idle(2.5);
        assertEquals(activity.getString(R.string.second, 2), count.getText().toString());
        assertEquals(0, ad_root.getChildCount());

        SplashView splashView = activity.findViewById(R.id.ad_hw);
        // Loading the Huawei splash by hand resets the count to 4.
        HWSplashAd.loadHWAd(activity, splashView, activity.mHandler);
        idle(0);
        assertEquals(activity.getString(R.string.second, 4), count.getText().toString());
        idle(2);
        // The second splash also resets the count to 4 and adds one view to ad_root; 4.5 seconds
        // after it, Home starts.
        DYSplashAd.loadSplashAd(activity, splashView, ad_root, count, activity.mHandler);
        idle(0);
        assertEquals(activity.getString(R.string.second, 4), count.getText().toString());
        assertEquals(1, ad_root.getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(4.5);
        assertStartedHome(activity);
    }
}
