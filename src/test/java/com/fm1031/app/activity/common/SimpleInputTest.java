/*
 * Drives the simple text input screen through its extras for maximum length, minimum length and an
 * edit code. One test inserts an emotion from the grid at the cursor and expects the confirmed
 * result to be the text followed by the emoji. Another expects empty and too-short text to be
 * refused with toasts, and too-long text to be cut to the maximum. The last expects a canceled
 * draft to come back in the canceled result, to be refilled by the next screen opened with the
 * same code, and to be gone once it has been confirmed.
 */
package com.fm1031.app.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.ixsalix.app.Views.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleInputTest {

    /**
     * Returns the controller rather than the activity so a test can drive later lifecycle steps
     * itself.
     */
    private static ActivityController<SimpleInputActivity> open(int max, int min, int editCode) {
        Intent it = new Intent().putExtra(SimpleInputActivity.EXTRA_MAX_LENGTH, max)
                .putExtra(SimpleInputActivity.EXTRA_MIN_LENGTH, min).putExtra(SimpleInputActivity.EXTRA_EDIT_CODE, editCode);
        return Robolectric.buildActivity(SimpleInputActivity.class, it).setup();
    }

    private static EditText editor(Activity a) {
        return (EditText) a.findViewById(R.id.simple_input_editor);
    }

    @Test
    public void textWithEmotionComesBackOk() {
        SimpleInputActivity a = open(10, 2, 0).get();
        editor(a).setText("好的");
        // The cursor sits after both characters, so the emotion is appended at the end.
        editor(a).setSelection(2);
        GridView grid = (GridView) a.findViewById(R.id.simple_input_emotion_grid);
        grid.performItemClick(null, 0, 0);
        // The 600 ms idle lets the delayed update of the length hint run before the hint is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("6", ((TextView) a.findViewById(R.id.simple_input_length_hint)).getText().toString());
        a.findViewById(R.id.simple_input_btn_confirm).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("好的\uD83D\uDE00", shadowOf(a).getResultIntent().getStringExtra(SimpleInputActivity.EXTRA_RESULT));
    }

    @Test
    public void tooShortIsRefusedAndTooLongIsCut() {
        // Max 5 and min 3: empty text gets its own toast, "ab" is under the minimum, and the eight
        // characters "abcdefgh" are cut to their first five, "abcde".
        SimpleInputActivity a = open(5, 3, 0).get();
        a.findViewById(R.id.simple_input_btn_confirm).performClick();
        assertEquals("还没有输入任何内容", toastText());
        editor(a).setText("ab");
        a.findViewById(R.id.simple_input_btn_confirm).performClick();
        assertEquals("请输入至少3个字符", toastText());
        assertFalse(a.isFinishing());
        editor(a).setText("abcdefgh");
        a.findViewById(R.id.simple_input_btn_confirm).performClick();
        assertEquals("abcde", shadowOf(a).getResultIntent().getStringExtra(SimpleInputActivity.EXTRA_RESULT));
    }

    @Test
    public void canceledDraftIsKeptForTheNextInputWithItsCode() {
        // The same code 42 is passed on every open in this test, so the draft left by one screen
        // is found by the next.
        ActivityController<SimpleInputActivity> c = open(-1, 0, 42);
        editor(c.get()).setText("草稿");
        // Tapping the background cancels, giving RESULT_CODE_CANCELED with the typed text in the
        // canceled extra.
        c.get().findViewById(R.id.simple_input_bkg).performClick();
        assertEquals(SimpleInputActivity.RESULT_CODE_CANCELED, shadowOf(c.get()).getResultCode());
        assertEquals("草稿", shadowOf(c.get()).getResultIntent().getStringExtra(SimpleInputActivity.EXTRA_RESULT_CANCELED_SUBMIT));
        // Pause, stop and destroy run whatever the screen does on leaving before the next one
        // opens.
        c.pause().stop().destroy();

        c = open(-1, 0, 42);
        assertEquals("草稿", editor(c.get()).getText().toString());
        c.get().findViewById(R.id.simple_input_btn_confirm).performClick();
        assertEquals("草稿", shadowOf(c.get()).getResultIntent().getStringExtra(SimpleInputActivity.EXTRA_RESULT));
        c.pause().stop().destroy();
        // A third open with the same code, after the draft was confirmed, starts empty.
        assertEquals("", editor(open(-1, 0, 42).get()).getText().toString());
    }
}
