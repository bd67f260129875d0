/*
 * Chat input bar that combines a text field, a send button and four switchable panels: tools,
 * voice, smiley and image. onFinishInflate binds the child views by id and registers this view as
 * their click listener. Most other methods dereference those fields, so they expect inflation to
 * have finished. The tools and voice panels are tracked by the toolsShown and voicePanelShown
 * flags alongside view visibility, and they open through delayed runnables posted just before the
 * keyboard is asked to hide. Images come from the gallery or camera through the host Activity's
 * startActivityForResult. The results are passed back to onActivityResultHandled, which hands the
 * image uri string to ChatImageLoadTask.
 */
package com.du91.mobilegameforum.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.ForumNewThreadFragment;
import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.lib.util.InputHelper;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.smiley.manager.SmileySelectListener;
import com.du91.mobilegameforum.smiley.model.SmileyItem;
import com.du91.mobilegameforum.smiley.view.SmileyPanelView;
import com.du91.mobilegameforum.voice.view.VoicePanelView;

import java.io.File;

public class ChatBarView extends RelativeLayout
        implements View.OnClickListener, AdapterView.OnItemClickListener, SmileySelectListener, ImageSelectListener
{
    /**
     * Logical state of the tools panel. hideToolsPanel and the voice button clear it even when the
     * panel view is already hidden.
     */
    boolean toolsShown = false;
    /**
     * Logical state of the voice panel. hideVoicePanel and the more button clear it.
     */
    boolean voicePanelShown = false;
    ImageSelector imageSelector;
    View imagePanel;
    private View takePhotoButton;
    private View addImageButton;
    private View addSmileyButton;
    View smileyPanel;
    private SmileyPanelView smileyPanelView;
    View toolsPanel;
    View voicePanel;
    private VoicePanelView voicePanelView;
    private View voiceButton;
    private View moreButton;
    private Button sendButton;
    private EditText inputEditText;
    private InputMethodManager inputMethodManager;
    private View contentIndicator;
    private View imageCountIndicator;
    private TextView imageCountText;
    View voiceIndicator;
    View selectPanel;
    ChatBarListener chatListener;
    /**
     * Set by enableVoiceMode; it keeps the image count indicators hidden.
     */
    private boolean inputLocked = false;
    /**
     * The constructor's context. Photo capture and the gallery picker start only when it is an
     * Activity.
     */
    Context context;
    /**
     * Only read through isFlagSet.
     */
    boolean flagSet = false;
    /**
     * Rotates a full turn around the view's own center (type 1 is RELATIVE_TO_SELF, pivot 0.5).
     * onFinishInflate sets it to 500 ms, played once.
     */
    Animation spinAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
    /**
     * Output target of a pending camera capture. It is kept until the PHOTO_IMAGE_REQUEST result arrives.
     */
    private Uri pendingImageUri;
    /**
     * Posted with a delay by the more button; the voice runnable below is posted by the voice
     * button.
     */
    private Runnable showToolsRunnable = new ChatBarShowTask(this);
    private Runnable showVoiceRunnable = new ChatBarDelayedTask(this);

    public ChatBarView(Context context)
    {
        super(context);
        this.context = context;

    }

    public ChatBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public ChatBarView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Shows the image panel and hides the select panel so the two are not visible together.
     * Nothing changes if the image panel is missing or already visible.
     */
    private void showImagePanel()
    {
        if (this.imagePanel != null)
        {
            if (this.imagePanel.getVisibility() != View.VISIBLE)
            {
                if ((this.selectPanel != null) && (this.selectPanel.getVisibility() != View.GONE))
                    this.selectPanel.setVisibility(View.GONE);

                this.imagePanel.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void hideVoicePanel()
    {
        if (this.voicePanel != null)
        {
            // The flag is cleared before the visibility check, so the state resets even when the
            // view is already gone.
            this.voicePanelShown = false;

            if (this.voicePanel.getVisibility() == View.VISIBLE)
            {
                this.voicePanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The host Activity must forward its results here. Codes LOCAL_IMAGE_REQUEST and PHOTO_IMAGE_REQUEST match the requests
     * started in onClick.
     */
    public final void onActivityResultHandled(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case ForumNewThreadFragment.LOCAL_IMAGE_REQUEST:
                // The picked image's uri is loaded as a string with the camera flag false. The
                // image panel is shown even when the user cancelled.
                if ((resultCode == Activity.RESULT_OK) && (data != null) && (data.getData() != null))
                {
                    new ChatImageLoadTask(this, false).execute(data.getData().toString());
                }
                showImagePanel();
                return;
            case ForumNewThreadFragment.IMAGE_SELECTOR_REQUEST:
                // Only a successful result shows the image panel and lets imageSelector process
                // the camera photo.
                if (resultCode == Activity.RESULT_OK)
                {
                    showImagePanel();
                    this.imageSelector.processCameraPhoto();
                }
                return;
            case ForumNewThreadFragment.PHOTO_IMAGE_REQUEST:
                // The uri comes from the field set before the camera was launched, since the
                // result intent is not read here. Clearing it after loading stops a repeated
                // result from loading the same file again.
                if ((resultCode == Activity.RESULT_OK) && (this.pendingImageUri != null))
                {
                    showImagePanel();
                    new ChatImageLoadTask(this, true).execute(this.pendingImageUri.toString());
                    this.pendingImageUri = null;
                }
                break;
        }
    }

    @Override
    public void onClick(View view)
    {
        // Delay in ms before a panel opens: 50 while the input method reports active, 0 otherwise.
        long l = 50L;
        switch (view.getId())
        {
            default:
                return;
            case R.id.btn_chat_voice:
                if (!this.voicePanelShown)
                {

                    if (this.voicePanel != null)
                    {
                        // The runnable is posted before hideKeyboard runs, so with the 50 ms delay
                        // the panel appears after the keyboard has been asked to close.
                        if (!this.inputMethodManager.isActive())
                            l = 0;
                        postDelayed(this.showVoiceRunnable, l);
                        hideKeyboard();
                    }


                }
                else
                {
                    hideVoicePanel();
                }
                // Opening or closing voice only clears the tools flag; the tools panel view itself
                // is not hidden here.
                this.toolsShown = false;

                break;
            case R.id.btn_chat_more:
            {
                if (!this.toolsShown)
                {

                    if ((this.toolsPanel != null) && (this.selectPanel != null))
                    {
                        if (!this.inputMethodManager.isActive())
                            l = 0;
                        postDelayed(this.showToolsRunnable, l);
                        hideKeyboard();
                    }
                }
                else
                {
                    hideToolsPanel();
                }
                // Only the voice flag is cleared here; the voice panel view keeps its visibility.
                this.voicePanelShown = false;

                break;

            }

            case R.id.btn_chat_sendmsg:
            {
                if (this.chatListener != null)
                {
                    // Send only notifies the listener through onReset and does not read the input
                    // here; getInputText serves that. Without a listener the click does nothing.
                    this.chatListener.onReset();
                }
                return;
            }
            case R.id.btn_chat_addSmiley:
            {
                if (this.smileyPanel != null)
                {
                    // selectPanel is hidden on every smiley click, and the smiley listener is
                    // registered again each time the panel becomes visible.
                    this.selectPanel.setVisibility(View.GONE);

                    if (this.smileyPanel.getVisibility() != View.VISIBLE)
                    {
                        this.smileyPanel.setVisibility(View.VISIBLE);
                        if (this.smileyPanelView != null)
                        {
                            this.smileyPanelView.setSmileySelectListener(this);
                        }
                    }
                }
                return;
            }
            case R.id.btn_chat_takePhoto:
            {
                // When the selector is full, the user gets a toast and sees the current images
                // instead of the camera.
                if (this.imageSelector.isFull())
                {
                    ToastUtils.show(this.context, R.string.image_too_many);
                    showImagePanel();
                    return;
                }

                if ((this.context instanceof Activity))
                {
                    Activity activity = (Activity)this.context;
                    try
                    {
                        // The capture is written to a new temp file in the app cache dir, named
                        // with the current millis as prefix, and the uri is kept for the
                        // PHOTO_IMAGE_REQUEST result. Any failure here, such as createTempFile
                        // throwing, is only logged.
                        this.pendingImageUri = Uri.fromFile(File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", FileUtils.getCacheDir(this.context)));
                        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // output is the MediaStore.EXTRA_OUTPUT key, which tells the camera app
                        // where to save the picture.
                        captureIntent.putExtra("output", this.pendingImageUri);
                        activity.startActivityForResult(captureIntent, ForumNewThreadFragment.PHOTO_IMAGE_REQUEST);
                    }
                    catch (Exception e)
                    {
                        Logger.error(ChatBarView.class.getSimpleName(), e.getMessage());
                    }
                }
                return;
            }
            case R.id.btn_chat_addImage:
            {
                // With images already selected, the button shows the image panel instead of
                // opening the picker. getSelectedCount is static, so selections made from another
                // instance count too.
                if (ImageSelector.getSelectedCount() > 0)
                {
                    showImagePanel();
                    return;
                }


                if (this.imageSelector.isFull())
                {
                    showImagePanel();
                    return;
                }

                // With a non-Activity context, no picker is started.
                if ((getContext() instanceof Activity))
                {
                    Activity activity = (Activity)getContext();
                    try
                    {
                        Intent pickIntent = new Intent("android.intent.action.PICK");
                        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(pickIntent, ForumNewThreadFragment.LOCAL_IMAGE_REQUEST);
                        return;
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // Fallback for when no app handles ACTION_PICK. Both paths report back
                        // with request code LOCAL_IMAGE_REQUEST.
                        Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
                        contentIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(Intent.createChooser(contentIntent, getContext().getString(R.string.image_choose)), ForumNewThreadFragment.LOCAL_IMAGE_REQUEST);
                        return;
                    }
                }

            }
        }

    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // input_method is Context.INPUT_METHOD_SERVICE.
        this.inputMethodManager = ((InputMethodManager)this.context.getSystemService("input_method"));
        this.toolsPanel = findViewById(R.id.tools);
        this.voicePanel = findViewById(R.id.voicePanel);
        this.smileyPanel = findViewById(R.id.smileyPanel);
        this.smileyPanelView = (SmileyPanelView) findViewById(R.id.smileyPanelView);
        this.imagePanel = findViewById(R.id.imagePanel);
        this.selectPanel = findViewById(R.id.selectPanel);
        this.imageCountIndicator = findViewById(R.id.image_count_indicator);
        this.contentIndicator = findViewById(R.id.content_indicator);
        this.voiceIndicator = findViewById(R.id.voice_indicator);
        this.imageCountText = ((TextView)findViewById(R.id.image_count));
        // The layout must contain these buttons, the edit text, image_selector and voicePanelView,
        // because they are dereferenced without null checks. The panels above may be absent, since
        // they are checked where used.
        this.moreButton = (ImageView) findViewById(R.id.btn_chat_more);
        this.moreButton.setOnClickListener(this);
        this.voiceButton = (ImageView) findViewById(R.id.btn_chat_voice);
        this.voiceButton.setOnClickListener(this);
        this.sendButton = ((Button)findViewById(R.id.btn_chat_sendmsg));
        this.sendButton.setOnClickListener(this);
        this.inputEditText = ((EditText)findViewById(R.id.et_chat_msg));
        InputHelper.setup(getContext(), this.inputEditText);
        // Clicks on the edit text reach onClick and fall into its default branch, which does
        // nothing.
        this.inputEditText.setOnClickListener(this);
        this.addImageButton = (ImageView) findViewById(R.id.btn_chat_addImage);
        this.addImageButton.setOnClickListener(this);
        this.takePhotoButton = (ImageView) findViewById(R.id.btn_chat_takePhoto);
        this.takePhotoButton.setOnClickListener(this);
        this.addSmileyButton = (ImageView) findViewById(R.id.btn_chat_addSmiley);
        this.addSmileyButton.setOnClickListener(this);
        this.imageSelector = ((ImageSelector)findViewById(R.id.image_selector));
        this.imageSelector.addListener(this);
        this.voicePanelView = (VoicePanelView) findViewById(R.id.voicePanelView);
        this.inputEditText.setOnFocusChangeListener(new ChatBarFocusListener(this));
        this.voicePanelView.setListener(new ChatBarVoiceListener(this));
        // Restores the indicators from the static selection count; for example, 2 selected images
        // makes them visible with the text 2.
        if (ImageSelector.getSelectedCount() > 0)
        {
            this.contentIndicator.setVisibility(View.VISIBLE);
            this.imageCountIndicator.setVisibility(View.VISIBLE);
            this.imageCountText.setText(String.valueOf(ImageSelector.getSelectedCount()));
        }
        else
        {
            this.contentIndicator.setVisibility(View.GONE);
            this.imageCountIndicator.setVisibility(View.GONE);
        }
        this.spinAnimation.setDuration(500L);
        this.spinAnimation.setRepeatCount(0);
    }

    @Override
    public final void onImageAdded(Uri uri)
    {
    }

    @Override
    public final void onSelectedCountChanged(int count)
    {
        // count decides visibility, but the number shown is read again from
        // ImageSelector.getSelectedCount. Once inputLocked is set, the indicators stay hidden for
        // any count.
        if ((this.inputLocked) || (count <= 0)) {
            this.contentIndicator.setVisibility(View.GONE);
            this.imageCountIndicator.setVisibility(View.GONE);
        } else {
            this.contentIndicator.setVisibility(View.VISIBLE);
            this.imageCountIndicator.setVisibility(View.VISIBLE);
            this.imageCountText.setText(String.valueOf(ImageSelector
                    .getSelectedCount()));
        }
    }

    @Override
    public final void onImageRemoved(Uri uri)
    {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public final void onSmileySelected(SmileyItem smiley)
    {
        if ((smiley == null) || (this.inputEditText == null) || (smiley == null))
            return;

        // The delete smiley removes text before the cursor instead of inserting anything.
        if (smiley.resId == R.drawable.selector_del_smiley_icon)
        {
            // getSelectionStart is -1 without a selection and 0 at the start of the text; in both
            // cases nothing is deleted.
            int cursor = this.inputEditText.getSelectionStart();
            String text = this.inputEditText.getText().toString();

            if (cursor > 0)
            {
                // A smiley code "{...}" right before the cursor is deleted as a whole.
                int open = text.lastIndexOf("{", cursor - 1);
                // Example: text ab{12} with the cursor at 6 has } at index 5 and { at index 2, so
                // indexes 2 to 6 are deleted, leaving ab. With no { before the cursor, only the }
                // itself is removed.
                if ("}".equals(text.substring(cursor - 1, cursor)) && open >= 0)
                {
                    this.inputEditText.getText().delete(open, cursor);
                }
                else
                {
                    this.inputEditText.getText().delete(cursor - 1, cursor);
                }

            }

        }
        else if (!StringUtils.isEmpty(smiley.code))
        {
            // The code is appended at the end of the text, not at the cursor; a null or empty code
            // is ignored.
            this.inputEditText.append(smiley.code);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled;
        // KEYCODE_BACK hides the tools and voice panels and is always consumed, even when
        // no panel is open.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            hideAllPanels();
            handled = true;
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public final void setChatListener(ChatBarListener chatListener)
    {
        this.chatListener = chatListener;
    }

    public final void setInputHint(String hint)
    {
        this.inputEditText.setHint(hint);
    }

    public final void hideKeyboard()
    {
        this.inputEditText.clearFocus();
        // Flag 2 is HIDE_NOT_ALWAYS. Focus is cleared first, so the edit text loses focus even
        // when no keyboard is active.
        if (this.inputMethodManager.isActive())
            this.inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 2);
    }

    public final void hideToolsPanel()
    {
        if (this.toolsPanel != null)
        {
            this.toolsShown = false;
            // 0 is View.VISIBLE.
            if (this.toolsPanel.getVisibility() == 0)
                this.toolsPanel.setVisibility(View.GONE);
        }
    }

    public final void hideAllPanels()
    {
        this.hideToolsPanel();
        this.hideVoicePanel();
    }

    public final boolean isToolsShown()
    {
        return this.toolsShown;
    }

    public final boolean isVoicePanelShown()
    {
        return this.voicePanelShown;
    }

    /**
     * Also hides the voice button.
     */
    public final void hideMoreButton()
    {
        this.moreButton.setVisibility(View.GONE);
        this.hideVoiceButton();
    }

    public final void setupInputEditText()
    {
        if(this.inputEditText != null)
        {
            // Caps the input at 200 characters. setFilters replaces earlier filters, but each call
            // adds another NoteLengthWatcher.
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(200);
            this.inputEditText.setFilters(new InputFilter[] { lengthFilter });
            this.inputEditText.addTextChangedListener(new NoteLengthWatcher(this));
        }
    }

    public final void hideVoiceButton()
    {
        this.voiceButton.setVisibility(View.GONE);
    }

    public final void enableVoiceMode()
    {
        // From now on, inputLocked keeps the image indicators hidden in onSelectedCountChanged;
        // nothing in this class clears it.
        this.inputLocked = true;
        // Shows the more button and hides both image buttons and the image indicators.
        this.moreButton.setVisibility(View.VISIBLE);
        this.addImageButton.setVisibility(View.GONE);
        this.takePhotoButton.setVisibility(View.GONE);
        this.contentIndicator.setVisibility(View.GONE);
        this.imageCountIndicator.setVisibility(View.GONE);
    }

    public final String getInputText()
    {
        return this.inputEditText.getText().toString();
    }

    public final void clearInput()
    {
        this.inputEditText.setText("");
    }

    public final boolean isFlagSet()
    {
        return this.flagSet;
    }

    public final void refreshVoicePanel()
    {
        // resetUi is called before sendVoiceFile.
        this.voicePanelView.resetUi();
        this.voicePanelView.sendVoiceFile();
    }
}
