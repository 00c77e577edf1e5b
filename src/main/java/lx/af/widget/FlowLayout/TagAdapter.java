package lx.af.widget.FlowLayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a FlowLayout.
 */
public abstract class TagAdapter<T> {

    private final List<T> mData;
    private FlowLayout mFlowLayout;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void notifyDataChanged() {
        if (mFlowLayout != null) mFlowLayout.onAdapterChanged();
    }

    void setFlowLayout(FlowLayout layout) {
        mFlowLayout = layout;
    }
}
