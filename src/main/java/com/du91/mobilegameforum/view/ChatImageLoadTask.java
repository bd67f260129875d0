/*
 * Copies a chosen chat image off the UI thread and then adds the copy to the chat bar's image
 * selector. It can also delete the source file afterwards.
 */
package com.du91.mobilegameforum.view;

import android.net.Uri;
import android.os.AsyncTask;

import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.lib.util.UriUtil;

final class ChatImageLoadTask extends AsyncTask
{
    final ChatBarView chatBar;
    /**
     * When true, the source file is removed, but only after the copy produced a URI.
     */
    private boolean deleteSource;

    public ChatImageLoadTask(ChatBarView chatBar, boolean deleteSource)
    {
        this.chatBar = chatBar;
        this.deleteSource = deleteSource;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        String[] filePaths = (String[]) params;
        // Only the first path is used; an empty array yields null, so nothing is added.
        if (filePaths.length > 0)
        {
            Uri imagePath = Uri.parse(filePaths[0]);
            Uri result = UriUtil.copyImage(chatBar.getContext(), imagePath);
            // The source is deleted only once the prepared URI has been made.
            if (deleteSource && result != null)
            {
                FileUtils.deleteFile(imagePath.getPath());
            }
            return result;
        }
        else
        {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // onPostExecute runs on the UI thread, so the selector can be changed here; a null result
        // from a failed copy is skipped.
        Uri uriResult = (Uri) result;
        if (uriResult != null)
        {
            chatBar.imageSelector.addImage(uriResult);
        }
    }
}
