/*
 * Clickable text span that opens the profile of a fixed user id and is drawn in the comment
 * user-name colour.
 */
package com.du91.mobilegameforum.forum.controller;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.personalcenter.UserInfoActivity;

final class AuthorSpan extends ClickableSpan
{

    AuthorSpan(ForumDetailItem owner, int i)
    {
        this.owner = owner;
        userId = i;
    }

    @Override
    public final void onClick(View view)
    {
        UserInfoActivity.start(owner.context, userId);
    }

    @Override
    public final void updateDrawState(TextPaint paint)
    {
        // Replaces ClickableSpan's default link colour and underline, so the name reads as styled
        // text rather than a standard link.
        paint.setColor(owner.context.getResources().getColor(R.color.text_username_comment_color));
        paint.setUnderlineText(false);
    }

    final ForumDetailItem owner;
    final int userId;
}
