package com.fm1031.app.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;

import lx.af.base.ActionBarAdapter;

/**
 * Shared part of the three bar layouts: back button finishes, title from the "title" extra or the
 * activity title, menu hidden unless the activity takes the created views.
 */
abstract class ActionBarAdapterBase<M extends View> implements ActionBarAdapter {

    protected final BaseActivity mActivity;
    private final int mLayoutRes;

    ActionBarAdapterBase(BaseActivity activity, int layoutRes) {
        mActivity = activity;
        mLayoutRes = layoutRes;
    }

    /** Hands the views to the activity's callback; false if it has none. */
    abstract boolean dispatchCreated(View bar, IconFontTextView left, TextView title, M menu);

    @Override
    @SuppressWarnings("unchecked")
    public View getActionBarView(final Activity act) {
        View bar = LayoutInflater.from(act).inflate(mLayoutRes, new FrameLayout(act), false);
        IconFontTextView left = (IconFontTextView) bar.findViewById(R.id.action_bar_left);
        TextView title = (TextView) bar.findViewById(R.id.action_bar_title);
        M menu = (M) bar.findViewById(R.id.action_bar_menu);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });
        String extraTitle = act.getIntent().getStringExtra(BaseActivity.TITLE_INDEX);
        title.setText(extraTitle != null ? extraTitle : act.getTitle());
        if (!dispatchCreated(bar, left, title, menu)) {
            menu.setVisibility(View.GONE);
        }
        return bar;
    }

    @Override
    public Type getActionBarType() {
        return mActivity instanceof ActionBar.OverlayInner ? Type.OVERLAY : Type.NORMAL;
    }
}
