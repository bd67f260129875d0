/*
 * Caches the four slot layouts of one ViewFlowAdapter row and is kept as the row view's tag for
 * reuse.
 */
package com.du91.mobilegameforum.home.adapter;

import android.widget.LinearLayout;

final class RowHolder {
    public LinearLayout layout1;
    public LinearLayout layout2;
    public LinearLayout layout3;
    public LinearLayout layout4;

    final ViewFlowAdapter adapter;


    RowHolder(ViewFlowAdapter adapter) {
        this.adapter = adapter;
    }
}
