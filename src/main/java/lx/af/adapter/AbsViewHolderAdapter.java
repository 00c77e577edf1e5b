/*
 * Adapts a list to an AdapterView by having a subclass build IViewHolders and filling each one
 * with getItem's value. Holders are found again through a map keyed by their root view, so a
 * recycled convertView gets its old holder back without its tag being used.
 */
package lx.af.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.HashMap;

/**
 * A list adapter whose item views come from IViewHolders made by createViewHolder. The holder is
 * kept per root view (not in its tag, which holders may use).
 */
public abstract class AbsViewHolderAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mList;
    /**
     * Keyed by the root view that getView returns, which is the view the list later passes back as
     * convertView.
     */
    private final HashMap<View, IViewHolder<T>> mHolders = new HashMap<>();

    public AbsViewHolderAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public abstract IViewHolder<T> createViewHolder(Context context);

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView that is not in the map gets a fresh holder instead of being reused.
        IViewHolder<T> holder = convertView == null ? null : mHolders.get(convertView);
        if (holder == null) {
            holder = createViewHolder(mContext);
            mHolders.put(holder.getRootView(), holder);
        }
        holder.setData(getItem(position));
        return holder.getRootView();
    }
}
