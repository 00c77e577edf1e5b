/*
 * Robolectric test of the feedback screen after login. The contact field starts with the seeded
 * phone number, and submits are rejected with a toast while the suggestion is empty or the contact
 * is only whitespace. A complete form is posted, closes the screen and shows the server's
 * thank-you message.
 */
package com.fm1031.app.anbz.act;

import android.widget.EditText;

import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.ixsalix.app.Views.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void feedbackIsPostedAndTheServersMessageShown() {
        Wait.login();
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText mobile = f.findViewById(R.id.mobile_et);
        assertEquals(Wait.SEED_PHONE, mobile.getText().toString());
        f.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入你的建议", toastText());
        ((EditText) f.findViewById(R.id.feedback_et)).setText("希望增加夜间模式");
        // A single space counts as no contact, so the submit is refused and the screen stays open.
        mobile.setText(" ");
        f.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入联系方式", toastText());
        assertFalse(f.isFinishing());
        // Any non-blank contact text is accepted, not only a phone number.
        mobile.setText("qq 12345");
        f.findViewById(R.id.submit_btn).performClick();
        Wait.until("posted", f::isFinishing);
        assertEquals("感谢您的反馈", toastText());
    }
}
