/*
 * Click handler that passes its stored url and context to PostContentParser.playVideo. Unlike the
 * other url handlers, it holds no owner reference.
 */
package com.du91.mobilegameforum.forum.content;

import android.content.Context;
import android.view.View;

final class UrlClickListener implements View.OnClickListener {
    final Context context;
    final String url;

    UrlClickListener(Context context, String str) {
        this.context = context;
        url = str;
    }

    @Override
    public final void onClick(View widget) {
        PostContentParser.playVideo(context, url);
    }
}
