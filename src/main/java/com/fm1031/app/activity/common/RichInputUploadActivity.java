/*
 * Uploads the images, voice clip, video and video thumbnail gathered by the base input screen, and
 * returns their server keys with the text and address to the caller. onSubmit sets up a four-count
 * latch, one count per slot; a slot with nothing to upload counts down at once, and each upload
 * callback counts down when it finishes. A pool thread waits on the latch, turns the shared
 * failure flag into mUploadSuccess, and moves to the UI thread to finish or show an error. A later
 * submit after a success returns the stored result without uploading again.
 */
package com.fm1031.app.activity.common;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.upload.UploadAudioHelper;
import com.fm1031.app.util.upload.UploadImageHelper;
import com.fm1031.app.util.upload.UploadListener;
import com.fm1031.app.util.upload.UploadResponse;
import com.fm1031.app.util.upload.UploadType;
import com.fm1031.app.util.upload.UploadVideoHelper;
import com.fm1031.app.widget.ToastFactory;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import lx.af.manager.GlobalThreadManager;

/**
 * 上传图片、音频及视频
 */
public class RichInputUploadActivity extends RichInputBaseActivity {

    /**
     * Set once all four latch counts are in and no upload of that submit has failed.
     */
    private boolean mUploadSuccess = false;
    /**
     * Set by any upload callback of the current submit that fails.
     */
    private boolean mUploadFailed;
    /**
     * Collects the keys from the upload callbacks plus the local text, address and lengths; it is
     * returned as the activity result.
     */
    private UploadResult mUploadResult = new UploadResult();
    /**
     * A new latch is made on each submit. Every callback counts it down exactly once whatever the
     * outcome; a path that skipped this would leave the waiting pool thread blocked.
     */
    private CountDownLatch mLatch;

    private UploadListener mVoiceUploadListener = new UploadListener() {
        @Override
        public void onUploadComplete(UploadResponse response) {
            if (response.isSuccess()) {
                mUploadResult.voiceKey = (String) response.getResult();
            } else {
                mUploadFailed = true;
                Log.e("RichInput", "upload voice fail. " + response);
            }

            mLatch.countDown();
        }
    };

    private UploadImageHelper.UploadArrayListener mImageUploadListener = new UploadImageHelper.UploadArrayListener() {
        @Override
        public void onUploadComplete(ImageInfoModel[] successArr, String[] failedArr) {

            // Any failed path fails the whole submit, and the successful images from that batch
            // are not kept.
            if (failedArr == null || failedArr.length == 0) {
                mUploadResult.images = successArr;
            } else {
                Log.d("RichInput", "upload image fail. failed images: " + Arrays.toString(failedArr));
                mUploadFailed = true;
            }

            mLatch.countDown();
        }
    };

    @Override
    protected void onSubmit(@NonNull LocalResult localResult) {
        Log.d("RichInput", "RichInputUploadActivity.onSubmit(), local_result=" + localResult + ", upload_success=" + mUploadSuccess);
        // The earlier uploads already succeeded, so the stored result is returned as it is.
        if (mUploadSuccess) {
            onUploadDone(mUploadResult);
        } else {
            mUploadResult.text = localResult.mText;
            mUploadResult.address = localResult.mAddress;
            mUploadResult.voiceLength = localResult.mVoiceLength;
            mUploadResult.videoLength = localResult.mVideoLength;

            // image + voice + video + video thumb
            mLatch = new CountDownLatch(4);
            // Resets the failure flag so a retry after a failed submit starts clean.
            mUploadFailed = false;
            uploadImage(localResult);
            uploadAudio(localResult);
            uploadVideo(localResult);
            // The count reaches zero here when no media is valid, since each skipped slot counts
            // down at once.
            if (mLatch.getCount() == 0) {
                mUploadSuccess = true;
                checkAndCommit();
            } else {
                // Waits off the UI thread. For example, with images and voice but no video, the
                // count is 4, uploadVideo brings it to 2, and the two upload callbacks bring it to
                // 0.
                GlobalThreadManager.runInThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mLatch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mUploadSuccess = !mUploadFailed;
                        checkAndCommit();
                    }
                });
            }
        }
    }

    protected void onUploadDone(UploadResult uploadResult) {
        Log.d("RichInput", "upload result: " + uploadResult);

        dismissLoadingDialog();

        Intent data = new Intent();
        // The result is sent as a Parcelable extra; the caller reads it back through
        // UploadResult.CREATOR.
        data.putExtra("extra_result", uploadResult);
        setResult(RESULT_OK, data);
        finish();
    }

    private void checkAndCommit() {
        // Called from the pool thread, so the dialog, toast and finish are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mUploadSuccess) {
                    onUploadDone(mUploadResult);
                } else {
                    // mUploadSuccess stays false, so the next submit uploads every slot again.
                    dismissLoadingDialog();
                    ToastFactory.toast(RichInputUploadActivity.this, "上传失败,请重新提交", "error");
                }
            }
        });
    }

    private void uploadAudio(LocalResult localResult) {
        if (!localResult.isVoiceValid()) {
            mLatch.countDown();
        } else {
            // The loading dialog is shown only when a real upload starts; checkAndCommit or
            // onUploadDone dismisses it.
            showLoadingDialog("正在上传...");
            UploadAudioHelper.upload(localResult.mVoicePath, mVoiceUploadListener);
        }
    }

    private void uploadImage(LocalResult localResult) {
        if (!localResult.isImageValid()) {
            mLatch.countDown();
        } else {
            showLoadingDialog("正在上传...");
            String[] array = new String[localResult.mImagePaths.size()];
            array = localResult.mImagePaths.toArray(array);
            UploadImageHelper.uploadArray(array, UploadType.INTERACT, mImageUploadListener);
        }
    }

    private void uploadVideo(LocalResult localResult) {
        if (!localResult.isVideoValid()) {
            // Two counts for the two skipped video slots: the video itself and its thumbnail.
            mLatch.countDown();
            mLatch.countDown();
        } else {
            showLoadingDialog("正在上传...");

            // video
            UploadVideoHelper.upload(localResult.mVideoPath, new UploadListener() {
                @Override
                public void onUploadComplete(UploadResponse response) {
                    if (response.isSuccess()) {
                        mUploadResult.videoKey = (String) response.getResult();
                    } else {
                        mUploadFailed = true;
                        Log.e("RichInput", "upload voice fail. " + response);
                    }
                    mLatch.countDown();
                }
            });

            // video thumb
            UploadImageHelper.upload(localResult.mVideoThumbPath, UploadType.INTERACT, new UploadListener() {
                @Override
                public void onUploadComplete(UploadResponse response) {
                    if (response.isSuccess()) {
                        ImageInfoModel mode = (ImageInfoModel) response.getResult();
                        // Only the thumbnail's pic_url is kept from the returned image model.
                        mUploadResult.videoThumbKey = mode.pic_url;
                    } else {
                        mUploadFailed = true;
                        Log.e("RichInput", "upload voice fail. " + response);
                    }
                    mLatch.countDown();
                }
            });
        }
    }


    /**
     * Parcelable holder for the submit result. writeToParcel and the Parcel constructor must read
     * and write the fields in the same order, so adding a field means updating both.
     */
    public static class UploadResult implements Parcelable {
        public ImageInfoModel[] images;
        public String voiceKey;
        public int voiceLength;

        public String text;
        public String address;

        public String videoKey;
        public String videoThumbKey;
        public int videoLength;

        public UploadResult() {
        }

        @Override
        public String toString() {
            return "UploadResult{" +
                    "images=" + Arrays.toString(images) +
                    ", voiceKey='" + voiceKey + '\'' +
                    ", voiceLength=" + voiceLength +
                    ", text='" + text + '\'' +
                    ", address='" + address + '\'' +
                    ", videoKey='" + videoKey + '\'' +
                    ", videoThumbKey='" + videoThumbKey + '\'' +
                    ", videoLength=" + videoLength +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order: images, voiceKey, voiceLength, text, address, videoKey, videoThumbKey,
            // videoLength; the constructor below reads them back in this order.
            dest.writeTypedArray(this.images, flags);
            dest.writeString(this.voiceKey);
            dest.writeInt(this.voiceLength);
            dest.writeString(this.text);
            dest.writeString(this.address);
            dest.writeString(this.videoKey);
            dest.writeString(this.videoThumbKey);
            dest.writeInt(this.videoLength);
        }

        protected UploadResult(Parcel in) {
            this.images = in.createTypedArray(ImageInfoModel.CREATOR);
            this.voiceKey = in.readString();
            this.voiceLength = in.readInt();
            this.text = in.readString();
            this.address = in.readString();
            this.videoKey = in.readString();
            this.videoThumbKey = in.readString();
            this.videoLength = in.readInt();
        }

        public static final Creator<UploadResult> CREATOR = new Creator<UploadResult>() {
            @Override
            public UploadResult createFromParcel(Parcel source) {
                return new UploadResult(source);
            }

            @Override
            public UploadResult[] newArray(int size) {
                return new UploadResult[size];
            }
        };
    }
}
