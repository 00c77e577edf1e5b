/*
 * Base activity whose action bar adapter comes from ActionBarFactory, based on the ActionBar
 * interface the subclass implements.
 */
package com.fm1031.app.base;

import lx.af.base.AbsBaseActivity;
import lx.af.base.ActionBarAdapter;

public class BaseActivity extends AbsBaseActivity {

    public static String TITLE_INDEX = "title";

    @Override
    protected ActionBarAdapter getActionBarAdapter() {

        return ActionBarFactory.getActionBarAdapter(this);
    }
}
