package lx.af.widget.DanmakuLayout;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Supplies the flying views of a DanmakuLayout, with the duration, view type and interpolator of each.
 */
public abstract class DanmakuSimpleAdapter<T> {

    public abstract View getView(T data, View convertView, DanmakuLayout parent);

    public abstract long getDuration(T data);

    public abstract int getViewType(T data);

    public Interpolator getInterpolator(T data) {
        return new LinearInterpolator();
    }
}
