/*
 * Drives the thread page, ForumDetailActivity with its ForumDetailFragment, against server threads
 * identified by tid, checking the parameters each action sends and the screens each one starts.
 * openThread starts the activity and waits for the first rows; row, rows and textView find content
 * by building each adapter view and searching its texts. Actions that need a signed-in user are
 * either preceded by ForumTestSupport.loginAs or pass through logInAtTheGate, which answers the
 * login screen the app opened. openThread, row and rows are package-visible statics, so other
 * tests in the package can reuse them.
 */
package com.du91.mobilegameforum.forum;

import static com.du91.mobilegameforum.forum.ForumTestSupport.await;
import static com.du91.mobilegameforum.forum.ForumTestSupport.count;
import static com.du91.mobilegameforum.forum.ForumTestSupport.fragment;
import static com.du91.mobilegameforum.forum.ForumTestSupport.lastParams;
import static com.du91.mobilegameforum.forum.ForumTestSupport.nextStarted;
import static com.du91.mobilegameforum.forum.ForumTestSupport.open;
import static com.du91.mobilegameforum.forum.ForumTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.AssistActivity;
import com.du91.mobilegameforum.common.ImageViewerActivity;
import com.du91.mobilegameforum.common.VideoViewActivity;
import com.du91.mobilegameforum.view.VerticalImagesView;
import com.du91.mobilegameforum.voice.audio.VoicePlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** A thread's page: reading and its menu, like, favourite, share, reply, delete and report. */
@RunWith(RobolectricTestRunner.class)
public class ForumDetailTest {
    private Application app;

    @Before
    public void setUp() {
        app = ForumTestSupport.reset();
    }

    /**
     * Returns only once the adapter exists and holds at least one row; a thread the server lacks
     * never gets there, so missingThreadShowsTheServersMessage opens its screen directly.
     */
    static ForumDetailFragment openThread(Application app, int tid) throws Exception {
        ForumDetailActivity.startThread(app, tid);
        ForumDetailActivity activity = open(ForumDetailActivity.class);
        ForumDetailFragment detail = fragment(activity, ForumDetailFragment.class);
        await(() -> detail.pageAdapter != null && detail.pageAdapter.getCount() > 0);
        return detail;
    }

    /** The row (as the list builds it) whose texts contain text. */
    static View row(ForumDetailFragment detail, String text) {
        // getView with no convertView or parent inflates a fresh row for each position, and the
        // first row whose texts match wins.
        for (int i = 0; i < detail.pageAdapter.getCount(); i++) {
            View row = detail.pageAdapter.getView(i, null, null);
            if (texts(row).contains(text))
                return row;
        }
        throw new AssertionError("no row " + text);
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
    }

    /** The login screen the app opened answers as logged in as player1. */
    private static void logInAtTheGate() {
        // Builds the AssistActivity the app started, so the test can see the login request it
        // forwards for a result.
        AssistActivity assist = Robolectric.buildActivity(AssistActivity.class, nextStarted()).setup().get();
        Intent login = shadowOf(assist).getNextStartedActivityForResult().intent;
        // Signs in before the result is delivered, so whatever AssistActivity does on RESULT_OK
        // finds player1 logged in.
        ForumTestSupport.loginAs(10001, "player1");
        shadowOf(assist).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("id", "du91"));
    }

    private static ClickableSpan span(TextView text, String label) {
        Spanned spanned = (Spanned) text.getText();
        // Looks up the span at the first character of the first occurrence of label; if no
        // clickable span covers that character, taking element 0 throws.
        int at = spanned.toString().indexOf(label);
        return spanned.getSpans(at, at + 1, ClickableSpan.class)[0];
    }

    private static TextView textView(View view, String text) {
        // Depth first, returning the first TextView whose text contains text, so a short needle
        // such as "v" matches the earliest such view.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
            return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void threadShowsPostsAndOpensImagesVideoAndThreadLinks() throws Exception {
        ForumDetailFragment detail = openThread(app, 1003);
        assertEquals("1003", lastParams("/sy/forum/viewthread").get("tid"));
        // Thread 1003 has 2 rows, and the reply text is found inside the row of the post it
        // answers.
        assertEquals(2, detail.pageAdapter.getCount());
        assertTrue(texts(row(detail, "顶一个")).contains("谢谢支持"));
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.layout_mnu).getVisibility());

        View first = row(detail, "开服七天登录送坐骑");
        VerticalImagesView images = findImages(first);
        // Clicking the first image opens the image viewer.
        images.getChildAt(0).performClick();
        assertEquals(ImageViewerActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The first view in the row whose text contains "v" is the video link, and clicking it
        // opens VideoViewActivity.
        textView(first, "v").performClick();
        Intent video = nextStarted();
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        TextView link = textView(first, "新手必读");
        // Thread links are ClickableSpans inside the post text; clicking one starts a screen for
        // tid 1002.
        span(link, "新手必读").onClick(link);
        assertEquals("1002", nextStarted().getStringExtra("tid"));

        View ad = detail.getView().findViewById(R.id.view_ad);
        // The ad loads asynchronously, so the test waits for it to become visible before clicking
        // its image.
        await(() -> ad.getVisibility() == View.VISIBLE);
        click(ad, R.id.iv_ad_image);
        assertEquals("https://content-api.example/standin/page/ad/1", nextStarted().getStringExtra("url"));
    }

    @Test
    public void backAsksBeforeDroppingAnUnsentReply() throws Exception {
        ForumDetailFragment detail = openThread(app, 1003);
        click(detail.getView(), R.id.ll_reply);
        detail.chatEdit.setText("还没发");
        // With unsent text in the reply box, back shows a confirmation dialog instead of
        // finishing; confirming it finishes the screen.
        detail.getActivity().onBackPressed();
        assertFalse(detail.getActivity().isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(detail.getActivity().isFinishing());
    }

    private static VerticalImagesView findImages(View view) {
        // An images view also needs at least one child, so an empty one is passed over and the
        // search continues.
        if (view instanceof VerticalImagesView && ((ViewGroup) view).getChildCount() > 0)
            return (VerticalImagesView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VerticalImagesView found = findImages(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void menuPagesOrdersJumpsFiltersAndGoesBackToTheForum() throws Exception {
        ForumDetailFragment detail = openThread(app, 1022);
        // The first page of thread 1022 holds 20 rows; pulling up asks for page 2, which adds 2
        // rows for 22 in all.
        assertEquals(20, detail.pageAdapter.getCount());
        detail.pageLoadLayout.onPullUp();
        await(() -> detail.pageAdapter.getCount() == 22);
        assertEquals("2", lastParams("/sy/forum/viewthread").get("page"));

        click(detail.getView(), R.id.ll_more);
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        click(menu, R.id.mnu_desc);
        // Descending order is sent as ordertype 1, and the list reloads with a different first
        // row.
        await(() -> "1".equals(lastParams("/sy/forum/viewthread").get("ordertype")));
        await(() -> detail.pageAdapter.getCount() > 0 && texts(detail.pageAdapter.getView(0, null, null)).contains("回复21"));

        click(detail.getView(), R.id.ll_more);
        click(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.mnu_jump);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_edit)).setText("2");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        await(() -> detail.pageAdapter.getPage() == 2 && detail.pageAdapter.getCount() == 2);
        assertEquals("2", lastParams("/sy/forum/viewthread").get("page"));

        click(detail.getView(), R.id.ll_more);
        click(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.mnu_onlyauthor);
        // Only-author opens a new screen carrying the thread id and its author's id 10002.
        Intent onlyAuthor = nextStarted();
        assertEquals("1022", onlyAuthor.getStringExtra("tid"));
        assertEquals("10002", onlyAuthor.getStringExtra("authorid"));

        click(detail.getView(), R.id.ll_more);
        click(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.mnu_backforum);
        Intent forum = nextStarted();
        assertEquals(ForumInfoActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals("101", forum.getStringExtra("fid"));
        // Back to forum starts the forum screen for fid 101 and finishes this one.
        assertTrue(detail.getActivity().isFinishing());
    }

    @Test
    public void onlyTheAuthorsPostsAreAskedFor() throws Exception {
        ForumDetailActivity.startThreadAtAuthorPost(app, 1022, 10002, 0);
        ForumDetailFragment detail = fragment(open(ForumDetailActivity.class), ForumDetailFragment.class);
        await(() -> detail.pageAdapter != null && detail.pageAdapter.getCount() > 0);
        assertEquals("10002", lastParams("/sy/forum/viewthread").get("authorid"));
        // Filtered by authorid 10002, the first page holds 11 rows.
        assertEquals(11, detail.pageAdapter.getCount());
    }

    @Test
    public void likeAfterLogin() throws Exception {
        ForumDetailFragment detail = openThread(app, 1004);
        // Without a login, tapping like opens the login gate; once logged in, the like request is
        // sent and the icon switches to icon_mnu_doliked.
        click(detail.getView(), R.id.ll_dolike);
        logInAtTheGate();
        await(() -> lastParams("/sy/forum/recommend") != null);
        assertEquals("1004", lastParams("/sy/forum/recommend").get("tid"));
        View icon = detail.getView().findViewById(R.id.iv_dolike);
        await(() -> shadowOf(icon.getBackground()).getCreatedFromResId() == R.drawable.icon_mnu_doliked);

        click(detail.getView(), R.id.ll_dolike);
        // A second tap only shows a toast; the recommend request count stays at 1.
        assertEquals(app.getString(R.string.forum_alread_dolike), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("/sy/forum/recommend"));
    }

    @Test
    public void favouriteAfterLoginAndShare() throws Exception {
        ForumDetailFragment detail = openThread(app, 1006);
        click(detail.getView(), R.id.ll_collect);
        logInAtTheGate();
        // Waits for both the request and the toast, since the toast comes after the response.
        await(() -> lastParams("/sy/user/addfavorite") != null && ShadowToast.getLatestToast() != null);
        assertEquals("1006", lastParams("/sy/user/addfavorite").get("id"));
        assertEquals("thread", lastParams("/sy/user/addfavorite").get("idtype"));
        assertEquals(app.getString(R.string.favorite_add_success), ShadowToast.getTextOfLatestToast());

        click(detail.getView(), R.id.ll_share);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void replyWithAnUploadedImageReloadsTheThread() throws Exception {
        ForumTestSupport.loginAs(10001, "player1");
        ForumDetailFragment detail = openThread(app, 1202);
        click(detail.getView(), R.id.ll_reply);
        assertEquals(View.VISIBLE, detail.chatBar.getVisibility());
        // A 4×4 PNG is enough for the image selector to upload.
        File image = new File(app.getCacheDir(), "reply.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        detail.imageSelector.addImage(android.net.Uri.fromFile(image));
        // The upload finishes asynchronously; the first value in uploadedUrls must then be sent as
        // the images parameter.
        await(() -> !detail.uploadedUrls.isEmpty());
        String aid = detail.uploadedUrls.values().iterator().next().toString();

        detail.chatEdit.setText("带图的回复");
        click(detail.getView(), R.id.btn_chat_sendmsg);
        await(() -> lastParams("/sy/forum/newreply") != null && "带图的回复".equals(lastParams("/sy/forum/newreply").get("message")));
        Map<?, ?> sent = lastParams("/sy/forum/newreply");
        assertEquals("1202", sent.get("tid"));
        assertEquals(aid, sent.get("images"));
        // After sending, the thread reloads to show the new reply and the input box is cleared.
        await(() -> rows(detail).contains("带图的回复"));
        assertEquals(app.getString(R.string.forum_comment_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", detail.chatEdit.getText().toString());
    }

    /** The texts of all rows shown, in order. */
    static String rows(ForumDetailFragment detail) {
        StringBuilder all = new StringBuilder();
        // The null check lets callers use this before the adapter exists, in which case it returns
        // an empty string.
        for (int i = 0; detail.pageAdapter != null && i < detail.pageAdapter.getCount(); i++)
            all.append(texts(detail.pageAdapter.getView(i, null, null)));
        return all.toString();
    }

    @Test
    public void voiceReplyIsUploadedSigned() throws Exception {
        ForumTestSupport.loginAs(10001, "player1");
        ForumDetailFragment detail = openThread(app, 1202);
        click(detail.getView(), R.id.ll_reply);
        // A three-byte file at the record path gives the voice reply something to upload.
        try (FileOutputStream out = new FileOutputStream(VoicePlayer.getRecordPath(app))) {
            out.write(new byte[] {1, 2, 3});
        }
        // Reads the voice panel's private actionListener by reflection and calls onStart, as
        // starting a recording would.
        Object voice = ReflectionHelpers.getField(detail.getView().findViewById(R.id.voicePanelView), "actionListener");
        ((com.du91.mobilegameforum.voice.audio.VoiceStateListener) voice).onStart();
        detail.chatEdit.setText("语音回复");
        click(detail.getView(), R.id.btn_chat_sendmsg);
        await(() -> lastParams("/sy/forum/newreply") != null && "语音回复".equals(lastParams("/sy/forum/newreply").get("message")));

        Map<?, ?> sent = lastParams("/sy/forum/newreply");
        assertEquals("1202", sent.get("tid"));
        Object host = null;
        // Scans every recorded request; the last one made to the reply path sets host, which must
        // be the expected API host.
        for (Map<String, Object> entry : StandInServer.requests())
            if ("/sy/forum/newreply".equals(entry.get("path")))
                host = entry.get("host");
        assertEquals("api.gameforum.example", host);
    }

    @Test
    public void emptyReplyIsNotSent() throws Exception {
        ForumTestSupport.loginAs(10001, "player1");
        ForumDetailFragment detail = openThread(app, 1003);
        click(detail.getView(), R.id.ll_reply);
        click(detail.getView(), R.id.btn_chat_sendmsg);
        assertEquals(app.getString(R.string.forum_newpost_error_not_empty), ShadowToast.getTextOfLatestToast());
        // An empty reply shows a toast and sends nothing.
        assertEquals(0, count("/sy/forum/newreply"));
    }

    @Test
    public void authorDeletesTheThread() throws Exception {
        ForumTestSupport.loginAs(10001, "player1");
        ForumDetailFragment detail = openThread(app, 1201);
        click(detail.getView(), R.id.ll_more);
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        // For the thread's own author, report is hidden and delete is offered;
        // otherUsersThreadIsReported checks the reverse.
        assertEquals(View.GONE, menu.findViewById(R.id.mnu_accuse).getVisibility());
        click(menu, R.id.mnu_delthread);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        await(() -> lastParams("/sy/forum/del") != null);

        assertEquals("1201", lastParams("/sy/forum/del").get("id"));
        assertEquals("thread", lastParams("/sy/forum/del").get("type"));
        Intent forum = nextStarted();
        assertEquals(ForumInfoActivity.class.getName(), forum.getComponent().getClassName());
        // After a delete, the forum screen opens on the deleted thread's forum, 105 for thread
        // 1201.
        assertEquals("105", forum.getStringExtra("fid"));
    }

    @Test
    public void authorDeletesAPostAndAComment() throws Exception {
        ForumTestSupport.loginAs(10001, "player1");
        ForumDetailFragment detail = openThread(app, 1202);
        View post = row(detail, "补充：轮胎很重要");
        // Delete is hidden on rows posted by other users.
        assertEquals(View.GONE, row(detail, "学习了").findViewById(R.id.tv_delete).getVisibility());
        click(post, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        await(() -> lastParams("/sy/forum/del") != null);
        // A post delete sends the post id 50 with its thread, then the screen starts the thread
        // again and finishes itself.
        assertEquals("50", lastParams("/sy/forum/del").get("id"));
        assertEquals("1202", lastParams("/sy/forum/del").get("tid"));
        assertEquals("post", lastParams("/sy/forum/del").get("type"));
        assertEquals("1202", nextStarted().getStringExtra("tid"));
        assertTrue(detail.getActivity().isFinishing());

        // Comments use their own delete button, and the request carries type comment with comment
        // id 2.
        click(row(detail, "有问题可以问我"), R.id.btn_delcomment);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        await(() -> "comment".equals(lastParams("/sy/forum/del").get("type")));
        assertEquals("2", lastParams("/sy/forum/del").get("id"));
        assertEquals("1202", lastParams("/sy/forum/del").get("tid"));
    }

    @Test
    public void otherUsersThreadIsReported() throws Exception {
        ForumTestSupport.loginAs(10002, "player2");
        ForumDetailFragment detail = openThread(app, 1003);
        click(detail.getView(), R.id.ll_more);
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        // For a thread by someone else, delete is hidden and report opens ForumAccuseActivity with
        // the thread id and type.
        assertEquals(View.GONE, menu.findViewById(R.id.mnu_delthread).getVisibility());
        click(menu, R.id.mnu_accuse);
        Intent accuse = nextStarted();
        assertEquals(ForumAccuseActivity.class.getName(), accuse.getComponent().getClassName());
        assertEquals("1003", accuse.getStringExtra("id"));
        assertEquals("thread", accuse.getStringExtra("type"));
    }

    @Test
    public void missingThreadShowsTheServersMessage() throws Exception {
        // Opened without openThread, since no rows ever arrive; the server's message shows as a
        // toast, the menu stays hidden, and the screen stays open with its adapter still created.
        ForumDetailActivity.startThread(app, 9999);
        ForumDetailFragment detail = fragment(open(ForumDetailActivity.class), ForumDetailFragment.class);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("帖子不存在或已被删除", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.getView().findViewById(R.id.layout_mnu).getVisibility());
        assertNull(nextStarted());
        assertFalse(detail.getActivity().isFinishing());
        assertNotNull(detail.pageAdapter);
    }
}
