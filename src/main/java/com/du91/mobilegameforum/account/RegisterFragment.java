/*
 * Runs the registration screen: it collects email, nickname and password, offers email suffix
 * suggestions in a list under the email field, checks the input and sends a RegisterRequest with
 * itself as the callback. updateSuggestions fills or hides that list from the email text.
 * suggestionShown tracks the list so that back presses and most taps first just close it. A tap on
 * the register button runs the empty, email and password checks in that order, shows a progress
 * tip and sends the request. onResult then hands an AccountToken back to the calling activity with
 * RESULT_OK and finishes it.
 */
package com.du91.mobilegameforum.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleFragment;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.model.AccountData;
import com.du91.mobilegameforum.account.request.RegisterRequest;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.util.InputHelper;
import com.du91.mobilegameforum.lib.util.ResUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.ProgressTip;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFragment extends AbsTitleFragment implements ResponseCallback {
    private EditText nicknameEdit;

    private EditText passwordEdit;

    EditText emailEdit;

    private ProgressTip loadingDialog;

    /**
     * Mirrors whether suggestionList is visible; only updateSuggestions and hideSuggestions change
     * it, and onBack and onClick test it first so that a tap closes the list instead of acting.
     */
    boolean suggestionShown = false;

    ListView suggestionList;
    /**
     * Holds the suffixes currently offered; updateSuggestions clears and refills it for each
     * non-empty input.
     */
    ArrayAdapter suggestionAdapter;

    /**
     * Filled in onViewReady. updateSuggestions assumes it is non-null.
     */
    String[] emailSuffixes = null;

    @Override
    protected final void onViewReady(View rootView) {
        setTitleBarVisible(true);
        
        nicknameEdit = (EditText)rootView.findViewById(R.id.nickname);
        // The nickname and password fields start unfocusable, so a tap reaches onClick, which
        // makes them focusable in touch mode and opens the keyboard only when no suggestion list
        // is showing.
        nicknameEdit.setFocusable(false);
        passwordEdit = (EditText)rootView.findViewById(R.id.password);
        passwordEdit.setFocusable(false);
        emailEdit = (EditText)rootView.findViewById(R.id.email);

        InputHelper.setup(getActivity(), nicknameEdit, passwordEdit, emailEdit);

        // title_layout, reg_layout and action_doreg each have their own case in onClick.
        titleLayout.setOnClickListener(this);
        
        setClickListeners(rootView, new int[]{R.id.reg_layout});
        setClickListeners(rootView, new int[]{R.id.head_action_btn});
        setClickListeners(rootView, new int[]{R.id.action_doreg});

        suggestionList = (ListView)rootView.findViewById(R.id.reg_name_listview);
        // Each row inflates include_register_layout and shows its string in the item_register_text
        // view.
        suggestionAdapter = new ArrayAdapter(getActivity(), R.layout.include_register_layout, R.id.item_register_text);
        suggestionList.setAdapter(suggestionAdapter);

        suggestionList.setOnItemClickListener(new SuggestionClickListener(this));
        //edittext内容改变监听，用于动态筛选邮箱后缀
        emailEdit.addTextChangedListener(new EmailTextWatcher(this));

        //onclick
        emailEdit.setOnClickListener(this);
        nicknameEdit.setOnClickListener(this);
        passwordEdit.setOnClickListener(this);

        //初始化邮箱后缀
        Context context = getActivity();
        // Each entry is a string resource formatted with an empty insert; updateSuggestions
        // filters these fixed texts by substring.
        emailSuffixes = new String[] {
            formatString(context, R.string.auto_suffix_qq, ""),
            formatString(context, R.string.auto_suffix_163, ""),
            formatString(context, R.string.auto_suffix_sina, ""),
            formatString(context, R.string.auto_suffix_sohu, ""),
            formatString(context, R.string.auto_suffix_yahoo, ""),
            formatString(context, R.string.auto_suffix_gmail, ""),
            formatString(context, R.string.auto_suffix_hotmail, "")
        };
    }

    /**
     * Loads the format resource and fills its placeholders with insert; a format with no
     * placeholders comes back unchanged.
     */
    private static String formatString(Context context, int id, String insert) {
        String format = ResUtils.getString(context, id);
        return String.format(format, insert);
    }

    /**
     * 根据输入中@之后的部分筛选邮箱后缀，没有可显示的后缀时隐藏列表
     */
    static void updateSuggestions(RegisterFragment fragment, CharSequence text) {
        String input = String.valueOf(text);
        // Empty input skips the filtering and falls through to hideSuggestions.
        if (!StringUtils.isEmpty(input)) {
            fragment.suggestionAdapter.clear();
            String suffix = "";
            // Only the part from the first @ onward is used; with no @ the suffix stays empty and
            // every entry is offered, while for input tom@x the suffix is @x.
            int atIndex = input.indexOf("@");
            if (atIndex >= 0) {
                suffix = input.substring(atIndex);
            }
            for (int i = 0; i < fragment.emailSuffixes.length; i++) {
                // && binds tighter than ||, so an entry passes when there is no suffix, or when it
                // contains the typed suffix without equalling it; a fully typed suffix drops out,
                // which can empty the list and hide it.
                if (suffix.length() <= 0
                        || fragment.emailSuffixes[i].contains(suffix) && !fragment.emailSuffixes[i].equals(suffix)) {
                    fragment.suggestionAdapter.add(fragment.emailSuffixes[i]);
                }
            }
            fragment.suggestionAdapter.notifyDataSetChanged();
            // The list is shown only when at least one entry survived the filter; otherwise
            // control reaches hideSuggestions below.
            if (fragment.suggestionAdapter.getCount() > 0) {
                fragment.suggestionShown = true;
                fragment.suggestionList.setVisibility(View.VISIBLE);
                return;
            }
        }
        fragment.hideSuggestions();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_reg_layout;
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.title_reg);
    }

    @Override
    protected final void onBackClick() {
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Defaults the result to cancelled, so that leaving in any way other than a successful
        // onResult reports RESULT_CANCELED.
        getActivity().setResult(Activity.RESULT_CANCELED);
    }

    /**
     * Shows the given message and returns false for empty text, so a chain of these calls stops at
     * the first empty field.
     */
    private boolean checkNotEmpty(String text, int error_msg_id) {
        if(StringUtils.isEmpty(text)) {
            ToastUtils.show(getActivity(), error_msg_id);
            return false;
        }

        return true;
    }

    @Override
    public final void onResult(int errorCode, Response responseResult) {
        // The progress tip is created and shown before the request is sent from onClick, so it
        // exists when this callback arrives.
        loadingDialog.dismiss();

        // A false return from showErrorToast is taken as success: the body is read as AccountData,
        // wrapped in an AccountToken and returned under the extra token with RESULT_OK, replacing
        // the cancel result set in onActivityCreated.
        if(!AuthProtocol.showErrorToast(getActivity(), errorCode, responseResult, R.string.reg_fail)) {

            AccountToken token = AccountToken.fromAccountData((AccountData) responseResult.body);
            Intent intent = new Intent();
            intent.putExtra("token", token);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();

            ToastUtils.show(getActivity(), getString(R.string.reg_success));
        }
    }

    final void hideSuggestions() {
        suggestionShown = false;
        suggestionList.setVisibility(View.GONE);
    }
    
    /**
     * Same rule as the head_back_btn case: the first back only closes an open suggestion list, and
     * the next one finishes the activity.
     */
    public final void onBack() {
        if(suggestionShown) {
            hideSuggestions();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every view before this screen's switch.
        super.onClick(v);
        
        switch(v.getId()) {
        case R.id.title_layout:
            if(suggestionShown) {
                hideSuggestions();
            }
            break;
        case R.id.head_back_btn:
            if(suggestionShown) {
                hideSuggestions();
            } else {
                getActivity().finish();
            }
            break;
        case R.id.reg_layout:
            if(suggestionShown) {
                hideSuggestions();
            }
            break;
        case R.id.nickname:
            if(suggestionShown) {
                hideSuggestions();
                break;
            }
            //获取焦点
            if(!nicknameEdit.isFocusableInTouchMode()) {
                // Only while the field is not yet focusable in touch mode; once this is enabled
                // the block is skipped.
                nicknameEdit.setFocusableInTouchMode(true);
                nicknameEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, 0);
            }
            break;
        case R.id.password:
            if(suggestionShown) {
                hideSuggestions();
                break;
            }
            if(!passwordEdit.isFocusableInTouchMode()) {
                passwordEdit.setFocusableInTouchMode(true);
                passwordEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, 0);
            }
            break;
        case R.id.action_doreg:

            // With suggestions open, a register tap only closes the list and sends nothing.
            if(suggestionShown) {
                hideSuggestions();
                return;
            }

            boolean hasError = true;
            
            // hasError ends up true only if all three fields are non-empty; && stops at the first
            // empty one, so one toast shows at a time, checked in the order email, nickname,
            // password.
            hasError = checkNotEmpty(emailEdit.getText().toString(), R.string.reg_email_error_not_empty)
                    && checkNotEmpty(nicknameEdit.getText().toString(), R.string.reg_nickname_not_empty)
                    && checkNotEmpty(passwordEdit.getText().toString(), R.string.reg_pwd_error_not_empty);

            if(hasError) {
                // Full-width at signs are replaced before matching, and the field is rewritten so
                // the converted address is what gets checked and sent; setText also notifies the
                // text watcher added in onViewReady.
                emailEdit.setText(normalizeAtSign(emailEdit.getText().toString()));
                Pattern emailPattern = Pattern.compile(
                        "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}"
                        +"\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))"
                        +"([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
                Matcher emailMatcher = emailPattern.matcher(emailEdit.getText().toString());
                boolean emailMatch = emailMatcher.matches();
                if (!emailMatch) {

                    // Moves the cursor to the end of the email text before the error toast.
                    emailEdit.setSelection(emailEdit.getText().toString().length());
                    ToastUtils.show(getActivity(), R.string.reg_email_error_format);
                    hasError = false;

                } else {
                    //避免中文邮箱 
                    String emailStr = emailEdit.getText().toString().trim();
                    // Android's default charset is UTF-8, where every non-ASCII character takes
                    // more than one byte, so a byte count above the character count flags a
                    // non-ASCII address after trimming.
                    if (emailStr.getBytes().length != emailStr.length()) {

                        emailEdit.setSelection(emailEdit.getText().toString().length());
                        ToastUtils.show(getActivity(), R.string.reg_email_error_format);
                        hasError = false;

                    } else {

                        //长度在6-12之间
                        if(passwordEdit.getText().length() < 6
                                || passwordEdit.getText().length() > 12) {
                            // Reached for lengths outside 6 to 12, so 5 or 13 characters show this
                            // toast.
                            ToastUtils.show(getActivity(), R.string.reg_pwd_short);
                            hasError = false;
                        } else {
                            //是否含有字母和数字
                            Pattern patn = Pattern.compile("\\S*[0-9]+\\S*");
                            Pattern patL = Pattern.compile("\\S*[a-zA-Z]+\\S*");
                            // matches() must cover the whole password and \S* allows no
                            // whitespace, so each pattern means no spaces plus at least one digit,
                            // or one letter; abc123 passes both, abcdef fails the digit check, and
                            // ab c12 fails both.
                            boolean isHasNumber = patn.matcher(passwordEdit.getText()).matches();
                            boolean isHasLetter = patL.matcher(passwordEdit.getText()).matches();
                            if (!isHasNumber || !isHasLetter) {

                                ToastUtils.show(getActivity(), R.string.reg_pwd_letter_number);
                                hasError = false;
                            }
                        }
                    }
                }
            }

            if(hasError) {

                // The progress tip is built once and reused for later attempts.
                if(loadingDialog == null) {
                    loadingDialog = new ProgressTip(getActivity());
                }
                loadingDialog.show();

                // The email is lower-cased only in the request while the field keeps the typed
                // case; send(this) makes onResult the receiver, and whatever send returns is
                // passed to onNewRequestHandle.
                onNewRequestHandle(RegisterRequest.create(getActivity(),
                        emailEdit.getText().toString().toLowerCase(),
                        nicknameEdit.getText().toString(),
                        passwordEdit.getText().toString())
                            .send(this));
            }

            break;
        }
    }

    /**
     * 将字符串中的全角＠替换为英文的@
     */
    static String normalizeAtSign(String str) {

        // A null input yields an empty string; every other character, including the ASCII @, is
        // copied unchanged.
        if(str == null) {
            return "";
        }
        //遍历字符串，若含有中文@就换成英文的，其它的不变
        StringBuffer result = new StringBuffer();
        char sub;
        for (int i = 0; i < str.length(); i++) {
            sub = str.charAt(i);
            if (sub == '＠') {
                result.append("@");
            } else {
                result.append(sub);
            }
        }
        return result.toString();
    }
}
