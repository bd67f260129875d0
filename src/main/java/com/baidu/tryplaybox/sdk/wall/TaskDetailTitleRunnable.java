/*
 * When run, sets the host activity's title view to fixed text for the task detail screen.
 */
package com.baidu.tryplaybox.sdk.wall;

final class TaskDetailTitleRunnable implements Runnable {
   final WallActivity activity;

   TaskDetailTitleRunnable(WallActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.titleView.setText("任务详情");
   }
}
