/*
 * Binds one gift row drawn as a vertical timeline. createView inflates the row, caches its views
 * and context, and shows the icon only when the constructor flag asks. bindView sets the connector
 * lines from the card's position, then a status badge, the icon, the title, a status-dependent
 * detail line and the circular action button. A tap opens GiftDetailActivity for the bound card,
 * and recycleView drops the listener and stops the button animation.
 */
package com.du91.mobilegameforum.gift.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.gift.GiftDetailActivity;
import com.du91.mobilegameforum.gift.model.GiftCard;
import com.du91.mobilegameforum.gift.model.GiftPosition;
import com.du91.mobilegameforum.gift.model.GiftStatus;
import com.du91.mobilegameforum.gift.text.GiftTextHelper;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.view.GiftCircleButtonView;

import java.util.Calendar;

/**
 * 礼包项实现
 */
public final class GiftItemHolder implements View.OnClickListener, ViewFactory {

    /**
     * Fixed per holder, so every row built by one holder shows or hides the icon alike.
     */
    private boolean showIcon;

    private Context context;

    private View topLine;

    private View bottomLine;

    private ImageView signIcon;

    private SmartImageView icon;

    private TextView titleView;

    private TextView contentView;

    private GiftCircleButtonView actionButton;

    private GiftCard item;

    public GiftItemHolder(boolean showIcon) {
        this.showIcon = showIcon;
    }

    @Override
    public final View createView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.list_gift_item_layout, null);
        topLine = view.findViewById(R.id.gift_vertical_top_line);
        bottomLine = view.findViewById(R.id.gift_vertical_bottom_line);
        signIcon = (ImageView) view.findViewById(R.id.gift_sign_icon);
        icon = (SmartImageView) view.findViewById(R.id.gift_icon);
        icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        titleView = (TextView) view.findViewById(R.id.gift_title);
        contentView = (TextView) view.findViewById(R.id.gift_content);
        actionButton = (GiftCircleButtonView) view.findViewById(R.id.gift_button);
        return view;
    }

    @Override
    public final void bindView(Context context, Object object, View view) {
        this.item = (GiftCard) object;

        // INVISIBLE keeps the line's space in the layout. TOP hides the line above, BOTTOM hides
        // the line below, and any other position shows both.
        if (item.position == GiftPosition.TOP) {
            topLine.setVisibility(View.INVISIBLE);
        } else {
            topLine.setVisibility(View.VISIBLE);
        }

        if (item.position == GiftPosition.BOTTOM) {
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        // ORDER and ORDERED share one badge; a status with no case here leaves whatever badge the
        // reused row already had.
        switch (item.status) {
            case ORDER:
            case ORDERED:
                signIcon.setImageResource(R.drawable.gift_list_order_icon);
                break;
            case DRAW:
                signIcon.setImageResource(R.drawable.gift_list_draw_icon);
                break;
            case TAO:
                signIcon.setImageResource(R.drawable.gift_list_tao_icon);
                break;
            case VIP:
                signIcon.setImageResource(R.drawable.gift_list_vip_icon);
                break;
            case END:
                signIcon.setImageResource(R.drawable.gift_list_end_icon);
                break;
        }

        // 如果icon url为空，显示空白图
        if (StringUtils.isEmpty(item.litPic)) {
            // An empty URL shows the placeholder directly; otherwise the same drawable is the
            // loading image.
            icon.setImageResource(R.drawable.iconloading);
        } else {
            icon.setImageUrl(item.litPic, R.drawable.iconloading);
        }

        titleView.setText(item.title);

        switch (item.status) {
            case ORDER:
            case ORDERED: {
                // 开始时间：月、日高亮显示
                long startTime = item.startTime;
                int color = this.context.getResources().getColor(R.color.detail_gift_light_color);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(this.context.getString(R.string.gift_starttime));
                // A start time of 0 or less shows the undetermined text after the label.
                if (startTime > 0L) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(startTime);
                    // Calendar months are zero-based, hence the + 1; the date uses the device's
                    // default time zone.
                    String month = "" + (calendar.get(Calendar.MONTH) + 1);
                    String day = "" + calendar.get(Calendar.DAY_OF_MONTH);
                    String text = String.format(this.context.getString(R.string.gift_starttime_format), month, day);
                    SpannableString spannable = new SpannableString(text);
                    // The span offsets assume the formatted text starts with the month, then one
                    // separator character, then the day. For 25 December, month "12" and day "25"
                    // give highlighted ranges 0–2 and 3–5.
                    spannable.setSpan(new ForegroundColorSpan(color), 0, month.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(color), month.length() + 1,
                            month.length() + 1 + day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannable);
                } else {
                    builder.append(this.context.getString(R.string.gift_undetermined));
                }
                contentView.setText(builder);
                break;
            }
            case TAO:
                // Tao gifts show a level requirement from taoExt1; every other non-order status
                // shows the credit costs.
                contentView.setText(GiftTextHelper.buildLevelCondition(this.context, item.taoExt1));
                break;
            default:
                contentView.setText(GiftTextHelper.buildCondition(this.context,
                        item.extCredits1, item.extCredits2));
                break;
        }

        actionButton.setStatus(item.status);

        // Only DRAW gifts pass send and total to the button's progress, for example 30 claimed of
        // 100.
        if (item.status == GiftStatus.DRAW) {
            actionButton.setProgress(item.send, item.total);
        }

        view.setOnClickListener(this);
    }

    @Override
    public final void recycleView(View view) {
        view.setOnClickListener(null);
        actionButton.stopAnimation();
    }

    @Override
    public final void onClick(View v) {
        // Uses the last bound card and the context saved in createView.
        GiftDetailActivity.start(context, item.fid, item.title);
    }

}
