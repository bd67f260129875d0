/*
 * A horizontal strip of image previews with a limit of maxCount (5), filled from the camera or the
 * gallery through the hosting Activity using ForumNewThreadFragment's request codes.
 * selectedImages is static, so every instance shares one selection, and onFinishInflate rebuilds
 * the previews from it. Each preview's position in imagesContainer matches its index in that list,
 * which removeImage relies on. addImage, removeImage and clearImages update the add button, the
 * hint and every listener. Removing or clearing also deletes the files at those URIs, and after a
 * camera result processCameraPhoto passes the saved cameraUri to ImageResolveTask.
 */
package com.du91.mobilegameforum.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.ForumNewThreadFragment;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.lib.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片选择
 * 
 */
public class ImageSelector extends FrameLayout {
	public ImageSelector(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.view_image_selector, this, true);
	}

	public ImageSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_image_selector, this, true);
	}

	public ImageSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(getContext()).inflate(R.layout.view_image_selector, this, true);
	}

	private LinearLayout imagesContainer;
	/**
	 * Holds the camera's target file from startCamera until processCameraPhoto consumes it and
	 * clears it.
	 */
	Uri cameraUri;
	// uri -> view映射
	private HashMap<Uri, View> previewViews = new HashMap<Uri, View>();

	private int maxCount = 5;
	private List<ImageSelectListener> listeners = new ArrayList<ImageSelectListener>();
	/**
	 * Shared by all instances and outlives them, so a newly inflated selector shows the earlier
	 * selection.
	 */
	private static List<Uri> selectedImages = new ArrayList<Uri>();

	private TextView hintView;
	private View addButton;
	HorizontalScrollView scrollView;

	/**
	 * 清理图片拍照/裁剪残留图片文件
	 */
	public static void clearCache(Context context) {
		File directory = FileUtils.getImageCacheDir(context);
		if (directory.listFiles() != null) {
			File[] files = directory.listFiles();
			for (int i = 0; i < files.length; i++) {
				FileUtils.deleteFile(files[i].toString());
			}
		}
	}

	/**
	 * 启动相机拍照，照片输出到缓存目录的临时文件
	 */
	static void startCamera(ImageSelector selector) {
		// Nothing happens unless the view's context is an Activity, because only an Activity can
		// receive the result.
		if (selector.getContext() instanceof Activity) {
			Activity activity = (Activity) selector.getContext();
			try {
				// The temp file is named from the current time in milliseconds and created in the
				// image cache directory, which clearCache empties.
				selector.cameraUri = Uri.fromFile(File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg",
						FileUtils.getImageCacheDir(selector.getContext())));
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// "output" is MediaStore.EXTRA_OUTPUT, so the camera writes the photo to
				// cameraUri. The result comes back with request code IMAGE_SELECTOR_REQUEST.
				intent.putExtra("output", selector.cameraUri);
				activity.startActivityForResult(intent, ForumNewThreadFragment.IMAGE_SELECTOR_REQUEST);
			} catch (Exception e) {
				// Any failure is only logged.
				Logger.error(ImageSelector.class.getSimpleName(), e.getMessage());
			}
		}
	}

	// 返回当前选择的图片数目
	public static int getSelectedCount() {
		return selectedImages.size();
	}

	/**
	 * 从相册选择图片，没有相册应用时改用选择器
	 */
	static void pickFromGallery(ImageSelector selector) {
		if (selector.getContext() instanceof Activity) {
			Activity activity = (Activity) selector.getContext();
			try {
				Intent intent = new Intent("android.intent.action.PICK");
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				activity.startActivityForResult(intent, ForumNewThreadFragment.LOCAL_IMAGE_REQUEST);
			} catch (ActivityNotFoundException e) {
				Intent intent = new Intent("android.intent.action.GET_CONTENT");
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				activity.startActivityForResult(Intent.createChooser(intent,
						selector.getContext().getString(R.string.image_choose)), ForumNewThreadFragment.LOCAL_IMAGE_REQUEST);
			}
		}
	}

	/**
	 * 添加预览
	 * 位置与已选图片列表中的序号一致
	 */
	private void addPreview(Uri uri) {
		// The URI must already be in selectedImages: the view is inserted at its index there, so
		// the strip order matches the list.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_image_preview, null);
		SmartImageView previewImageView = (SmartImageView) view.findViewById(R.id.image_preview);
		previewImageView.setLocalImageUri(uri);
		ImageView delete = (ImageView) view.findViewById(R.id.delete);
		// The tag carries the URI, so the one shared delete listener knows which image to remove.
		delete.setTag(uri);
		delete.setOnClickListener(deleteClickListener);
		imagesContainer.addView(view, selectedImages.indexOf(uri));
		previewViews.put(uri, view);
		postDelayed(scrollRunnable, 10);
		// The hint gets the selected count and the remaining room, for example 2 selected gives 2
		// and 3.
		hintView.setText(getContext().getString(R.string.image_selected_hint, selectedImages.size(), maxCount - selectedImages.size()));
	}

	/**
	 * 显示或隐藏图片上传进度
	 */
	public final void setUploading(Uri uri, boolean isUploading) {
		// An unknown URI is ignored.
		View view = previewViews.get(uri);
		if (view != null) {
			View mask = view.findViewById(R.id.image_mask);
			View progress = view.findViewById(R.id.image_uploading_progress);
			mask.setVisibility(isUploading ? VISIBLE : GONE);
			progress.setVisibility(isUploading ? VISIBLE : GONE);
		}
	}

	public final void addListener(ImageSelectListener listener) {
		listeners.add(listener);
	}

	/**
	 * 返回是否已达到图片数量上限
	 */
	public final boolean isFull() {
		return selectedImages.size() >= maxCount;
	}

	/**
	 * 返回是否图片添加成功
	 */
	public final boolean addImage(Uri uri) {
		boolean added = false;
		// When the list is full, the method returns false and changes nothing. Listeners hear the
		// new count before onImageAdded.
		if (selectedImages.size() < maxCount) {
			selectedImages.add(uri);
			addPreview(uri);
			addButton.setVisibility(selectedImages.size() >= maxCount ? GONE : VISIBLE);
			for (ImageSelectListener listener : listeners) {
				listener.onSelectedCountChanged(selectedImages.size());
				listener.onImageAdded(uri);
			}
			added = true;
		}
		return added;
	}

	public final void removeImage(Uri uri) {
		// The URI must be in the list, and view index and list index must match, because the same
		// index removes both.
		int index = selectedImages.indexOf(uri);
		imagesContainer.removeViewAt(index);
		selectedImages.remove(index);
		previewViews.remove(uri);
		addButton.setVisibility(selectedImages.size() >= maxCount ? GONE : VISIBLE);
		hintView.setText(getContext().getString(R.string.image_selected_hint, selectedImages.size(), maxCount - selectedImages.size()));
		for (ImageSelectListener listener : listeners) {
			listener.onSelectedCountChanged(selectedImages.size());
			listener.onImageRemoved(uri);
		}
		FileUtils.deleteFile(uri.getPath());
	}

	/**
	 * 清空已选择的图片
	 */
	public final void clearImages() {
		// Every file is deleted and reported through onImageRemoved, then a single
		// onSelectedCountChanged(0) follows the reset. The first selectedImages.size() children
		// are taken to be the previews.
		for (Uri uri : selectedImages) {
			FileUtils.deleteFile(uri.getPath());
			for (ImageSelectListener listener : listeners) {
				listener.onImageRemoved(uri);
			}
		}
		imagesContainer.removeViews(0, selectedImages.size());
		selectedImages.clear();
		previewViews.clear();
		addButton.setVisibility(VISIBLE);
		hintView.setText(getContext().getString(R.string.image_selected_hint, selectedImages.size(), maxCount - selectedImages.size()));
		for (ImageSelectListener listener : listeners) {
			listener.onSelectedCountChanged(0);
		}
	}

	/**
	 * 拍照完成之后开始把照片输出到选择图片中
	 */
	public final void processCameraPhoto() {
		if (cameraUri != null) {
			// 开始把拍照输出解析到选择图片
			new ImageResolveTask(this).execute(cameraUri.toString());
			// Clearing right after starting the task makes a repeat call do nothing until the
			// camera is started again.
			cameraUri = null;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
		imagesContainer = (LinearLayout) findViewById(R.id.images_container);
		hintView = (TextView) findViewById(R.id.selected_hint);
		addButton = findViewById(R.id.add_image);
		addButton.setOnClickListener(new AvatarClickListener(this));
		// Rebuilds previews from the static list, which may already hold images chosen in an
		// earlier instance.
		for (Uri uri : selectedImages) {
			addPreview(uri);
		}
		addButton.setVisibility(selectedImages.size() >= maxCount ? GONE : VISIBLE);
	}

	private View.OnClickListener deleteClickListener = new SelectedImageClickListener(this);
	private Runnable scrollRunnable = new ImageSelectorScrollTask(this);

}
