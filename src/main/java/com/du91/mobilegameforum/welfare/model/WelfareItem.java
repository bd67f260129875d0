/*
 * Wraps either an activity snapshot or a task in one serializable list entry. isActivity tells
 * which of the two is set, and the other stays null. The factory methods build each entry from a
 * copy of their input. compareTo orders activities ahead of tasks, so a sorted list shows every
 * activity first.
 */
package com.du91.mobilegameforum.welfare.model;

import java.io.Serializable;

public final class WelfareItem implements Serializable, Comparable {
    public boolean isActivity = false;
    public ActivitySnapshot activity = null;
    public Task task = null;

    /**
     * 第一个是活动，第二个是任务
     */
    @Override
    public final int compareTo(Object aObj) {
        // An argument that is not a WelfareItem throws ClassCastException. Activity versus task
        // gives -1 and task versus activity gives 1. Two activities or two tasks give 0, which
        // leaves their relative order to the sort.
        WelfareItem item = (WelfareItem) aObj;
        if (isActivity && !item.isActivity) {
            return -1;
        } else if (isActivity && item.isActivity) {
            return 0;
        } else if (!item.isActivity) {
            return 0;
        } else {
            return 1;
        }
    }

    public static WelfareItem fromActivity(ActivitySnapshot anActivity) {
        if (null == anActivity) {
            return null;
        } else {
            WelfareItem item = new WelfareItem();
            item.isActivity = true;

            // A fresh snapshot is filled field by field, so reassigning fields on the caller's
            // snapshot later does not reach this entry, though string values are shared.
            ActivitySnapshot activity = new ActivitySnapshot();
            activity.actId = anActivity.actId;
            activity.startTime = anActivity.startTime;
            activity.endTime = anActivity.endTime;
            activity.kuId = anActivity.kuId;
            activity.title = anActivity.title;
            activity.type = anActivity.type;
            activity.click = anActivity.click;
            activity.size = anActivity.size;
            activity.pageName = anActivity.pageName;
            activity.version = anActivity.version;
            activity.downUrl = anActivity.downUrl;
            activity.litPic = anActivity.litPic;
            activity.extCredits1 = anActivity.extCredits1;
            activity.extCredits2 = anActivity.extCredits2;
            activity.actType = anActivity.actType;
            activity.isSend = anActivity.isSend;
            activity.logStatus = anActivity.logStatus;
            activity.descInfo = anActivity.descInfo;
            activity.score = anActivity.score;

            item.activity = activity;

            return item;
        }
    }

    public static WelfareItem fromTask(Task aTask) {
        if (null == aTask) {
            return null;
        } else {
            WelfareItem item = new WelfareItem();
            item.isActivity = false;

            // Same copying as for activities, so the entry owns its own Task object.
            Task task = new Task();
            task.taskId = aTask.taskId;
            task.name = aTask.name;
            task.description = aTask.description;
            task.icon = aTask.icon;
            task.creditType = aTask.creditType;
            task.credits = aTask.credits;
            task.score = aTask.score;
            task.taskType = aTask.taskType;
            task.status = aTask.status;

            item.task = task;

            return item;
        }
    }

}
