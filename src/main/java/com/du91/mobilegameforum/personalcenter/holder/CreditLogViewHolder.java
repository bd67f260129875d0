/*
 * Builds and fills one credit log row. createView inflates the layout and keeps its icon, amount,
 * title and date views in fields, and bindView later writes a ThreadSummary into those same views.
 * Because of that shared state, createView must run on an instance before bindView. The row shows
 * either the gold amount or the moe amount, with its matching icon.
 */
package com.du91.mobilegameforum.personalcenter.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.personalcenter.model.ThreadSummary;

public final class CreditLogViewHolder implements ViewFactory {

    /**
     * These fields are set by createView and read by bindView, so they always refer to the most
     * recently inflated view.
     */
    private ImageView iconView;
    private TextView creditView;
    private TextView titleView;
    private TextView dateView;

    @Override
    public final View createView(Context context) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_credit_log_layout, null);
        iconView = (ImageView) convertView.findViewById(R.id.icon);
        creditView = (TextView) convertView.findViewById(R.id.credit);
        titleView = (TextView) convertView.findViewById(R.id.title);
        dateView = (TextView) convertView.findViewById(R.id.datetime);
        return convertView;
    }

    @Override
    public final void bindView(Context context, Object holder, View view) {
        final ThreadSummary threadSummary = (ThreadSummary) holder;

        // the amount after the 4-character label is shown in red
        if (threadSummary.credits1 != 0) {
            iconView.setImageResource(R.drawable.icon_gold);

            SpannableString spanText = new SpannableString(context.getString(R.string.credit_gold)
                    + (threadSummary.credits1 > 0 ? "+" : "") + String.valueOf(threadSummary.credits1));
            spanText.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.text_red_color)), 4,
                    spanText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            creditView.setText(spanText);
        } else {
            iconView.setImageResource(R.drawable.icon_moe);

            SpannableString spanText = new SpannableString(context.getString(R.string.credit_moe)
                    + (threadSummary.credits2 > 0 ? "+" : "") + String.valueOf(threadSummary.credits2));
            spanText.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.text_red_color)), 4,
                    spanText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            creditView.setText(spanText);
        }

        titleView.setText(threadSummary.title);
        // The date keeps the time of day, unlike the other rows, which use formatDate.
        dateView.setText(DateUtils.formatDateTime(threadSummary.dateline));
    }

    /**
     * There is nothing to reset here, since bindView sets every child view on each bind.
     */
    @Override
    public final void recycleView(View view) {

    }
}
