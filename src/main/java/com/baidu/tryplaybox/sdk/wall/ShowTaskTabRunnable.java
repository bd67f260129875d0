package com.baidu.tryplaybox.sdk.wall;

final class ShowTaskTabRunnable implements Runnable {
   final TabCheckListener tabListener;
   private final boolean checked;


   ShowTaskTabRunnable(TabCheckListener tabListener, boolean checked) {
      this.tabListener = tabListener;
      this.checked = checked;
   }

   @Override
   public final void run() {
      if(this.checked) {
         this.tabListener.fragment.listTab.setTextColor(-920072);
         this.tabListener.fragment.myTaskTab.setTextColor(-7829368);
         this.tabListener.fragment.myListView.setVisibility(8);
         this.tabListener.fragment.listView.setVisibility(0);
      }

   }
}
