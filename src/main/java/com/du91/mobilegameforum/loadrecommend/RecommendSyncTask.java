/*
 * Runs off the main thread to merge one server reply into the local ad table and then fill the
 * image cache. Each returned item is inserted when its ggid is not yet stored; otherwise its row
 * is updated in place. Rows whose end time has passed are then deleted. Every remaining row whose
 * cache file is missing has its image downloaded, checked against known image signatures and
 * saved. An exception stops the rest of the run with only a stack trace, and the task returns no
 * result.
 */
package com.du91.mobilegameforum.loadrecommend;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.du91.mobilegameforum.lib.util.ImageBytesLoader;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.UriUtil;
import com.du91.mobilegameforum.loadrecommend.response.RecommendResponse;
import com.du91.mobilegameforum.loadrecommend.cache.RecommendImageCache;
import com.du91.mobilegameforum.loadrecommend.entity.LoadRecommendItem;
import com.du91.mobilegameforum.store.ad.RecommendAdStore;
import com.du91.mobilegameforum.store.table.LoadRecommendTable;

import java.io.File;
import java.util.List;

final class RecommendSyncTask extends AsyncTask<RecommendResponse, Void, Void> {

    final RecommendManager manager;

    private Context context;

    public RecommendSyncTask(RecommendManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    protected Void doInBackground(RecommendResponse... params) {
        try {
            // Only the first argument is read; the callback passes exactly one reply.
            RecommendResponse data = params[0];
            List<LoadRecommendItem> infos = data.stars;
            Logger.error(RecommendManager.class.getSimpleName(), "stars:" + infos.size());
            // insert new items, update existing ones
            for (int i = 0; i < infos.size(); i++) {
                LoadRecommendItem info = infos.get(i);
                Logger.error(RecommendManager.class.getSimpleName(), "star:" + info.categoryId);
                // The ggid column is the match key: new items get it in the insert, while updates
                // leave it unchanged and use it only in the where clause.
                if (!RecommendAdStore.hasAd(context, info.categoryId)) {
                    ContentValues values = new ContentValues();
                    values.put("ggid", info.categoryId);
                    values.put("subject", info.title);
                    values.put("img", info.subtitle);
                    values.put("stat", info.sort);
                    values.put("url", info.url);
                    values.put("startime", info.startTime);
                    values.put("endtime", info.endTime);
                    values.put("pinurl", info.imageUrl);
                    values.put("clickpingurl", info.summary);
                    values.put("isnow", info.enabled ? 1 : 0);
                    RecommendAdStore.getInstance().insert(context, LoadRecommendTable.class, values);
                    Logger.error(RecommendManager.class.getSimpleName(), "not ExistLoadRecommend");
                } else {
                    ContentValues values = new ContentValues();
                    values.put("subject", info.title);
                    values.put("img", info.subtitle);
                    values.put("stat", info.sort);
                    values.put("url", info.url);
                    values.put("startime", info.startTime);
                    values.put("endtime", info.endTime);
                    values.put("pinurl", info.imageUrl);
                    values.put("clickpingurl", info.summary);
                    values.put("isnow", info.enabled ? 1 : 0);
                    RecommendAdStore.getInstance().update(context, LoadRecommendTable.class, values, "ggid=?",
                            new String[]{String.valueOf(info.categoryId)});
                    Logger.error(RecommendManager.class.getSimpleName(), "ExistLoadRecommend");
                }
            }

            // 删除过期的广告数据
            RecommendAdStore.getInstance().delete(context, LoadRecommendTable.class, "endtime < ?",
                    new String[]{String.valueOf(System.currentTimeMillis())});

            // 获取所有图片文件到缓存
            List<LoadRecommendItem> caches = RecommendAdStore.queryAllAds(context);
            // Expired rows are deleted before this pass, so they get no cached image. End times
            // are compared in milliseconds, since the reply converts them from seconds to match
            // System.currentTimeMillis.
            for (LoadRecommendItem item : caches) {
                File saveFile = RecommendImageCache.getCacheFile(context, item);
                // A cache file that already exists counts as cached, and its image is not
                // downloaded again.
                if (!saveFile.exists()) {
                    if (!StringUtils.isEmpty(item.subtitle)) {
                        // This inner try keeps one failed download or save from stopping the loop
                        // over the other rows.
                        try {
                            byte[] bytes = ImageBytesLoader.load(context, item.subtitle);
                            // only store data recognised as jpeg, gif, png or bmp
                            String mimeType;
                            // Each check first makes sure the array is long enough for the bytes
                            // it compares, then matches the leading bytes against a fixed
                            // signature. The first match wins, and anything unmatched leaves
                            // mimeType null.
                            if (bytes.length >= 2 && bytes[0] == -1 && bytes[1] == -40) {
                                mimeType = "image/jpeg";
                            } else if (UriUtil.isGif(bytes)) {
                                mimeType = "image/gif";
                            } else if (bytes.length >= 8 && bytes[0] == -119 && bytes[1] == 80 && bytes[2] == 78
                                    && bytes[3] == 71 && bytes[4] == 13 && bytes[5] == 10 && bytes[6] == 26
                                    && bytes[7] == 10) {
                                mimeType = "image/png";
                            } else if (bytes.length >= 2 && bytes[0] == 66 && bytes[1] == 77) {
                                mimeType = "application/x-bmp";
                            } else {
                                mimeType = null;
                            }
                            // The detected type is not passed on: saveImage re-encodes the bytes
                            // as PNG whichever format was found, so the check only decides whether
                            // to save.
                            if (mimeType != null) {
                                RecommendImageCache.saveImage(context, bytes, saveFile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception outside the inner try ends the whole sync; rows already inserted,
            // updated or deleted stay as they are.
            e.printStackTrace();
        }

        return null;
    }
}
