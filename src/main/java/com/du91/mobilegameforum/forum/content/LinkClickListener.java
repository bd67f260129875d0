/*
 * Click handler that hands its stored url to PostContentParser.playVideo together with the stored
 * context.
 */
package com.du91.mobilegameforum.forum.content;

import android.content.Context;
import android.view.View;

final class LinkClickListener implements View.OnClickListener {
    final PostContentParser owner;
    final Context context;
    final String url;

    LinkClickListener(PostContentParser postContentParser, Context context, String str) {
        owner = postContentParser;
        this.context = context;
        url = str;
    }

    @Override
    public final void onClick(View view) {
        // Opens the video; owner is kept but not read.
        PostContentParser.playVideo(context, url);
    }
}
