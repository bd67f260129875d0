/*
 * Pager adapter that builds each page from an ItemViewBinder made by createItemHolder and removes
 * the view when the pager lets it go; the page object is the view itself.
 */
package com.du91.mobilegameforum.abs;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping pager over the head items: with more than one item the pager positions run on and
 * position p shows item p % getItemCount().
 */
public abstract class AbsHeadAdapter<T> extends PagerAdapter {

    protected Context context;
    private List<T> items = new ArrayList<T>();

    public AbsHeadAdapter(Context context) {
        this.context = context;
    }

    public abstract ItemViewBinder<T> createItemHolder(int index);

    /**
     * Only the reference is replaced; notifyDataSetChanged is not called here.
     */
    public final void setItems(List<T> items) {
        this.items = items;
    }

    public final int getItemCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        // With two or more items the count is Integer.MAX_VALUE so paging can go on in one
        // direction; with one or none there is nothing to loop.
        return items.size() > 1 ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 7 over 3 items shows item 1.
        int index = position % items.size();
        ItemViewBinder<T> holder = createItemHolder(index);
        View view = holder.createItemView(container.getContext());
        holder.bindItemView(items.get(index), view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
