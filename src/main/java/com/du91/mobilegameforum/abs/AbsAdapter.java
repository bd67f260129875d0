/*
 * List adapter that keeps its rows in items and builds each row through a ViewFactory from
 * createViewHolder, stored as the row view's tag. Reused rows are recycled and rebound. When the
 * factory also implements Loader, it gets the adapter's selectMode flag and item callback on every
 * bind. setLoading toggles that flag and redraws only when the value changes.
 */
package com.du91.mobilegameforum.abs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener, Loader<T> {

    protected Context context;
    /**
     * setItems replaces this reference rather than copying it. It must not be null, since getCount
     * reads its size.
     */
    protected List<T> items = new ArrayList<T>();
    /**
     * 改变本变量的值会引起列表重绘。
     */
    protected boolean selectMode;
    protected int reserved = 0;
    private ValueCallback2<T> itemListener;
    private ClickListener itemClickListener;

    public AbsAdapter(Context context) {
        this.context = context;
    }

    public abstract ViewFactory<T> createViewHolder();

    @Override
    public final void setCallback(final ValueCallback2<T> itemListener) {
        this.itemListener = itemListener;
    }

    public final void setItemClickListener(final ClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Remove an item and refresh the view.
     *
     * @param item
     */
    public final void removeItem(final T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public final void setItems(final List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 设置选择模式。会影响追加的adapter的选择模式。
     *
     * @param selectMode
     */
    @Override
    public final void setLoading(final boolean selectMode) {
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode;
            notifyDataSetChanged();
        }
    }

    public final List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so an item's id shifts when items before it are removed.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewFactory<T> holder;
        View view;
        // A new row creates a fresh factory and stores it as the tag. A reused row takes its
        // factory back from the tag and lets it reset the old view before binding, so each view
        // keeps one factory for its life.
        if (convertView == null) {
            holder = createViewHolder();
            view = holder.createView(context);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewFactory<T>) convertView.getTag();
            holder.recycleView(view);
        }
        holder.bindView(context, (T) getItem(position), view);
        // Done after bindView on every call, so a recycled row always gets the current selectMode
        // and callback, not the ones it held before.
        if (holder instanceof Loader) {
            final Loader<T> selectable = (Loader<T>) holder;
            selectable.setLoading(selectMode);
            selectable.setCallback(itemListener);
        }
        return view;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        // Only the clicked view reaches the listener; position and id are not passed on.
        if (itemClickListener != null) {
            itemClickListener.onClick(view);
        }
    }
}
