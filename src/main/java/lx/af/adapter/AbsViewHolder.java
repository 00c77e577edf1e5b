package lx.af.adapter;

import android.view.View;

import lx.af.utils.ViewInject.ViewInjectUtils;

/**
 * A view holder whose @ViewInject fields are bound from the root view on construction.
 */
public abstract class AbsViewHolder<T> implements IViewHolder<T> {

    private final View mRootView;

    public AbsViewHolder(View root) {
        mRootView = root;
        ViewInjectUtils.inject(AbsViewHolder.class, this, root);
    }

    @Override
    public View getRootView() {
        return mRootView;
    }
}
