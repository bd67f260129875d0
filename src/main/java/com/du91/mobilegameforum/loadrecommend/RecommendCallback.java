/*
 * Handles the reply to the recommendation request. When no error message is produced, it starts a
 * background task that merges the returned items into the ad store and caches their images. It
 * then builds a summary from the same reply, hands it to the manager and saves it to the
 * preferences file that the manager's constructor reads.
 */
package com.du91.mobilegameforum.loadrecommend;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.loadrecommend.response.RecommendResponse;
import com.du91.mobilegameforum.loadrecommend.entity.LoadRecommendInfo;
import com.du91.mobilegameforum.net.AuthProtocol;

final class RecommendCallback implements ResponseCallback<RecommendResponse> {

    final RecommendManager manager;
    final Context context;

    RecommendCallback(RecommendManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onResult(int statusCode, Response<RecommendResponse> response) {
        String error = AuthProtocol.getErrorMessage(context, statusCode, response, R.string.error_net);
        // A non-null message means the call failed, and nothing is started, stored or changed.
        if (error == null) {
            RecommendResponse data = response.body;

            // executeOnExecutor exists only from API level 11; on those versions the explicit
            // thread pool keeps the task from queueing behind others on the serial default
            // executor.
            if (Build.VERSION.SDK_INT >= 11) {
                new RecommendSyncTask(manager, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
            } else {
                new RecommendSyncTask(manager, context).execute(data);
            }

            LoadRecommendInfo info = LoadRecommendInfo.fromItem(data);
            manager.info = info;

            SharedPreferences pref = context.getSharedPreferences("loadrecommend_pref", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = pref.edit();
            // These keys are the ones the manager's constructor reads back, each paired with the
            // same getter and setter, so both sides must stay in step.
            editor.putString("recommend_bgimg", info.getTitle());
            editor.putString("recommend_xfimg", info.getIconUrl());
            editor.putString("recommend_xfurl", info.getTag());
            editor.putString("recommend_appdownurl", info.getLinkUrl());
            editor.commit();
        }
    }

}
