/*
 * Uploads image files through UploadTask, as JPEG by default, and parses each answer into an
 * ImageInfoModel. uploadArray starts one upload per path at once and stores each outcome in a slot
 * by index. When the last upload completes, it splits the slots into successes and failed paths,
 * both in path order, and calls its listener once.
 */
package com.fm1031.app.util.upload;

import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.model.JsonHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Uploads images; the result is an ImageInfoModel (key in pic_url, width, height).
 */
public class UploadImageHelper {

    public interface UploadArrayListener {
        /** failedArr holds the paths that failed; empty when all went up */
        void onUploadComplete(ImageInfoModel[] successArr, String[] failedArr);
    }

    private UploadImageHelper() {
    }

    public static void upload(String path, UploadType type, UploadListener listener) {
        new UploadTask<ImageInfoModel>(path, type, "image/jpeg", new TypeToken<JsonHolder<ImageInfoModel>>() {
        }, listener).start();
    }

    /** Uploads all paths; the listener gets the results in path order once every upload ended. */
    public static void uploadArray(final String[] paths, UploadType type, final UploadArrayListener listener) {
        // One slot per path; a failed upload leaves its slot null, which marks that path as
        // failed.
        final Object[] results = new Object[paths.length];
        // An array so the anonymous listeners can increment a shared count; the increments happen
        // in UI-thread callbacks.
        final int[] done = {0};
        // With no paths, no upload callback would ever fire, so the listener is called at once
        // with two empty arrays.
        if (paths.length == 0) {
            listener.onUploadComplete(new ImageInfoModel[0], new String[0]);
            return;
        }
        for (int i = 0; i < paths.length; i++) {
            final int index = i;
            upload(paths[i], type, new UploadListener() {
                @Override
                public void onUploadComplete(UploadResponse response) {
                    results[index] = response.isSuccess() ? response.getResult() : null;
                    // With three paths, for example, the first two completions return here and
                    // only the third builds the result.
                    if (++done[0] < paths.length) {
                        return;
                    }
                    ArrayList<ImageInfoModel> success = new ArrayList<>();
                    ArrayList<String> failed = new ArrayList<>();
                    for (int j = 0; j < paths.length; j++) {
                        if (results[j] != null) {
                            success.add((ImageInfoModel) results[j]);
                        } else {
                            failed.add(paths[j]);
                        }
                    }
                    listener.onUploadComplete(success.toArray(new ImageInfoModel[success.size()]),
                            failed.toArray(new String[failed.size()]));
                }
            });
        }
    }
}
