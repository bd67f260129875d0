/*
 * Lets a logged-in user view and edit their profile. initView looks up the views, starts
 * loadUserInfo and registers click handlers. showUserInfo fills the views from a
 * UserProfileParser, keeps it as userInfo, and sets the sex and birthday tags that the click
 * handlers read. Edits are tracked in the modified field, which markModified sets and
 * onBackPressed sets when the signature no longer matches the loaded bio; while it is set, leaving
 * asks whether to save. Phone binding and unbinding run through dialogs and BindPhoneRequest.
 */
package com.du91.mobilegameforum.personalcenter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.personalcenter.request.BindPhoneRequest;
import com.du91.mobilegameforum.personalcenter.request.UserInfoRequest;
import com.du91.mobilegameforum.personalcenter.parse.UserProfileParser;
import com.du91.mobilegameforum.personalcenter.view.PhoneBindDialog;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;
import com.du91.mobilegameforum.view.dialog.InputDialog;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ModifyPersonalInfoActivity extends AbsTitleActivity {
    /**
     * These are filled by showUserInfo. sexView and birthdayView also carry tags, a gender index
     * and birthday millis, which stay null until a profile is shown.
     */
    TextView idView,
            nameView, goldView, moeView, sexView, birthdayView, phoneView, titleView;

    Button phoneButton;
    EditText signatureEdit;
    /**
     * Null until showUserInfo runs. The back handler and the phone button treat null as no profile
     * loaded.
     */
    UserProfileParser userInfo;
    LinearLayout medalLayout;
    /**
     * Once true it stays true, and while set, leaving shows the save prompt.
     */
    boolean modified;
    /**
     * Created lazily and shared by the profile load and the phone-code request.
     */
    ProgressTip progressTip;
    private TextView qqView;
    private Button qqButton;

    public static void start(Context context) {
        ActivityLauncher.launch(context, ModifyPersonalInfoActivity.class);
    }

    static void showUserInfo(ModifyPersonalInfoActivity activity, UserProfileParser info) {
        activity.userInfo = info;
        activity.idView.setText(String.valueOf(info.uid));
        activity.nameView.setText(info.nickname);
        activity.signatureEdit.setText(info.bio);
        activity.titleView.setText(info.customStatus);
        activity.goldView.setText(String.valueOf(info.extCredits1));
        activity.moeView.setText(String.valueOf(info.extCredits2));
        int gender = info.gender;
        // The gender is both the tag and the index into sex_array, so it must lie within that
        // array or the lookup throws. The sex dialog later preselects the same index.
        activity.sexView.setTag(Integer.valueOf(gender));
        activity.sexView.setText(activity.getResources().getStringArray(R.array.sex_array)[gender]);
        int year = info.birthYear;
        int month = info.birthMonth;
        int day = info.birthDay;
        // 生日全为0时表示保密
        if (year == 0 && month == 0 && day == 0) {
            // A 0L tag marks the hidden birthday. The birthday click treats any tag not above 0 as
            // unset.
            activity.birthdayView.setTag(Long.valueOf(0L));
            activity.birthdayView.setText(R.string.confidential);
        } else {
            // Only the all-zero triple counts as hidden. Other values, even with one zero part, go
            // to the lenient Calendar.
            Calendar calendar = Calendar.getInstance();
            // Calendar months start at 0, so birthMonth 3 becomes index 2, March. set keeps the
            // time of day from getInstance, so the stored millis include the current clock time.
            month--;
            calendar.set(year, month, day);
            activity.birthdayView.setTag(Long.valueOf(calendar.getTime().getTime()));
            activity.birthdayView.setText(DateUtils.format(calendar.getTime()));
        }
        activity.phoneView.setText(String.valueOf(info.mobile));
        // The label follows whether a number is bound, and onClick uses the same isEmpty test to
        // choose between unbinding and binding.
        if (!TextUtils.isEmpty(info.mobile)) {
            activity.phoneButton.setText(R.string.user_info_unbind);
        } else {
            activity.phoneButton.setText(R.string.user_info_bind);
        }
        List<String> medals = info.medals;
        // An empty medal list leaves the layout's existing children untouched, while a non-empty
        // one replaces them all.
        if (medals.size() > 0) {
            activity.medalLayout.removeAllViews();
            for (String medalUrl : medals) {
                SmartImageView medalView = (SmartImageView) activity.getLayoutInflater()
                        .inflate(R.layout.view_medal_image, null);
                int lastSlash = medalUrl.lastIndexOf("/");
                // Encoding only what follows the last slash keeps the path separators. The
                // one-argument URLEncoder.encode turns a space into +, so .../a b.png becomes
                // .../a+b.png. A URL without a slash is used as is.
                if (lastSlash != -1) {
                    // 对地址最后一段进行编码
                    medalUrl = medalUrl.substring(0, lastSlash + 1) + URLEncoder.encode(medalUrl.substring(lastSlash + 1, medalUrl.length()));
                }
                medalView.setImageUrl(medalUrl);
                activity.medalLayout.addView(medalView);
            }
        }
    }

    /**
     * Sets the flag that makes leaving ask to save, and always returns true.
     */
    static boolean markModified(ModifyPersonalInfoActivity activity) {
        activity.modified = true;
        return true;
    }

    // 以下两个方法都执行默认的返回操作
    static void closePage(ModifyPersonalInfoActivity activity) {
        // Both closers go through defaultBackPressed, which skips this class's onBackPressed
        // override, so leaving from the save prompt cannot bring the prompt up again.
        activity.defaultBackPressed();
    }

    static void closePageDirectly(ModifyPersonalInfoActivity activity) {
        activity.defaultBackPressed();
    }

    /**
     * Shows the progress tip and runs UserInfoRequest with argument 0, passing the request handle
     * to onNewRequestHandle. ModifyInfoFetchCallback receives the result.
     */
    final void loadUserInfo() {
        if (progressTip == null) {
            progressTip = new ProgressTip(this);
        }
        progressTip.show();
        onNewRequestHandle(UserInfoRequest.create(this, 0).execute(new ModifyInfoFetchCallback(this)));
    }

    @Override
    protected final void initView(View contentView) {
        // finish() does not return early, so when the user is logged out the view lookups and the
        // profile load below still run.
        if (!AccountManager.instance().isLoggedIn()) {
            finish();
        }
        idView = (TextView) contentView.findViewById(R.id.user_info_id);
        nameView = (TextView) contentView.findViewById(R.id.user_info_name);
        titleView = (TextView) contentView.findViewById(R.id.user_info_title);
        goldView = (TextView) contentView.findViewById(R.id.user_info_gold);
        moeView = (TextView) contentView.findViewById(R.id.user_info_moe);
        sexView = (TextView) contentView.findViewById(R.id.user_info_sex);
        birthdayView = (TextView) contentView.findViewById(R.id.user_info_birthday);
        phoneView = (TextView) contentView.findViewById(R.id.user_info_phone);
        phoneButton = (Button) contentView.findViewById(R.id.user_info_phone_function);
        qqView = (TextView) contentView.findViewById(R.id.user_info_qq);
        qqButton = (Button) contentView.findViewById(R.id.user_info_qq_function);
        signatureEdit = (EditText) contentView.findViewById(R.id.user_info_signature);
        medalLayout = (LinearLayout) contentView.findViewById(R.id.user_info_medal_layout);

        // Loading starts before the listeners are set. Until a profile arrives, the sex and
        // birthday clicks return on their null tags and the phone click on the null userInfo.
        loadUserInfo();
        setClickListeners(this, R.id.user_info_sex,
                R.id.user_info_birthday,
                R.id.user_info_phone_function,
                R.id.user_info_qq_function);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_modify_personal_info_layout;
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.user_info_modify);
    }

    @Override
    protected final void onBackClick() {
        // Sends the title bar's back button through onBackPressed so it also gets the
        // unsaved-change check.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With no profile loaded nothing could have been edited, so the page closes directly.
        if (this.userInfo == null) {
            super.onBackPressed();
        } else {
            // A signature edit is detected only here, by comparing the text with the loaded bio.
            // Restoring the original text does not clear a flag set earlier.
            if (!signatureEdit.getText().toString().equals(this.userInfo.bio)) {
                modified = true;
            }
            if (modified) {
                final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.user_save),
                        getString(R.string.user_save_changes));
                dialog.setYesClickListener(new SaveInfoClickListener(this, dialog));
                dialog.setNoClickListener(new ModifyInfoDialogClickListener(this, dialog));
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 修改性别
            case R.id.user_info_sex:
                if (sexView.getTag() == null) {
                    return;
                }
                AlertDialog.Builder sexBuider = new AlertDialog.Builder(this);
                sexBuider.setTitle(R.string.user_info_sex);
                // The tagged gender preselects its entry, and SexSelectListener handles the
                // choice.
                sexBuider.setSingleChoiceItems(R.array.sex_array, ((Integer) sexView.getTag()),
                        new SexSelectListener(this));
                sexBuider.setCancelable(true);
                sexBuider.create().show();
                break;
            // 修改生日
            case R.id.user_info_birthday:
                if (birthdayView.getTag() == null) {
                    return;
                }
                Calendar mCal = Calendar.getInstance();
                long birthday = ((Long) birthdayView.getTag()).longValue();
                // A stored birthday above 0 opens the picker on that day. The hidden 0L tag, and
                // any birthday before the epoch with its negative millis, open a fixed default day
                // instead.
                if (birthday > 0) {
                    mCal.setTime(new Date(birthday));
                } else {
                    mCal.setTime(new GregorianCalendar(2000, 0, 1).getTime());
                }
                // Calendar.MONTH is already 0-based, which is what DatePickerDialog takes, so
                // unlike showUserInfo no shift is needed.
                new DatePickerDialog(this, new BirthdaySetListener(this), mCal.get(Calendar.YEAR),
                        mCal.get(Calendar.MONTH), mCal.get(Calendar.DAY_OF_MONTH)).show();
                break;
            // 绑定手机
            case R.id.user_info_phone_function:
                if (userInfo == null) {
                    return;
                }
                // With a bound number, BindPhoneRequest is sent for that number with an empty
                // second argument to the send-bind-code endpoint, and ModifyInfoInitCallback
                // handles the reply. With no number, PhoneBindDialog opens with a
                // PhoneBindListener.
                if (!TextUtils.isEmpty(userInfo.mobile)) {
                    if (progressTip == null) {
                        progressTip = new ProgressTip(this);
                    }
                    progressTip.show();
                    this.onNewRequestHandle(BindPhoneRequest
                            .create(this, userInfo.mobile, "",
                                    "http://api.gameforum.example/sy/user/send_phone_bind_code")
                            .execute(new ModifyInfoInitCallback(this)));

                } else {
                    PhoneBindDialog dialog = new PhoneBindDialog(this);
                    dialog.setListener(new PhoneBindListener(this, dialog));
                    dialog.show();
                }
                break;
        }

    }

    /**
     * Builds the unbind prompt as an input dialog that a touch outside cannot dismiss. Yes goes to
     * UnbindConfirmListener and no to DialogDismissListener.
     */
    protected final void showUnbindDialog() {
        final InputDialog dialog = new InputDialog(this, getString(R.string.user_info_unbind_phone),
                getString(R.string.user_info_unbind_phone_hint));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setYesAction(new UnbindConfirmListener(this, dialog));
        dialog.setNoAction(new DialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Gives the framework's back behaviour without the override. The static closers above can
     * reach this private method because they are in the same class.
     */
    private void defaultBackPressed() {
        super.onBackPressed();
    }
}
