/*
 * Shows one campaign's scratch card and lets the user spend spins on it. On creation an
 * ActivityViewRequest fills the title, rules, winners and spin count, answered in onResult. The
 * start button checks the spin count, then goes through LoginHelper. Once logged in, an
 * ActivityApplyRequest is answered by ScratchResultCallback, which calls coverPrize. The card then
 * reports scratch progress to onProgress, which reveals the prize. The start button stays disabled
 * from the draw request until the reveal, or until ScratchResultCallback re-enables it on an
 * error.
 */
package com.du91.mobilegameforum.channel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.channel.parser.ChannelDetailParser;
import com.du91.mobilegameforum.channel.parser.ChannelRewardParser;
import com.du91.mobilegameforum.channel.request.ActivityApplyRequest;
import com.du91.mobilegameforum.channel.request.ActivityViewRequest;
import com.du91.mobilegameforum.channel.view.FillInfoDialog;
import com.du91.mobilegameforum.channel.view.GiftCodeDialog;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.util.LoginCallback;
import com.du91.mobilegameforum.util.LoginHelper;
import com.du91.mobilegameforum.view.ActivityRulesView;
import com.du91.mobilegameforum.view.ProgressListener;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.RubblerTextView;
import com.du91.mobilegameforum.view.WinningRecordView;
import com.du91.mobilegameforum.view.dialog.MessageDialog;

import org.apache.http.message.BasicNameValuePair;

/**
 * Scratch card of the campaign in the String extra "hdid". The start button (after login) draws
 * the prize (sy/hd/apply) and writes it under the card's cover; once half the cover's middle is
 * scratched off, the cover goes and the prize is handed out as on the lucky wheel.
 */
public class ChannelScratchActivity extends AbsTitleActivity implements
        ResponseCallback<ChannelDetailParser>, LoginCallback, ProgressListener {

    /**
     * Parsed from the "hdid" String extra in onPreInit and sent with both the page request and the
     * draw request.
     */
    private int activityId;
    /**
     * Taken from the page's count, then counted down locally by coverPrize. The start button
     * refuses at 0 or below without asking the server.
     */
    private int remainCount;
    private RubblerTextView card;
    private TextView remainText;
    private View startButton;
    private ActivityRulesView rulesView;
    private WinningRecordView recordView;
    /**
     * Package-level so ScratchResultCallback, in the same package, can dismiss it when the draw
     * answers.
     */
    ProgressTip progressTip;
    /** The prize under the cover, until it is scratched free. */
    private ChannelRewardParser prize;

    /**
     * The id travels as a String extra because onPreInit reads it back with Integer.parseInt.
     */
    public static void start(Context context, int activityId) {
        ActivityLauncher.launch(context, ChannelScratchActivity.class,
                new BasicNameValuePair("hdid", String.valueOf(activityId)));
    }

    @Override
    protected void onPreInit() {
        // A missing or non-numeric "hdid" extra makes parseInt throw here, before any view exists.
        activityId = Integer.parseInt(getIntent().getStringExtra("hdid"));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_channel_scratch;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_channel_scratch);
    }

    @Override
    protected void initView(View content) {
        card = (RubblerTextView) content.findViewById(R.id.scratch_card);
        remainText = (TextView) content.findViewById(R.id.scratch_remain);
        startButton = content.findViewById(R.id.scratch_start_btn);
        rulesView = (ActivityRulesView) content.findViewById(R.id.scratch_rules);
        recordView = (WinningRecordView) content.findViewById(R.id.scratch_records);
        progressTip = new ProgressTip(this);
        // The listener is set before prepare, so every progress report of the covered card reaches
        // onProgress.
        card.setScratchListener(this);
        card.prepare();
        setClickListeners(content, R.id.scratch_start_btn);
        progressTip.show();
        // The page request is registered through onNewRequestHandle, with this activity as its
        // callback.
        onNewRequestHandle(ActivityViewRequest.create(this, activityId).execute(this));
    }

    /**
     * The campaign page: an error closes the screen, as on the lucky wheel.
     */
    @Override
    public void onResult(int statusCode, Response<ChannelDetailParser> response) {
        progressTip.dismiss();
        // A true result means an error toast was shown. With no page to show, the screen closes.
        if (AuthProtocol.showErrorToast(this, statusCode, response, R.string.load_failed)) {
            finish();
            return;
        }
        ChannelDetailParser detail = response.body;
        setTitleText(detail.name);
        rulesView.setRulesText(detail.rule);
        recordView.setRecords(detail.logs);
        remainCount = detail.count;
        remainText.setText(String.format(getString(R.string.count_remain), remainCount));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.scratch_start_btn) {
            // With no spins left, a toast replaces the login and the draw request.
            if (remainCount <= 0) {
                ToastUtils.show(this, R.string.channel_no_enought_count);
            } else {
                LoginHelper.requireLogin(this, this);
            }
        }
    }

    @Override
    public void onAlreadyLoggedIn() {
        // Disabled so a second tap cannot draw again while this draw is pending or its prize is
        // still covered.
        startButton.setEnabled(false);
        progressTip.show();
        onNewRequestHandle(ActivityApplyRequest.create(this, activityId)
                .execute(new ScratchResultCallback(this)));
    }

    @Override
    public void onLoginSuccess() {
        // After a successful login the draw goes ahead as if the user had already been logged in.
        onAlreadyLoggedIn();
    }

    @Override
    public void onLoginFailure() {
    }

    /**
     * The drawn prize goes under a fresh cover, which can now be scratched.
     */
    final void coverPrize(ChannelRewardParser result) {
        prize = result;
        // The count is lowered locally rather than reread, so 3 spins left shows 2 after this
        // draw.
        remainCount--;
        remainText.setText(String.format(getString(R.string.count_remain), remainCount));
        // Only an id above 0 is a real prize. Any other id writes the thank-you text under the
        // cover.
        card.setText(result.id > 0 ? result.name : getString(R.string.thank_you));
        // The cover is redrawn over the new text and then made scratchable.
        card.prepare();
        card.enable();
    }

    /**
     * progress: the scratched-off percentage of the cover's middle.
     */
    @Override
    public void onProgress(int progress) {
        // Reports below 50 and reports with no pending prize do nothing. For example, 49 is
        // ignored and 50 reveals the prize.
        if (prize == null || progress < 50) {
            return;
        }
        ChannelRewardParser result = prize;
        // Clearing the prize before the reveal makes later reports such as 60 or 80 return at the
        // check above, so it is handed out once.
        prize = null;
        card.clear();
        card.invalidate();
        // The next draw is allowed only once the prize is uncovered.
        startButton.setEnabled(true);
        if (result.id <= 0) {
            ToastUtils.show(this, R.string.thank_you);
        } else if (result.type == 3) {
            new FillInfoDialog(this, activityId, result.name).show();
        } else if (result.type == 4 && !StringUtils.isEmpty(result.code)) {
            new GiftCodeDialog(this, result.name, result.code).show();
        } else {
            // Any other prize type builds a success message naming the prize. Its yes button only
            // dismisses it.
            final MessageDialog dialog = new MessageDialog(this, getString(R.string.channel_success),
                    getString(R.string.channel_success_obtain, result.name));
            dialog.setYesClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }
}
