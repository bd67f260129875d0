/*
 * A FrameLayout that inflates an image view, a loading bar and zoom and save buttons, then hands
 * the URL to SmartImageView with an ImageLoadCallback. Touches are handled only after imageLoaded
 * is set, which markImageLoaded does. onTouchEvent then pans with one finger and pinch-zooms with
 * two by rebuilding currentMatrix from savedMatrix and applying it to the image view. The static
 * helpers reach private members for the click listener and the save tasks, starting a save thread
 * and posting the result toasts to the UI thread.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;

/**
 * 公用的图片加载控件
 * 
 */
public class ImageLoader extends FrameLayout {
	Button zoomOutButton;
	Button zoomInButton;
	private Button saveButton;
	ProgressBar loadingProgress;
	SmartImageView imageView;

	String imageUrl;
	boolean imageLoaded;
	boolean enabled;
	/**
	 * Used by getDisplayRect as the unscaled image size, so bounds checks are only meaningful once
	 * these are set.
	 */
	int imageWidth, imageHeight;
	/**
	 * 0 means no gesture, 1 a one-finger drag, and 2 a two-finger zoom.
	 */
	private int touchMode = 0;

	public ImageLoader(Context context) {
		super(context);
		initViews();
	}

	public ImageLoader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ImageLoader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_image_loader, this, true);
		loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
		imageView = (SmartImageView) findViewById(R.id.image_container);
		zoomOutButton = (Button) findViewById(R.id.zoom_out);
		zoomOutButton.setOnClickListener(clickListener);
		zoomInButton = (Button) findViewById(R.id.zoom_in);
		zoomInButton.setOnClickListener(clickListener);
		saveButton = (Button) findViewById(R.id.save_to_sdcard);
		saveButton.setOnClickListener(clickListener);
	}

	public final void loadImage(String url) {
		imageUrl = url;
		imageView.loadImageUrl(url, new ImageLoadCallback(this));
	}

	Matrix currentMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	float startSpacing = 1f;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before the image has loaded it returns false, so the touch goes to other views.
		if (imageLoaded) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN : {
					currentMatrix.set(imageView.getImageMatrix());
					savedMatrix.set(currentMatrix);
					startPoint.set(event.getX(), event.getY());
					touchMode = 1;
					RectF bounds = getDisplayRect(currentMatrix);
					// The parent is told not to intercept only when the touch starts on the image,
					// so touches beside it can still scroll the parent.
					getParent().requestDisallowInterceptTouchEvent(bounds.contains(event.getX(), event.getY()));
				}
				break;
				case MotionEvent.ACTION_POINTER_DOWN : {
					startSpacing = spacing(event);
					// Fingers closer than 10 px are ignored, because a tiny start distance would
					// make the later scale ratio jump.
					if (startSpacing > 10f) {
						savedMatrix.set(currentMatrix);
						// 获取中间点
						midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
						currentMatrix.set(imageView.getImageMatrix());
						RectF rect = getDisplayRect(currentMatrix);
						// A pinch centered off the image zooms about the image's center instead.
						if (!rect.contains(midPoint.x, midPoint.y)) {
							midPoint.x = rect.centerX();
							midPoint.y = rect.centerY();
						}
						touchMode = 2;
					}
				}
				break;
				case MotionEvent.ACTION_POINTER_UP :
					// Lifting either finger ends the gesture, and moves of the remaining finger do
					// nothing until the next ACTION_DOWN.
					touchMode = 0;
					break;
				case MotionEvent.ACTION_MOVE :
					if (touchMode == 1) {
						// Each move starts again from savedMatrix, so the offset is the total
						// distance from startPoint and does not build up frame by frame.
						currentMatrix.set(savedMatrix);
						currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
						Matrix m = currentMatrix;
						RectF rect = getDisplayRect(m);
						// If the image comes within 10 px of leaving any edge it is recentered,
						// for example a view 1080 wide with rect.left at 1075 is moved back to the
						// middle.
						boolean resetPosition = rect.right < 10f || rect.left > getWidth() - 10f || rect.bottom < 10f || rect.top > getHeight() - 10f;
						if (resetPosition) {
							m.postTranslate(getWidth() / 2 - rect.centerX(), getHeight() / 2 - rect.centerY());
						}
					} else if (touchMode == 2) {
						float newSpacing = spacing(event);
						if (newSpacing > 10f) {
							currentMatrix.set(savedMatrix);
							// The ratio is taken against the starting distance, for example 200 px
							// growing to 300 px gives 1.5.
							float scale = newSpacing / startSpacing;
							RectF rect = getDisplayRect(currentMatrix);
							// 禁止超小缩放
							if (scale < 1 && rect.width() < 100 && rect.height() < 100) {
								return true;
							}
							currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
						}
					}
					break;
			}
			imageView.setImageMatrix(currentMatrix);
			return true;
		}
		return false;
	}

	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Only the translate and scale entries are read, for example a scale of 2 at (10, 20) on a
	 * 100x50 image gives (10, 20, 210, 120).
	 */
	private RectF getDisplayRect(Matrix matrix) {
		RectF rect = new RectF();
		float[] v = new float[9];
		matrix.getValues(v);
		rect.left = v[Matrix.MTRANS_X];
		rect.top = v[Matrix.MTRANS_Y];
		rect.right = rect.left + imageWidth * v[Matrix.MSCALE_X];
		rect.bottom = rect.top + imageHeight * v[Matrix.MSCALE_Y];
		return rect;
	}

	static RectF displayRectOf(ImageLoader loader, Matrix matrix) {
		return loader.getDisplayRect(matrix);
	}

	// 在后台线程中保存图片
	static void saveImageAsync(ImageLoader loader, String url) {
		// Each call starts a new thread, so the save work runs off the UI thread.
		new Thread(new ImageLoadTask(loader, url)).start();
	}

	static void postSaveSuccess(ImageLoader loader, String path) {
		// post moves the toast onto the UI thread, since the save runs on a background thread.
		loader.post(new SaveSuccessToast(loader, path));
	}

	static boolean markImageLoaded(ImageLoader loader) {
		loader.imageLoaded = true;
		return true;
	}

	static void postSaveFailure(ImageLoader loader) {
		loader.post(new SaveFailedToast(loader));
	}

	/**
	 * 通知系统更新相册Gallery
	 */
	public final void scanMedia(String path) {
		try {
			// With null MIME types and a null callback the scan runs without reporting back, and
			// any exception is only printed.
			MediaScannerConnection.scanFile(
				getContext(),
				new String[]{ path },
				null,
				null
			);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private View.OnClickListener clickListener = new ImageMenuClickListener(this);

}
