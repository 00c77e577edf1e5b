package com.zm.telbefen.util;

import android.widget.ListView;

public class ListViewUtils {

    /** Jumps close to the top first on long lists, then scrolls smoothly the rest of the way. */
    public static void smoothScrollListViewToTop(ListView listView) {
        if (listView == null) {
            return;
        }
        if (listView.getFirstVisiblePosition() > 10) {
            listView.setSelection(10);
        }
        listView.smoothScrollToPosition(0);
    }
}
