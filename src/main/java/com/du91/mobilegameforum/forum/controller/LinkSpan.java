/*
 * Clickable text span inside a comment that forwards a stored position and text to the comment's
 * result listener.
 */
package com.du91.mobilegameforum.forum.controller;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.du91.mobilegameforum.R;

final class LinkSpan extends ClickableSpan
{

    LinkSpan(ForumCommentItem holder, int i, String s)
    {
        this.holder = holder;
        position = i;
        text = s;
    }

    @Override
    public final void onClick(View view)
    {
        // resultListener is read at click time, so it must be set on the holder before the span is
        // clicked.
        holder.resultListener.onResult(position, text);
    }

    @Override
    public final void updateDrawState(TextPaint paint)
    {
        // Secondary text colour with no underline, replacing ClickableSpan's default link styling.
        paint.setColor(holder.context.getResources().getColor(R.color.text_secondary_color));
        paint.setUnderlineText(false);
    }

    final ForumCommentItem holder;
    final int position;
    final String text;
}
