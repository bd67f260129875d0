/*
 * Reacts to a global layout of the ViewFlow: it unregisters the listener the flow keeps in
 * globalLayoutListener, then moves the flow to its saved adapter index.
 */
package com.du91.mobilegameforum.share;

import android.view.ViewTreeObserver;

final class ViewFlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final ViewFlow flow;
	
	ViewFlowLayoutListener(ViewFlow flow) {
		this.flow = flow;
	}
	
	@Override
	public final void onGlobalLayout() {
        flow.getViewTreeObserver().removeGlobalOnLayoutListener(flow.globalLayoutListener);
        flow.setSelection(flow.currentAdapterIndex);		
	}

}
