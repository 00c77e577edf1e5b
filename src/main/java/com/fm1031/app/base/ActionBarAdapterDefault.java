/*
 * Inflates the default bar layout, whose menu is an IconFontTextView, and passes the created views
 * on only if the activity implements ActionBar.Default.Callback. Returning false makes the base
 * class hide the menu.
 */
package com.fm1031.app.base;

import android.view.View;
import android.widget.TextView;

import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;

class ActionBarAdapterDefault extends ActionBarAdapterBase<IconFontTextView> {

    ActionBarAdapterDefault(BaseActivity activity) {
        super(activity, R.layout.action_bar_default);
    }

    @Override
    boolean dispatchCreated(View bar, IconFontTextView left, TextView title, IconFontTextView menu) {
        if (!(mActivity instanceof ActionBar.Default.Callback)) return false;
        ((ActionBar.Default.Callback) mActivity).onActionBarCreated(bar, left, title, menu);
        return true;
    }
}
