/*
 * Rebuilds the detail fragment's bottom button area from its current task data, posted to the UI
 * thread once the page delivers task info.
 */
package com.baidu.tryplaybox.sdk.wall;

final class TaskViewRunnable implements Runnable {
   final WallDetailFragment.jsInterface jsInterface;


   TaskViewRunnable(WallDetailFragment.jsInterface jsInterface) {
      this.jsInterface = jsInterface;
   }

   @Override
   public final void run() {
      WallDetailFragment fragment = this.jsInterface.fragment;
      // Clearing first keeps exactly one bound button view in the container.
      fragment.taskContainer.removeAllViews();
      fragment.taskContainer.addView(fragment.taskBtnController.bind(fragment.getActivity(), fragment.taskData));
   }
}
