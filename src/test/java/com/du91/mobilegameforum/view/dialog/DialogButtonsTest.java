/*
 * Checks the app's dialog classes inside an empty activity. ConfirmDialog and MessageDialog show
 * on construction and pass button taps to the listeners set on them, and InputDialog cuts its text
 * to seven characters. OperationDialog hides an option according to its flags and closes after an
 * action is chosen, and CopyTextDialog puts a TextView's text on the clipboard. Every listener
 * appends a name to the shared taps list, so one string check per test proves which buttons fired
 * and in what order.
 */
package com.du91.mobilegameforum.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The shared dialogs show their texts and hand each button tap to the screen that opened them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogButtonsTest {

    /**
     * A fresh activity from setUp hosts each test's dialogs.
     */
    private Activity activity;
    private final List<String> taps = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each call makes a new listener bound to one name.
     */
    private View.OnClickListener tap(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taps.add(name);
            }
        };
    }

    @Test
    public void confirmAndMessageDialogs() {
        ConfirmDialog confirm = new ConfirmDialog(activity, "Delete", "Delete this thread?");
        // The constructor shows the dialog by itself; no show call is made.
        assertTrue(confirm.isShowing());
        assertEquals("Delete this thread?", ((TextView) confirm.findViewById(R.id.content_dialog)).getText().toString());
        confirm.setYesClickListener(tap("yes"));
        confirm.setNoClickListener(tap("no"));
        // No is tapped before yes, so the expected order "no, yes" also shows that each button
        // reached its own listener.
        confirm.findViewById(R.id.btn_no).performClick();
        confirm.findViewById(R.id.btn_yes).performClick();

        MessageDialog message = new MessageDialog(activity, "Prize", "You won");
        message.setYesClickListener(tap("ok"));
        // Back does not dismiss a MessageDialog; only its button closes it.
        message.onBackPressed();
        assertTrue(message.isShowing());
        message.findViewById(R.id.btn_yes).performClick();
        assertEquals("[no, yes, ok]", taps.toString());
    }

    @Test
    public void inputDialogTakesSevenDigits() {
        InputDialog input = new InputDialog(activity, "Jump to page", "1-20");
        input.setYesAction(tap("go"));
        EditText edit = (EditText) input.findViewById(R.id.input_edit);
        edit.setText("123456789");
        // Nine digits are typed and seven are kept: the input is capped at seven characters, and
        // getInputText returns the capped text.
        assertEquals("1234567", input.getInputText().toString());
        input.findViewById(R.id.btn_yes).performClick();
        assertEquals("[go]", taps.toString());
    }

    @Test
    public void operationAndCopyDialogs() {
        // With the flags true and false, the accuse button is GONE and delete is offered, as
        // checked below.
        OperationDialog operation = new OperationDialog(activity, true, false);
        operation.setListener(new OperationDialogListener() {
            @Override
            public void onAccuse() {
                taps.add("accuse");
            }

            @Override
            public void onDelete() {
                taps.add("delete");
            }
        });
        operation.show();
        assertEquals(View.GONE, operation.findViewById(R.id.btn_accuse).getVisibility());
        operation.findViewById(R.id.btn_delete).performClick();
        // Choosing an action dismisses the dialog as well as calling the listener.
        assertFalse(operation.isShowing());
        assertEquals("[delete]", taps.toString());

        TextView post = new TextView(activity);
        post.setText("a quoted reply");
        CopyTextDialog copy = new CopyTextDialog(activity, post);
        copy.show();
        copy.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the TextView's text in the clipboard's first item, then closes the
        // dialog.
        assertEquals("a quoted reply", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(copy.isShowing());
    }
}
