package com.du91.mobilegameforum.abs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.du91.mobilegameforum.lib.request.Requester;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over numbered pages of one list. refresh() reloads the current page, loadNextPage()
 * appends the next one, setPage(n) shows page n. Loaded pages stay in a PageLruCache, so setPage
 * on a page already loaded shows it without a request. param is the body of the last answer.
 */
public abstract class AbsPageLoadAdapter<T, V, C> extends BaseAdapter implements AdapterView.OnItemClickListener {

    protected Context context;
    List<T> items = new ArrayList<T>();
    C param;
    int page = 1;
    final PageLruCache cache = new PageLruCache(this);
    OnLoadStatusListener pageListener;
    private OnViewClickListener clickListener;

    public AbsPageLoadAdapter(Context context) {
        this.context = context;
    }

    public abstract ItemHolder createViewHolder();

    public abstract Requester createRequest(int page);

    public abstract List fetchPage(Object result);

    public abstract boolean hasMorePages();

    public final C getParam() {
        return param;
    }

    public final int getPage() {
        return page;
    }

    public final void setPage(int page) {
        List<T> cached = (List<T>) cache.get(page);
        if (cached == null) {
            load(page, false);
            return;
        }
        this.page = page;
        items = new ArrayList<T>(cached);
        notifyDataSetChanged();
        if (pageListener != null) {
            pageListener.onLoadStarted();
        }
    }

    public final void refresh() {
        cache.evictAll();
        load(page, false);
    }

    public final void loadNextPage() {
        load(page + 1, true);
    }

    private void load(int page, boolean append) {
        createRequest(page).execute(new PageLoadResponseHandler(this, page, append));
    }

    /**
     * Lets go of the rows, the cached pages, the last answer and the listeners; an answer that
     * arrives afterwards reaches no listener.
     */
    public final void release() {
        cache.evictAll();
        items.clear();
        param = null;
        pageListener = null;
        clickListener = null;
    }

    public final void setClickListener(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void setPageListener(OnLoadStatusListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The row's tag is its ItemHolder; a recycled row is bound again through the same holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        View view = convertView;
        if (view == null) {
            holder = createViewHolder();
            view = holder.createView(context);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        holder.bindView(context, getItem(position), view, position);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (clickListener != null) {
            clickListener.onViewClick(view);
        }
    }
}
