package com.baidu.tryplaybox.sdk.wall;

import android.widget.CompoundButton;

final class TabCheckListener implements CompoundButton.OnCheckedChangeListener {
   final WallListFragment fragment;


   TabCheckListener(WallListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if(button.getId() == 1341128712) {
         this.fragment.runOnUiThread(new ShowTaskTabRunnable(this, isChecked));
      } else if(button.getId() == 1341128713) {
         this.fragment.runOnUiThread(new ShowMyTaskTabRunnable(this, isChecked));
      }

   }
}
