package lx.af.widget.DanmakuLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout the views of a DanmakuSimpleAdapter fly across.
 */
public class DanmakuLayout extends FrameLayout {

    public DanmakuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
