/*
 * Compose screen for a new forum thread, with a subject field, a message field, a smiley panel and
 * an image panel that share one tools area, and posting that requires login. Picked or
 * photographed images come back through onActivityResult and go to ThreadImageLoadTask, and
 * onImageAdded starts an upload for each image. uploadingImages and selectedImages are looked up
 * by image Uri when an image is removed. A pending upload makes submit ask for confirmation, and
 * the selected values, joined with commas, go out with the post. submit sends a NewThreadRequest
 * with this fragment as its callback, and onResult opens the new thread and finishes the activity.
 * onViewReady binds every view field that the click and result handlers use, so it must run first.
 */
package com.du91.mobilegameforum.forum;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleFragment;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.forum.request.NewThreadRequest;
import com.du91.mobilegameforum.forum.model2.ThreadRef;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.lib.util.InputHelper;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.net.ImageUploader;
import com.du91.mobilegameforum.smiley.model.SmileyItem;
import com.du91.mobilegameforum.smiley.manager.SmileySelectListener;
import com.du91.mobilegameforum.smiley.view.SmileyPanelView;
import com.du91.mobilegameforum.view.ImageSelectListener;
import com.du91.mobilegameforum.view.ImageSelector;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.message.BasicNameValuePair;

public class ForumNewThreadFragment extends AbsTitleFragment implements TextView.OnEditorActionListener, ResponseCallback<ThreadRef>, SmileySelectListener, ImageSelectListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they must
     * differ so that each result reaches its own case.
     */
    public final static int LOCAL_IMAGE_REQUEST = 1002;
    public final static int PHOTO_IMAGE_REQUEST = 2001;

    public final static int IMAGE_SELECTOR_REQUEST = 1001;

    /**
     * Read from the "fid" argument and stays 0 without arguments; it is sent with the thread
     * request and, as a string, with every image upload.
     */
    int forumId;
    private int threadId;
    ProgressTip progressTip;

    private View smileyButton;
    private View addImageButton;
    private View takePhotoButton;
    private EditText subjectEditText;
    private EditText messageEditText;

    InputMethodManager inputMethodManager;
    ImageSelector imageSelector;
    /**
     * A non-empty map makes submit ask for confirmation before posting; onImageRemoved deletes an
     * image's entry.
     */
    HashMap uploadingImages = new HashMap();
    /**
     * getSelectedImageIds joins the values of this map into the id list that is posted;
     * onImageRemoved drops entries for removed images.
     */
    HashMap selectedImages = new HashMap();

    private String forumName;
    private View toolsPanel;
    private View smileyPanelContainer;


    private SmileyPanelView smileyPanel;
    private View imagePanel;

    private View selectPanel;

    private View contentIndicator;


    /**
     * 保存拍摄的照片的路径.
     */
    private Uri photoUri;


    /**
     * Both fields must be non-empty, or a toast is shown and nothing is sent.
     */
    final void submit() {
        String subject = subjectEditText.getText().toString();
        String message = messageEditText.getText().toString();

        if (StringUtils.isEmpty(subject) || StringUtils.isEmpty(message)) {
            ToastUtils.show(getActivity(), R.string.forum_newthread_error_not_empty);
            return;
        }


        // While any upload is still pending, posting waits for the dialog's yes button, whose
        // ThreadSendConfirmListener receives the subject and message already read here.
        if (uploadingImages != null && !uploadingImages.isEmpty()) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity(), getActivity().getString(R.string.text_plz_confirm),
                    getActivity().getString(R.string.forum_newthread_confirm_do_imageuploading));
            dialog.setYesClickListener(new ThreadSendConfirmListener(this, dialog, subject, message));
            dialog.setNoClickListener(new ThreadCancelClickListener(this, dialog));
        } else {
            progressTip.show();
            // The fragment itself is the ResponseCallback, so the outcome comes back to
            // onResult, which dismisses progressTip.
            onNewRequestHandle(NewThreadRequest.create(getActivity(), forumId, subject, message, getSelectedImageIds()).execute(this));
        }

    }

    /**
     * Joins the string forms of the map's values with commas, for example values 12 and 15 give
     * "12,15", and an empty map gives "". The order follows HashMap iteration, not the order in
     * which images were selected.
     */
    final String getSelectedImageIds() {
        String ids = "";
        if (selectedImages != null && !selectedImages.isEmpty()) {
            Iterator iterator = selectedImages.keySet().iterator();
            while (iterator.hasNext()) {
                if (StringUtils.isEmpty(ids)) {
                    ids = selectedImages.get(iterator.next()).toString();
                } else {
                    ids = ids + "," + selectedImages.get(iterator.next()).toString();
                }
            }
        }
        return ids;
    }


    /**
     * 隐藏键盘.
     */
    private void hideKeyboard() {
        // When no view holds focus, getCurrentFocus returns null; the exception this raises is
        // caught and logged, so hiding the keyboard never interrupts the caller.
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            try {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示工具面板.
     */
    private void showToolsPanel() {
        // Opening the panel also hides the soft keyboard; when the panel is already visible,
        // nothing happens, and the keyboard is left alone too.
        if (toolsPanel != null && toolsPanel.getVisibility() != View.VISIBLE) {
            toolsPanel.setVisibility(View.VISIBLE);
            hideKeyboard();
        }
    }

    final void hideToolsPanel() {
        if (toolsPanel != null && toolsPanel.getVisibility() != View.GONE) {
            toolsPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 显示图片面板.
     */
    private void showImagePanel() {
        // Switching to images detaches the smiley listener so that smiley taps stop editing the
        // message while that panel is hidden.
        if (imagePanel != null) {
            showToolsPanel();
            if (smileyPanelContainer != null) {
                if (smileyPanel != null) {
                    smileyPanel.setSmileySelectListener(null);
                }
                smileyPanelContainer.setVisibility(View.GONE);
            }
            if (imagePanel.getVisibility() != View.VISIBLE) {
                imagePanel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.forum_newthread);
    }

    /**
     * The progress tip is closed on every outcome. A true return from showErrorToast ends here.
     * Otherwise a non-null body means the thread was created: the image cache and the selector are
     * cleared, the thread is opened by its tid with the forum name, and this activity finishes. A
     * null body does nothing more.
     */
    @Override
    public final void onResult(int code, Response<ThreadRef> response) {
        if (progressTip != null) {
            progressTip.dismiss();
        }

        if (AuthProtocol.showErrorToast(getActivity(), code, response, R.string.forum_newthread_error_failure)) {
            return;
        }

        ThreadRef ref = response.body;
        if (ref != null) {
            ToastUtils.show(getActivity(), R.string.forum_newthread_success);
            ImageSelector.clearCache(getActivity());
            imageSelector.clearImages();
            navigateTo(ForumDetailActivity.class,
                    new BasicNameValuePair("tid", Integer.toString(ref.tid)),
                    new BasicNameValuePair("forum_name", forumName)
            );
            getActivity().finish();
        }
    }

    /**
     * The image is marked as uploading before the upload starts, and ThreadImageUploadListener is
     * given the same Uri so that the result can be tied back to this image.
     */
    @Override
    public final void onImageAdded(Uri uri) {
        imageSelector.setUploading(uri, true);

        ImageUploader.getInstance().upload(getActivity(), Integer.toString(forumId), imageUri2File(uri),
                new ThreadImageUploadListener(this, uri));
    }

    /**
     * Reads fid, tid and forum_name, and the forum name replaces the title; without arguments,
     * forumId stays 0 and the default title remains.
     */
    @Override
    protected final void onViewReady(View view) {
        showBackButton();

        Bundle bundle = getArguments();
        if (bundle != null) {
            forumId = bundle.getInt("fid");
            threadId = bundle.getInt("tid");
            forumName = bundle.getString("forum_name");

            setTitleText(forumName);
        }

        toolsPanel = view.findViewById(R.id.tools);
        smileyPanelContainer = view.findViewById(R.id.smileyPanel);
        smileyPanel = (SmileyPanelView) view.findViewById(R.id.smileyPanelView);

        imagePanel = view.findViewById(R.id.imagePanel);
        selectPanel = view.findViewById(R.id.selectPanel);
        contentIndicator = view.findViewById(R.id.content_indicator);

        subjectEditText = (EditText) view.findViewById(R.id.et_subject);
        subjectEditText.setOnEditorActionListener(this);
        subjectEditText.setOnTouchListener(new ThreadEditTouchListener(this));

        messageEditText = (EditText) view.findViewById(R.id.et_message);
        InputHelper.setup(getActivity(), subjectEditText, messageEditText);
        messageEditText.setOnTouchListener(new ThreadBodyTouchListener(this));

        addImageButton = (ImageView) view.findViewById(R.id.btn_chat_addImage);
        // The three tool buttons share this fragment as their listener, so onClick below
        // dispatches on their ids.
        addImageButton.setOnClickListener(this);
        takePhotoButton = (ImageView) view.findViewById(R.id.btn_chat_takePhoto);
        takePhotoButton.setOnClickListener(this);
        smileyButton = (ImageView) view.findViewById(R.id.btn_chat_addSmiley);
        smileyButton.setOnClickListener(this);

        imageSelector = (ImageSelector) view.findViewById(R.id.image_selector);
        imageSelector.addListener(this);

        setClickListeners(view, new int[]{
                R.id.layout_container
        });

        inputMethodManager = (InputMethodManager) getActivity().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is forced up only when the input method is not already active.
        if (!inputMethodManager.isActive()) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }


        // Same visibility rule as onSelectedCountChanged, applied to images already held by the
        // selector.
        if (imageSelector.getSelectedCount() > 0) {
            contentIndicator.setVisibility(View.VISIBLE);
        } else {
            contentIndicator.setVisibility(View.GONE);
        }
        // Created last; submit shows it and onResult dismisses it.
        progressTip = new ProgressTip(getActivity());
        setActionButton(true, getString(R.string.forum_newthread_do));
    }

    @Override
    public final void onSmileySelected(SmileyItem smileyItem) {
        if (smileyItem == null || messageEditText == null) {
            return;
        }
        // The delete smiley removes a whole smiley code when the character before the cursor is
        // "}". For example, in "hi{:1:}" with the cursor at 7, the "}" at 6 leads back to the "{"
        // at 2, and deleting 2..7 leaves "hi". If no "{" comes before it, nothing is deleted. Any
        // other character is removed singly, and a cursor at 0 removes nothing.
        if (smileyItem.resId == R.drawable.selector_del_smiley_icon) {
            int index = messageEditText.getSelectionStart();
            String content = messageEditText.getText().toString();
            if (index > 0) {
                if (content.substring(index - 1, index).equals("}")) {
                    int separateIndex = content.lastIndexOf("{", index - 1);
                    if (separateIndex >= 0) {
                        messageEditText.getText().delete(separateIndex, index);
                    }
                } else {
                    messageEditText.getText().delete(index - 1, index);
                }
            }
        } else {
            // Other smileys append their code to the end of the text, whatever the cursor
            // position.
            if (!StringUtils.isEmpty(smileyItem.code)) {
                messageEditText.append(smileyItem.code);
            }
        }
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_forum_newthread_layout;
    }

    @Override
    public final void onSelectedCountChanged(int count) {
        if (count > 0) {
            contentIndicator.setVisibility(View.VISIBLE);
        } else {
            contentIndicator.setVisibility(View.GONE);

        }
    }

    /**
     * Removing the Uri from both maps keeps the image's id out of the posted list and stops it
     * from counting as a pending upload.
     */
    @Override
    public final void onImageRemoved(Uri uri) {
        if (uploadingImages != null && uploadingImages.containsKey(uri)) {
            uploadingImages.remove(uri);
        }
        if (selectedImages != null && selectedImages.containsKey(uri)) {
            selectedImages.remove(uri);
        }
    }

    /**
     * A logged-in user posts straight away; otherwise the login launcher runs with
     * ThreadLoginCallback and nothing is sent here.
     */
    @Override
    protected final void onActionClick() {
        String subject = subjectEditText.getText().toString();
        String message = messageEditText.getText().toString();

        if (AccountManager.instance().isLoggedIn()) {
            submit();
        } else {
            AccountManager.instance().createLogoutLauncher().launch(getActivity(),
                    new ThreadLoginCallback(this));
        }
    }

    @Override
    protected final void onBackClick() {
        confirmExit();
    }

    /**
     * The activity closes at once when both fields are empty; with any text present, the user must
     * confirm through ThreadCloseClickListener.
     */
    public final void confirmExit() {
        if (StringUtils.isEmpty(subjectEditText.getText().toString())
                && StringUtils.isEmpty(messageEditText.getText().toString())) {
            getActivity().finish();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(getActivity(), getActivity().getText(R.string.text_plz_confirm).toString(),
                    getActivity().getText(R.string.forum_newthread_confirm_exit).toString());
            dialog.setYesClickListener(new ThreadCloseClickListener(this));
            dialog.setNoClickListener(new ThreadDialogDismissListener(this, dialog));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The gallery pick is loaded with the flag false, and the image panel opens even when
            // the pick was cancelled.
            case LOCAL_IMAGE_REQUEST:// 本地选择图片返回
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.getData() != null) {
                        new ThreadImageLoadTask(this, false).execute(data.getData().toString());
                    }
                }

                showImagePanel();
                break;

            case PHOTO_IMAGE_REQUEST:// 照相片返回
                // photoUri was set in onClick before the camera started; it is cleared after use
                // so that a later result cannot load the same file again.
                if (resultCode == Activity.RESULT_OK && photoUri != null) {
                    showImagePanel();
                    new ThreadImageLoadTask(this, true).execute(photoUri.toString());
                    photoUri = null;
                }

                break;

            case IMAGE_SELECTOR_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    showImagePanel();
                    // A successful result from the image selector makes the selector process the
                    // camera photo itself.
                    imageSelector.processCameraPhoto();
                }
                break;

            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the background closes the tools panel and brings the keyboard back if no
            // input method is active.
            case R.id.layout_container:
                hideToolsPanel();
                if (!inputMethodManager.isActive()) {
                    inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                }
                break;
            case R.id.btn_chat_addSmiley:
                hideKeyboard();
                if (smileyPanelContainer != null) {
                    // Acts as a toggle: when the smiley panel is already showing, both panels
                    // close and the listener is detached. Otherwise the tools area opens, the
                    // image panel is hidden, and the smiley panel is shown with this fragment
                    // attached as its listener.
                    if (toolsPanel.getVisibility() == View.VISIBLE
                            && smileyPanelContainer.getVisibility() == View.VISIBLE) {
                        hideToolsPanel();
                        if (smileyPanelContainer != null) {
                            if (smileyPanel != null) {
                                smileyPanel.setSmileySelectListener(null);
                            }
                            smileyPanelContainer.setVisibility(View.GONE);
                        }
                    } else {
                        if (smileyPanelContainer != null) {
                            showToolsPanel();
                            if (imagePanel != null && imagePanel.getVisibility() != View.GONE) {
                                imagePanel.setVisibility(View.GONE);
                            }
                            if (smileyPanelContainer.getVisibility() != View.VISIBLE) {
                                smileyPanelContainer.setVisibility(View.VISIBLE);
                                if (smileyPanel != null) {
                                    smileyPanel.setSmileySelectListener(ForumNewThreadFragment.this);
                                }

                            }
                        }
                    }
                }
                break;
            case R.id.btn_chat_addImage:
                hideKeyboard();
                // A second tap on the image button closes the open image panel.
                if (imagePanel != null && imagePanel.getVisibility() == View.VISIBLE) {
                    hideToolsPanel();
                    if (imagePanel != null && imagePanel.getVisibility() != View.GONE) {
                        imagePanel.setVisibility(View.GONE);
                    }
                    return;
                }

                // When images are already selected or the selector is full, the panel is shown and
                // no picker is launched.
                if (imageSelector.getSelectedCount() > 0) {
                    showImagePanel();
                    return;
                }

                if (imageSelector.isFull()) {
                    showImagePanel();
                    return;
                }

                try {
                    // ACTION_PICK is tried first; if no app handles it, a chooser over
                    // ACTION_GET_CONTENT with the same image type is used.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                    getActivity().startActivityForResult(intent, LOCAL_IMAGE_REQUEST);
                } catch (ActivityNotFoundException ex) {
                    // 没有可处理 ACTION_PICK 的应用时改用选择器
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                    getActivity().startActivityForResult(
                            Intent.createChooser(intent,
                                    getString(R.string.image_choose)),
                            LOCAL_IMAGE_REQUEST);
                }
                break;
            case R.id.btn_chat_takePhoto:
                // A full selector gets a toast, and the camera is not opened.
                if (this.imageSelector.isFull()) {
                    ToastUtils.show(getActivity(), R.string.image_too_many);
                    return;
                }

                if (imageSelector.isFull()) {
                    showImagePanel();
                    return;
                }

                try {
                    // The temp file is named from the current millis inside FileUtils' temp
                    // directory, and its Uri goes out as EXTRA_OUTPUT so the camera writes the
                    // photo there. If the file cannot be created, the error is logged and no
                    // camera is launched.
                    File photoFile = File.createTempFile(String.valueOf(System
                                    .currentTimeMillis()),
                            ".jpg", FileUtils
                            .getTempDir(getActivity()));

                    photoUri = Uri.fromFile(photoFile);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                    getActivity().startActivityForResult(intent, PHOTO_IMAGE_REQUEST);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping these references after destruction means later callbacks see null instead of
        // the old views and service.
        inputMethodManager = null;
        imageSelector = null;
        smileyPanel = null;
    }

    /**
     * Pressing Next in the subject field moves focus to the message field. Returning true for
     * every action consumes the event.
     */
    @Override
    public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                if (v.getId() == R.id.et_subject) {
                    messageEditText.setFocusable(true);    //这里可以获取焦点
                    messageEditText.setFocusableInTouchMode(true);
                    messageEditText.requestFocus();
                }

                break;

            default:
                break;
        }

        return true;
    }


}
