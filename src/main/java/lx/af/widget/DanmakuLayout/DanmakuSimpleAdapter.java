package lx.af.widget.DanmakuLayout;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.LinkedList;

/**
 * Supplies the flying views of a DanmakuLayout; data added here is shown as soon as a line is free.
 */
public abstract class DanmakuSimpleAdapter<T> {

    final LinkedList<T> mPending = new LinkedList<>();
    DanmakuLayout mLayout;

    public abstract View getView(T data, View convertView, DanmakuLayout parent);

    public long getDuration(T data) {
        return 5000;
    }

    public int getViewType(T data) {
        return 0;
    }

    public Interpolator getInterpolator(T data) {
        return new LinearInterpolator();
    }

    public void addData(T data) {
        mPending.add(data);
        if (mLayout != null) mLayout.showPending();
    }
}
