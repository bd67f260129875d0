/*
 * Form dialog that collects a name, phone and address for a prize and submits them with
 * ActivityDrawRequest. onContentCreated binds the views and fills the prompt with the prize text,
 * and onClick sends the request. SubmitCallback handles the reply, re-enabling commitButton and
 * closing the dialog on success.
 */
package com.du91.mobilegameforum.channel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsDialog;
import com.du91.mobilegameforum.channel.request.ActivityDrawRequest;

public final class FillInfoDialog extends AbsDialog {

    private TextView contentText;
    private TextView titleText;

    private EditText nameInput;
    private EditText phoneInput;
    private EditText addressInput;
    /**
     * Package-private so SubmitCallback can re-enable it once the reply arrives.
     */
    Button commitButton;

    private int drawId;
    private CharSequence prizeText;

    public FillInfoDialog(Context context, int drawId, CharSequence prizeText) {
        super(context);
        this.drawId = drawId;
        this.prizeText = prizeText;
        // A touch outside does not close the form, so a stray tap does not throw away the details
        // already entered.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected final View createContentView(LayoutInflater inflator) {
        return inflator.inflate(R.layout.dialog_draw, null);
    }

    @Override
    protected final void onContentCreated(View contentView) {
        commitButton = contentView.findViewById(R.id.btn_commit);
        nameInput = contentView.findViewById(R.id.input_name);
        phoneInput = contentView.findViewById(R.id.input_phone);
        addressInput = contentView.findViewById(R.id.input_address);
        titleText = contentView.findViewById(R.id.title_dialog);
        contentText = contentView.findViewById(R.id.draw_content);

        // The prompt is the fill_information_detail format string with prizeText as its argument.
        contentText.setText(context.getString(R.string.fill_information_detail,
                prizeText));
        titleText.setText(R.string.fill_information);
        // btn_commit is the only id passed here, matching the single case handled in onClick.
        setClickListeners(contentView, R.id.btn_commit);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Stays disabled until SubmitCallback runs, so repeated taps do not send duplicate
                // submissions.
                commitButton.setEnabled(false);
                // The arguments go in this order: phone first, then name, then address.
                ActivityDrawRequest.create(getContext(),
                        drawId,
                        phoneInput.getText().toString(),
                        nameInput.getText().toString(),
                        addressInput.getText().toString()).execute(
                                new SubmitCallback(this));
                break;
            default:
                break;
        }
    }
}
