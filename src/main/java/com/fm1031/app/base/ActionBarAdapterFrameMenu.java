/*
 * Inflates the bar layout whose menu is a FrameLayout, so the activity can put its own views in
 * it. The views go to the activity only if it implements ActionBar.FrameMenu.Callback; otherwise
 * the base class hides the menu.
 */
package com.fm1031.app.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;

class ActionBarAdapterFrameMenu extends ActionBarAdapterBase<FrameLayout> {

    ActionBarAdapterFrameMenu(BaseActivity activity) {
        super(activity, R.layout.action_bar_frame_menu);
    }

    @Override
    boolean dispatchCreated(View bar, IconFontTextView left, TextView title, FrameLayout menu) {
        if (!(mActivity instanceof ActionBar.FrameMenu.Callback)) return false;
        ((ActionBar.FrameMenu.Callback) mActivity).onActionBarCreated(bar, left, title, menu);
        return true;
    }
}
