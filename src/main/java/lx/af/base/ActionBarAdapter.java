/*
 * Supplies an activity's custom action bar view and declares its type, NORMAL or OVERLAY.
 */
package lx.af.base;

import android.app.Activity;
import android.view.View;

public interface ActionBarAdapter {
    enum Type { NORMAL, OVERLAY }

    View getActionBarView(Activity act);
    Type getActionBarType();
}
