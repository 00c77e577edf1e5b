package lx.af.widget.FlowLayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a FlowLayout.
 */
public abstract class TagAdapter<T> {

    private final List<T> mData;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
