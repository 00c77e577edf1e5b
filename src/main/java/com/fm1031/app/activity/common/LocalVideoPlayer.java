/*
 * Plays a local video file given by path in a VideoView with standard media controls, and closes
 * at once with a toast if the file is missing. The action bar is overlaid and tinted
 * semi-transparent so the video shows through it.
 */
package com.fm1031.app.activity.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;

import lx.af.utils.FileUtils;

public class LocalVideoPlayer extends BaseActivity implements ActionBar.Default.Callback.Overlay {

    public static final String EXTRA_VIDEO_PATH = "video_path";

    private VideoView mVideoView;
    private MediaController mMediaController;

    private String mVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mVideoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        // The layout is set only for an existing file; a missing path just toasts and finishes.
        if (!FileUtils.isFileExists(mVideoPath)) {
            toastShort("视频不存在");
            finish();
        } else {
            setContentView(R.layout.activity_local_video);
            mVideoView = (VideoView) findViewById(R.id.local_video_view);
            mMediaController = new MediaController(this);
            mVideoView.setVideoPath(mVideoPath);
            mVideoView.setMediaController(mMediaController);
            // Links the controller back to the view so its play, pause and seek buttons act on
            // this video.
            mMediaController.setMediaPlayer(mVideoView);
            mVideoView.requestFocus();
            mVideoView.start();
        }
    }

    @Override
    public void onActionBarCreated(View actionBar, IconFontTextView left, TextView title, IconFontTextView right) {
        // Semi-transparent black with white text keeps the overlaid bar readable over the video.
        actionBar.setBackgroundColor(Color.parseColor("#80000000"));
        left.setTextColor(Color.WHITE);
        title.setTextColor(Color.WHITE);
    }
}
