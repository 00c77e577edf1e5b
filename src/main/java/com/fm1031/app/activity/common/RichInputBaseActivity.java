/*
 * Builds a scrolling form in code with a text box, an image-pick button and a voice button that
 * toggles between starting and stopping a recording. The voice state lives in three fields:
 * mRecorder is non-null only while recording, mVoicePath is non-null once a take is kept, and
 * mVoiceLength holds that take's length. Each change to the images or the voice state ends with
 * refreshViews, which relabels the info text and the voice button from those fields. A recording
 * still running is stopped before submitting and when the screen pauses, so the microphone is
 * always released.
 */
package com.fm1031.app.activity.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.widget.IconFontTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import lx.af.utils.ActivityLauncher.ActivityResultCallback;
import lx.af.utils.ActivityLauncher.ImageSelectorLauncher;
import lx.af.utils.FileUtils;
import lx.af.utils.PathUtils;
import lx.af.utils.ScreenUtils;

/**
 * Input screen for text, images and a recorded voice clip. The bar's menu submits them to onSubmit
 * as a LocalResult.
 */
public abstract class RichInputBaseActivity extends BaseActivity implements ActionBar.TextMenu.Callback {

    private EditText mEditText;
    private TextView mImageInfo;
    private Button mBtnVoice;
    private ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * Non-null only between a successful start and stopRecord; the voice button's click and
     * refreshViews both branch on this.
     */
    private MediaRecorder mRecorder;
    /**
     * elapsedRealtime is unaffected by wall-clock changes, so the measured length stays correct if
     * the clock is adjusted while recording.
     */
    private long mRecordStart;
    private String mVoicePath;
    /**
     * Whole seconds, rounded; reset to 0 when a new take starts.
     */
    private int mVoiceLength;

    protected abstract void onSubmit(@NonNull LocalResult localResult);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = ScreenUtils.dip2px(12);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        mEditText = new EditText(this);
        mEditText.setHint("说点什么...");
        mEditText.setMinLines(4);
        mEditText.setGravity(android.view.Gravity.TOP);
        layout.addView(mEditText);
        Button btnImage = new Button(this);
        btnImage.setText("添加图片");
        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImages();
            }
        });
        layout.addView(btnImage);
        mImageInfo = new TextView(this);
        layout.addView(mImageInfo);
        mBtnVoice = new Button(this);
        mBtnVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button starts a new take or stops the current one.
                if (mRecorder == null) startRecord();
                else stopRecord();
            }
        });
        layout.addView(mBtnVoice);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        // refreshViews runs last because it writes to mImageInfo and mBtnVoice, which must already
        // exist.
        setContentView(scroll);
        refreshViews();
    }

    @Override
    public void onActionBarCreated(View view, IconFontTextView btnLeft, TextView tvTitle, TextView btnMenu) {
        btnMenu.setText("提交");
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Stopping first closes the file and sets mVoiceLength, so the result carries a finished
        // clip; a take shorter than half a second is dropped here.
        if (mRecorder != null) stopRecord();
        LocalResult result = new LocalResult();
        result.mText = mEditText.getText().toString().trim();
        // A copy, so a later image pick cannot change the list already handed to onSubmit.
        result.mImagePaths = new ArrayList<>(mImagePaths);
        result.mVoicePath = mVoicePath;
        result.mVoiceLength = mVoiceLength;
        // Rejected only when all three parts are empty; the text is trimmed first, so whitespace
        // alone counts as empty.
        if (TextUtils.isEmpty(result.mText) && !result.isImageValid() && !result.isVoiceValid()) {
            toastShort("请输入内容");
            return;
        }
        onSubmit(result);
    }

    private void pickImages() {
        ImageSelectorLauncher.of(this).start(new ActivityResultCallback<ArrayList<String>>() {
            @Override
            public void onActivityResult(int resultCode, @NonNull ArrayList<String> result) {
                // The new selection replaces the old one rather than adding to it.
                mImagePaths = result;
                refreshViews();
            }
        });
    }

    private void startRecord() {
        // Without the permission this tap only asks for it and returns; recording starts on a
        // later tap once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        // The timestamp gives each take its own file in the temp directory.
        String path = new File(PathUtils.getTmpDir(), "voice_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            toastShort("无法录音");
            return;
        }
        // The state is set only after start succeeded, so mRecorder is never a recorder that
        // failed to start.
        mRecorder = recorder;
        mRecordStart = SystemClock.elapsedRealtime();
        mVoicePath = path;
        mVoiceLength = 0;
        refreshViews();
    }

    private void stopRecord() {
        // Adding 500 ms before dividing rounds to the nearest second: 1499 ms gives 1, 1500 ms
        // gives 2, 499 ms gives 0.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mRecordStart + 500) / 1000);
        boolean ok = true;
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example right
            // after start; that take counts as failed.
            mRecorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        // Released whether or not stop succeeded, and cleared so the next tap starts a new take.
        mRecorder.release();
        mRecorder = null;
        // A failed or zero-second take has its file deleted and mVoicePath cleared, so no voice is
        // submitted.
        if (ok && seconds > 0) {
            mVoiceLength = seconds;
        } else {
            new File(mVoicePath).delete();
            mVoicePath = null;
            toastShort("录音时间太短");
        }
        refreshViews();
    }

    private void refreshViews() {
        mImageInfo.setText(mImagePaths.isEmpty() ? "" : "已选择" + mImagePaths.size() + "张图片");
        if (mRecorder != null) {
            mBtnVoice.setText("停止录音");
        } else if (mVoicePath != null) {
            mBtnVoice.setText("语音" + mVoiceLength + "秒,点击重录");
        } else {
            mBtnVoice.setText("录制语音");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground ends the take; it is kept if it passes the same length check.
        if (mRecorder != null) stopRecord();
    }

    /**
     * A plain holder; this activity fills only the text, images and voice, leaving the address and
     * video fields unset.
     */
    public static class LocalResult {
        public String mText;
        public String mAddress;
        public ArrayList<String> mImagePaths;
        public String mVoicePath;
        public int mVoiceLength;
        public String mVideoPath;
        public String mVideoThumbPath;
        public int mVideoLength;

        public boolean isImageValid() {
            return mImagePaths != null && !mImagePaths.isEmpty();
        }

        public boolean isVoiceValid() {
            // Needs both an existing file and a positive length, so a path alone is not enough.
            return FileUtils.isFileExists(mVoicePath) && mVoiceLength > 0;
        }

        public boolean isVideoValid() {
            return FileUtils.isFileExists(mVideoPath) && FileUtils.isFileExists(mVideoThumbPath);
        }

        @Override
        public String toString() {
            return "LocalResult{text='" + mText + "', address='" + mAddress + "', images=" + mImagePaths
                    + ", voice='" + mVoicePath + "'(" + mVoiceLength + "s), video='" + mVideoPath
                    + "'(" + mVideoLength + "s), videoThumb='" + mVideoThumbPath + "'}";
        }
    }
}
