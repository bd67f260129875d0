/*
 * Clickable text span that starts a reply aimed at the stored post's author.
 */
package com.du91.mobilegameforum.forum.controller;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.model.Post;

final class ContentLinkSpan extends ClickableSpan
{

    ContentLinkSpan(ForumDetailItem owner, Post post)
    {
        this.owner = owner;
        item = post;
    }

    @Override
    public final void onClick(View view)
    {
        // Passes both the author id and the author name, so the reply screen can target that user.
        ForumDetailItem.openReply(owner, item.authorId, item.author);
    }

    @Override
    public final void updateDrawState(TextPaint paint)
    {
        // Drawn in the secondary text colour with no underline, replacing ClickableSpan's default
        // link styling.
        paint.setColor(owner.context.getResources().getColor(R.color.text_secondary_color));
        paint.setUnderlineText(false);
    }

    final Post item;
    final ForumDetailItem owner;
}
