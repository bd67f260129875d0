/*
 * Shows one task's detail page in a signed WebView above a bottom bar that holds a task button.
 * onCreateView builds the layout, appends a signature to the detail URL and loads it with signed
 * headers. The page calls back through the TryplayboxSDK bridge with encrypted task info, which is
 * decoded into taskData and bound into the bottom bar on the UI thread. On each resume after the
 * first, onResume checks whether the target app has run long enough in the foreground, reports
 * completion and re-binds the button. onDestroy stops the foreground monitor for this task and
 * unbinds the controller.
 */
package com.baidu.tryplaybox.sdk.wall;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.tryplaybox.sdk.abs.AbsFragment;
import com.baidu.tryplaybox.sdk.net.RequestSigner;
import com.baidu.tryplaybox.sdk.request.TaskRequest;
import com.baidu.tryplaybox.sdk.utils.CryptoUtils;
import com.baidu.tryplaybox.sdk.utils.StringUtils;
import com.baidu.tryplaybox.sdk.utils.ViewIds;
import com.baidu.tryplaybox.sdk.utils.WebViewUtils;
import com.baidu.tryplaybox.sdk.wall.controller.TaskBtnController;
import com.baidu.tryplaybox.sdk.wall.ui.DensityUtils;
import com.baidu.tryplaybox.sdk.wall.ui.ForegroundMonitor;
import com.baidu.tryplaybox.sdk.crypto.ProgressHelper;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

public class WallDetailFragment extends AbsFragment {
   public class jsInterface {
      final WallDetailFragment fragment;

      public jsInterface(WallDetailFragment fragment) {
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
               if(type.equalsIgnoreCase("task_info") && !StringUtils.isEmptyOrNull(payload)) {
                  // Both the body and the key are taken from the same payload string, and the body
                  // is then decoded with that key.
                  String body = CryptoUtils.removeKeyPrefix(payload);
                  String key = CryptoUtils.extractKey(payload);
                  String json = CryptoUtils.decode(body, key);
                  if(!StringUtils.isEmptyOrNull(json)) {
                     // optString and optInt turn missing fields into empty strings or 0, so a
                     // partial object still produces task data.
                     JSONObject info = new JSONObject(json);
                     String appKey = info.optString("skey");
                     String taskName = info.optString("task_name");
                     String fileUrl = info.optString("app_file_url");
                     String packageName = info.optString("app_package");
                     int versionCode = info.optInt("app_version_code");
                     int taskId = info.optInt("task_id");
                     String taskReceiveUrl = info.optString("task_receive_url");
                     String taskDoUrl = info.optString("task_do_url");
                     int doAfterTime = info.optInt("do_after_time");
                     int status = info.optInt("status");
                     // The page's app key is set through a static call on RequestSigner before
                     // onResume may later send the task request.
                     RequestSigner.setAppKey(appKey);
                     // A fresh TaskData replaces any earlier one, so each task_info message fully
                     // resets the button state.
                     this.fragment.taskData = new TaskBtnController.TaskData();
                     this.fragment.taskData.doAfterTime = doAfterTime;
                     this.fragment.taskData.fileUrl = fileUrl;
                     this.fragment.taskData.packageName = packageName;
                     this.fragment.taskData.taskDoUrl = taskDoUrl;
                     this.fragment.taskData.taskReceiveUrl = taskReceiveUrl;
                     this.fragment.taskData.taskStatus = status;
                     this.fragment.taskData.versionCode = versionCode;
                     this.fragment.taskData.taskId = taskId;
                     this.fragment.taskData.taskName = taskName;
                     // taskData is written on the bridge thread and read on the UI thread by
                     // TaskViewRunnable.
                     this.fragment.runOnUiThread(new TaskViewRunnable(this));
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

      }
   }

   private String detailUrl;
   private WallNavigator host;
   /**
    * Header map taken from the signer's request map. While it is null, no page load is attempted.
    */
   private HashMap headers;
   ProgressHelper loadingHelper;
   /**
    * Stays false until the first onResume ends. The usage check therefore skips the resume that
    * follows creation and runs only when the user comes back.
    */
   private boolean resumed = false;
   /**
    * Signature appended as the sign query parameter to the detail URL.
    */
   private String sign;
   ViewGroup taskContainer;
   TaskBtnController taskBtnController;
   /**
    * Null until the page sends task_info, and null again after onDestroy. The guards in onResume
    * and onDestroy rely on this.
    */
   TaskBtnController.TaskData taskData;
   WebView webView;
   private WebSettings webSettings;

   /**
    * Refreshes the nonce, gets fresh headers and a fresh signature, then appends the signature to
    * the key_detail_url argument.
    */
   private void applySignToDetailUrl() {
      RequestSigner.getInstance(this.getActivity());
      RequestSigner.refreshNonce();
      this.headers = (HashMap)RequestSigner.getInstance(this.getActivity()).buildRequestMap().get("header");
      this.sign = RequestSigner.getInstance(this.getActivity()).signRequest((com.loopj.android.http.RequestParams)null);
      Bundle arguments = this.getArguments();
      if(arguments != null) {
         this.detailUrl = arguments.getString("key_detail_url");
         // Appends with & when the URL already has a query, and otherwise starts a query with ?.
         if(this.detailUrl.indexOf("?") >= 0) {
            this.detailUrl = this.detailUrl + "&sign=" + this.sign;
         } else {
            this.detailUrl = this.detailUrl + "?sign=" + this.sign;
         }
      }
   }

   /**
    * Refreshes the nonce, then stores the signer's header map and a signature computed with no
    * request parameters.
    */
   private void fetchSignAndHeaders() {
      RequestSigner.getInstance(this.getActivity());
      RequestSigner.refreshNonce();
      this.headers = (HashMap)RequestSigner.getInstance(this.getActivity()).buildRequestMap().get("header");
      this.sign = RequestSigner.getInstance(this.getActivity()).signRequest((com.loopj.android.http.RequestParams)null);
   }

   /**
    * Needs webView, loadingHelper and detailUrl to be set already, so onCreateView calls it last.
    * The bridge is registered before loadUrl so the page can reach TryplayboxSDK, and
    * ProgressChromeClient hides the indicator shown here.
    */
   private void setupWebView() {
      this.loadingHelper.show();
      this.webView.requestFocus();
      this.webView.setWebChromeClient(new ProgressChromeClient(this));
      this.webView.addJavascriptInterface(new jsInterface(this), "TryplayboxSDK");
      if(!StringUtils.isEmptyOrNull(this.detailUrl) && this.headers != null) {
         this.webView.loadUrl(this.detailUrl, this.headers);
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // The host activity must implement WallNavigator, or this cast throws ClassCastException on
      // attach.
      this.host = (WallNavigator)activity;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      FragmentActivity activity = this.getActivity();
      // Converts 10 dp of padding into pixels for this display.
      int padding = DensityUtils.dip2px(activity, 10.0F);
      RelativeLayout root = new RelativeLayout(activity);
      root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      LinearLayout bottomBar = new LinearLayout(activity);
      RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      bottomBar.setLayoutParams(bottomParams);
      bottomBar.setPadding(padding, padding, padding, padding);
      bottomBar.setBackgroundColor(-920072);
      bottomBar.setGravity(Gravity.CENTER);
      bottomBar.setId(ViewIds.BTN_VIEWGROUP);
      bottomBar.setOrientation(LinearLayout.VERTICAL);
      root.addView(bottomBar);
      WebView web = new WebView(activity);
      RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      // The WebView fills the space above the bar by referring to the bar's ID, which was set
      // earlier.
      webParams.addRule(RelativeLayout.ABOVE, ViewIds.BTN_VIEWGROUP);
      web.setLayoutParams(webParams);
      web.setId(ViewIds.WEBVIEW);
      root.addView(web);
      // Must run before the URL is built, because the signature is appended to it.
      this.fetchSignAndHeaders();
      Bundle arguments = this.getArguments();
      if(arguments != null) {
         this.detailUrl = arguments.getString("key_detail_url");
         // Example: with signature abc, a URL ending in ?id=3 becomes ?id=3&sign=abc, while a URL
         // with no query gets ?sign=abc.
         if(this.detailUrl.indexOf("?") >= 0) {
            this.detailUrl = this.detailUrl + "&sign=" + this.sign;
         } else {
            this.detailUrl = this.detailUrl + "?sign=" + this.sign;
         }
      }

      this.webView = WebViewUtils.configureWebView((WebView)root.findViewById(ViewIds.WEBVIEW), this.getActivity());
      this.taskContainer = (ViewGroup)root.findViewById(ViewIds.BTN_VIEWGROUP);
      this.taskBtnController = new TaskBtnController(this.getActivity());
      this.loadingHelper = new ProgressHelper(this.getActivity(), (byte)0);
      this.setupWebView();
      return root;
   }

   @Override
   public void onDestroy() {
      // Stops the monitor only when it is tracking this task's package, so a monitor started for
      // another package keeps running.
      ForegroundMonitor monitor = ForegroundMonitor.getInstance(this.getActivity());
      if(monitor.isRunning() && this.taskData != null && monitor.getTargetPackage().equalsIgnoreCase(this.taskData.packageName)) {
         monitor.stop();
      }

      if(this.taskBtnController != null) {
         this.taskBtnController.unbind();
      }

      // Resetting resumed makes the next onResume count as a first resume again.
      this.resumed = false;
      this.taskData = null;
      super.onDestroy();
   }

   @Override
   public void onResume() {
      super.onResume();
      if(this.resumed) {
         if(this.taskData != null && !StringUtils.isEmptyOrNull(this.taskData.fileUrl)) {
            // Only timed tasks, meaning doAfterTime above 0 with a known package, are checked
            // against usage.
            if(this.taskData.doAfterTime > 0 && !StringUtils.isEmptyOrNull(this.taskData.packageName)) {
               ForegroundMonitor monitor = ForegroundMonitor.getInstance(this.getActivity());
               if(monitor.isRunning() && monitor.getTargetPackage().equalsIgnoreCase(this.taskData.packageName)) {
                  monitor.getUsage();
                  // Example: with doAfterTime 30, a usage of 45 marks the task finished, stops the
                  // monitor, sends the task_do_url request and reloads the page, while a usage of
                  // 20 changes nothing. The status check keeps a finished task from being reported
                  // twice.
                  if(this.taskData.taskStatus != TaskBtnController.TASK_STATUS_STARTFINISHED && monitor.getUsage() >= this.taskData.doAfterTime) {
                     // the app ran long enough: mark the task done and report it
                     this.taskData.taskStatus = TaskBtnController.TASK_STATUS_STARTFINISHED;
                     monitor.stop();
                     TaskRequest.create(this.getActivity(), this.taskData.taskId, this.taskData.taskDoUrl).sendRequest(null);
                     this.webView.reload();
                  }
               }
            }

            // Rebinding runs for any task with a file URL, timed or not, so the button reflects
            // any status change made above.
            this.taskContainer.removeAllViews();
            this.taskContainer.addView(this.taskBtnController.bind(this.getActivity(), this.taskData));
         }
      }

      this.resumed = true;
   }

   /**
    * Reloads the already signed detail URL with the stored headers. The signature is not
    * recomputed here.
    */
   public void refresh() {
      if(!TextUtils.isEmpty(this.detailUrl) && this.headers != null) {
         this.webView.loadUrl(this.detailUrl, this.headers);
      }
   }
}
