/*
 * Runs one campaign's lucky wheel. onCreate reads the campaign id and showAppInfo from the
 * arguments. onViewReady binds the views, including the ten prize slots, and calls loadData. A tap
 * on the start button first demands a login; otherwise it sends an ActivityApplyRequest to
 * SpinResultCallback. startSpinAnimation runs ChannelSpinTask, and onSpinFinished spends the spin.
 * Most fields are package-level, so classes of this package can read and write them. onDestroy
 * cancels a running spin and drops the install listener.
 */
package com.du91.mobilegameforum.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.channel.model.ChannelLog;
import com.du91.mobilegameforum.channel.model.ChannelReward;
import com.du91.mobilegameforum.channel.request.ActivityAppRequest;
import com.du91.mobilegameforum.channel.request.ActivityApplyRequest;
import com.du91.mobilegameforum.channel.request.ActivityViewRequest;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.store.ad.InstalledAppStore;
import com.du91.mobilegameforum.store.ad.InstalledChangeListener;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.ThreeImagesView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lucky wheel of one campaign: ten prize slots, the spins left, the rules, the winners and, when
 * showAppInfo is set, the campaign's sponsored game. The page comes from ChannelDataCallback; a
 * spin asks SpinResultCallback for the prize, and ChannelSpinTask then runs the light round to it.
 */
public class ChannelTurntableFragment extends AbsFragment implements InstalledChangeListener {

    /**
     * Parallel to HIGHLIGHT_IDS: index i in both arrays is the same wheel slot. Both hold 10 ids,
     * matching the arrays and loop below.
     */
    private static final int[] LABEL_IDS = {R.id.spin_label_0, R.id.spin_label_1, R.id.spin_label_2,
            R.id.spin_label_3, R.id.spin_label_4, R.id.spin_label_5, R.id.spin_label_6,
            R.id.spin_label_7, R.id.spin_label_8, R.id.spin_label_9};
    private static final int[] HIGHLIGHT_IDS = {R.id.spin_highlight_0, R.id.spin_highlight_1,
            R.id.spin_highlight_2, R.id.spin_highlight_3, R.id.spin_highlight_4,
            R.id.spin_highlight_5, R.id.spin_highlight_6, R.id.spin_highlight_7,
            R.id.spin_highlight_8, R.id.spin_highlight_9};

    ProgressTip loadingView;
    View spinButton;
    int remainCount;
    TextView remainCountText;
    TextView ruleText;
    ThreeImagesView turntableBg;

    boolean showAppInfo;
    View appInfoLayout;
    SmartImageView appIconView;
    TextView appNameText;
    TextView appInfoText;
    View actionButton;
    String appPackageName;
    String appVersionCode;
    String appUrl;
    boolean alreadyDownloaded;

    ArrayList<ChannelLog> logs;
    ViewGroup recordContainer;
    View emptyView;

    List<ChannelReward> rewardList;
    List<ChannelReward> allRewards = new ArrayList<ChannelReward>();
    List<Integer> emptySlots;
    /**
     * Sized 10 to match the id tables. onViewReady fills each index from the same index of those
     * tables.
     */
    SmartImageView[] spinLabels = new SmartImageView[10];
    View[] spinHighlights = new View[10];
    int spinRounds = 3;
    int selectedIndex;

    int rewardType;
    int rewardId;
    /** The campaign a prize delivery form is sent for. */
    int drawId;
    String prizeName;
    String prizeCode;

    private int activityId;
    private ChannelSpinTask spinTask;

    /**
     * The id and flag go into the arguments, which Android keeps across recreation, and onCreate
     * reads them back under the same keys.
     */
    public static ChannelTurntableFragment newInstance(int activityId, boolean showAppInfo) {
        ChannelTurntableFragment fragment = new ChannelTurntableFragment();
        Bundle args = new Bundle();
        args.putInt("hdid", activityId);
        args.putBoolean("show_app_info", showAppInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityId = getArguments().getInt("hdid");
        showAppInfo = getArguments().getBoolean("show_app_info");
        // Form deliveries start out addressed to this campaign.
        drawId = activityId;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_channel_turntable, container, false);
    }

    @Override
    protected void onViewReady(View view) {
        loadingView = new ProgressTip(getActivity());
        turntableBg = (ThreeImagesView) view.findViewById(R.id.turntable_bg);
        spinButton = view.findViewById(R.id.spin_button);
        remainCountText = (TextView) view.findViewById(R.id.remain_count);
        ruleText = (TextView) view.findViewById(R.id.rule_text);
        appInfoLayout = view.findViewById(R.id.app_info_layout);
        appIconView = (SmartImageView) view.findViewById(R.id.app_icon);
        appNameText = (TextView) view.findViewById(R.id.app_name);
        appInfoText = (TextView) view.findViewById(R.id.app_info);
        actionButton = view.findViewById(R.id.action_button);
        recordContainer = (ViewGroup) view.findViewById(R.id.record_container);
        emptyView = view.findViewById(R.id.record_empty);
        for (int i = 0; i < 10; i++) {
            spinLabels[i] = (SmartImageView) view.findViewById(LABEL_IDS[i]);
            spinHighlights[i] = view.findViewById(HIGHLIGHT_IDS[i]);
        }
        // Runs last, since loadData uses loadingView and recordContainer, which are bound above.
        loadData();
    }

    /**
     * Loads the campaign, again after a login: the spins left are then the user's own. The winner
     * records are added anew by ChannelDataCallback.
     */
    final void loadData() {
        // Old winner rows are removed so that a reload after login does not show them twice.
        recordContainer.removeAllViews();
        loadingView.show();
        onNewRequestHandle(ActivityViewRequest.create(getActivity(), activityId)
                .execute(new ChannelDataCallback(this)));
    }

    /**
     * The start button. A logged-out user logs in first and then sees the page again.
     */
    @Override
    public void onClick(View v) {
        // Only the start button is handled here.
        if (v != spinButton) {
            return;
        }
        if (!AccountManager.instance().isLoggedIn()) {
            AccountManager.createLoginLauncher().launch(getActivity(), new ChannelLoginStateListener(this));
            return;
        }
        // The loading tip stays up until SpinResultCallback receives the drawn prize.
        loadingView.show();
        onNewRequestHandle(ActivityApplyRequest.create(getActivity(), activityId)
                .execute(new SpinResultCallback(this)));
    }

    /**
     * No second spin while the wheel turns; ChannelSpinTask sets the start button again.
     */
    final void startSpinAnimation() {
        // Removing the listener drops taps while the wheel turns.
        spinButton.setOnClickListener(null);
        // Kept in spinTask so onDestroy can cancel it.
        spinTask = new ChannelSpinTask(this);
        spinTask.execute();
    }

    static void resetSpinState(ChannelTurntableFragment fragment) {
        // Clears the reference, after which onDestroy has no task to cancel.
        fragment.spinTask = null;
    }

    /**
     * The spin is used up.
     */
    static void onSpinFinished(ChannelTurntableFragment fragment) {
        // Counted down locally, so 2 spins left becomes 1 once a spin ends.
        fragment.remainCount--;
        fragment.remainCountText.setText(String.format(fragment.getString(R.string.count_remain),
                fragment.remainCount));
    }

    /**
     * alreadyDownloaded: the sponsored game is installed in the campaign's version.
     */
    final void updateAppInfoViews() {
        // Recomputed on every call from the installed packages, so onInstalledChanged brings it up
        // to date after an install or removal.
        alreadyDownloaded = InstalledAppStore.hasPackageVersion(getActivity(), appPackageName,
                appVersionCode);
    }

    /**
     * Tells the server the sponsored game is being downloaded; it answers the spins left.
     */
    final void recordDownloadClick() {
        // The reply goes to RemainCountCallback, for the count of spins left.
        onNewRequestHandle(ActivityAppRequest.create(getActivity(), activityId, appPackageName,
                appVersionCode).execute(new RemainCountCallback(this)));
    }

    @Override
    public void onInstalledChanged() {
        updateAppInfoViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared InstalledAppStore so that it stops calling back into this
        // destroyed fragment.
        InstalledAppStore.getInstance().removeListener(this);
        if (spinTask != null) {
            // cancel(true) may interrupt the running spin, so its light round stops with the
            // fragment.
            spinTask.cancel(true);
        }
        // The loading tip is closed so it does not stay up after the fragment is gone.
        if (loadingView.isShowing()) {
            loadingView.dismiss();
        }
    }
}
