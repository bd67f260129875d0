/*
 * Maps a recommendation item to an image cache file and writes downloaded image bytes to disk. The
 * file name is built from the hash of the item's image url, so the same url always maps to the
 * same file. Saving decodes the bytes into a bitmap and re-encodes it as PNG at full quality. It
 * returns the absolute path on success and null on any handled failure.
 */
package com.du91.mobilegameforum.loadrecommend.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.du91.mobilegameforum.LoadingActivity;
import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.loadrecommend.entity.LoadRecommendItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

// 推荐图片缓存
public final class RecommendImageCache {

    // 按地址获取缓存文件
    public static File getCacheFile(Context context, LoadRecommendItem item) {
        return new File(FileUtils.getImageCacheDir(context).getAbsolutePath() + File.separator + item.subtitle.hashCode() + ".dat");
    }

    // 保存图片
    public static String saveImage(Context context, byte[] data, File saveFile) {
        String imagePath = null;

        // Null data or a null context skip the write, and the method returns null.
        if (data != null && context != null) {
            BufferedOutputStream bos = null;

            try {
                // The flag is raised for the duration of the write and lowered in the finally
                // block, whether the write succeeds or throws.
                LoadingActivity.alreadyLaunched = true;

                // Create temporary image cache file when no target is given
                if (saveFile == null) {
                    saveFile = File.createTempFile("image", ".png", FileUtils.getImageTempDir(context));
                }

                int length = data.length;
                bos = new BufferedOutputStream(new FileOutputStream(saveFile), 2048);
                // decodeByteArray returns null for data it cannot decode; the resulting
                // NullPointerException is caught below and yields a null path.
                BitmapFactory.decodeByteArray(data, 0, length).compress(Bitmap.CompressFormat.PNG, 100,
                        bos);
                bos.flush();
                bos.close();
                // The path is set only after the stream is flushed and closed, so a null return
                // means the write did not complete.
                imagePath = saveFile.getAbsolutePath();
            }
            catch (FileNotFoundException e) {
                if (bos != null) {
                    try {
                        bos.flush();
                        bos.close();
                    }
                    catch (IOException e2) {
                        // ignore
                    }
                }
            }
            catch (IOException e) {
                if (bos != null) {
                    try {
                        bos.flush();
                        bos.close();
                    }
                    catch (IOException e2) {
                        // ignore
                    }
                }
            }
            catch (NullPointerException e) {
                if (bos != null) {
                    try {
                        bos.flush();
                        bos.close();
                    }
                    catch (IOException e1) {
                        // ignore
                    }
                }
            }
            catch (Throwable t) {
                // If closing fails here, the method returns null instead of rethrowing; otherwise
                // the original throwable propagates after the flag is reset.
                if (bos != null) {
                    try {
                        bos.flush();
                        bos.close();
                    }
                    catch (IOException e1) {
                        return imagePath;
                    }
                }
                throw t;
            }
            finally {
                LoadingActivity.alreadyLaunched = false;
            }
        }

        return imagePath;
    }
}
