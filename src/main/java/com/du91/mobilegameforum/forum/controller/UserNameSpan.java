/*
 * Clickable text span in a comment that opens the profile of a fixed user id.
 */
package com.du91.mobilegameforum.forum.controller;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.personalcenter.UserInfoActivity;

final class UserNameSpan extends ClickableSpan
{

    UserNameSpan(ForumCommentItem holder, int i)
    {
        this.holder = holder;
        userId = i;
    }

    @Override
    public final void onClick(View view)
    {
        UserInfoActivity.start(holder.context, userId);
    }

    @Override
    public final void updateDrawState(TextPaint paint)
    {
        // Uses the comment user-name colour and turns off the underline, so the name reads as
        // styled text rather than as ClickableSpan's default link.
        paint.setColor(holder.context.getResources().getColor(R.color.text_username_comment_color));
        paint.setUnderlineText(false);
    }

    final ForumCommentItem holder;
    final int userId;
}
