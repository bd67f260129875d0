/*
 * Builds coloured award labels from string resources. The whole text gets the secondary colour,
 * the first three characters the primary colour, and the numbers after them the light colour.
 * Highlight positions are fixed offsets counted from the start of the formatted text, so they
 * match the digits only where each resource places its numbers at those indexes.
 */
package com.du91.mobilegameforum.welfare.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.util.NumberFormatter;

public final class AwardTextFormatter {

    /**
     * A type of 1 picks the gold wording and any other value picks the moe wording, and exactly
     * one number is highlighted.
     */
    public static SpannableString buildAwardText(Context context, int type, int score) {
        Resources res = context.getResources();
        int primaryColor = res.getColor(R.color.text_primary_color);
        int secondaryColor = res.getColor(R.color.text_secondary_color);
        int lightColor = res.getColor(R.color.task_light_color);

        String text;
        if (type == 1) {
            text = context.getString(R.string.task_award_gold, String.valueOf(score));
        } else {
            text = context.getString(R.string.task_award_moe, String.valueOf(score));
        }

        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(secondaryColor), 0, String.valueOf(text).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(primaryColor), 0, 3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Score digits start at index 3, so a score of 250 colours indexes 3 up to 6.
        span.setSpan(new ForegroundColorSpan(lightColor), 3, String.valueOf(score).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    /**
     * Joins the award text and a size label with three spaces between them. A gold or moe value of
     * 0 or less is left out of the wording, and the matching resource is chosen from which of the
     * two are positive.
     */
    public static SpannableStringBuilder buildAwardDetail(Context context, int gold, int moe, int size) {
        Resources res = context.getResources();
        int primaryColor = res.getColor(R.color.text_primary_color);
        int secondaryColor = res.getColor(R.color.text_secondary_color);
        int lightColor = res.getColor(R.color.task_light_color);

        SpannableStringBuilder builder = new SpannableStringBuilder();


        String goldAndMoe = null;
        if (gold > 0 && moe > 0) {
            goldAndMoe = context.getString(R.string.task_award_gold_moe, String.valueOf(gold), String.valueOf(moe));
        } else if (gold > 0) {
            goldAndMoe = context.getString(R.string.task_award_gold, String.valueOf(gold));
        } else if (moe > 0) {
            goldAndMoe = context.getString(R.string.task_award_moe, String.valueOf(moe));
        }

        SpannableString span = new SpannableString(goldAndMoe);
        span.setSpan(new ForegroundColorSpan(secondaryColor), 0, String.valueOf(goldAndMoe).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(primaryColor), 0, 3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (gold > 0 && moe > 0) {
            span.setSpan(new ForegroundColorSpan(lightColor), 3, String.valueOf(gold).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With both values, the moe digits start at gold's length plus 6. Gold 50 gives a gold
            // span from 3 to 5, and moe 120 then spans 8 to 11.
            span.setSpan(new ForegroundColorSpan(lightColor), String.valueOf(gold).length() + 6, String.valueOf(gold).length() + 6+ String.valueOf(moe).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (gold > 0) {
            span.setSpan(new ForegroundColorSpan(lightColor), 3, String.valueOf(gold).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (moe > 0) {
            span.setSpan(new ForegroundColorSpan(lightColor), 3, String.valueOf(moe).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        builder.append(span);

        String sizeText = NumberFormatter.formatBytes(size);
        String sizeAndUnit = context.getString(R.string.task_game_size, sizeText);
        SpannableString span2 = new SpannableString(sizeAndUnit);
        span2.setSpan(new ForegroundColorSpan(secondaryColor), 0, String.valueOf(sizeAndUnit).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span2.setSpan(new ForegroundColorSpan(primaryColor), 0, 3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The whole size text except its last character is highlighted. A 4-character size text
        // gives temp 3 and colours indexes 3 up to 6, and a text of one character or fewer gets no
        // highlight.
        int temp = String.valueOf(sizeText).length() - 1;
        if (temp > 0) {
            span2.setSpan(new ForegroundColorSpan(lightColor), 3, temp + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        builder.append("   ");
        builder.append(span2);

        return builder;
    }
}
