/*
 * Switches the list fragment to its first tab on the UI thread by recolouring both tabs and
 * showing the first list WebView while hiding the second.
 */
package com.baidu.tryplaybox.sdk.wall;

import android.view.View;

final class ShowTaskTabRunnable implements Runnable {
   final TabCheckListener tabListener;
   private final boolean checked;


   ShowTaskTabRunnable(TabCheckListener tabListener, boolean checked) {
      this.tabListener = tabListener;
      this.checked = checked;
   }

   @Override
   public final void run() {
      // Only the newly checked button repaints, so the paired unchecked callback is a no-op.
      if(this.checked) {
         this.tabListener.fragment.listTab.setTextColor(-920072);
         this.tabListener.fragment.myTaskTab.setTextColor(-7829368);
         this.tabListener.fragment.myListView.setVisibility(View.GONE);
         this.tabListener.fragment.listView.setVisibility(View.VISIBLE);
      }

   }
}
