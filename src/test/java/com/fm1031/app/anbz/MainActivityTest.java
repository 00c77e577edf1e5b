/*
 * Tests MainActivity's bottom tabs, the red dot on the My tab and the update check. The HostTabs
 * shadows are installed for the tab host classes, and shownTab() reads the current tab activity
 * from the local activity manager. Logged out, the My button starts Login and leaves the previous
 * tab shown and selected. After login, the same click shows Tab4.
 */
package com.fm1031.app.anbz;

import android.app.AlertDialog;
import android.view.View;

import com.fm1031.app.act.member.Login;
import com.fm1031.app.util.RedHint;
import com.ixsalix.app.HostTabs;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostTabs.Host.class, HostTabs.Spec.class, HostTabs.Manager.class})
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    private static Class<?> shownTab(MainActivity main) {
        return main.getLocalActivityManager().getCurrentActivity().getClass();
    }

    @Test
    public void bottomBarOpensEachTabAndMyAsksForLoginFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Tab1Activity.class, shownTab(main));
        main.findViewById(com.ixsalix.app.R.id.faq_v).performClick();
        assertEquals(Tab2Activity.class, shownTab(main));
        main.findViewById(com.ixsalix.app.R.id.activist_v).performClick();
        assertEquals(Tab3Activity.class, shownTab(main));

        main.findViewById(com.ixsalix.app.R.id.my_v).performClick();
        assertEquals(Login.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Tab3Activity.class, shownTab(main));
        assertTrue(main.findViewById(com.ixsalix.app.R.id.activist_v).isSelected());

        Wait.login();
        main.findViewById(com.ixsalix.app.R.id.my_v).performClick();
        assertEquals(Tab4Activity.class, shownTab(main));
    }

    @Test
    public void myTabShowsTheRedDotWhileAHintIsSet() {
        // RedHint is a shared singleton, so the finally block resets message; a leftover 1 would
        // show the dot in later tests.
        RedHint.getInstance().message = 1;
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(View.VISIBLE, main.findViewById(com.ixsalix.app.R.id.my_tag_tv).getVisibility());
        } finally {
            RedHint.getInstance().message = 0;
        }
    }

    @Test
    public void updateCheckOffersOnlyANewerVersion() {
        try {
            checkUpdate();
            // At the server's starting version no dialog appears; after version 2, "2.0", one
            // shows with 2.0 in its title.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            LocalServer.get().setVersion(2, "2.0");
            checkUpdate();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertTrue(shadowOf(dialog).getTitle().toString().contains("2.0"));
        } finally {
            // Restores 1, "1.0" so later tests in the run see no update on offer.
            LocalServer.get().setVersion(1, "1.0");
        }
    }

    /** Opens MainActivity and runs the main looper until its update check has answered. */
    private static void checkUpdate() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The check runs on a thread named UpdateBuilder. Polling until no such thread is alive,
        // then idling the main looper, runs what the check handed back before the dialog is read.
        Wait.until("update check", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("UpdateBuilder")));
        ShadowLooper.idleMainLooper();
    }
}
