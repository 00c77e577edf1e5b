package com.fm1031.app.abase;

import android.os.Bundle;
import android.view.View;

import com.fm1031.app.base.BaseFragment;

/**
 * Fragment base: initUi(view) runs once the fragment's view is created. Subclasses call
 * initListener themselves when their views are ready.
 */
public class AFragment extends BaseFragment {

    public AFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUi(view);
    }

    public void initUi(View view) {
    }

    public void initListener() {
    }
}
