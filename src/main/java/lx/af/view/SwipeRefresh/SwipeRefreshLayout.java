package lx.af.view.SwipeRefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh layout (the support library's, under the framework's package).
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
