/*
 * Builds the personal-center tab. Its header shows either a logged-out prompt or the signed-in
 * user's profile, and its entries lead to gifts, favorites, messages, friends, downloads, ranking
 * and settings. onViewReady binds the views and starts a profile load when an account is logged
 * in. onResume reloads the profile or resets the header each time the fragment resumes, and
 * showUserInfo fills the header from a parsed profile. pickImage and captureImage start an avatar
 * chain through onActivityResult: capture (code 1) or pick (code 2), then crop (code 0) into the
 * file held by photoUri, then upload with AvatarUploader.
 */
package com.du91.mobilegameforum.personalcenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsTitleFragment;
import com.du91.mobilegameforum.account.LoginActivity;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.download.DownloadManagerActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.mydynamic.MyDynamicActivity;
import com.du91.mobilegameforum.myfavorite.MyFavoriteActivity;
import com.du91.mobilegameforum.myfriend.MyFriendsActivity;
import com.du91.mobilegameforum.mygift.MyGiftIndexActivity;
import com.du91.mobilegameforum.mymessage.MyMessageListActivity;
import com.du91.mobilegameforum.net.AvatarUploader;
import com.du91.mobilegameforum.personalcenter.request.UserInfoRequest;
import com.du91.mobilegameforum.personalcenter.parse.UserProfileParser;
import com.du91.mobilegameforum.personalcenter.view.SelectAvatarDialog;
import com.du91.mobilegameforum.ranking.RankingActivity;
import com.du91.mobilegameforum.setting.SettingActivity;
import com.du91.mobilegameforum.view.AuthorTextView;
import com.du91.mobilegameforum.view.CircleImageView;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.dialog.GiftExchangeDialog;

import java.io.File;
import java.io.IOException;

/**
 * 个人中心(用户主页)
 */
public class PersonalcenterFragment extends AbsTitleFragment
{
    ProgressTip loadingTip;
    ViewGroup unloginLayout;
    ViewGroup userInfoLayout;

    CircleImageView avatarView;
    AuthorTextView nameView;
    TextView uidView;
    TextView rankView, goldView, moeView, flowerView;

    ProgressTip progressTip;

    /**
     * Set only by showUserInfo, so it stays null until a profile arrives. onResume does not clear
     * it when it finds the user logged out.
     */
    UserProfileParser userInfo;

    /**
     * File URI that the camera and the crop tool write to. It carries the avatar chain across
     * separate onActivityResult calls and is set to null when any step is cancelled.
     */
    Uri photoUri;
    /**
     * Its visibility is set only once, in onViewReady, and onResume does not revisit it.
     */
    private ImageView redDotView;

    /**
     * Switches the header from the logged-out layout to the profile, fills it and keeps the
     * profile in userInfo. Counts are shown as plain decimal text, e.g. a gold count of 1200 shows
     * "1200"; gold is extCredits1, moe extCredits2 and flowers the views count.
     */
    static void showUserInfo(PersonalcenterFragment fragment, UserProfileParser info)
    {
        fragment.userInfo = info;
        fragment.unloginLayout.setVisibility(View.GONE);
        fragment.userInfoLayout.setVisibility(View.VISIBLE);
        fragment.avatarView.setImageUrl(info.avatarUrl);
        fragment.nameView.setAuthorTextWithBeauty(info.username, info.vip, info.verify, R.color.white);
        fragment.uidView.setText(fragment.getString(R.string.user_info_uid) + info.uid);
        fragment.rankView.setText(info.levelName);
        fragment.goldView.setText(String.valueOf(info.extCredits1));
        fragment.moeView.setText(String.valueOf(info.extCredits2));
        fragment.flowerView.setText(String.valueOf(info.views));
    }

    @Override
    protected final String getTitleText()
    {
        return getString(R.string.title_personalcenter);
    }

    @Override
    protected final void onViewReady(View contentView)
    { 
        // The header starts in its logged-out look with the placeholder avatar. Only a logged-in
        // account leads to a profile request below.
        unloginLayout = (ViewGroup) contentView.findViewById(R.id.unlogin_layout);
        userInfoLayout = (ViewGroup) contentView.findViewById(R.id.user_info_layout);
        
        // 头像
        avatarView = (CircleImageView)contentView.findViewById(R.id.avatar);
        avatarView.setBorderColor(getResources().getColor(R.color.white));
        avatarView.setImageResource(R.drawable.unlogin_avatar);
        nameView = (AuthorTextView)contentView.findViewById(R.id.name);
        uidView = (TextView)contentView.findViewById(R.id.uid);

        // 用户等级排名，金币萌币花魔币
        rankView = (TextView)contentView.findViewById(R.id.user_rank);
        goldView = (TextView)contentView.findViewById(R.id.user_gold);
        moeView = (TextView)contentView.findViewById(R.id.user_moe);
        flowerView = (TextView)contentView.findViewById(R.id.user_flower);

        redDotView = (ImageView)contentView.findViewById(R.id.iv_red_dot_update);
        
        // Click事件
        setClickListeners(contentView, R.id.avatar, R.id.user_gift, R.id.user_favorite, R.id.user_dynamic,
                R.id.user_message, R.id.user_friend, R.id.user_exchange, R.id.user_ranking, R.id.user_setting, 
                R.id.unlogin_layout, R.id.gold_layout, R.id.moe_layout, R.id.flower_layout, R.id.user_download);

        // load data
        if (AccountManager.instance().isLoggedIn())
        {
            // While logged out, the header keeps the placeholder state set above.
            loadUserInfo();
        }
        
        // The red dot follows AppContext.isVisitor() as it stands when the view is set up.
        if (AppContext.isVisitor()){
            redDotView.setVisibility(View.VISIBLE);
        }else{
            redDotView.setVisibility(View.GONE);
        }
        
    }

    @Override
    protected final int getLayoutResId()
    {
        return R.layout.fragment_personalcenter_layout;
    }

    /**
     * Passes 0 as the user id, where UserInfoActivity and UserInfoFragment pass the uid of the
     * viewed user. The handle is registered through onNewRequestHandle, and the reply goes to
     * PersonalcenterLoadCallback.
     */
    private void loadUserInfo()
    {
        final UserInfoRequest request = UserInfoRequest.create(getActivity(), 0);
        onNewRequestHandle(request.execute(new PersonalcenterLoadCallback(this)));
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);

        // While logged out, a tap on anything except settings, downloads or the back button opens
        // LoginActivity instead. For example, tapping favorites shows the login screen.
        // unlogin_layout has no case of its own, so it is handled only by this branch.
        if (!AccountManager.instance().isLoggedIn() && view.getId() != R.id.user_setting
                && view.getId() != R.id.user_download && view.getId() != R.id.head_back_btn)
        {
            ActivityLauncher.launch(getActivity(), LoginActivity.class);
            return;
        }

        switch (view.getId())
        {
        case R.id.avatar:
            SelectAvatarDialog dialog = new SelectAvatarDialog(getActivity());
            dialog.setListener(new PersonalcenterActionListener(this));
            dialog.show();
            break;
        // Gold and moe both open the same credit log screen.
        case R.id.gold_layout:
        case R.id.moe_layout:
            CreditLogActivity.start(getActivity());
            break;
        case R.id.flower_layout:
            FlowerLogActivity.start(getActivity());
            break;
        case R.id.user_gift:
            MyGiftIndexActivity.start(getActivity());
            break;
        case R.id.user_download:
            DownloadManagerActivity.startOnInstalledTab(getActivity());
            break;
        case R.id.user_favorite:
            MyFavoriteActivity.start(getActivity());
            break;
        case R.id.user_dynamic:
            MyDynamicActivity.start(getActivity());
            break;
        case R.id.user_message:
            MyMessageListActivity.start(getActivity());
            break;
        case R.id.user_friend:
            MyFriendsActivity.start(getActivity());
            break;
        // Codes typed into the exchange dialog go to GiftCodeSubmitListener.
        case R.id.user_exchange:
            GiftExchangeDialog dialog2 = new GiftExchangeDialog(getActivity());
            dialog2.setCodeListener(new GiftCodeSubmitListener(this));
            dialog2.show();
            break;
        case R.id.user_ranking:
            RankingActivity.start(getActivity());
            break;
        case R.id.user_setting:
            SettingActivity.start(getActivity());
            break;
        }
    }

    /**
     * Creates an empty .jpg in the app temp directory, with the current millis as the name prefix;
     * createTempFile adds its own unique part. If creation fails, it prints the stack trace and
     * returns null. Uri.fromFile then throws on that null, and both callers catch the exception.
     */
    private File createImageFile()
    {
        String imageFileName = String.valueOf(System.currentTimeMillis());
        File imageFile = null;
        try
        {
            imageFile = File.createTempFile(imageFileName, ".jpg", FileUtils.getTempDir(getActivity()));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * Opens the gallery picker with request code 2. If no app handles ACTION_PICK, it falls back
     * to a chooser over ACTION_GET_CONTENT with the same code, so onActivityResult treats both
     * paths alike.
     */
    protected final void pickImage()
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 2);
        }
        catch (ActivityNotFoundException e)
        {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

            startActivityForResult(Intent.createChooser(intent, getString(R.string.image_choose)), 2);
        }
    }

    /**
     * The target file is created first, so the camera writes the full-size photo to photoUri under
     * code 1. Any failure, including a null file, is only logged, and no camera is started.
     */
    protected final void captureImage()
    {
        try
        {
            photoUri = Uri.fromFile(createImageFile());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 1);
        }
        catch (Exception e)
        {
            Logger.error(PersonalcenterFragment.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * Asks the system crop activity for a square crop, scaled to 300x300 JPEG and written to
     * outputPath. Because return-data is false, the image comes back as a file and not inside the
     * result Intent. It uses code 0. If no activity handles the action, the error is logged and
     * the chain stops with photoUri still set.
     */
    private void cropImage(Uri inputPath, Uri outputPath)
    {
        try
        {
            final Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(inputPath, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputPath);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);

            startActivityForResult(intent, 0);
        }
        catch (ActivityNotFoundException e)
        {
            Logger.error(PersonalcenterFragment.class.getSimpleName(), e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request codes: 1 is the camera, 2 the gallery and 0 the crop. A result other than OK at
        // any step clears photoUri.
        switch (requestCode)
        {
        case 1:
            if (resultCode == Activity.RESULT_OK)
            {
                // The camera photo is cropped in place, so its own file is overwritten.
                cropImage(photoUri, photoUri);
            }
            else
            {
                photoUri = null;
            }
            break;
        case 2:
            if (resultCode == Activity.RESULT_OK && data != null)
            {
                try
                {
                    // A new temp file receives the crop, which leaves the gallery source
                    // untouched. If file creation fails, Uri.fromFile throws, the
                    // NullPointerException is logged below and no crop starts.
                    photoUri = Uri.fromFile(createImageFile());
                    cropImage(data.getData(), photoUri);
                }
                catch (NullPointerException e)
                {
                    Logger.error(PersonalcenterFragment.class.getSimpleName(), e.getMessage());
                }
            }
            else
            {
                photoUri = null;
            }
            break;
        case 0:
            if (resultCode == Activity.RESULT_OK)
            {
                // A crop result with no photoUri shows the upload-failed toast and uploads
                // nothing.
                if (photoUri == null)
                {
                    ToastUtils.show(getActivity(), R.string.avatar_upload_failed);
                }
                else
                {
                    // The cropped file's path is read from photoUri, and AvatarUploadListener
                    // receives the upload outcome.
                    File avatarFile = new File(photoUri.getEncodedPath());
                    AvatarUploader.getInstance().upload(getActivity(), avatarFile,
                            new AvatarUploadListener(this));
                }
            }
            else
            {
                photoUri = null;
            }
            break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Login is checked on every resume, so logging in or out on another screen shows here on
        // return.
        if (AccountManager.instance().isLoggedIn())
        {
            loadUserInfo();
        }
        else
        {
            // Restores the placeholder avatar and blanks the counters. The name and uid are left
            // as they were, inside the now hidden userInfoLayout.
            unloginLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            avatarView.setImageResource(R.drawable.unlogin_avatar);
            rankView.setText("");
            goldView.setText("");
            moeView.setText("");
            flowerView.setText("");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs the stat event each time the tab becomes visible to the user, such as on every
        // swipe back to it.
        if (isVisibleToUser)
        {
            StatEvents.logPassEvent(getActivity(), "user_personalcenter_click");
        }
    }
}
