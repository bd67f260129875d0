/*
 * Draws a 50dp round button in onDraw: an outer disc, a white inner disc and a label, with colors
 * and text chosen by setStatus for each GiftStatus. Only the DRAW status sets showProgress, which
 * draws the ring as an arc whose gap grows with currentAngle instead of a full ring. setProgress
 * sets targetAngle and resets currentAngle to 0, then schedules frameRunnable, a
 * GiftAnimationTask, after frameDelay ms. Both stopAnimation and setStatus cancel that pending
 * runnable first, so at most one frame is queued at a time.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.gift.model.GiftStatus;

/**
 * *******************
 *  礼包抽奖按钮
 * *
 * *
 * *******************
 *  有4个部分:
 * *
 * 		底色        -- backgroundPaint
 * 			进度   -- progressPaint
 * 			白色环
 * *		内部按钮           -- innerPaint
 * 文字部分                       -- textPaint
 * ********************
 */
public class GiftCircleButtonView extends View {

	/**
	 * Half of 50dp in pixels, for example a density of 2 gives 50.
	 */
	private int radius;

	private GiftStatus status;
	private int innerRadius;
	private int backgroundColor;
	private int progressColor;
	private int innerColor;

	private RectF innerOval;
	private RectF outerOval;

	private Paint backgroundPaint, progressPaint;
	private Paint innerPaint;
	private Paint textPaint;

	private float textX, textY;

	private String text;

	private Path progressPath;
	private float strokeWidth;

	// 是否显示进度
	boolean showProgress;
	// 当前显示角度
	float currentAngle;
	// 目标进度角度
	float targetAngle;
	// 动画帧延时
	long frameDelay;

	private int drawColor;
	private int orderColor;
	private int taoColor;
	private int vipColor;
	private int endColor;

	private float textSize;

	private String drawText;
	private String orderText;
	private String orderedText;
	private String taoText;
	private String vipText;
	private String endText;

	public GiftCircleButtonView(Context context) {
		super(context);
		init();
	}

	public GiftCircleButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		textX = 0f;
		textY = 0f;
		radius = (int) (50 * getResources().getDisplayMetrics().density / 2);
		strokeWidth = 6 * getResources().getDisplayMetrics().density;
		textSize = 14 * getResources().getDisplayMetrics().density;

		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		text = "";

		showProgress = false;
		currentAngle = 1;
		targetAngle = 0;
		frameDelay = 30;

		// 获取颜色-色值
		drawColor = getResources().getColor(R.color.gift_button_draw_color);
		orderColor = getResources().getColor(R.color.gift_button_order_color);
		taoColor = getResources().getColor(R.color.gift_button_tao_color);
		vipColor = getResources().getColor(R.color.gift_button_vip);
		endColor = getResources().getColor(R.color.gift_button_end_color);

		// 获取字符串
		drawText = getResources().getString(R.string.gift_draw);
		orderText = getResources().getString(R.string.gift_order);
		orderedText = getResources().getString(R.string.gift_ordered);
		taoText = getResources().getString(R.string.gift_tao);
		vipText = getResources().getString(R.string.gift_vip);
		endText = getResources().getString(R.string.gift_end);

		// With a density of 2 the inner radius is 50 - 12 = 38 and the inner oval spans 12..88
		// inside the outer 0..100, leaving a ring 12 px wide.
		innerRadius = (int) (radius - strokeWidth);

		final Rect innerRect = new Rect((int) strokeWidth, (int) strokeWidth, (int) (innerRadius * 2 + strokeWidth), (int) (innerRadius * 2 + strokeWidth));
		innerOval = new RectF(innerRect);

		final Rect outerRect = new Rect(0, 0, radius * 2, radius * 2);
		outerOval = new RectF(outerRect);

		text = drawText;
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.LEFT);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// The label is placed from the measured drawText: x = radius - width/2 centers it
		// horizontally, and y sets the baseline so the text box sits around the center line.
		final float textH = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 2);
		final float textW = textPaint.measureText(text);
		textX = radius - textW / 2;
		textY = radius + textH / 2 - fontMetrics.bottom;

	}

	/**
	 * Lets other code switch the progress ring on; it always returns true.
	 */
	static boolean enableProgress(GiftCircleButtonView view) {
		view.showProgress = true;
		return true;
	}

	/**
	 * 停止动画
	 */
	public final void stopAnimation() {
		showProgress = false;
		removeCallbacks(frameRunnable);
	}

	/**
	 * 设置抽奖进度
	 */
	public final void setProgress(int completeCount, int totalCount) {
		// A non-positive count leaves every field as it was, and larger counts are clamped so the
		// angle stays within 360.
		if (completeCount <= 0) {
			return;
		}
		if (completeCount >= totalCount) {
			completeCount = totalCount;
		}
		// Integer division truncates, for example 1 of 3 gives 120 and 2 of 3 gives 240.
		targetAngle = (completeCount * 360) / totalCount;
		currentAngle = 0;
		showProgress = false;
		if (targetAngle <= 360f) {
			invalidate();
			// Removing the pending runnable before posting keeps repeated calls from queueing two
			// frames.
			removeCallbacks(frameRunnable);
			postDelayed(frameRunnable, frameDelay);
		}
	}

	/**
	 * 设置礼包状态
	 */
	public final void setStatus(GiftStatus status) {
		// Switching status cancels any pending frame and hides progress. Only DRAW turns it back
		// on, and the label always shares the progress color.
		removeCallbacks(frameRunnable);
		showProgress = false;
		this.status = status;
		backgroundColor = getResources().getColor(R.color.gift_button_bg_color);
		innerColor = getResources().getColor(R.color.white);
		switch (this.status) {
			case DRAW :
				progressColor = drawColor;
				text = drawText;
				showProgress = true;
				break;
			case ORDER :
				progressColor = orderColor;
				text = orderText;
				break;
			case ORDERED :
				progressColor = orderColor;
				text = orderedText;
				break;
			case TAO :
				progressColor = taoColor;
				text = taoText;
				break;
			case VIP :
				progressColor = vipColor;
				text = vipText;
				break;
			case END :
				progressColor = endColor;
				text = endText;
				break;
		}
		backgroundPaint.setColor(backgroundColor);
		innerPaint.setColor(innerColor);
		progressPaint.setColor(progressColor);
		textPaint.setColor(progressColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With progress shown the outer disc uses the background color, and the progress color
		// fills only the arc. Otherwise the progress color fills the outer disc and the white
		// inner disc leaves a solid ring.
		if (showProgress) {
			canvas.drawArc(outerOval, 0, 360, true, backgroundPaint);
			canvas.drawArc(innerOval, 0, 360, true, innerPaint);
			float startAngle = 0 + currentAngle - 90;
			float sweepAngle = 360 - currentAngle;
			// The outer arc runs forward and the inner arc runs back over the same span, so
			// closing the path gives a filled ring segment.
			progressPath = new Path();
			progressPath.arcTo(outerOval, startAngle, sweepAngle);
			progressPath.arcTo(innerOval, startAngle + sweepAngle, -sweepAngle);
			progressPath.close();

			canvas.drawPath(progressPath, progressPaint);
		} else {
			canvas.drawArc(outerOval, 0, 360, true, progressPaint);
			canvas.drawArc(innerOval, 0, 360, true, innerPaint);
		}
		canvas.drawText(text, textX, textY, textPaint);
	}

	Runnable frameRunnable = new GiftAnimationTask(this);
}
