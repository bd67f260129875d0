/*
 * Loads each image through Glide with a CircleCropTransform and offers toCircleBitmap, which crops
 * the centered square of a bitmap into a transparent-cornered circle and can wrap it in a solid
 * ring. setImageUri turns off Glide's fade, while setImageUrl appends a random query to every URL.
 * The ring depends on borderEnabled, which only setBorderColor turns on, so the color must be set
 * before a bitmap is converted.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.du91.mobilegameforum.lib.imageview.BitmapUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;

import java.util.Random;

/**
 * 带圆形头像的ImageView
 * 
 */
public class CircleImageView extends SmartImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean borderEnabled = false;
	private int borderColor = 0xffffffff;

	@Override
	public final void setImageUri(Uri uri) {
		// Only this path calls dontAnimate, so local URIs appear without the fade that the other
		// two setters keep.
		Glide.with(getContext()).load(uri).transform(new BitmapTransformation[]{ new CircleCropTransform(this, getContext()) }).dontAnimate().into(this);
	}

	@Override
	public final void setImageUrl(String url) {
		// A new random number each call makes the URL string differ every time, for example
		// "a.png" becomes "a.png?random=42", so Glide's cache, keyed by the model, holds no
		// earlier copy for it.
		url += "?" + "random=" + new Random().nextInt();
		Glide.with(getContext()).load(url).transform(new BitmapTransformation[]{ new CircleCropTransform(this, getContext()) }).into(this);
	}

	@Override
	public void setImageResource(int resId) {
		Glide.with(getContext()).load(Integer.valueOf(resId)).transform(new BitmapTransformation[]{ new CircleCropTransform(this, getContext()) }).into(this);
	}

	public final void setBorderColor(int value) {
		// No shown method sets borderEnabled back to false, so once a color is given every later
		// conversion gets a ring.
		borderEnabled = true;
		borderColor = value;
	}

	/**
	 * 
	 * 转换成圆形头像
	 * 如果源bitmap为null本函数直接返回
	 */
	public final Bitmap toCircleBitmap(Bitmap source) {
		if (source == null) {
			return null;
		}
		Bitmap dest = null;
		try {
			source = BitmapUtils.scaleBitmap(source, 300, 0);
			int sourceWidth = source.getWidth();
			int sourceHeight = source.getHeight();
			final int minR;
			// The circle's radius is half the shorter side, for example 300x200 gives minR 100 and
			// a 200x200 result.
			if (sourceWidth < sourceHeight) {
				minR = sourceWidth >> 1;
			} else {
				minR = sourceHeight >> 1;
			}

			dest = Bitmap.createBitmap(minR << 1, minR << 1, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(dest);
			canvas.drawARGB(0, 0, 0, 0);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			// 画一个圆
			paint.setColor(Color.WHITE);
			canvas.drawCircle(minR, minR, minR, paint);
			// The source rectangle is the centered square of side 2*minR, for example 300x200
			// gives (50, 0, 250, 200).
			Rect src = new Rect(
				((sourceWidth - (minR << 1)) >> 1),
				((sourceHeight - (minR << 1)) >> 1),
				(sourceWidth >> 1) + minR,
				(sourceHeight >> 1) + minR
			);
			Rect dst = new Rect(0, 0, minR << 1, minR << 1);
			// SRC_IN keeps source pixels only where the white circle is already opaque, so the
			// corners outside it stay transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(source, src, dst, paint);
			if (borderEnabled) {
				// 开始绘制边框
				final int w = (minR << 1) + 16;
				Bitmap newBitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
				Canvas newCanvas = new Canvas(newBitmap);
				newCanvas.drawARGB(0, 0, 0, 0);
				int r = minR + 8;
				newCanvas.drawCircle(r, r, r, getOutlinePaint(borderColor));
				// 画自身
				newCanvas.drawBitmap(dest, 8, 8, null);
				dest = newBitmap;
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dest;
	}

	/**
	 * 画笔，用在画边框上
	 */
	private Paint getOutlinePaint(int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint.setColor(color);
		return paint;
	}

}
