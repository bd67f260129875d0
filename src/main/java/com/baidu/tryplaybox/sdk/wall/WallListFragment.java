/*
 * Shows two signed task-list web pages behind a pair of tabs. onCreateView builds the tab bar and
 * both WebViews in code, appends one signature to both URLs, styles the tabs and loads each page.
 * TabCheckListener swaps which WebView is visible when a tab is checked. The pages call back
 * through the TryplayboxSDK bridge with encrypted enter_info messages, which set the app key and
 * ask the host WallNavigator to open the detail fragment for the decoded task URL. refresh reloads
 * both pages with the stored headers.
 */
package com.baidu.tryplaybox.sdk.wall;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.tryplaybox.sdk.abs.AbsFragment;
import com.baidu.tryplaybox.sdk.net.RequestSigner;
import com.baidu.tryplaybox.sdk.utils.CryptoUtils;
import com.baidu.tryplaybox.sdk.utils.StringUtils;
import com.baidu.tryplaybox.sdk.utils.ViewIds;
import com.baidu.tryplaybox.sdk.utils.WebViewUtils;
import com.baidu.tryplaybox.sdk.wall.ui.DensityUtils;
import com.baidu.tryplaybox.sdk.crypto.ProgressHelper;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

public class WallListFragment extends AbsFragment {
   /**
    * Both WebViews use this bridge, each through its own instance bound to this fragment.
    */
   public class jsInterface {
      final WallListFragment fragment;

      public jsInterface(WallListFragment fragment) {
         this.fragment = fragment;
      }

      @JavascriptInterface
      public void listenEvent(String message) {
         if(!StringUtils.isEmptyOrNull(message)) {
            try {
               String decoded = URLDecoder.decode(message, "UTF-8");
               JSONObject event = new JSONObject(decoded);
               String type = event.optString("mt");
               String payload = event.optString("d");
               if(type.equalsIgnoreCase("enter_info") && !StringUtils.isEmptyOrNull(payload)) {
                  // The key and the body both come from the payload string. The body is decoded
                  // with that key, and an empty result stops processing.
                  String body = CryptoUtils.removeKeyPrefix(payload);
                  String key = CryptoUtils.extractKey(payload);
                  String json = CryptoUtils.decode(body, key);
                  if(!StringUtils.isEmptyOrNull(json)) {
                     JSONObject info = new JSONObject(json);
                     String appKey = info.optString("skey");
                     // A missing task_info_url becomes an empty string through optString and is
                     // still passed on.
                     String taskInfoUrl = info.optString("task_info_url");
                     Activity activity = this.fragment.getActivity();
                     RequestSigner.getInstance(activity);
                     RequestSigner.setAppKey(appKey);
                     Bundle args = new Bundle();
                     args.putString("key_detail_url", taskInfoUrl);
                     WallNavigator navigator = this.fragment.host;
                     // Called from the bridge thread. The URL travels under key_detail_url, the
                     // same argument that WallDetailFragment reads and signs.
                     navigator.openFragment("fragment_detail", args);
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

      }
   }

   /**
    * Signed URL of the first tab's page. It is built in onCreateView and reused unchanged by
    * refresh.
    */
   private String listUrl;
   /**
    * One listener instance is shared by both tabs, which it tells apart by view ID.
    */
   private CompoundButton.OnCheckedChangeListener tabListener;
   /**
    * WebView for the first tab. The tab runnables toggle its visibility against myListView.
    */
   WebView listView;
   RadioButton listTab;
   /**
    * Set in onAttach. The JS bridge uses it to open the detail screen.
    */
   WallNavigator host;
   private HashMap headers;
   /**
    * Shown when the view is built, before either page loads.
    */
   ProgressHelper loadingHelper;
   WebView myListView;
   private String myListUrl;
   RadioButton myTaskTab;
   private String sign;


   /**
    * The listener can be created before any view exists, because it reads the fragment's tab
    * fields only when a check change fires.
    */
   public WallListFragment() {
      this.tabListener = new TabCheckListener(this);
   }

   /**
    * Refreshes the nonce, headers and signature, then appends that one signature to both argument
    * URLs, using & when a query already exists and ? otherwise.
    */
   private void applySignToUrls() {
      RequestSigner.getInstance(this.getActivity());
      RequestSigner.refreshNonce();
      this.headers = (HashMap)RequestSigner.getInstance(this.getActivity()).buildRequestMap().get("header");
      this.sign = RequestSigner.getInstance(this.getActivity()).signRequest((com.loopj.android.http.RequestParams)null);
      Bundle arguments = this.getArguments();
      if(arguments != null) {
         this.listUrl = arguments.getString("key_list_url");
         if(this.listUrl.indexOf("?") >= 0) {
            this.listUrl = this.listUrl + "&sign=" + this.sign;
         } else {
            this.listUrl = this.listUrl + "?sign=" + this.sign;
         }

         this.myListUrl = arguments.getString("key_mylist_url");
         if(this.myListUrl.indexOf("?") >= 0) {
            this.myListUrl = this.myListUrl + "&sign=" + this.sign;
         } else {
            this.myListUrl = this.myListUrl + "?sign=" + this.sign;
         }
      }
   }

   /**
    * Fills headers and sign. onCreateView needs sign to be set before it builds the two URLs.
    */
   private void fetchSignAndHeaders() {
      RequestSigner.getInstance(this.getActivity());
      RequestSigner.refreshNonce();
      this.headers = (HashMap)RequestSigner.getInstance(this.getActivity()).buildRequestMap().get("header");
      this.sign = RequestSigner.getInstance(this.getActivity()).signRequest((com.loopj.android.http.RequestParams)null);
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // The host activity must implement WallNavigator, or this cast throws ClassCastException.
      this.host = (WallNavigator)activity;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Context context = this.getActivity();
      int padding = DensityUtils.dip2px(context, 10.0F);
      LinearLayout root = new LinearLayout(context);
      root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      root.setBackgroundColor(-920072);
      root.setOrientation(LinearLayout.VERTICAL);
      RadioGroup tabs = new RadioGroup(context);
      tabs.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      tabs.setPadding(padding, padding, padding, padding);
      tabs.setId(ViewIds.BTN_VIEWGROUP);
      tabs.setOrientation(LinearLayout.HORIZONTAL);
      // A width of 0 with weight 1 gives each tab an equal half of the row. Both buttons share
      // this params object.
      RadioGroup.LayoutParams tabParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1.0F);
      RadioButton taskListButton = new RadioButton(context);
      taskListButton.setLayoutParams(tabParams);
      // A transparent button drawable hides the radio circle, so each button looks like a plain
      // tab.
      taskListButton.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
      // The first tab starts checked, and the RadioGroup then keeps at most one tab checked.
      taskListButton.setChecked(true);
      taskListButton.setPadding(padding, padding, padding, padding);
      taskListButton.setGravity(Gravity.CENTER);
      taskListButton.setText("任务列表");
      taskListButton.setTextColor(-13421773);
      taskListButton.setTextSize(14.0F);
      taskListButton.setId(ViewIds.TASK_LIST);
      tabs.addView(taskListButton);
      RadioButton myTaskButton = new RadioButton(context);
      myTaskButton.setLayoutParams(tabParams);
      myTaskButton.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
      myTaskButton.setChecked(false);
      myTaskButton.setPadding(padding, padding, padding, padding);
      myTaskButton.setGravity(Gravity.CENTER);
      myTaskButton.setText("我的任务");
      myTaskButton.setTextColor(-13421773);
      myTaskButton.setTextSize(14.0F);
      myTaskButton.setId(ViewIds.MY_TASK);
      tabs.addView(myTaskButton);
      root.addView(tabs);
      // Both WebViews share one match-parent params object.
      LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      WebView listWeb = new WebView(context);
      listWeb.setLayoutParams(webParams);
      listWeb.setId(ViewIds.TASK_LIST_WEBVIEW);
      root.addView(listWeb);
      WebView myListWeb = new WebView(context);
      myListWeb.setLayoutParams(webParams);
      myListWeb.setId(ViewIds.MY_TASK_WEBVIEW);
      root.addView(myListWeb);
      // The signature must exist before it is appended to the two URLs below.
      this.fetchSignAndHeaders();
      Bundle arguments = this.getArguments();
      if(arguments != null) {
         this.listUrl = arguments.getString("key_list_url");
         // Example: with signature s, /list?p=1 becomes /list?p=1&sign=s, while /mine becomes
         // /mine?sign=s.
         if(this.listUrl.indexOf("?") >= 0) {
            this.listUrl = this.listUrl + "&sign=" + this.sign;
         } else {
            this.listUrl = this.listUrl + "?sign=" + this.sign;
         }

         this.myListUrl = arguments.getString("key_mylist_url");
         if(this.myListUrl.indexOf("?") >= 0) {
            this.myListUrl = this.myListUrl + "&sign=" + this.sign;
         } else {
            this.myListUrl = this.myListUrl + "?sign=" + this.sign;
         }
      }

      // The loading indicator is shown before either page starts loading.
      this.loadingHelper = new ProgressHelper(this.getActivity(), (byte)0);
      this.loadingHelper.show();
      this.listTab = (RadioButton)root.findViewById(ViewIds.TASK_LIST);
      RadioButton leftTab = this.listTab;
      FragmentActivity leftActivity = this.getActivity();
      StateListDrawable leftBackground = new StateListDrawable();
      // left tab: rounded on the left side only, outlined when unchecked, filled when checked
      int[] uncheckedState = new int[]{-android.R.attr.state_checked};
      int leftRadius = DensityUtils.dip2px(leftActivity, 6.0F);
      // Radii come in pairs for the top-left, top-right, bottom-right and bottom-left corners, so
      // only the two left corners are rounded.
      float[] leftOuter = new float[]{leftRadius, leftRadius, 0.0F, 0.0F, 0.0F, 0.0F, leftRadius, leftRadius};
      // The 1-pixel inset with inner radii makes the unchecked shape a ring one pixel wide.
      RectF leftInset = new RectF(1.0F, 1.0F, 1.0F, 1.0F);
      float[] leftInner = new float[]{leftRadius, leftRadius, 0.0F, 0.0F, 0.0F, 0.0F, leftRadius, leftRadius};
      RoundRectShape leftOutline = new RoundRectShape(leftOuter, leftInset, leftInner);
      ShapeDrawable leftUnchecked = new ShapeDrawable(leftOutline);
      leftUnchecked.getPaint().setColor(-7829368);
      leftUnchecked.getPaint().setStyle(Paint.Style.FILL);
      leftBackground.addState(uncheckedState, leftUnchecked);
      int[] checkedState = new int[]{android.R.attr.state_checked};
      int leftCheckedRadius = DensityUtils.dip2px(leftActivity, 6.0F);
      float[] leftFilledRadii = new float[]{leftCheckedRadius, leftCheckedRadius, 0.0F, 0.0F, 0.0F, 0.0F, leftCheckedRadius, leftCheckedRadius};
      // With no inset and no inner radii, the checked shape is solid.
      RoundRectShape leftFill = new RoundRectShape(leftFilledRadii, null, null);
      ShapeDrawable leftChecked = new ShapeDrawable(leftFill);
      leftChecked.getPaint().setColor(-7829368);
      leftChecked.getPaint().setStyle(Paint.Style.FILL);
      // The unchecked and checked entries exclude each other, so their order in the list does not
      // change which one matches.
      leftBackground.addState(checkedState, leftChecked);
      leftTab.setBackgroundDrawable(leftBackground);
      // The listener is attached before setChecked(true). The button is already checked, so no
      // change event fires and the text colour is set directly below.
      this.listTab.setOnCheckedChangeListener(this.tabListener);
      this.listTab.setChecked(true);
      // The same value ShowTaskTabRunnable gives the selected tab.
      this.listTab.setTextColor(-920072);
      this.myTaskTab = (RadioButton)root.findViewById(ViewIds.MY_TASK);
      RadioButton rightTab = this.myTaskTab;
      FragmentActivity rightActivity = this.getActivity();
      StateListDrawable rightBackground = new StateListDrawable();
      // right tab: rounded on the right side only
      int[] rightUncheckedState = new int[]{-android.R.attr.state_checked};
      int rightRadius = DensityUtils.dip2px(rightActivity, 6.0F);
      // Mirrors the left tab, rounding only the top-right and bottom-right corners.
      float[] rightOuter = new float[]{0.0F, 0.0F, rightRadius, rightRadius, rightRadius, rightRadius, 0.0F, 0.0F};
      RectF rightInset = new RectF(1.0F, 1.0F, 1.0F, 1.0F);
      float[] rightInner = new float[]{0.0F, 0.0F, rightRadius, rightRadius, rightRadius, rightRadius, 0.0F, 0.0F};
      RoundRectShape rightOutline = new RoundRectShape(rightOuter, rightInset, rightInner);
      ShapeDrawable rightUnchecked = new ShapeDrawable(rightOutline);
      rightUnchecked.getPaint().setColor(-7829368);
      rightUnchecked.getPaint().setStyle(Paint.Style.FILL);
      rightBackground.addState(rightUncheckedState, rightUnchecked);
      int[] rightCheckedState = new int[]{android.R.attr.state_checked};
      int rightCheckedRadius = DensityUtils.dip2px(rightActivity, 6.0F);
      float[] rightFilledRadii = new float[]{0.0F, 0.0F, rightCheckedRadius, rightCheckedRadius, rightCheckedRadius, rightCheckedRadius, 0.0F, 0.0F};
      RoundRectShape rightFill = new RoundRectShape(rightFilledRadii, null, null);
      ShapeDrawable rightChecked = new ShapeDrawable(rightFill);
      rightChecked.getPaint().setColor(-7829368);
      rightChecked.getPaint().setStyle(Paint.Style.FILL);
      rightBackground.addState(rightCheckedState, rightChecked);
      rightTab.setBackgroundDrawable(rightBackground);
      this.myTaskTab.setOnCheckedChangeListener(this.tabListener);
      // Starts with the colour ShowTaskTabRunnable gives an unselected tab.
      this.myTaskTab.setTextColor(-7829368);
      this.listView = WebViewUtils.configureWebView((WebView)root.findViewById(ViewIds.TASK_LIST_WEBVIEW), this.getActivity());
      // Each WebView gets its own progress client and bridge instance, both bound to this
      // fragment.
      this.listView.setWebChromeClient(new WallProgressClient(this));
      this.listView.addJavascriptInterface(new WallListFragment.jsInterface(this), "TryplayboxSDK");
      // A page loads only when its URL is non-empty and headers exist.
      if(!TextUtils.isEmpty(this.listUrl) && this.headers != null) {
         this.listView.loadUrl(this.listUrl, this.headers);
      }

      this.myListView = WebViewUtils.configureWebView((WebView)root.findViewById(ViewIds.MY_TASK_WEBVIEW), this.getActivity());
      this.myListView.setWebChromeClient(new WallProgressClient(this));
      this.myListView.addJavascriptInterface(new WallListFragment.jsInterface(this), "TryplayboxSDK");
      if(!TextUtils.isEmpty(this.myListUrl) && this.headers != null) {
         this.myListView.loadUrl(this.myListUrl, this.headers);
      }

      return root;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   /**
    * Reloads both pages with the URLs and headers built in onCreateView, reusing the signature
    * rather than recomputing it. Each page is checked on its own, so a missing URL for one does
    * not stop the other.
    */
   public void refresh() {
      if(!TextUtils.isEmpty(this.listUrl) && this.headers != null) {
         this.listView.loadUrl(this.listUrl, this.headers);
      }

      if(!TextUtils.isEmpty(this.myListUrl) && this.headers != null) {
         this.myListView.loadUrl(this.myListUrl, this.headers);
      }
   }
}
