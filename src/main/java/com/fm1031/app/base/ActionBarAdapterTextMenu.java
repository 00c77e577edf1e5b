/*
 * Inflates the bar layout whose menu is a TextView, as RichInputBaseActivity uses for its submit
 * label. The views go only to an activity implementing ActionBar.TextMenu.Callback; otherwise the
 * menu is hidden.
 */
package com.fm1031.app.base;

import android.view.View;
import android.widget.TextView;

import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;

class ActionBarAdapterTextMenu extends ActionBarAdapterBase<TextView> {

    ActionBarAdapterTextMenu(BaseActivity activity) {
        super(activity, R.layout.action_bar_text_menu);
    }

    @Override
    boolean dispatchCreated(View bar, IconFontTextView left, TextView title, TextView menu) {
        if (!(mActivity instanceof ActionBar.TextMenu.Callback)) return false;
        ((ActionBar.TextMenu.Callback) mActivity).onActionBarCreated(bar, left, title, menu);
        return true;
    }
}
