/*
 * Captcha dialog in which the user taps character images in order to answer. The constructor takes
 * the choice labels and the image URL, and onContentCreated wires the views and starts
 * CaptchaLoader. CaptchaLoader downloads the image and posts CaptchaBinder to fill the choice
 * slots and the preview. ValidateClickListener records tapped indices in selected and redraws them
 * through showSelected. refreshCaptcha requests a new captcha, which ValidateCallback loads, and
 * the caller reads getSelectedValue and getAnswerKey.
 */
package com.du91.mobilegameforum.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsDialog;
import com.du91.mobilegameforum.gift.api.CaptchaRequest;
import com.du91.mobilegameforum.lib.util.ScreenUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.view.ProgressTip;

import java.util.LinkedList;

public final class ValidateDialog extends AbsDialog {

	/*
	 * 验证窗口中间的主面板..
	 */
	View rootView;
	/**
	 * 用于刷新中的显示..
	 */
	ProgressTip progressTip;
	/**
	 * 确定按钮
	 */
	private View okButton;
	/**
	 * 取消按钮
	 */
	private View cancelButton;
	/**
	 * 删除按钮
	 */
	private ImageButton deleteButton;
	/**
	 * 输入字符列表
	 */
	LinearLayout inputLayout;
	/**
	 * 显示的dialog title
	 */
	private int titleResId;
	/**
	 * 显示的dialog提示信息
	 */
	private CharSequence message;
	/**
	 * 验证字符集合的图片
	 */
	Bitmap captchaBitmap;
	/**
	 * Created in the constructor on the constructing thread; CaptchaLoader posts the binder
	 * through it, so views are only touched on that thread.
	 */
	Handler handler = null;
	/**
	 * 验证码的容选值
	 */
	String[] choices = null;
	/**
	 * 用户选中的字符下标,编辑框也显示其中与字符对应的图片..
	 */
	LinkedList selected;
	/**
	 * 后台返回的验证码图片url
	 */
	String imageUrl;
	/*
	 * 后台返回的验证串
	 */
	String answerKey = "";
	/**
	 * 最多可选的字符数
	 */
	int maxSelect = 4;
	Context context2;
	/**
	 * 取消按钮的回调函数,返回键被按下时同样调用
	 */
	private android.view.View.OnClickListener cancelListener = null;
	/**
	 * 验证图片中抠图的位置坐标点及其大小..
	 */
	int cropX[] = {
			10, 50, 90, 10, 50, 
			90, 10, 50, 90
	};
	/**
	 * With cropX, the nine entries form a 3 by 3 grid of 40 by 40 squares: index 0 starts at (10,
	 * 50), index 4 at (50, 90) and index 8 at (90, 130).
	 */
	int cropY[] = {
			50, 50, 50, 90, 90, 
			90, 130, 130, 130
	};
	int cropWidth[] = {
			40, 40, 40, 40, 40, 
			40, 40, 40, 40
	};
	int cropHeight[] = {
			40, 40, 40, 40, 40, 
			40, 40, 40, 40
	};
	
	/**
	 * Posted by CaptchaLoader after each download attempt that did not throw.
	 */
	Runnable imageBinder = new CaptchaBinder(this);

	public ValidateDialog(Context context,
			CharSequence message, String s1, String s2) {
		super(context);
		context2 = context;
		titleResId = R.string.text_plz_enterValidate;
		this.message = message;
		imageUrl = s2;
		// With an empty label string, choices stays null and the binder binds nothing until
		// ValidateCallback supplies labels.
		if (!StringUtils.isEmpty(s1))
			choices = s1.split("\\|");
		selected = null;
		handler = new Handler();
		progressTip = new ProgressTip(context2);
		setCanceledOnTouchOutside(false);
		show();
	}

	/**
	 * 单独封装验证码加载的方法,因为重新刷新验证码也将调用执行..
	 */
	final void loadCaptcha() {
		CaptchaLoader loader = new CaptchaLoader(this);
        loader.start();
	}

	/**
	 * 从验证图片中抠出指定下标字符的图片
	 */
	static Bitmap cropChoice(ValidateDialog dialog, int index) {
		// Returns null until an image is loaded; otherwise the crop at grid position index, for
		// example index 5 gives the square at (90, 90).
		return dialog.captchaBitmap != null ? Bitmap.createBitmap(dialog.captchaBitmap, dialog.cropX[index],
				dialog.cropY[index], dialog.cropWidth[index], dialog.cropHeight[index]) : null;
	}

	/**
	 * 从验证图片中抠出顶部的提示图片
	 */
	static Bitmap cropPreview(ValidateDialog dialog) {
		// The hint is the 120 by 40 strip starting at (10, 10).
		return dialog.captchaBitmap != null ? Bitmap.createBitmap(dialog.captchaBitmap, 10, 10, 120, 40) : null;
	}

	/**
	 * 清空已选字符并向后台请求新的验证码
	 */
	static void refreshCaptcha(ValidateDialog dialog) {
		dialog.progressTip.show();
		// The shown selection and the list are reset before the request, so old indices are not
		// carried over to a new image.
		dialog.inputLayout.removeAllViews();
		dialog.selected = new LinkedList<>();
		CaptchaRequest.newInstance(dialog.context2).execute(new ValidateCallback(dialog));
		if (dialog.progressTip != null) {
			dialog.progressTip.dismiss();
		}
	}

	/**
	 * 在编辑框中显示已选字符对应的图片
	 */
	static void showSelected(ValidateDialog dialog) {
		dialog.inputLayout.removeAllViews();
		// The row is rebuilt from scratch on each call; with no selection or no image it is left
		// empty.
		if (dialog.selected != null && dialog.selected.size() > 0 && dialog.captchaBitmap != null) {
			for (int i = 0; i < dialog.selected.size(); i++) {
				// Entries are index strings taken from the choice views' tags; each is shown as a
				// 40 by 40 dp crop.
				int index = Integer.parseInt(dialog.selected.get(i).toString());
				Bitmap bitmap = Bitmap.createBitmap(dialog.captchaBitmap, dialog.cropX[index], dialog.cropY[index],
						dialog.cropWidth[index], dialog.cropHeight[index]);
				ImageView imageview = new ImageView(dialog.context2);
				imageview.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dipToPx(dialog.context2, 40.0F),
						ScreenUtils.dipToPx(dialog.context2, 40.0F)));
				imageview.setImageBitmap(bitmap);
				dialog.inputLayout.addView(imageview);
			}
		}
	}

	/**
	 * 创建内容的回调主方法
	 */
	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_validate, null);
	}

	/**
	 * 返回用户所选字符拼接成的字符串
	 */
	public final String getSelectedValue() {
		// Concatenates labels in tap order: labels a, b, c with taps 2 then 0 give ca. The result
		// is empty when nothing is chosen or there are no labels.
		String result = "";
		if (choices != null && selected != null) {
			if (selected.size() > 0) {
				for (int i = 0; i < selected.size(); i++) {
						int index = Integer.parseInt(selected.get(i).toString());
						result += choices[index].toString();
				}
			}
		}
		return result;
	}

	/**
	 * 设置确认按钮的回调函数
	 */
	public final void setOkClickListener(android.view.View.OnClickListener listener)
	{
		// okButton is assigned in onContentCreated, so this only works after that callback.
		okButton.setOnClickListener(listener);
	}

	@Override
	protected final void onContentCreated(View content) {
		super.onContentCreated(content);
		((TextView) content.findViewById(R.id.title_dialog)).setText(context2
				.getText(titleResId));
		((TextView) content.findViewById(R.id.text_content)).setText(message);

		TextView refreshView = (TextView) content.findViewById(R.id.tv_refresh);
		refreshView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		refreshView.setText(R.string.text_validate_refresh);
		refreshView.setOnClickListener(new ValidateClickListener(this, (byte)0));
		okButton = content.findViewById(R.id.btn_ok);
		cancelButton = content.findViewById(R.id.btn_cancel);

		deleteButton = (ImageButton) content.findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(new ValidateClickListener(this, (byte)0));
		// rootView and inputLayout are assigned before loadCaptcha below, because the binder finds
		// its image views through rootView.
		inputLayout = (LinearLayout) content.findViewById(R.id.et_validate);

		// 设置好主面板view
		rootView = content;
		// 装载 图片
		loadCaptcha();
	}

	public final String getAnswerKey() {
		return answerKey;
	}

	/**
	 * 设置取消按钮的回调函数
	 */
	public final void setCancelClickListener(android.view.View.OnClickListener listener) {
		// The listener is kept so that a back press can run it too.
		cancelButton.setOnClickListener(listener);
		cancelListener = listener;
	}

	/**
	 * 按返回键时调用取消按钮的回调
	 */
	@Override
	public final void onBackPressed() {
		// The cancel callback runs first, with the cancel button as its view, and then the base
		// class handles the back press.
		if (cancelListener != null) {
			cancelListener.onClick(cancelButton);
		}
		super.onBackPressed();
	}

	
}
