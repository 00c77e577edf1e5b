package lx.af.utils.ViewUtils;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes a set of views act as radio buttons: the clicked view is selected, the others not.
 */
public class SelectorRadioGroup {

    public interface SelectListener {
        void onSelectChanged(View oldView, View newView);
    }

    private final List<View> mViews = new ArrayList<>();
    private SelectListener mListener;
    private View mSelected;

    /** listener (may be null) also gets the clicks on v. */
    public SelectorRadioGroup addSelector(final View.OnClickListener listener, View v) {
        mViews.add(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelected(view);
                if (listener != null) listener.onClick(view);
            }
        });
        return this;
    }

    public void setSelectListener(SelectListener listener) {
        mListener = listener;
    }

    public void setSelected(View v) {
        if (v == mSelected) return;
        View old = mSelected;
        mSelected = v;
        for (View view : mViews) {
            view.setSelected(view == v);
        }
        if (mListener != null) mListener.onSelectChanged(old, v);
    }
}
