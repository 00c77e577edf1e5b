/*
 * Drives the local video player screen through Robolectric with two cases, an existing file and a
 * missing one. The open helper launches it with a path extra and a title extra. For a real file
 * the test expects the video view to hold that exact path in the started state, the title bar to
 * show the given title over a translucent background, and the left button to finish the screen.
 * For a missing path it expects the screen to finish at once with a toast and without setting its
 * layout.
 */
package com.fm1031.app.activity.common;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixsalix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoPlayerTest {

    /**
     * setup() runs create, start and resume, so every assertion sees the screen after it has fully
     * come up.
     */
    private static LocalVideoPlayer open(String path) {
        return Robolectric.buildActivity(LocalVideoPlayer.class, new Intent()
                .putExtra(LocalVideoPlayer.EXTRA_VIDEO_PATH, path).putExtra("title", "视频")).setup().get();
    }

    @Test
    public void playsTheGivenFileUnderItsOverlayBar() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // A few bytes are enough here: the test only needs the file to exist on disk at the given
        // path.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        LocalVideoPlayer a = open(video.getPath());
        ShadowVideoView v = shadowOf((VideoView) a.findViewById(R.id.local_video_view));
        assertEquals(video.getPath(), v.getVideoPath());
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
        assertEquals("视频", ((TextView) a.findViewById(R.id.action_bar_title)).getText().toString());
        // 0x80000000 is ARGB with alpha 0x80 and zero red, green and blue, so black at about half
        // opacity, set on the title's parent bar.
        assertEquals(0x80000000, ((ColorDrawable) ((android.view.View) a.findViewById(R.id.action_bar_title)
                .getParent()).getBackground()).getColor());
        a.findViewById(R.id.action_bar_left).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aMissingFileClosesWithAToast() {
        // The directory does not exist in the test sandbox, so the file check has to fail.
        LocalVideoPlayer a = open("/nowhere/clip.mp4");
        assertTrue(a.isFinishing());
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
        // A null view means the layout was never set, so this fails if the screen inflates its
        // content before checking the file.
        assertNull(a.findViewById(R.id.local_video_view));
    }
}
