/*
 * Keeps a ViewFlow in step with its adapter. On a data change it looks for the adapter position
 * whose getItem equals the currently shown child and records it as the current adapter index. It
 * then has the flow rebuild its views; invalidation is ignored.
 */
package com.du91.mobilegameforum.share;

import android.database.DataSetObserver;
import android.view.View;

final class ViewFlowDataObserver extends DataSetObserver {
	
	final ViewFlow flow;
	
	ViewFlowDataObserver(ViewFlow flow) {
		this.flow = flow;
	}
	
	@Override
	public final void onChanged() {
		
        View child = flow.getChildAt(flow.currentChildIndex);
        
        if (child != null) {
            for (int i = 0; i < flow.adapter.getCount(); i++) {
                if (child.equals(flow.adapter.getItem(i))) {
                    flow.currentAdapterIndex = i;
                    break;
                }
            }
        }
        
        flow.refreshViews();
	}
	
	@Override
	public final void onInvalidated() {
	}

}
