/*
 * Keeps a process-wide cache of program time windows and stream URLs for a radio program list.
 * getProgramListSync fetches one page of topics and turns each entry into an FMTimeInfo. Live
 * entries go under a fixed key and the rest under their own id. It then notifies the registered
 * listeners, and getProgramList runs the same load on a pool thread and hands the result to the UI
 * thread. The URL getters block on a network request when nothing is cached, so they must run off
 * the UI thread.
 */
package com.fm1031.app.util.data;

import android.text.TextUtils;

import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.model.TopicModel;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import lx.af.manager.GlobalThreadManager;
import lx.af.request.DataHull;
import lx.af.request.RequestCallback;

/**
 * How to use:
 * 1.addDataChangeListener()
 * 2.getProgramList()
 * 2.1 getProgramListSync();
 * 3.#DataChangeListener#onFMProgramDataChanged
 * 4.getTimeInfo()/getLiveTimeInfo()
 * 5.getProgramUrl(), when play program is needed
 */
public class FMProgramProvider {
    /**
     * Created lazily by the synchronized getInstance, so every caller shares the same maps and
     * listeners.
     */
    private static FMProgramProvider sInstance = null;

    private static final String TAG = FMProgramProvider.class.getSimpleName();

    /**
     * Used as the key for the live program in both mTimeInfoMap and mProgramUrls, alongside real
     * program ids.
     */
    private static final String FAKE_LIVE_ID = "fake_live_pid";

    /**
     * A plain HashMap, read and written only inside the synchronized URL getters. A failed fetch
     * stores nothing, so the next call tries the network again.
     */
    private HashMap<String, String> mProgramUrls = new HashMap<>();
    /**
     * Wrapped as synchronized because getProgramListSync fills it on a pool thread while the
     * getters read it from other threads.
     */
    private Map<String, FMTimeInfo> mTimeInfoMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Copy-on-write, so a listener can add or remove listeners during notifyDataChanged without
     * breaking the iteration.
     */
    private List<DataChangeListener> mListeners = new CopyOnWriteArrayList<>();

    public interface DataChangeListener {
        void onFMProgramDataChanged();
    }

    /**
     * Turns "HH:mm" start and end strings into absolute instants when constructed. Live entries
     * are dated today and other entries yesterday.
     */
    public static class FMTimeInfo {

        private String mStartString;
        private String mEndString;
        private boolean mIsLive;

        /**
         * mIsLive has to be assigned before the two parseTime calls, because parseTime reads it to
         * pick the day.
         */
        FMTimeInfo(String start, String end, boolean isLive) {
            mStartString = start;
            mEndString = end;
            mIsLive = isLive;
            mStart = parseTime(mStartString);
            mEnd = parseTime(mEndString);
        }

        /**
         * A live entry expires once its end instant passes. A non-live entry is dated yesterday
         * and allowed one extra day, so an end of "10:00" built today expires after 10:00 today.
         */
        public boolean isOverdue() {
            boolean rs;
            long end = mEnd.getTimeInMillis();
            if (mIsLive) {
                rs =  System.currentTimeMillis() > end;
            } else {
                rs = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1) > end;
            }
            return rs;
        }

        public boolean isLive() {
            return mIsLive;
        }

        /**
         * An empty or unparsable start and end both resolve to 00:00 of the same day and so
         * compare equal, which makes the entry invalid.
         */
        public boolean isValid() {
            return getStartTime() != getEndTime();
        }

        public String getStartTimeString() {
            return mStartString;
        }

        public String getEndTimeString() {
            return mEndString;
        }

        public long getStartTime() {
            return mStart.getTimeInMillis();
        }

        public long getEndTime() {
            return mEnd.getTimeInMillis();
        }

        /**
         * Returns milliseconds on the same calendar day; for example, start "08:00" and end
         * "09:30" give 5,400,000.
         */
        public long getDurance() {
            return mEnd.getTimeInMillis() - mStart.getTimeInMillis();
        }

        private Calendar mStart;
        private Calendar mEnd;

        /**
         * Starts from the current moment, steps back one day if not live, then sets hour and
         * minute and zeroes seconds and millis. For example, "07:30" non-live gives yesterday at
         * 07:30:00.000.
         */
        private Calendar parseTime(String time) {
            int[] hourAndMinute = parseHourAndMinute(time);
            Calendar calendar = Calendar.getInstance();
            if (!mIsLive) {
                calendar.add(Calendar.DATE, -1);
            }
            calendar.set(Calendar.HOUR_OF_DAY, hourAndMinute[0]);
            calendar.set(Calendar.MINUTE, hourAndMinute[1]);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar;
        }

        /**
         * Expects "H:M". Null or empty input gives {0, 0}. A non-numeric part is logged and leaves
         * that slot and any later one at 0, so "8:xx" gives {8, 0}.
         */
        private static int[] parseHourAndMinute(String time) {
            int[] result = new int[2];
            if (!TextUtils.isEmpty(time)) {
                String[] parts = time.split(":");
                try {
                    int hour = Integer.parseInt(parts[0]);
                    result[0] = hour;
                    int minute = Integer.parseInt(parts[1]);
                    result[1] = minute;
                } catch (NumberFormatException ex) {
                    Log.d(TAG, "format time fail", ex);
                }
            }
            return result;
        }

        @Override
        public String toString() {
            return "FMTimeInfo{" +
                    "mStartString='" + mStartString + '\'' +
                    ", mEndString='" + mEndString + '\'' +
                    ", mIsLive=" + mIsLive +
                    '}';
        }
    }


    private FMProgramProvider() {
    }

    /**
     * Synchronized so that two threads making the first call cannot create two instances.
     */
    public static synchronized FMProgramProvider getInstance() {
        if (sInstance == null) {
            sInstance = new FMProgramProvider();
        }
        return sInstance;
    }

    /**
     * Returns null until a list load has seen an entry with is_live greater than 0.
     */
    public FMTimeInfo getLiveTimeInfo() {
        return mTimeInfoMap.get(FAKE_LIVE_ID);
    }

    public FMTimeInfo getTimeInfo(String pid) {
        return pid == null ? null : mTimeInfoMap.get(pid);
    }

    public void addDataChangeListener(DataChangeListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void removeDataChangeListener(DataChangeListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    /**
     * Returns the cached live URL unless refresh is true or nothing is cached, and blocks the
     * caller on a network request otherwise. If a refresh fails, the error goes to the handler and
     * the older cached URL, possibly null, is returned.
     */
    @SuppressWarnings("unchecked")
    public synchronized String getLiveUrl(boolean refresh) {
        String url = mProgramUrls.get(FAKE_LIVE_ID);
        if (refresh || url == null) {
            DataHull datahull = RequestFactory.Topic.getFMLiveUrl().request();
            if (datahull.isRequestSuccess()) {
                JsonHolder<String> json = (JsonHolder<String>) datahull.getParsedData();
                url = json.data;
                mProgramUrls.put(FAKE_LIVE_ID, url);
            } else {
                ErrorHandlerFactory.typeJsonHolder().handleError(datahull);
            }
        }
        return url;
    }

    @SuppressWarnings("unchecked")
    public synchronized String getProgramUrl(String pid) {
        String url = mProgramUrls.get(pid);
        if (url == null) {
            DataHull datahull = RequestFactory.Topic.getFMProgramUrl(pid).request();
            if (datahull.isRequestSuccess()) {
                JsonHolder<String> json = (JsonHolder<String>) datahull.getParsedData();
                url = json.data;
                mProgramUrls.put(pid, url);
            } else {
                ErrorHandlerFactory.typeJsonHolder().handleError(datahull);
            }
        }
        return url;
    }

    /**
     * The callback always runs on the UI thread, even when the request failed. Listeners have
     * already been notified on the pool thread before it runs.
     */
    public void getProgramList(final int page, final RequestCallback callback) {
        GlobalThreadManager.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                final DataHull hull = getProgramListSync(page);
                GlobalThreadManager.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRequestComplete(hull);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    public DataHull getProgramListSync(int page) {
        DataHull d = RequestFactory.Topic.getTopicList(page).request();
        if (d.isRequestSuccess()) {
            JsonHolder<ArrayList<TopicModel>> json = (JsonHolder<ArrayList<TopicModel>>) d.getParsedData();
            ArrayList<TopicModel> result = json.data;
            if (result != null && result.size() != 0) {
                for (TopicModel model : result) {
                    // Every live entry writes the same key, so the last live entry in the page
                    // wins.
                    if (model.is_live > 0) {
                        FMTimeInfo info = new FMTimeInfo(model.starttime, model.endtime, true);
                        mTimeInfoMap.put(FAKE_LIVE_ID, info);
                    } else {
                        FMTimeInfo info = new FMTimeInfo(model.starttime, model.endtime, false);
                        mTimeInfoMap.put(model.id, info);
                    }
                }
                notifyDataChanged();
            }
        }

        return d;
    }

    /**
     * Runs on whatever thread called getProgramListSync, which is a pool thread when reached
     * through getProgramList.
     */
    private void notifyDataChanged() {
        for (DataChangeListener listener : mListeners) {
            listener.onFMProgramDataChanged();
        }
    }

}
