/*
 * Abstract base for posting screens built on MyActivity: subclasses supply doPost and filter, and
 * initData prepares a progress dialog.
 */
package com.fm1031.app.abase;

import android.os.Bundle;

import com.fm1031.app.widget.LoadingDialog;
import com.ixsalix.app.R;

public abstract class APubActivity extends MyActivity {
    public static final String TAG = "APubActivity";

    public LoadingDialog postDataPgb;

    public abstract void doPost();

    public abstract boolean filter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        super.initData();
        // Created in initData, so the dialog exists only after setContentView has run the setup
        // chain; touches outside it do not dismiss it.
        postDataPgb = new LoadingDialog(APubActivity.this);
        postDataPgb.setCanceledOnTouchOutside(false);
        postDataPgb.setLoadText(R.string.aheady_pbg_post_save);
    }

}
