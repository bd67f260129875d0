/*
 * Downloads the captcha image on a background thread and stores it on the dialog. It then posts
 * the dialog's binder, so the views are filled on the handler's thread. Nothing happens when the
 * dialog has no image URL.
 */
package com.du91.mobilegameforum.view.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.du91.mobilegameforum.lib.util.StringUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class CaptchaLoader extends Thread {

	/**
	 * 加载图片的线程
	 */
	
    final ValidateDialog dialog;

    CaptchaLoader(ValidateDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        if(!StringUtils.isEmpty(dialog.imageUrl)) {
            HttpURLConnection connection = null;
            try {
            	
                connection = (HttpURLConnection) (new URL(dialog.imageUrl)).openConnection();
                connection.setRequestMethod("GET");
                // Only the connect phase is limited, to 5000 ms.
                connection.setConnectTimeout(5000);
                Bitmap bitmap = null;
                // Any status other than 200 leaves bitmap null; the binder is still posted but
                // binds nothing without a bitmap.
                if(connection.getResponseCode() == 200) {
                    InputStream input = connection.getInputStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(input);
                    } finally {
                        input.close();
                    }
                }
                dialog.captchaBitmap = bitmap;
                dialog.handler.post(dialog.imageBinder);
            }
            catch(Exception exception)
            {
                // On any exception the binder is not posted, so the images already on screen stay.
                exception.printStackTrace();
            }
            finally
            {
                if(connection != null)
                    connection.disconnect();
            }
        }
    }
}
