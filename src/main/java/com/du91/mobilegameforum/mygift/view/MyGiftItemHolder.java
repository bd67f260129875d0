/*
 * Builds and fills one gift-list row: createView inflates the layout and keeps its child views,
 * and bindView then writes a MyGiftRecord into them. Tapping the row opens GiftObtainActivity for
 * the bound gift's code, and recycleView drops the image and click listener. Because createView
 * stores the views and context in fields, each holder serves one row view, and bindView must
 * follow createView.
 */
package com.du91.mobilegameforum.mygift.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.gift.GiftObtainActivity;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.mygift.model.MyGiftRecord;

public final class MyGiftItemHolder implements ViewFactory<MyGiftRecord>, OnClickListener {

    /**
     * Saved by createView because onClick receives only the View and needs a Context to launch the
     * activity.
     */
    private Context context;

    private SmartImageView imageView;

    private TextView titleView;

    private TextView cardCodeView;

    private TextView validTimeView;
    
    /**
     * The last record bound, which onClick reads; it is replaced on each bindView.
     */
    private MyGiftRecord gift;
    
    @Override
    public View createView(Context context) {
        this.context = context;
        // Inflated with no parent, so the list attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_mygift_item_layout, null);
        imageView = (SmartImageView) view.findViewById(R.id.item_layout_imageview);
        titleView = (TextView) view.findViewById(R.id.item_layout_title);
        cardCodeView = (TextView) view.findViewById(R.id.item_gift_cardcode);
        validTimeView = (TextView) view.findViewById(R.id.item_gift_validtime);
        return view;
    }

    @Override
    public void bindView(Context context, MyGiftRecord item, View view) {
        this.gift = item;
        
        if (!StringUtils.isEmpty(gift.picUrl)) {
            imageView.setImageUrl(gift.picUrl);
        }
        titleView.setText(gift.title);

        // 礼品码
        String code = gift.code;
        int color = context.getResources().getColor(R.color.detail_gift_light_color);
        SpannableStringBuilder codeBuilder = new SpannableStringBuilder();
        SpannableString codeText = new SpannableString(code);
        // The span covers only the code, and EXCLUSIVE_EXCLUSIVE keeps text added at its edges,
        // including the label prefix, in the default color.
        codeText.setSpan(new ForegroundColorSpan(color), 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Label first, then the colored code, so the row reads as label followed by code.
        codeBuilder.append(context.getString(R.string.gift_cardcode)).append(codeText);
        cardCodeView.setText(codeBuilder);

        // 有效期
        String startTime = DateUtils.formatDate(gift.startTime);
        // The line is assembled as the label, then the start date, the separator string and the
        // end date, all in plain color.
        String endTime = DateUtils.formatDate(gift.endTime);
        SpannableStringBuilder validBuilder = new SpannableStringBuilder();
        validBuilder.append(context.getString(R.string.gift_valid_time));
        validBuilder.append(startTime);
        validBuilder.append(context.getString(R.string.special_striping));
        validBuilder.append(endTime);
        validTimeView.setText(validBuilder);

        // Set on every bind because recycleView clears it.
        view.setOnClickListener(this);
    }

    @Override
    public void recycleView(View view) {
        imageView.recycle();
        view.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Uses the code from the most recent bindView, so a reused row opens the gift it currently
        // shows.
        GiftObtainActivity.launch(context, gift.code);
    }
}
