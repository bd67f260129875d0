/*
 * Yes/no confirmation dialog that shows itself on construction. It fills the title, the message
 * and both buttons when onContentCreated receives the inflated layout. The button setters use
 * fields assigned in that callback, so they only work after it has run.
 */
package com.du91.mobilegameforum.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsDialog;

public final class ConfirmDialog extends AbsDialog {

	private String title;
	private CharSequence content;
	private Button yesButton;
	private Button noButton;
	
	public ConfirmDialog(Context context, String title, CharSequence content) {  
        super(context); 
        this.title = title;
        this.content = content;
        show();
    }  
	
	@Override
    protected final View createContentView(LayoutInflater inflater) {
    	return inflater.inflate(R.layout.dialog_confirm, null);
    }
    
    public final void setYesClickListener(View.OnClickListener listener) {
    	yesButton.setOnClickListener(listener);
    }
    
    /**
     * The View parameter shadows the content field, so the message is read through this.content;
     * the two button fields are assigned only here.
     */
    @Override
	protected final void onContentCreated(View content) {
		super.onContentCreated(content);
		
		((TextView)content.findViewById(R.id.title_dialog)).setText(title);
		((TextView)content.findViewById(R.id.content_dialog)).setText(this.content);
		yesButton = (Button)content.findViewById(R.id.btn_yes);
		noButton = (Button)content.findViewById(R.id.btn_no);
	}
    
    public final void setYesText(String text) {
    	yesButton.setText(text);
    }
    
    public final void setNoClickListener(View.OnClickListener listener) {
    	noButton.setOnClickListener(listener);
    }
    
    public final void setNoText(String text) {
    	noButton.setText(text);
    }

}
