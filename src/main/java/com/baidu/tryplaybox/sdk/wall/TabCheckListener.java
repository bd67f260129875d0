/*
 * Routes check changes from the list fragment's two tab buttons to a runnable posted on the UI
 * thread, chosen by the button's view ID.
 */
package com.baidu.tryplaybox.sdk.wall;

import android.widget.CompoundButton;

import com.baidu.tryplaybox.sdk.utils.ViewIds;

final class TabCheckListener implements CompoundButton.OnCheckedChangeListener {
   final WallListFragment fragment;


   TabCheckListener(WallListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Both buttons fire on each switch, one checked and one unchecked. IDs other than the two
      // tabs are ignored.
      if(button.getId() == ViewIds.TASK_LIST) {
         this.fragment.runOnUiThread(new ShowTaskTabRunnable(this, isChecked));
      } else if(button.getId() == ViewIds.MY_TASK) {
         this.fragment.runOnUiThread(new ShowMyTaskTabRunnable(this, isChecked));
      }

   }
}
