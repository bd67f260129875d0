/*
 * Click handler that passes its saved url and context to PostContentParser.playVideo when the view
 * is tapped.
 */
package com.du91.mobilegameforum.forum.content;

import android.content.Context;
import android.view.View;

final class TagClickListener implements View.OnClickListener {
    final PostContentParser owner;
    final Context context;
    final String url;

    TagClickListener(PostContentParser postContentParser, Context context, String str) {
        owner = postContentParser;
        this.context = context;
        url = str;
    }

    @Override
    public final void onClick(View view) {
        // Opens the video url; the owner field is never read here.
        PostContentParser.playVideo(context, url);
    }
}
