/*
 * Shows one gift's detail page: it loads the gift by the forum id from the launching intent,
 * renders it, and runs the flows for obtaining it or for the tao option. loadData sends a
 * GiftInfoRequest with the activity as its own callback, and onResult stores the body in gift and
 * calls updateViews, which fills the views and derives the button state. A tap on an obtain button
 * passes through a login check, checkObtainState, an optional conversion confirm and
 * ensureLoggedIn to doObtain. doObtain either opens captcha or phone validation or sends the
 * receive request, and onObtainResponse merges the returned record and shows a result dialog. The
 * handlers share gift, obtainMode (1 for obtain, 2 for tao) and the isObtaining guard.
 */
package com.du91.mobilegameforum.gift;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.RemindService;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsLoadingHasBackActivity;
import com.du91.mobilegameforum.account.utils.AccountCallback;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.download.manager.DownloadManager2;
import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.forum.ForumInfoActivity;
import com.du91.mobilegameforum.forum.content.PostContentParser;
import com.du91.mobilegameforum.gift.api.CaptchaRequest;
import com.du91.mobilegameforum.gift.api.GiftInfoRequest;
import com.du91.mobilegameforum.gift.api.GiftReceiveRequest;
import com.du91.mobilegameforum.gift.model.GiftStatus;
import com.du91.mobilegameforum.gift.response.GiftDetailResponse;
import com.du91.mobilegameforum.gift.response.GiftRecordResponse;
import com.du91.mobilegameforum.gift.response.VerifyResponse;
import com.du91.mobilegameforum.gift.text.GiftTextHelper;
import com.du91.mobilegameforum.info.InfoDetailActivity;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.viewpagerindicator.UnderlineIndicator;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.share.SharePopupWindow;
import com.du91.mobilegameforum.store.ad.GiftReminderStore;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.ThreeImagesView;
import com.du91.mobilegameforum.view.dialog.ValidateDialog;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;
import com.du91.mobilegameforum.view.dialog.GiftDrawResultDialog;
import com.du91.mobilegameforum.view.dialog.GiftObtainSuccessDialog;
import com.du91.mobilegameforum.view.dialog.GiftTaoDialog;
import com.du91.mobilegameforum.view.dialog.MessageDialog;
import com.du91.mobilegameforum.view.dialog.PhoneValidateDialog;
import com.du91.mobilegameforum.view.dialog.ToastStyleDialog;
import com.du91.mobilegameforum.welfare.WelfareTaskLoadingActivity;

import org.apache.http.message.BasicNameValuePair;

/**
 * Serves as the ResponseCallback for its own detail request, so onResult is where loaded data
 * enters the screen.
 */
public class GiftDetailActivity extends AbsLoadingHasBackActivity implements ResponseCallback<GiftDetailResponse> {
   /**
    * Shown while a receive request is in flight and dismissed by doObtain when it hands off to a
    * captcha or phone-validation step.
    */
   ProgressTip progressTip;
   /**
    * Null until the first successful onResult; updateViews and applyObtainResult change its status
    * and counters in place, so it is the working copy and not a pristine server response.
    */
   GiftDetailResponse gift;
   private SharePopupWindow sharePopup;
   private PopupWindow popupWindow;
   View adView;
   ThreeImagesView adImageView;
   ImageView adCloseView;
   /**
    * The three captcha fields are filled together by showCaptchaDialog from a VerifyResponse, and
    * each must be non-empty before a ValidateDialog is built.
    */
   String captchaUrl;
   String captchaToken;
   private ViewGroup contentLayout;
   private SmartImageView iconView;
   private TextView titleText, conditionText;
   private TextView startTimeText, endTimeText, noteText;
   private UnderlineIndicator lineIndicator;
   private View infoTab, useTab;
   private ViewGroup detailInfoLayout;
   private TextView detailInfoText;
   private ViewGroup usageLayout;
   private View leftRightLayout, oneButtonLayout;
   private Button leftButton, rightButton, oneButton, extraButton, twoButton;
   private long forumId;
   private String giftTitle;
   /**
    * Set to 1 by onObtainClick and to 2 by the tao branch of onClick before a flow starts;
    * showObtainResult and ensureLoggedIn read it to choose the dialog and the login prompt text.
    */
   private int obtainMode;
   String captchaKey;
   /**
    * Starts empty and is passed as the message of the ValidateDialog.
    */
   SpannableStringBuilder dialogMessage;
   /**
    * Ensures only one captcha request or phone dialog is opened at a time; it is cleared by
    * resetObtainState or when the captcha data comes back incomplete.
    */
   boolean isObtaining;

   /**
    * forumId keeps its default of 0 when initHeader cannot parse an fid extra, and obtainMode
    * defaults to the plain obtain mode.
    */
   public GiftDetailActivity() {
      this.forumId = 0L;
      this.giftTitle = "";
      this.obtainMode = 1;
      this.captchaKey = "";
      this.dialogMessage = new SpannableStringBuilder();
      this.isObtaining = false;
   }

   /**
    * Inflated without a parent because the view is handed to a ToastStyleDialog as its whole
    * content.
    */
   View createErrorView(CharSequence text) {
      View resultView = LayoutInflater.from(this).inflate(R.layout.dialog_gift_error, null);
      ((TextView)resultView.findViewById(R.id.gift_error_content)).setText(text);
      return resultView;
   }

   /**
    * Both values travel as string extras named "fid" and "title", which initHeader reads back; for
    * example, start(ctx, 42, "Pack") sends fid "42".
    */
   public static void start(Context context, long l, String s) {
      ActivityLauncher.launch(context, GiftDetailActivity.class, new BasicNameValuePair("fid", String.valueOf(l)), new BasicNameValuePair("title", s));
   }

   /**
    * Resolves the outcome of a receive request. If the response is missing or its ret is not
    * 31011, AuthProtocol supplies an error message and a dialog shows it, then the method returns.
    * Only ret 31011, or a null message, falls through to merging and displaying the returned
    * record.
    */
   static void onObtainResponse(GiftDetailActivity activity, int code, Response response) {
      if (response == null || response.ret != 31011) {
         String message = AuthProtocol.getErrorMessage(activity, code, response, R.string.gift_error_fail);
         if (message != null) {
            // The check compares resolved text, so the cost-specific failure view appears only
            // when the message equals the gift_error_1 string exactly; any other message gets the
            // generic error view.
            if (message.equals(activity.getString(R.string.gift_error_1))) {
               ToastStyleDialog dialog = new ToastStyleDialog(activity);
               dialog.setContentView(activity.createObtainFailedView());
               dialog.show();
               return;
            }
            ToastStyleDialog dialog = new ToastStyleDialog(activity);
            dialog.setContentView(activity.createErrorView(message));
            dialog.show();
            return;
         }
      }
      // The merge comes first so that updateViews has refreshed the buttons from the new record
      // before the result dialog opens over them.
      activity.applyObtainResult((GiftRecordResponse) response.body);
      activity.showObtainResult((GiftRecordResponse) response.body);
   }

   /**
    * Stores the verify fields and needs all three to build the validation dialog with its submit
    * and cancel listeners. If any field is empty, it clears isObtaining so that a later tap can
    * start over, and it toasts a validation failure.
    */
   static void showCaptchaDialog(GiftDetailActivity activity, VerifyResponse info) {
      // escape forward slashes as "\/"
      activity.captchaUrl = info.verifyStr.replaceAll("\\/", "\\\\/");
      activity.captchaToken = info.verifyKey;
      activity.captchaKey = info.url;
      if (!StringUtils.isEmpty(activity.captchaUrl) && !StringUtils.isEmpty(activity.captchaToken) && !StringUtils.isEmpty(activity.captchaKey)) {
         ValidateDialog captchaDialog = new ValidateDialog(activity, activity.dialogMessage, activity.captchaToken, activity.captchaKey);
         captchaDialog.setOkClickListener(new SubmitClickListener(activity, captchaDialog));
         captchaDialog.setCancelClickListener(new CancelSubmitClickListener(activity, captchaDialog));
      } else {
         activity.isObtaining = false;
         ToastUtils.show(activity, R.string.text_validate_fail);
      }
   }

   /**
    * Each field is copied in its own try, so one bad value, such as a total of "abc" throwing
    * NumberFormatException, leaves that field as it was and does not stop the others. The views
    * are refreshed at the end.
    */
   void applyObtainResult(GiftRecordResponse gift) {
      try {
         this.gift.fid = Long.parseLong(gift.fid);
      }
      catch (Exception ex) {}
      try {
         this.gift.status = gift.status;
      }
      catch (Exception ex) {}
      try {
         this.gift.total = Integer.parseInt(gift.total);
      }
      catch (Exception ex) {}
      try {
         this.gift.send = Integer.parseInt(gift.send);
      }
      catch (Exception ex) {}
      try {
         this.gift.material = gift.material;
      }
      catch (Exception ex) {}
      this.updateViews();
   }

   /**
    * Both buttons receive the pending task, so cancelling and logging in can each hand it back.
    * The login path also gets the account callback to continue once the user has signed in.
    */
   private void showLoginDialog(CharSequence text, AccountCallback callback, PendingAction task) {
      ConfirmDialog confirmDialog = new ConfirmDialog(this, this.getString(R.string.gift_dialog_title), text);
      confirmDialog.setNoText(this.getString(R.string.gift_dialog_cancel));
      confirmDialog.setYesText(this.getString(R.string.click_login));
      confirmDialog.setNoClickListener(new DismissCallbackListener(this, confirmDialog, task));
      confirmDialog.setYesClickListener(new LoginDismissCallbackListener(this, callback, confirmDialog, task));
      confirmDialog.show();
   }

   /**
    * Asks the user to confirm spending on a conditional gift. The task goes to both listeners, so
    * declining still releases the pending action, and accepting carries it on.
    */
   void showConversionDialog(CharSequence text, PendingAction task) {
      ConfirmDialog confirmDialog = new ConfirmDialog(this, this.getString(R.string.gift_dialog_title), text);
      confirmDialog.setNoText(this.getString(R.string.gift_dialog_cancel));
      confirmDialog.setYesText(this.getString(R.string.gift_dialog_conversion));
      confirmDialog.setNoClickListener(new DismissAndRunListener(this, confirmDialog, task));
      confirmDialog.setYesClickListener(new ApplyCallbackListener(this, task, confirmDialog));
      confirmDialog.show();
   }

   /**
    * Does nothing for a gift already marked DRAWEND. Otherwise it clears the button's listener so
    * repeated taps are ignored and wraps the view in a binder that is passed down the flow and run
    * where a branch ends early, as in the auto-login case.
    */
   private void onObtainClick(View view) {
      if (this.gift == null || this.gift.status != GiftStatus.DRAWEND) {
         this.obtainMode = 1;
         view.setOnClickListener(null);
         ViewClickBinder binder = new ViewClickBinder(this, view);
         if(AccountManager.instance().isLoggedIn()) {
            checkObtainState(binder);
         } else if(AccountManager.instance().isAutoLoginInProgress()) {
            ToastUtils.show(this, R.string.gift_auto_logining);
            binder.run();
         } else {
            showLoginDialog(getString(R.string.gift_obtain_need_login), new ChainedAccountCallback(this, binder), binder);
         }
      }
   }

   /**
    * Chooses the dialog by obtainMode. When the record's material is 0, a code dialog shows
    * gift.code: the success dialog in mode 1 or the tao dialog with forumId in mode 2. Any other
    * material value opens the draw-result dialog, and an unknown mode shows nothing.
    */
   void showObtainResult(GiftRecordResponse gift) {
      Logger.error(GiftDetailActivity.class.getSimpleName(), "doSuccessGiftObtain:" + (gift != null ? String.valueOf(gift.material) : "null"));
      if (gift != null) {
         switch (GiftDetailActivity.this.obtainMode) {
            case 1:
               if (gift.material == 0) {
                  new GiftObtainSuccessDialog(GiftDetailActivity.this, gift.code).show();
                  // Marking the gift as sent makes the next tap take the already-obtained branch
                  // of checkObtainState.
                  GiftDetailActivity.this.gift.sendStatus = 1;
               }
               else {
                  showObtainedDialog();
               }
               break;
            case 2:
               if (gift.material == 0) {
                  new GiftTaoDialog(GiftDetailActivity.this, String.valueOf(GiftDetailActivity.this.forumId), gift.code).show();
               }
               else {
                  showObtainedDialog();
               }
               break;
            default:
               break;
         }
      }
   }

   /**
    * The checks run in a fixed order: already sent, VIP-only gift for a non-VIP account, daily
    * limit reached, and then the conversion confirm or straight on to ensureLoggedIn. Each of the
    * first three ends the attempt and runs the task when one is given.
    */
   void checkObtainState(PendingAction task) {
      if(gift.sendStatus == 1) {
         if (gift.material == 0) {
            ToastUtils.show(GiftDetailActivity.this, R.string.gift_obtained);
         }
         else {
            showObtainedDialog();
         }
         if (task != null) {
            task.run();
         }
      }
      else if(gift.isVip == 2 && AccountManager.instance().getAccountToken().getVip() <= 0) {
         ConfirmDialog confirmDialog = new ConfirmDialog(this, this.getString(R.string.gift_dialog_title), this.getString(R.string.gift_no_vip_authority));
         confirmDialog.setYesClickListener(new VipPageClickListener(this, confirmDialog));
         confirmDialog.setNoClickListener(new CloseDialogListener(this, confirmDialog));
         confirmDialog.show();
         if (task != null) {
            task.run();
         }
      }
      else if (gift.maxToday == 1) {
         // The next allowed time comes from gift.nextTime, formatted by DateUtils and inserted
         // into the gift_nexttime template.
         MessageDialog messageDialog = new MessageDialog(this, this.getString(R.string.gift_dialog_title), String.format(this.getString(R.string.gift_nexttime), DateUtils.formatTime(gift.nextTime)));
         messageDialog.setYesClickListener(new ShopDialogDismissListener(this, messageDialog));
         if (task != null) {
            task.run();
         }
      }
      else {
         // A gift with a condition needs explicit consent before any cost is spent, so the task is
         // handed to the confirm dialog and does not go on directly.
         if (GiftTextHelper.hasCondition(gift)) {
            showConversionDialog(GiftTextHelper.buildDialogContent(this, gift), task);
         }
         else {
            ensureLoggedIn(task);
         }
      }
   }

   /**
    * Lets a new captcha or phone-validation flow start after the previous one ends.
    */
   final void resetObtainState() {
      isObtaining = false;
   }

   /**
    * Hides the ad view and tells AppContext not to show the hint again.
    */
   static void closeAd(GiftDetailActivity activity) {
      activity.adView.setVisibility(View.GONE);
      AppContext.disableShowHint();
   }

   /**
    * Takes one of three routes. A captcha-checked gift requests a captcha and continues in
    * ExchangeResultCallback. A phone-bound gift either sends the request or opens phone
    * validation. Any other gift sends the request directly. In the validation branches the
    * progress tip is dismissed and the binder is run at once, because the flow continues inside a
    * dialog or callback.
    */
   final void doObtain(PendingAction binder) {
      if (gift.checkCaptcha == 1) {
         if (!isObtaining) {
            isObtaining = true;
            onNewRequestHandle(CaptchaRequest.newInstance((Context) this).execute(new ExchangeResultCallback(this)));
         }
         if (progressTip != null) {
            progressTip.dismiss();
         }
         if (binder != null) {
            binder.run();
         }
      }
      else if (gift.mobileBind == 1) {
         // The request goes straight out only when no SMS is required and a mobile status is
         // present; for example, sendMsg 0 with mobileStatus 1 sends the request, while sendMsg 1
         // or mobileStatus 0 opens the phone dialog.
         if (gift.sendMsg != 1 && gift.mobileStatus != 0) {
            requestObtain(binder);
         }
         else {
            String bindMobile = gift.mobile;
            // A positive mobileStatus tells the dialog that an SMS step applies; 0 or below does
            // not.
            boolean sendSms = gift.mobileStatus > 0;
            if (!isObtaining) {
               isObtaining = true;
               // isObtaining is not cleared here, so a second phone dialog cannot open until
               // resetObtainState runs.
               PhoneValidateDialog phoneDialog = new PhoneValidateDialog(this, String.valueOf(gift.fid), bindMobile, sendSms);
               phoneDialog.setListener(new GiftDetailDialogCallback(this));
               phoneDialog.show();
            }
            if (progressTip != null) {
               progressTip.dismiss();
            }
            if (binder != null) {
               binder.run();
            }
         }
      }
      else {
         requestObtain(binder);
      }
   }

   /**
    * Sends the receive request keyed by forumId with no extra parameters; GiftDetailLoadCallback
    * gets the binder so that it can release the button when the request finishes.
    */
   private void requestObtain(PendingAction binder) {
      progressTip.show();
      onNewRequestHandle(GiftReceiveRequest.newInstance(this, String.valueOf(forumId), null, null, null).execute(new GiftDetailLoadCallback(this, binder)));
   }

   /**
    * Returns without doing anything while the activity is finishing or before a gift has loaded.
    * Otherwise it fills the header, dates and note, selects the info tab, derives the final status
    * and button set, handles the ad, and hides the loading view last.
    */
   void updateViews() {
      if (!isFinishing() && gift != null) {
         if (!StringUtils.isEmpty(gift.litPic)) {
            try {
               // An IllegalArgumentException from the image load is caught, so a bad icon URL
               // still lets the rest of the page render.
               iconView.setImageUrl(gift.litPic, R.drawable.iconloading, R.drawable.iconloading, null);
            }
            catch (IllegalArgumentException ex) {
               ex.printStackTrace();
            }
         }

         titleText.setText(gift.title);
         SpannableStringBuilder condition = GiftTextHelper.buildConditionDetail(this, gift);
         conditionText.setText(condition);
         // The condition row is hidden when the built text is empty, as for a gift with no
         // condition.
         if (condition.length() <= 0) {
            conditionText.setVisibility(View.GONE);
         }

         if (gift != null) {
            SpannableStringBuilder startTime = new SpannableStringBuilder();
            startTime.append(getString(R.string.gift_starttime));
            // A start or end time of 0 or below is shown with the undetermined label and is not
            // formatted as a date.
            if (gift.startTime > 0L) {
               startTime.append(DateUtils.formatDate(gift.startTime));
            } else {
               startTime.append(getString(R.string.gift_undetermined));
            }
            this.startTimeText.setText(startTime);
            SpannableStringBuilder endTime = new SpannableStringBuilder();
            long end = gift.endTime;
            endTime.append(getString(R.string.gift_endtime));
            if (end > 0L) {
               endTime.append(DateUtils.formatDate(gift.endTime));
            } else {
               endTime.append(getString(R.string.gift_undetermined));
            }
            this.endTimeText.setText(endTime);
         }

         noteText.setText(String.format(getString(R.string.gift_note_1), String.valueOf(gift.taotTime)));
         showInfoTab();
         if (gift != null) {
            // An orderable gift that already has a saved reminder for this forumId is shown as
            // ordered, so the button text matches the stored reminder.
            if (gift.status == GiftStatus.ORDER) {
               if (GiftReminderStore.getInstance().hasGift(GiftDetailActivity.this, forumId)) {
                  gift.status = GiftStatus.ORDERED;
               }
            }
            if (gift.isTaot == 1) {
               leftRightLayout.setVisibility(View.VISIBLE);
               oneButtonLayout.setVisibility(View.GONE);
               // On the two-button layout a gift with no stock left becomes DRAWEND whatever its
               // status was; for example, total 100 and send 100 marks it ended.
               if (gift.send >= gift.total) {
                  gift.status = GiftStatus.DRAWEND;
               }

               leftButton.setText(GiftTextHelper.getButtonText(GiftDetailActivity.this, gift.status, gift.isVip));
               leftButton.setBackgroundResource(GiftTextHelper.getButtonDrawable(gift.status));
               // The right button always shows the tao label and drawable, and passes 0 as the VIP
               // flag.
               rightButton.setText(GiftTextHelper.getButtonText(GiftDetailActivity.this, GiftStatus.TAO, 0));
               rightButton.setBackgroundResource(GiftTextHelper.getButtonDrawable(GiftStatus.TAO));
               // A positive hdType reveals the extra button that leads to the linked content
               // handled in onClick.
               if (gift.hdType > 0) {
                  extraButton.setVisibility(View.VISIBLE);
               }
            } else {
               leftRightLayout.setVisibility(View.GONE);
               oneButtonLayout.setVisibility(View.VISIBLE);
               // On the single-button layout only a DRAW gift is switched to DRAWEND when stock
               // runs out; ORDER or TAO keep their status.
               if (gift.status == GiftStatus.DRAW && gift.send >= gift.total) {
                  gift.status = GiftStatus.DRAWEND;
               }

               oneButton.setText(GiftTextHelper.getButtonText(GiftDetailActivity.this, gift.status, gift.isVip));
               oneButton.setBackgroundResource(GiftTextHelper.getButtonDrawable(gift.status));
               if (gift.hdType > 0) {
                  twoButton.setVisibility(View.VISIBLE);
               }

            }
         }
         // The ad is hidden except on first run. On first run a task requests the banner ad.
         if (!AppContext.isFirstRun()) {
            if (this.adView != null) {
               this.adView.setVisibility(View.GONE);
            }
         } else {
            // The banner request is posted to the handler rather than run inline.
            postToHandler(new GiftDetailLoadTask(this));
         }
         this.hideLoading();
      }
   }

   /**
    * Selects the first tab and shows the plain info text, converted by StringUtils.toDisplayText,
    * with the gift_null label when the info is empty. The usage layout is hidden, so switching
    * back from the usage tab restores this view.
    */
   private void showInfoTab() {
      infoTab.setSelected(true);
      useTab.setSelected(false);
      lineIndicator.setCurrentItem(0);
      detailInfoLayout.setVisibility(View.VISIBLE);
      usageLayout.setVisibility(View.GONE);
      detailInfoText.setVisibility(View.VISIBLE);
      if (!StringUtils.isEmpty(gift.info)) {
         detailInfoText.setText(StringUtils.toDisplayText(gift.info));
      }
      else {
         detailInfoText.setText(R.string.gift_null);
      }
      contentLayout.invalidate();
   }

   /**
    * Opens the tao dialog with an empty code, whereas showObtainResult passes the code from a
    * returned record.
    */
   final void showFeedbackDialog() {
      new GiftTaoDialog(this, String.valueOf(forumId), "").show();
   }

   /**
    * Uses the gift's own fid and materialSelect; GiftDetailDialogStateListener receives the
    * dialog's result.
    */
   private void showObtainedDialog() {
      GiftDrawResultDialog dialog = new GiftDrawResultDialog(this, String.valueOf(gift.fid), gift.materialSelect);
      dialog.setResultListener(new GiftDetailDialogStateListener(this));
      dialog.show();
   }

   /**
    * For an ORDER gift the cost comes from taoExt1 alone; for any other status it comes from
    * extCredits1 and extCredits2. The same cost string fills the cost line and is inserted into
    * the collect message.
    */
   final View createObtainFailedView() {
      View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_giftobtain_failed, null);
      String costString;
      if (gift.status == GiftStatus.ORDER) {
         costString = GiftTextHelper.getCostText(this, gift.taoExt1, 0);
      }
      else {
         costString = GiftTextHelper.getCostText(this, gift.extCredits1, gift.extCredits2);
      }
      TextView costTextView = (TextView) dialogView.findViewById(R.id.gift_dialog_cost);
      TextView collectTextView = (TextView) dialogView.findViewById(R.id.gift_dialog_collect);
      costTextView.setText(costString);
      collectTextView.setText(String.format(getString(R.string.gift_dialog_collect), costString));
      return dialogView;
   }


   @Override
   public final void onResult(int n, Response<GiftDetailResponse> giftDetailResponseResponse) {
      if (!AuthProtocol.showError(loadingView, n, giftDetailResponseResponse, R.string.gift_error_fail)) {
         gift = giftDetailResponseResponse.body;
         updateViews();
      }
   }

   @Override
   protected final int getContentLayoutId() {
      return R.layout.activity_gift_detail_layout;
   }

   @Override
   protected final void onActionClick(View v) {
      if (gift != null) {
         sharePopup.show(v, giftTitle, gift.arcUrl, 3);
      }
   }

   /**
    * A logged-in user goes on to doObtain. While auto-login is running, a toast is shown and the
    * task is released. Otherwise a login dialog opens, with the tao wording when obtainMode is 2
    * and the obtain wording in any other mode.
    */
   protected final void ensureLoggedIn(PendingAction task) {
      if (AccountManager.instance().isLoggedIn()) {
         doObtain(task);
      }
      else if(AccountManager.instance().isAutoLoginInProgress()) {
         ToastUtils.show(this, R.string.gift_auto_logining);
         if (task != null) {
            task.run();
         }
      }
      else if (obtainMode == 2) {
         showLoginDialog(getString(R.string.gift_tao_need_login), new GiftDetailLoginCallback(this, task), task);
      }
      else {
         showLoginDialog(getString(R.string.gift_obtain_need_login), new GiftDetailLoginCallback(this, task), task);
      }
   }

   @Override
   protected final void initHeader() {
      Intent intent = getIntent();
      if (intent != null) {
         try {
            forumId = Long.parseLong(intent.getStringExtra("fid"));
         }
         catch (Exception ex) {}
         giftTitle = intent.getStringExtra("title");
      }
   }

   @Override
   protected final void initData() {
      progressTip = new ProgressTip(this);
      sharePopup = new SharePopupWindow(this);
      adView = this.findViewById(R.id.view_ad);
      adImageView = (ThreeImagesView) this.findViewById(R.id.iv_ad_image);
      adCloseView = (ImageView) this.findViewById(R.id.iv_ad_close);
      this.adView.setVisibility(View.GONE);
      contentLayout = (ViewGroup)this.findViewById(R.id.gift_content_layout);
      iconView = (SmartImageView)this.findViewById(R.id.gift_icon);
      titleText = (TextView)this.findViewById(R.id.gift_title);
      conditionText = (TextView)this.findViewById(R.id.gift_condition);
      startTimeText = (TextView)this.findViewById(R.id.gift_startime);
      endTimeText = (TextView)this.findViewById(R.id.gift_endtime);
      noteText = (TextView)this.findViewById(R.id.gift_note);
      infoTab = this.findViewById(R.id.gift_title_info);
      useTab = this.findViewById(R.id.gift_title_use);
      lineIndicator = (UnderlineIndicator)this.findViewById(R.id.gift_line_indicator);
      lineIndicator.setupIndicator();
      lineIndicator.setFades(false);
      detailInfoLayout = (ViewGroup)this.findViewById(R.id.gift_detail_info_layout);
      detailInfoText = (TextView)this.findViewById(R.id.gift_detail_info_text);
      usageLayout = (ViewGroup)this.findViewById(R.id.gift_usage_layout);
      leftRightLayout = this.findViewById(R.id.gift_left_right_layout);
      oneButtonLayout = this.findViewById(R.id.gift_one_layout);
      leftButton = (Button)this.findViewById(R.id.gift_operation_left);
      rightButton = (Button)this.findViewById(R.id.gift_operation_right);
      oneButton = (Button)this.findViewById(R.id.gift_operation_one);
      extraButton = (Button)this.findViewById(R.id.gift_operation_extra);
      twoButton = (Button)this.findViewById(R.id.gift_operation_two);
      this.setClickListeners(this, R.id.gift_title_info, R.id.gift_title_use);
      this.setClickListeners(this, R.id.gift_operation_left, R.id.gift_operation_right, R.id.gift_operation_one, R.id.gift_operation_extra, R.id.gift_operation_two, R.id.gift_earn_btn);
      loadData();
   }

   @Override
   protected final void loadData() {
      this.showLoading();
      onNewRequestHandle(GiftInfoRequest.newInstance(this, String.valueOf(this.forumId)).execute(this));
   }

   @Override
   public void onBackPressed() {
      // The popup is dismissed before the default back handling runs, so it does not stay showing
      // as the activity closes.
      if (this.popupWindow != null && this.popupWindow.isShowing()) {
         this.popupWindow.dismiss();
      }
      super.onBackPressed();
   }

   @Override
   public void onClick(View v) {
      // The base handler runs first, and the gift-specific cases are then dispatched by view id.
      super.onClick(v);
      switch (v.getId()) {
         case R.id.gift_earn_btn:
            WelfareTaskLoadingActivity.startWelfareTaskActivity(this);
            break;
         case R.id.gift_title_info:
            showInfoTab();
            break;
         case R.id.gift_title_use:
            // Marks the usage tab as selected. When desc has content, it is parsed into a fresh
            // layout that replaces any earlier children of usageLayout and takes the place of the
            // info text. When desc is empty, the info text is set to the gift_null label.
            infoTab.setSelected(false);
            useTab.setSelected(true);
            lineIndicator.setCurrentItem(1);
            detailInfoLayout.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(gift.desc)) {
               detailInfoText.setVisibility(View.GONE);
               usageLayout.setVisibility(View.VISIBLE);
               usageLayout.removeAllViews();
               usageLayout.addView(PostContentParser.buildContentLayout(this, gift.desc));
            }
            else {
               detailInfoText.setText(R.string.gift_null);
            }
            contentLayout.invalidate();
            break;
         case R.id.gift_operation_left:
            onObtainClick(v);
            break;
         case R.id.gift_operation_right:
            // The tao dialog opens only for a logged-in user. The login dialog here is built
            // inline with an AccountReloadCallback and no pending task, since this button's
            // listener is never cleared.
            if (AccountManager.instance().isLoggedIn()) {
               showFeedbackDialog();
            }
            else if(AccountManager.instance().isAutoLoginInProgress()) {
               ToastUtils.show(this, R.string.gift_auto_logining);
            }
            else {
               String dialogMsg = getString(R.string.gift_tao_need_login);
               AccountReloadCallback accountCallback = new AccountReloadCallback(this);
               ConfirmDialog confirmDialog = new ConfirmDialog(GiftDetailActivity.this, getString(R.string.gift_dialog_title), dialogMsg);
               confirmDialog.setNoText(getString(R.string.gift_dialog_cancel));
               confirmDialog.setYesText(getString(R.string.click_login));
               confirmDialog.setNoClickListener(new CancelDialogListener(this, confirmDialog));
               confirmDialog.setYesClickListener(new LoginDismissListener(this, accountCallback, confirmDialog));
               confirmDialog.show();
            }
            break;
         case R.id.gift_operation_extra:
         case R.id.gift_operation_two:
            // hdType picks the target. Types 1 and unlisted values open the thread hdTypeId, and 2
            // does nothing. Type 3 opens another gift detail with hdTxt as its title, 4 opens
            // hdUrl in a web view with login, and 5 opens an info detail. Types 6 and 8 download
            // hdUrl, 7 opens hdUrl with a VIEW intent, 9 opens a forum user gift tab, and 10 opens
            // a user's posts.
            int hdType = this.gift.hdType;
            int hdTypeId = this.gift.hdTypeId;
            String hdUrl = this.gift.hdUrl;
            String hdTxt = this.gift.hdTxt;
            switch (hdType) {
               default:
                  ForumDetailActivity.startThread(this, hdTypeId);
                  break;
               case 1:
                  ForumDetailActivity.startThread(this, hdTypeId);
                  break;
               case 2:
                  break;
               case 3:
                  GiftDetailActivity.start(this, hdTypeId, hdTxt);
                  break;
               case 4:
                  WebViewActivity.openPageWithLogin(this, hdTxt, hdUrl, "1", true);
                  break;
               case 5:
                  InfoDetailActivity.start(this, hdTypeId);
                  break;
               case 6:
               case 8:
                  DownloadManager2.startDownload(this, hdUrl);
                  break;
               case 7:
                  if (!StringUtils.isEmpty(hdUrl)) {
                     try {
                        Uri fileUri = Uri.parse(hdUrl);
                        // The action string is Intent.ACTION_VIEW. An exception, such as no app
                        // being able to handle the URI, is caught and printed rather than ending
                        // the activity.
                        startActivity(new Intent("android.intent.action.VIEW", fileUri));
                     }
                     catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
                  break;
               case 9:
                  ForumInfoActivity.startForumUserGiftTab(this, 0, 0, hdTypeId);
                  break;
               case 10:
                  ForumInfoActivity.startUserPosts(this, hdTypeId);
                  break;
            }
            break;
         case R.id.gift_operation_one:
            // The single button acts on the status that updateViews derived: ORDER and ORDERED
            // save a reminder, TAO starts the tao flow, DRAW starts the obtain flow, and DRAWEND
            // does nothing.
            switch(gift.status) {
               case ORDER:
               case ORDERED:
                  // A reminder is saved only once per fid; the reminder service is started after
                  // the save, and the button switches to the already-ordered label.
                  if (!GiftReminderStore.getInstance().hasGift(GiftDetailActivity.this, gift.fid)) {
                     GiftReminderStore.getInstance().saveGift(GiftDetailActivity.this, gift);
                     RemindService.startGiftReminder(GiftDetailActivity.this);
                     oneButton.setText(R.string.gift_btn_already_order);
                     ToastUtils.show(GiftDetailActivity.this, R.string.gift_btn_order_success);
                  }
                  else {
                     ToastUtils.show(GiftDetailActivity.this, R.string.gift_btn_already_order);
                  }
                  break;
               case TAO:
                  // Mirrors onObtainClick with mode 2, except that a logged-in user sees the
                  // conversion check before ensureLoggedIn rather than going through
                  // checkObtainState.
                  obtainMode = 2;
                  v.setOnClickListener(null);
                  ViewClickAttacher binder = new ViewClickAttacher(this, v);
                  if(AccountManager.instance().isLoggedIn()) {
                     if (GiftTextHelper.hasCondition(gift)) {
                        showConversionDialog(GiftTextHelper.buildDialogContent(GiftDetailActivity.this, gift), binder);
                     }
                     else {
                        ensureLoggedIn(binder);
                     }
                  } else if(AccountManager.instance().isAutoLoginInProgress()) {
                     ToastUtils.show(this, R.string.gift_auto_logining);
                     binder.run();
                  } else {
                     showLoginDialog(getString(R.string.gift_tao_need_login), new GiftDetailExchangeCallback(this, binder), binder);
                  }
                  break;
               case DRAW:
                  onObtainClick(v);
                  break;
               default:
                  break;
            }
            break;
         default:
            break;
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Records a stat event each time the activity is created, after the base setup has run.
      StatEvents.logPassEvent(this, "gift_detail_click");
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }
}
