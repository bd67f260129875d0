/*
 * Removes a selected image from the selector when its view is tapped. The view's tag must hold
 * that image's Uri, and untagged views are ignored.
 */
package com.du91.mobilegameforum.view;

import android.net.Uri;
import android.view.View;

final class SelectedImageClickListener implements View.OnClickListener
{
    final ImageSelector selector;

    SelectedImageClickListener(ImageSelector selector)
    {
        this.selector = selector;
    }

    @Override
    public final void onClick(View v)
    {
        Uri uriResult = (Uri) v.getTag();
        if (uriResult != null)
        {
            selector.removeImage(uriResult);
        }
    }
}
