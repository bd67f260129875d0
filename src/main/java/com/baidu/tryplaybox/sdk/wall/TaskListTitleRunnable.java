/*
 * When run, sets the host activity's title view to fixed text for the task list screen.
 */
package com.baidu.tryplaybox.sdk.wall;

final class TaskListTitleRunnable implements Runnable {
   final WallActivity activity;

   TaskListTitleRunnable(WallActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.titleView.setText("任务列表");
   }
}
