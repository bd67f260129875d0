/*
 * Launches the installed game for the start button and then moves the controller into its draw
 * state. It records the game in the shared startedGames map, so controllers built later for the
 * same pageName show the draw button too.
 */
package com.du91.mobilegameforum.welfare.ui;

import android.view.View;

import com.du91.mobilegameforum.lib.util.PackageUtils;
import com.du91.mobilegameforum.welfare.WelfareTaskFragment;

final class StartClickListener implements View.OnClickListener {

    final TaskButtonController owner;
    @Override
    public final void onClick(View v) {
        try {
            // If launching throws, the catch blocks print the error and none of the later steps
            // run, so the button stays in its start state.
            PackageUtils.launchApp(owner.context, owner.task.iconUrl);
            owner.activity.score = 100;

            if (null != owner.listener) {
                owner.listener.onFail();
            }

            owner.showDrawButton();

            TaskButtonController.startedGames.put(owner.task.iconUrl, 1);

            // 重新刷新整个列表
            WelfareTaskFragment.sendReloadList(owner.context);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }
    StartClickListener(TaskButtonController anOwner) {
        owner = anOwner;
    }
}
