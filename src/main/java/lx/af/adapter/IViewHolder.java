/*
 * Binds a data item of type T onto a view exposed as its root.
 */
package lx.af.adapter;

import android.view.View;

public interface IViewHolder<T> {
    void setData(T data);
    View getRootView();
}
