package lx.af.activity.ImageCropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import lx.af.activity.ImageSelector.ImageSelectorActivity;
import lx.af.base.AbsBaseActivity;
import lx.af.manager.GlobalThreadManager;

/**
 * Crops a picture (the intent's data path, or one picked first with ImageSelectorActivity)
 * and returns the file Uri of the saved crop as the result data.
 */
public class ImageCropperActivity extends AbsBaseActivity {

    public static final String EXTRA_SQUARE = "lx_image_cropper_square";
    public static final String EXTRA_MAX_WIDTH = "lx_image_cropper_max_width";
    public static final String EXTRA_MAX_HEIGHT = "lx_image_cropper_max_height";

    private static final String STATE_SOURCE = "lx_image_cropper_source";
    private static final int REQUEST_SELECT = 1;
    private static final int MAX_DECODE_SIZE = 2048;

    private CropImageView mCropView;
    private String mSourcePath;
    private boolean mSquare;
    private int mMaxWidth;
    private int mMaxHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mSquare = intent.getBooleanExtra(EXTRA_SQUARE, false);
        mMaxWidth = intent.getIntExtra(EXTRA_MAX_WIDTH, 0);
        mMaxHeight = intent.getIntExtra(EXTRA_MAX_HEIGHT, 0);
        setContentView(createContentView());
        if (savedInstanceState != null) {
            mSourcePath = savedInstanceState.getString(STATE_SOURCE);
        } else if (intent.getData() != null) {
            mSourcePath = intent.getData().getPath();
        }
        if (mSourcePath != null) {
            loadSource();
        } else if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, ImageSelectorActivity.class)
                    .putExtra(ImageSelectorActivity.EXTRA_SINGLE_SELECT, true), REQUEST_SELECT);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_SOURCE, mSourcePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SELECT) return;
        ArrayList<String> paths = resultCode == RESULT_OK && data != null
                ? data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT) : null;
        if (paths == null || paths.isEmpty()) {
            finish();
            return;
        }
        mSourcePath = paths.get(0);
        loadSource();
    }

    private View createContentView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mCropView = new CropImageView(this);
        root.addView(mCropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0x99000000);
        TextView cancel = createBarText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(cancel);
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1));
        TextView ok = createBarText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
        bar.addView(ok);
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private TextView createBarText(String text) {
        TextView tv = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private void loadSource() {
        final String path = mSourcePath;
        showLoadingDialog();
        GlobalThreadManager.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path);
                GlobalThreadManager.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (bitmap == null) {
                            toastShort("图片加载失败");
                            finish();
                            return;
                        }
                        float aspect = mSquare ? 1f : mMaxWidth > 0 && mMaxHeight > 0
                                ? (float) mMaxWidth / mMaxHeight : (float) bitmap.getWidth() / bitmap.getHeight();
                        mCropView.setImage(bitmap, aspect);
                    }
                });
            }
        });
    }

    private void saveCrop() {
        if (!mCropView.hasImage()) return;
        final Bitmap bitmap = mCropView.crop(mMaxWidth, mMaxHeight, mSquare);
        if (bitmap == null) {
            toastShort("裁剪图片失败");
            return;
        }
        showLoadingDialog("正在保存...");
        GlobalThreadManager.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
                final File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
                boolean saved = false;
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException ignored) {
                } finally {
                    if (out != null) try { out.close(); } catch (IOException ignored) { }
                }
                final boolean ok = saved;
                GlobalThreadManager.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (ok) {
                            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                            finish();
                        } else {
                            toastShort("裁剪图片失败");
                        }
                    }
                });
            }
        });
    }

    /** decodes the file sampled down to MAX_DECODE_SIZE and turned upright by its EXIF orientation. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIZE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException ignored) {
        }
        if (degrees == 0) return bitmap;
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
