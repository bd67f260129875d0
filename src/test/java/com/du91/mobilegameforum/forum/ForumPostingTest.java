/*
 * Robolectric tests for writing to the forum: voting in polls, commenting on a post, creating a
 * thread with images, and listing attachment texts. Thread-based tests reuse ForumDetailTest's
 * openThread, row and rows to open a thread and find its post views. They act on those views and
 * wait with await for the expected request parameters, toasts or list counts. Two tests build
 * their subject directly, a VoteDetailView from a hand-made ForumDetail and
 * PostContentParser.collectTexts, without opening a screen. setUp takes a fresh Application from
 * ForumTestSupport.reset before each test.
 */
package com.du91.mobilegameforum.forum;

import static com.du91.mobilegameforum.forum.ForumDetailTest.openThread;
import static com.du91.mobilegameforum.forum.ForumDetailTest.row;
import static com.du91.mobilegameforum.forum.ForumDetailTest.rows;
import static com.du91.mobilegameforum.forum.ForumTestSupport.await;
import static com.du91.mobilegameforum.forum.ForumTestSupport.fragment;
import static com.du91.mobilegameforum.forum.ForumTestSupport.lastParams;
import static com.du91.mobilegameforum.forum.ForumTestSupport.nextStarted;
import static com.du91.mobilegameforum.forum.ForumTestSupport.open;
import static com.du91.mobilegameforum.forum.ForumTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.content.PostContentParser;
import com.du91.mobilegameforum.forum.controller.VoteDetailView;
import com.du91.mobilegameforum.forum.model.ForumAttachment;
import com.du91.mobilegameforum.forum.model.ForumDetail;
import com.du91.mobilegameforum.forum.model.PollOption;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Voting in a thread's poll, a post's comments, and a new thread. */
@RunWith(RobolectricTestRunner.class)
public class ForumPostingTest {
    private Application app;

    @Before
    public void setUp() {
        app = ForumTestSupport.reset();
    }

    /**
     * Depth-first, pre-order search, so the checkboxes come back in layout order and index 0 is
     * the first option. The loop condition tests instanceof ViewGroup, so for a leaf view the loop
     * never runs.
     */
    private static List<CheckBox> checkBoxes(View view) {
        List<CheckBox> found = new ArrayList<>();
        if (view instanceof CheckBox)
            found.add((CheckBox) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found.addAll(checkBoxes(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    @Test
    public void multipleChoicePollKeepsTheNewestChoicesAndVotes() throws Exception {
        ForumTestSupport.loginAs(10001, "player1");
        ForumDetailFragment detail = openThread(app, 1005);
        View post = row(detail, "你最常用哪些职业打副本");
        // The poll header must match vote_multi_choice formatted with 2 and 3.
        assertTrue(texts(post).contains(app.getString(R.string.vote_multi_choice, 2, 3)));
        List<CheckBox> options = checkBoxes(post);
        assertEquals(3, options.size());
        // Clicks all three options in order. With a limit on choices, the earliest pick must be
        // dropped and options 2 and 3 kept, which is what pollanswers later carries.
        for (CheckBox option : options)
            option.performClick();
        assertFalse(options.get(0).isChecked());

        post.findViewById(R.id.vote_button).performClick();
        await(() -> lastParams("/sy/forum/vote") != null && ShadowToast.getLatestToast() != null);
        assertEquals("1005", lastParams("/sy/forum/vote").get("tid"));
        // pollanswers arrives URL-encoded, so it is decoded first. It holds the option ids joined
        // by commas, e.g. "2,3".
        assertEquals("2,3", URLDecoder.decode((String) lastParams("/sy/forum/vote").get("pollanswers"), "UTF-8"));
        assertEquals(app.getString(R.string.vote_success), ShadowToast.getTextOfLatestToast());
        // After a successful vote, the rebuilt rows must show the voted text.
        await(() -> rows(detail).contains(app.getString(R.string.vote_voted)));
    }

    @Test
    public void singleChoicePollSwapsTheChoice() {
        // A poll built by hand: maxChoices 1, two options with ids 1 and 2, and 7 voters. The
        // header must be vote_single_choice formatted with 7.
        ForumDetail poll = new ForumDetail();
        poll.maxChoices = 1;
        poll.votersCount = 7;
        poll.allowVote = true;
        for (int id = 1; id <= 2; id++) {
            PollOption option = new PollOption();
            option.optionId = id;
            poll.pollOptions.add(option);
        }
        VoteDetailView view = new VoteDetailView(app, poll);
        assertTrue(texts(view).contains(app.getString(R.string.vote_single_choice, 7)));
        List<CheckBox> options = checkBoxes(view);
        options.get(0).performClick();
        // Checking the second option must uncheck the first, as a radio group does.
        options.get(1).performClick();
        assertFalse(options.get(0).isChecked());
        assertTrue(options.get(1).isChecked());
    }

    @Test
    public void commentsOfAPostAnswerSomeone() throws Exception {
        ForumTestSupport.loginAs(10001, "player1");
        ForumDetailFragment detail = openThread(app, 1202);
        // The reply button on that post opens the comment screen. The comment list is requested
        // with the post's pid, "51".
        row(detail, "学习了").findViewById(R.id.tv_reply).performClick();
        ForumNewCommentActivity activity = open(ForumNewCommentActivity.class);
        ForumNewCommentFragment comments = fragment(activity, ForumNewCommentFragment.class);
        await(() -> comments.adapter != null && comments.adapter.getCount() > 0);
        assertEquals("51", lastParams("/sy/forum/comment").get("pid"));

        TextView body = (TextView) comments.adapter.getView(0, null, null).findViewById(R.id.tv_comment);
        Spanned text = (Spanned) body.getText();
        // Tapping the first clickable span in the first comment brings up a dialog. Its yes button
        // makes the next comment a reply to that comment's author, sent as replyAuthorid "10002".
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(body);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ((EditText) activity.findViewById(R.id.et_chat_msg)).setText("用小氮气");
        activity.findViewById(R.id.btn_chat_sendmsg).performClick();
        // A count of 2 means the sent comment was appended after the one already listed.
        await(() -> lastParams("/sy/forum/newcomment") != null && comments.adapter.getCount() == 2);

        assertEquals("51", lastParams("/sy/forum/newcomment").get("pid"));
        assertEquals("10002", lastParams("/sy/forum/newcomment").get("replyAuthorid"));
        assertTrue(texts(comments.adapter.getView(1, null, null)).contains("用小氮气"));
    }

    @Test
    public void newThreadOpensAfterSending() throws Exception {
        ForumTestSupport.loginAs(10001, "player1");
        Intent intent = new Intent(app, ForumNewThreadActivity.class).putExtra("fid", "105");
        ForumNewThreadActivity activity = Robolectric.buildActivity(ForumNewThreadActivity.class, intent).setup().get();
        ForumNewThreadFragment form = fragment(activity, ForumNewThreadFragment.class);
        // Writes two 4x4 PNG files into the cache directory and passes their file Uris to
        // imageSelector, as if the user had picked them.
        for (String name : new String[]{"a.png", "b.png"}) {
            File image = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            form.imageSelector.addImage(Uri.fromFile(image));
        }
        await(() -> form.selectedImages.size() == 2);
        ViewGroup previews = (ViewGroup) activity.findViewById(R.id.images_container);
        // measure(0, 0) uses UNSPECIFIED for both sides, so each preview takes its own size: 72dp
        // times the density, e.g. 144 px at density 2.0. The two previews sit at indices 0 and 1,
        // and the add button follows at index 2.
        previews.measure(0, 0);
        int size = Math.round(72 * app.getResources().getDisplayMetrics().density);
        assertEquals(size, previews.getChildAt(1).findViewById(R.id.image_preview).getMeasuredWidth());
        assertEquals(R.id.add_image, previews.getChildAt(2).getId());
        ((EditText) activity.findViewById(R.id.et_subject)).setText("周末跑山");
        ((EditText) activity.findViewById(R.id.et_message)).setText("有人一起吗");
        // The header action button sends the thread, and the screen finishes once sending
        // succeeds.
        activity.findViewById(R.id.head_action_btn).performClick();
        await(() -> activity.isFinishing());

        assertEquals("105", lastParams("/sy/forum/newthread").get("fid"));
        Intent opened = nextStarted();
        assertEquals(ForumDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Opens the new thread using the tid from the started intent, then checks the author name
        // shown on the body row.
        ForumDetailFragment detail = openThread(app, Integer.parseInt(opened.getStringExtra("tid")));
        assertTrue(texts(row(detail, "有人一起吗")).contains("Player One"));
    }

    @Test
    public void newThreadScreenKeepsOneFormWhenRecreated() {
        Intent intent = new Intent(app, ForumNewThreadActivity.class).putExtra("fid", "105");
        ActivityController<ForumNewThreadActivity> screen = Robolectric.buildActivity(ForumNewThreadActivity.class, intent).setup();
        // After a recreate, exactly one fragment must remain, so the form is not added a second
        // time on restore.
        screen.recreate();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void attachmentsShowTheirUrls() {
        ForumAttachment withUrl = new ForumAttachment();
        withUrl.url = "https://content-api.example/a.png";
        ForumAttachment empty = new ForumAttachment();
        // An attachment with an empty url adds nothing, so only the first url comes back.
        empty.url = "";
        assertEquals(Collections.singletonList("https://content-api.example/a.png"),
                PostContentParser.collectTexts(Arrays.asList(withUrl, empty)));
    }
}
