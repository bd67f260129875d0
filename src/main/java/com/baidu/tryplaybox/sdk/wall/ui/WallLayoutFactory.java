/*
 * Builds the wall's screens as view trees in code, without XML layouts. Each builder creates its
 * containers, sets layout params, converts dp sizes through DensityUtils.dpToPx and tags the views
 * that callers look up with ViewIds constants, then returns the root without attaching it
 * anywhere. The title layout hosts a fragment container under a title bar, the tab layout pairs a
 * two-button RadioGroup with two WebViews, and the bottom layout stacks one WebView above a bar
 * with the id ViewIds.BTN_VIEWGROUP.
 */
package com.baidu.tryplaybox.sdk.wall.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tryplaybox.sdk.utils.BitmapUtils;
import com.baidu.tryplaybox.sdk.utils.ViewIds;

public final class WallLayoutFactory {

    /**
     * Vertical layout: a 48 dp white title bar, then the FrameLayout ViewIds.FRAGMENT_CONTAINER filling the rest
     * as the content container.
     */
    private static View createTitleLayout(Context context) {
		// The title bar is a RelativeLayout, so the title can center itself while the back and
		// refresh icons pin to the left and right edges.
		LinearLayout contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentLayout.setLayoutParams(layoutParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout titleLayout = new RelativeLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				DensityUtils.dpToPx(context, 48));
		titleLayout.setLayoutParams(layoutParams);
		titleLayout.setBackgroundColor(0xFFFFFFFF);
		titleLayout.setId(ViewIds.TITLEBAR);

		TextView title = new TextView(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Centered in the whole bar, independent of where the two icons sit.
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		title.setLayoutParams(titleParams);
		title.setTextColor(0xFF0397FF);
		title.setTextSize(22);
		title.setId(ViewIds.TV_TITLE);
		titleLayout.addView(title);

		ImageView backImg = new ImageView(context);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Only a 10 dp left margin is set; the refresh icon below mirrors it with a 10 dp right
		// margin.
		backParams.setMargins(DensityUtils.dpToPx(context, 10), 0, 0, 0);
		backImg.setLayoutParams(backParams);
		backImg.setId(ViewIds.ICON_BACK);
		// The icon bitmaps are loaded by file name through BitmapUtils.loadBitmap each time this
		// layout is built.
		backImg.setImageBitmap(BitmapUtils.loadBitmap(context, "sdk_icon_back.png"));
		titleLayout.addView(backImg);
		
		ImageView refreshImg = new ImageView(context);
		RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		refreshParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		refreshParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		refreshParams.setMargins(0, 0, DensityUtils.dpToPx(context, 10), 0);
		refreshImg.setLayoutParams(refreshParams);
		refreshImg.setId(ViewIds.ICON_REFRESH);
		refreshImg.setImageBitmap(BitmapUtils.loadBitmap(context, "sdk_icon_refresh.png"));
		titleLayout.addView(refreshImg);
		
		LinearLayout gap = new LinearLayout(context);
		RelativeLayout.LayoutParams gapParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 
				DensityUtils.dpToPx(context, 1));
		// A 1 dp strip pinned to the bottom of the bar serves as its divider line.
		gapParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		gap.setLayoutParams(gapParams);
		gap.setBackgroundColor(0xFFDDDCE1);
		gap.setOrientation(LinearLayout.VERTICAL);
		titleLayout.addView(gap);

		contentLayout.addView(titleLayout);

		FrameLayout contentParent = new FrameLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentParent.setLayoutParams(layoutParams);
		contentParent.setId(ViewIds.FRAGMENT_CONTAINER);
		contentLayout.addView(contentParent);
		
        return contentLayout;
    }

    /**
     * Vertical root with the tab row on top, then two full-size WebViews; in a vertical
     * LinearLayout the first MATCH_PARENT WebView takes all remaining height, so the second gets
     * space only when the first is GONE.
     */
    private static View createTabLayout(Context context) {
        int padding = DensityUtils.dpToPx(context, 10);
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Same background int as the bottom bar in createBottomTabLayout.
        rootLayout.setBackgroundColor(-920072);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        RadioGroup tabGroup = new RadioGroup(context);
        tabGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tabGroup.setPadding(padding, padding, padding, padding);
        tabGroup.setId(ViewIds.BTN_VIEWGROUP);
        tabGroup.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.addView(tabGroup);

        // Both tabs share one params object: a width of 0 with weight 1 each splits the row's
        // width, after the group padding, into two equal halves.
        RadioGroup.LayoutParams tabParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        RadioButton tabButton = new RadioButton(context);
        tabButton.setLayoutParams(tabParams);
        // A transparent button drawable hides the radio circle, so each tab shows only its text.
        tabButton.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
        // RadioGroup.addView notices a child that is already checked and records its id, so the
        // group starts with ViewIds.TASK_LIST selected.
        tabButton.setChecked(true);
        tabButton.setPadding(padding, padding, padding, padding);
        tabButton.setGravity(Gravity.CENTER);
        tabButton.setText("\u4efb\u52a1\u5217\u8868");
        tabButton.setTextColor(-13421773);
        tabButton.setTextSize(14.0F);
        // The group reports the checked tab by this id, so ViewIds.TASK_LIST and ViewIds.MY_TASK
        // must stay distinct.
        tabButton.setId(ViewIds.TASK_LIST);
        tabGroup.addView(tabButton);

        tabButton = new RadioButton(context);
        tabButton.setLayoutParams(tabParams);
        tabButton.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
        tabButton.setChecked(false);
        tabButton.setPadding(padding, padding, padding, padding);
        tabButton.setGravity(Gravity.CENTER);
        tabButton.setText("\u6211\u7684\u4efb\u52a1");
        tabButton.setTextColor(-13421773);
        tabButton.setTextSize(14.0F);
        tabButton.setId(ViewIds.MY_TASK);
        tabGroup.addView(tabButton);

        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        WebView webView = new WebView(context);
        webView.setLayoutParams(webParams);
        webView.setId(ViewIds.TASK_LIST_WEBVIEW);
        rootLayout.addView(webView);

        webView = new WebView(context);
        webView.setLayoutParams(webParams);
        webView.setId(ViewIds.MY_TASK_WEBVIEW);
        rootLayout.addView(webView);

        return rootLayout;
    }
    
    /**
     * The root is a RelativeLayout, so the bar can pin to the bottom and the WebView can fill
     * whatever lies above it.
     */
    private static View createBottomTabLayout(Context context)
	{
		int padding = DensityUtils.dpToPx(context, 10);

		RelativeLayout baseLayout = new RelativeLayout(context);
		baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

		LinearLayout linearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setPadding(padding, padding, padding, padding);
		 linearLayout.setBackgroundColor(-920072);
		linearLayout.setGravity(Gravity.CENTER);
		// This id must be set, because the WebView's ABOVE rule refers to it; without a matching
		// sibling the rule is dropped and the WebView covers the whole screen.
		linearLayout.setId(ViewIds.BTN_VIEWGROUP);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		baseLayout.addView(linearLayout);

		WebView webView = new WebView(context);
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.ABOVE, ViewIds.BTN_VIEWGROUP);
		webView.setLayoutParams(layoutParams);
		webView.setId(ViewIds.WEBVIEW);
		baseLayout.addView(webView);
		return baseLayout;
	}

    /**
     * Full-width button with the id ViewIds.BTN_OPERATION; its LinearLayout params take effect
     * only once it is added to a LinearLayout parent, and no background or text is set here.
     */
    @SuppressWarnings("unused")
	private static View createActionButton(Context context) {
        int padding = DensityUtils.dpToPx(context, 10);
        Button actionButton = new Button(context);
        actionButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        actionButton.setPadding(padding, padding, padding, padding);
        actionButton.setTextColor(-1);
        actionButton.setTextSize(20.0F);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setId(ViewIds.BTN_OPERATION);
        return actionButton;
    }
}
