/*
 * Drives the welfare club's campaign screens with the WelfareTestSupport helpers: a reset before
 * each test, a login where a test needs one, then an activity started through its static start
 * method and built from the intent that next returns. Asynchronous loads are waited out with
 * await, and dialogs are read as the latest one Robolectric saw. Results are checked through view
 * text, toasts, the clipboard and the parameters of the last request sent to a path. The wheel
 * tests work on the fragment's fields directly, and one feeds spin results to SpinResultCallback
 * by hand.
 */
package com.du91.mobilegameforum.channel;

import static com.du91.mobilegameforum.welfare.WelfareTestSupport.await;
import static com.du91.mobilegameforum.welfare.WelfareTestSupport.lastParams;
import static com.du91.mobilegameforum.welfare.WelfareTestSupport.loginAs;
import static com.du91.mobilegameforum.welfare.WelfareTestSupport.next;
import static com.du91.mobilegameforum.welfare.WelfareTestSupport.text;
import static com.du91.mobilegameforum.welfare.WelfareTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.du91.mobilegameforum.ActivityBundles;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.channel.model.ChannelReward;
import com.du91.mobilegameforum.channel.parser.ChannelRewardParser;
import com.du91.mobilegameforum.channel.view.FillInfoDialog;
import com.du91.mobilegameforum.channel.view.GiftCodeDialog;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.welfare.WelfareActivity;
import com.du91.mobilegameforum.welfare.WelfareTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The welfare club's campaign list and its campaigns: lucky wheel, egg smash, scratch card. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCampaignTest {
    private Context context;

    @Before
    public void setUp() {
        context = WelfareTestSupport.reset();
    }

    /**
     * Builds and sets up the activity of the given type from the intent next returns for it, so a
     * start call for that type must come first.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    /**
     * Finds the wheel fragment in the activity's container and waits until its reward list has
     * loaded; spinRounds is zeroed only after that, before the test spins.
     */
    private static ChannelTurntableFragment wheel(ChannelTurntableActivity activity) throws Exception {
        ChannelTurntableFragment fragment = (ChannelTurntableFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        await(() -> fragment.rewardList != null);
        fragment.spinRounds = 0;
        return fragment;
    }

    /**
     * Returns the most recently created dialog, so each check sees whichever dialog the last
     * action opened.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void welfareClubListsTheCampaignsAndOpensEachByType() throws Exception {
        loginAs(10032, "luckyfan");
        WelfareActivity.start(context);
        WelfareActivity club = open(WelfareActivity.class);
        ListView list = (ListView) club.findViewById(R.id.listview);
        // The club list loads asynchronously; the test waits for the adapter and for all five
        // campaign rows.
        await(() -> list.getAdapter() != null && rows(list).getCount() == 5);
        // Rows are built directly from the adapter with a throwaway parent, so their click
        // handlers can be fired without scrolling the list.
        View wheelRow = rows(list).getView(0, null, new FrameLayout(club));
        assertEquals("幸运大转盘", text(wheelRow, R.id.item_layout_title));
        wheelRow.findViewById(R.id.channel_layout).performClick();
        // The first row opens the lucky wheel and passes its campaign id as the "hdid" extra; the
        // second row below does the same for the egg smash with id "2".
        assertEquals("1", next(ChannelTurntableActivity.class).getStringExtra("hdid"));
        rows(list).getView(1, null, new FrameLayout(club)).performClick();
        assertEquals("2", next(ChannelEggFrenzyActivity.class).getStringExtra("hdid"));
        rows(list).getView(2, null, new FrameLayout(club)).performClick();
        next(ChannelScratchActivity.class);
        rows(list).getView(3, null, new FrameLayout(club)).performClick();
        // The fourth row is a web campaign and opens WebViewActivity with its page url instead of
        // a native screen.
        assertEquals("https://content-api.example/standin/page/hd/4", next(WebViewActivity.class).getStringExtra("url"));
        rows(list).getView(4, null, new FrameLayout(club)).performClick();
        // The fifth row opens the wheel once more, this time carrying "1" under the extra key "0".
        assertEquals("1", next(ChannelTurntableActivity.class).getStringExtra("0"));
    }

    /**
     * Unwraps a HeaderViewListAdapter so row positions start at the first campaign rather than at
     * a header; any other adapter is returned as it is.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void luckyWheelSpinsToTheDrawnCodeWhichCanBeCopied() throws Exception {
        loginAs(10032, "luckyfan");
        ChannelTurntableActivity.start(context, 1);
        ChannelTurntableFragment fragment = wheel(open(ChannelTurntableActivity.class));
        // A logged-in user starts with three spins; one spin that ends in a gift-code dialog
        // leaves two.
        assertEquals("剩余次数：3", fragment.remainCountText.getText().toString());
        fragment.spinButton.performClick();
        await(() -> dialog() instanceof GiftCodeDialog);
        assertEquals("剩余次数：2", fragment.remainCountText.getText().toString());
        View codeDialog = dialog().findViewById(android.R.id.content);
        String code = text(codeDialog, R.id.tv_code);
        assertTrue(code, code.startsWith("LUCKY-"));
        codeDialog.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aLosingSpinCanStopOnTheLastEmptySlot() throws Exception {
        ChannelTurntableActivity.start(context, 1);
        ChannelTurntableFragment fragment = wheel(open(ChannelTurntableActivity.class));
        // Replaces the loaded rewards with ten slots that all have rewardId -1, and marks only
        // indexes 0 and 1 as empty slots.
        fragment.rewardList = new ArrayList<ChannelReward>();
        for (int i = 0; i < 10; i++) {
            ChannelReward slot = new ChannelReward();
            slot.rewardId = -1;
            fragment.rewardList.add(slot);
        }
        fragment.emptySlots = Arrays.asList(0, 1);
        Response<ChannelRewardParser> lost = new Response<ChannelRewardParser>();
        lost.body = new ChannelRewardParser();
        int spins = fragment.remainCount;
        Set<Integer> stops = new HashSet<Integer>();
        // Twenty losing results are fed straight to SpinResultCallback with code 0, and each one
        // picks a stop. The set of stops must be exactly {0, 1}: a loss lands only on an empty
        // slot and, over twenty tries, also reaches the last empty slot.
        for (int i = 0; i < 20; i++) {
            new SpinResultCallback(fragment).onResult(0, lost);
            stops.add(fragment.selectedIndex);
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(0, 1)), stops);
        // Each result also takes one spin from remainCount, so the count ends 20 below where it
        // started.
        await(() -> fragment.remainCount == spins - 20);
        assertEquals("谢谢参与", toast());
    }

    @Test
    public void pushedWheelShowsItsSponsoredGameWhoseDownloadAddsASpin() throws Exception {
        loginAs(10038, "gamefan");
        // A pushed wheel arrives with the extras from ActivityBundles.channelTurntableBundle
        // rather than through start. It shows its sponsored game above the wheel with one spin
        // left.
        Intent pushed = new Intent(context, ChannelTurntableActivity.class)
                .putExtras(ActivityBundles.channelTurntableBundle("5", "1"));
        ChannelTurntableFragment fragment = wheel(Robolectric.buildActivity(ChannelTurntableActivity.class, pushed).setup().get());
        assertEquals(View.VISIBLE, fragment.appInfoLayout.getVisibility());
        assertEquals("仙侠奇缘|剩余次数：1", fragment.appNameText.getText() + "|" + fragment.remainCountText.getText());
        // Tapping the game's action button reports its package name to /sy/hd/app and starts an
        // activity whose data is the game's apk link. It also adds a spin, taking the count from 1
        // to 2.
        fragment.actionButton.performClick();
        await(() -> "剩余次数：2".equals(fragment.remainCountText.getText().toString()));
        assertEquals("com.example.rec2", lastParams("/sy/hd/app").get("pagename"));
        assertEquals("https://content-api.example/standin/apk/rec2.apk",
                org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                        .getNextStartedActivity().getDataString());
        fragment.spinButton.performClick();
        await(() -> "谢谢参与".equals(toast()));
        assertEquals("剩余次数：1", fragment.remainCountText.getText().toString());
    }

    @Test
    public void eggSmashWinsGoodsAndSendsTheDeliveryForm() throws Exception {
        loginAs(10036, "eggfan");
        ChannelEggFrenzyActivity.start(context, 2);
        ChannelEggFrenzyActivity eggs = open(ChannelEggFrenzyActivity.class);
        await(() -> "剩余次数：2".equals(text(eggs.getWindow().getDecorView(), R.id.egg_chance)));
        eggs.findViewById(R.id.egg_1).performClick();
        await(() -> eggs.findViewById(R.id.egg_result_layout).getVisibility() == View.VISIBLE);
        // Smashing the first egg shows the won goods and leaves one of the two chances.
        assertEquals("恭喜您获得游戏周边T恤|剩余次数：1", text(eggs.getWindow().getDecorView(), R.id.egg_result_text)
                + "|" + text(eggs.getWindow().getDecorView(), R.id.egg_chance));

        eggs.findViewById(R.id.egg_result_btn).performClick();
        assertTrue(dialog() instanceof FillInfoDialog);
        View form = dialog().findViewById(android.R.id.content);
        ((EditText) form.findViewById(R.id.input_name)).setText("张三");
        ((EditText) form.findViewById(R.id.input_phone)).setText("13900000036");
        ((EditText) form.findViewById(R.id.input_address)).setText("北京市海淀区1号");
        form.findViewById(R.id.btn_commit).performClick();
        // The commit runs asynchronously and succeeds with a toast starting "提交成功". The request to
        // /sy/hd/draw then carries the typed phone as draw_mobile and campaign id 2 as hd_id.
        await(() -> toast() != null && toast().startsWith("提交成功"));
        assertEquals("13900000036", lastParams("/sy/hd/draw").get("draw_mobile"));
        assertEquals("2", lastParams("/sy/hd/draw").get("hd_id"));
    }

    @Test
    public void scratchCardShowsThePrizeOnceScratchedAndThenNoChanceIsLeft() throws Exception {
        loginAs(10037, "scratchfan");
        ChannelScratchActivity.start(context, 3);
        ChannelScratchActivity card = open(ChannelScratchActivity.class);
        View screen = card.getWindow().getDecorView();
        await(() -> "剩余次数：1".equals(text(screen, R.id.scratch_remain)));
        assertEquals("每位用户有1次刮奖机会。", text(screen, R.id.recordRules));
        // Starting a scratch fetches the prize and puts its text on the scratch_card view before
        // any scratching.
        screen.findViewById(R.id.scratch_start_btn).performClick();
        await(() -> "50金币".equals(text(screen, R.id.scratch_card)));

        View cover = screen.findViewById(R.id.scratch_card);
        long now = SystemClock.uptimeMillis();
        // One stroke across the card at y = 50: down at x = 5, then a move every 20 px from x = 25
        // to just before the width, then up at width - 5. For a 100 px card the moves land at 25,
        // 45, 65 and 85. After this stroke the prize dialog is shown.
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 50, 0));
        for (int x = 25; x < cover.getWidth(); x += 20)
            cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 50, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cover.getWidth() - 5, 50, 0));
        assertEquals("恭喜您获得50金币", text(dialog().findViewById(android.R.id.content), R.id.content_dialog));

        // With the single chance spent, a second start only shows the no-chances-left toast.
        screen.findViewById(R.id.scratch_start_btn).performClick();
        assertEquals("您的抽奖次数已用完", toast());
    }
}
