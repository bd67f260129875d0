/*
 * Image-tap callback for a thread item that opens ImageViewerActivity at the tapped index with the
 * full image list.
 */
package com.du91.mobilegameforum.forum.controller;

import com.du91.mobilegameforum.common.ImageViewerActivity;
import com.du91.mobilegameforum.view.ImageItemListener;

import java.util.ArrayList;
import java.util.List;

final class ImageViewerCallback
    implements ImageItemListener
{

    ImageViewerCallback(ForumThreadItem controller2)
    {
        controller = controller2;
    }

    @Override
    public final void onImageClick(int selected, List<String> images)
    {
        // The cast requires the list to actually be an ArrayList, otherwise a ClassCastException
        // is thrown.
        ImageViewerActivity.start(controller.context, (ArrayList)images, selected);
    }

    final ForumThreadItem controller;
}
