/*
 * Builds the rounded button and tab backgrounds in code instead of from resources. The button
 * methods assemble StateListDrawables out of private box factories that differ only in fill color,
 * and each box converts the shared dp radius and padding through DensityUtils.dpToPx for the
 * Context it is given. The tab and corner helpers reuse that radius but round one side only and
 * paint COLOR_GRAY. Every call creates new drawable objects, and the class keeps no state between
 * calls.
 */
package com.baidu.tryplaybox.sdk.wall.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public final class ButtonDrawables {

	/**
	 * Normal fill of the blue button; COLOR_DARK_BLUE below is its pressed fill.
	 */
	private final static int COLOR_BLUE = 0xFF25B6ED;
	private static final int COLOR_DARK_BLUE = 0xFF18A0D3;

	/**
	 * Public, and also the fill of every tab and corner shape in this class.
	 */
	public static final int COLOR_GRAY = 0xFF888888;
	public static final int COLOR_LIGHT_GRAY = 0xFFF1F5F8;

	// A blue button with standard blue -> dark blue for interactive states.
	public static StateListDrawable createBlueButton(final Context context) {
		// A StateListDrawable uses the first entry, in the order added, whose state set matches
		// the view, so the specific entries go first and the empty catch-all goes last.
		final StateListDrawable shape = new StateListDrawable();
		{
			// Both attributes must be present, so a view that is pressed while disabled skips this
			// entry and lands on the disabled box.
			final int[] stateEnabledPressed = {android.R.attr.state_enabled, android.R.attr.state_pressed,};

			shape.addState(stateEnabledPressed, createDarkBlueBox(context));

			// Disabled state.
			final int[] stateNot = {-android.R.attr.state_enabled};
			// The disabled look is the COLOR_DISABLED fill from createDisabledBox.
			final Drawable disabledBox = createDisabledBox(context);
			shape.addState(stateNot, disabledBox);

			// A default shape in case the pressed state doesn't match.
			final int[] stateDefault = {};
			// An empty state set matches every state; if it were added any earlier, it would hide
			// the entries after it.
			final Drawable defaultBox = createBlueBox(context);
			shape.addState(stateDefault, defaultBox);
		}
		return shape;
	}

	private static final int COLOR_ORANGE = 0xFFF86553;

	// An accent button, orange with a darker pressed state.
	public static StateListDrawable createAccentButton(final Context context) {
		final StateListDrawable shape = new StateListDrawable();
		{

			// Same three-entry order as createBlueButton; only the normal and pressed fills
			// differ, and the disabled box is the same one.
			final int[] stateEnabledPressed = {android.R.attr.state_enabled, android.R.attr.state_pressed,};

			// The pressed accent button uses the COLOR_ACCENT_PRESSED fill.
			shape.addState(stateEnabledPressed, createAccentPressedBox(context));

			// Disabled state.
			final int[] stateNot = {-android.R.attr.state_enabled,};
			shape.addState(stateNot, createDisabledBox(context));

			// A default shape in case the pressed state doesn't match.
			final int[] stateDefault = {};
			final Drawable defaultBox = createOrangeBox(context);
			shape.addState(stateDefault, defaultBox);

		}
		return shape;
	}

	/**
	 * Pressed fill of the accent button; its normal fill is COLOR_ORANGE.
	 */
	private final static int COLOR_ACCENT_PRESSED = 0xFFD75D4E;
	
	/**
	 * Fill of the disabled entry in each button state list.
	 */
	private final static int COLOR_DISABLED = 0xFFCED3DA;
	@SuppressWarnings("unused")
	private final static int COLOR_RED = 0xFFE0E3EA;
	@SuppressWarnings("unused")
	private final static int COLOR_PALE = 0xFFF1F5F8;
	@SuppressWarnings("unused")
	private final static int COLOR_GRAY_DARK = 0xFF888888;

	private static StateListDrawable createRedButton(final Context context) {
		final StateListDrawable shape = new StateListDrawable();
		{
			final int[] stateEnabledPressed = {android.R.attr.state_enabled, android.R.attr.state_pressed,};
			shape.addState(stateEnabledPressed, createRedBox(context));

			// Disabled state.
			final int[] stateNot = {
			-android.R.attr.state_enabled,};
			final Drawable disabledBox = createDisabledBox(context);
			shape.addState(stateNot, disabledBox);

			// A default shape in case the pressed state doesn't match.
			final int[] stateDefault = {};
			final Drawable defaultBox = createDisabledBox(context);
			shape.addState(stateDefault, defaultBox);
		}
		return shape;
	}
	
	/**
	 * Geometry in dp; each box converts these with DensityUtils.dpToPx on every call, so sizes
	 * follow the density of the Context passed in.
	 */
	private final static int CORNER_RADIUS_DP = 6;
	private final static int PADDING_H_DP = 10;
	private final static int PADDING_V_DP = 2;

	/**
	 * Template for the solid button boxes: rounded on all four corners, filled with one color, and
	 * carrying padding for the view that uses it.
	 */
	private static Drawable createBlueBox(final Context context) {
		final int rad = DensityUtils.dpToPx(context, CORNER_RADIUS_DP);
		final int padX = DensityUtils.dpToPx(context, PADDING_H_DP);
		final int padY = DensityUtils.dpToPx(context, PADDING_V_DP);

		// RoundRectShape reads eight values as x/y radius pairs for the top-left, top-right,
		// bottom-right and bottom-left corners; the same value in every slot rounds all corners
		// evenly.
		final float[] r = {rad, rad, rad, rad, rad, rad, rad, rad,};
		// Null inset and inner radii leave no cutout, so the whole rounded rectangle is painted.
		final RoundRectShape rr = new RoundRectShape(r, null, null);
		final ShapeDrawable border = new ShapeDrawable(rr);
		border.getPaint().setColor(COLOR_BLUE);
		border.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		// A view that takes this drawable as its background adopts its padding: padX on left and
		// right, padY on top and bottom.
		border.setPadding(padX, padY, padX, padY);
		return border;
	}

	/**
	 * Same as createBlueBox but filled with COLOR_DARK_BLUE, the pressed look of the blue button.
	 */
	private static Drawable createDarkBlueBox(final Context context) {
		final int rad = DensityUtils.dpToPx(context, CORNER_RADIUS_DP);
		final int padX = DensityUtils.dpToPx(context, PADDING_H_DP);
		final int padY = DensityUtils.dpToPx(context, PADDING_V_DP);

		final float[] r = {rad, rad, rad, rad, rad, rad, rad, rad,};
		final RoundRectShape rr = new RoundRectShape(r, null, null);
		final ShapeDrawable border = new ShapeDrawable(rr);
		border.getPaint().setColor(COLOR_DARK_BLUE);
		border.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		border.setPadding(padX, padY, padX, padY);
		return border;
	}

	/**
	 * Same as createBlueBox but filled with COLOR_ORANGE, the normal look of the accent button.
	 */
	private static Drawable createOrangeBox(final Context context) {
		final int rad = DensityUtils.dpToPx(context, CORNER_RADIUS_DP);
		final int padX = DensityUtils.dpToPx(context, PADDING_H_DP);
		final int padY = DensityUtils.dpToPx(context, PADDING_V_DP);

		final float[] r = {rad, rad, rad, rad, rad, rad, rad, rad,};
		final RoundRectShape rr = new RoundRectShape(r, null, null);
		final ShapeDrawable border = new ShapeDrawable(rr);
		border.getPaint().setColor(COLOR_ORANGE);
		border.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		border.setPadding(padX, padY, padX, padY);
		return border;

	}

	/**
	 * Same as createBlueBox but filled with COLOR_ACCENT_PRESSED.
	 */
	private static Drawable createAccentPressedBox(final Context context) {
		final int rad = DensityUtils.dpToPx(context, CORNER_RADIUS_DP);
		final int padX = DensityUtils.dpToPx(context, PADDING_H_DP);
		final int padY = DensityUtils.dpToPx(context, PADDING_V_DP);

		final float[] r = {rad, rad, rad, rad, rad, rad, rad, rad,};
		final RoundRectShape rr = new RoundRectShape(r, null, null);
		final ShapeDrawable border = new ShapeDrawable(rr);
		final int bkgColor = COLOR_ACCENT_PRESSED;
		border.getPaint().setColor(bkgColor);
		border.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		border.setPadding(padX, padY, padX, padY);
		return border;
	}

	/**
	 * Same as createBlueBox but filled with COLOR_DISABLED; the disabled entry of each button uses
	 * it.
	 */
	private static Drawable createDisabledBox(final Context context) {
		final int rad = DensityUtils.dpToPx(context, CORNER_RADIUS_DP);
		final int padX = DensityUtils.dpToPx(context, PADDING_H_DP);
		final int padY = DensityUtils.dpToPx(context, PADDING_V_DP);

		final float[] r = {rad, rad, rad, rad, rad, rad, rad, rad,};
		final RoundRectShape rr = new RoundRectShape(r, null, null);
		final ShapeDrawable border = new ShapeDrawable(rr);
		final int bkgColor = COLOR_DISABLED;
		border.getPaint().setColor(bkgColor);
		border.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		border.setPadding(padX, padY, padX, padY);
		return border;
	}

	/**
	 * Same as createBlueBox but filled with COLOR_RED.
	 */
	private static Drawable createRedBox(final Context context) {
		final int rad = DensityUtils.dpToPx(context, CORNER_RADIUS_DP);
		final int padX = DensityUtils.dpToPx(context, PADDING_H_DP);
		final int padY = DensityUtils.dpToPx(context, PADDING_V_DP);

		final float[] r = {rad, rad, rad, rad, rad, rad, rad, rad,};
		final RoundRectShape rr = new RoundRectShape(r, null, null);
		final ShapeDrawable border = new ShapeDrawable(rr);
		final int bkgColor = COLOR_RED;
		border.getPaint().setColor(bkgColor);
		border.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		border.setPadding(padX, padY, padX, padY);
		return border;
	}

	// A left tab in grey.
	private static StateListDrawable createLeftTabBackground(final Context context) {
		// The two entries are checked and not checked, so every state set matches exactly one of
		// them and no catch-all is needed; both are COLOR_GRAY and differ only in outline versus
		// fill.
		final StateListDrawable shape = new StateListDrawable();
		{
			final int[] uncheckedState = {-android.R.attr.state_checked,};
			final int radius = DensityUtils.dpToPx(context, CORNER_RADIUS_DP);
			// The top-left and bottom-left pairs carry the radius and the right pairs are zero, so
			// only the left side is rounded and the right edge stays square.
			final float[] outerRadii = {radius, radius, 0, 0, 0, 0, radius,
					radius,};
			// The inset cuts an inner rounded rectangle 1 px in from each edge, so the unchecked
			// tab paints only a 1 px ring; this inset is in pixels, not converted from dp.
			final RectF inset = new RectF(1, 1, 1, 1);
			final float[] innerRadii = {radius, radius, 0, 0, 0, 0, radius,
					radius,};
			final RoundRectShape r = new RoundRectShape(outerRadii, inset,
					innerRadii);
			final ShapeDrawable d = new ShapeDrawable(r);
			d.getPaint().setColor(COLOR_GRAY);
			d.getPaint().setStyle(Paint.Style.FILL);
			shape.addState(uncheckedState, d);

			// Keep the active state colored there as well.
			final int[] checkedState = {android.R.attr.state_checked,};
			final int radius2 = DensityUtils.dpToPx(context, CORNER_RADIUS_DP);
			final float[] outerRadii2 = {radius2, radius2, 0, 0, 0, 0, radius2,
					radius2,};
			// No inset here, so the checked tab is a solid gray fill of the same outline.
			final RoundRectShape r2 = new RoundRectShape(outerRadii2, null,
					null);
			final ShapeDrawable d2 = new ShapeDrawable(r2);
			d2.getPaint().setColor(COLOR_GRAY);
			d2.getPaint().setStyle(Paint.Style.FILL);
			shape.addState(checkedState, d2);
		}
		return shape;
	}
	// A right tab in grey.
	private static StateListDrawable createRightTabBackground(
			final Context context) {
		// Mirror of createLeftTabBackground: an outline when unchecked and a solid fill when
		// checked, in the same gray.
		final StateListDrawable shape = new StateListDrawable();
		{
			final int[] uncheckedState = {-android.R.attr.state_checked,};
			final int radius = DensityUtils.dpToPx(context, CORNER_RADIUS_DP);
			// The top-right and bottom-right pairs carry the radius, so the left edge is square.
			final float[] outerRadii = {0, 0, radius, radius, radius, radius, 0,
					0,};
			final RectF inset = new RectF(1, 1, 1, 1);
			final float[] innerRadii = {0, 0, radius, radius, radius, radius, 0,
					0,};
			final RoundRectShape r = new RoundRectShape(outerRadii, inset,
					innerRadii);
			final ShapeDrawable d = new ShapeDrawable(r);
			d.getPaint().setColor(COLOR_GRAY);
			d.getPaint().setStyle(Paint.Style.FILL);
			shape.addState(uncheckedState, d);

			// Keep the active state colored there as well.
			final int[] checkedState = {android.R.attr.state_checked,};
			final int radius2 = DensityUtils.dpToPx(context, CORNER_RADIUS_DP);
			final float[] outerRadii2 = {0, 0, radius2, radius2, radius2,
					radius2, 0, 0,};
			final RoundRectShape r2 = new RoundRectShape(outerRadii2, null,
					null);
			final ShapeDrawable d2 = new ShapeDrawable(r2);
			d2.getPaint().setColor(COLOR_GRAY);
			d2.getPaint().setStyle(Paint.Style.FILL);
			shape.addState(checkedState, d2);
		}
		return shape;
	}
	// Left tab shape
	private static Drawable createLeftTabShape(final Context context) {
		// The same 1 px gray outline as the unchecked left tab, returned as a plain Drawable with
		// no states.
		final int radius = DensityUtils.dpToPx(context, CORNER_RADIUS_DP);
		final float[] outerRadii = {radius, radius, 0, 0, 0, 0, radius, radius,};
		final RectF inset = new RectF(1, 1, 1, 1);
		final float[] innerRadii = {radius, radius, 0, 0, 0, 0, radius, radius,};
		final RoundRectShape r = new RoundRectShape(outerRadii, inset,
				innerRadii);
		final ShapeDrawable d = new ShapeDrawable(r);
		d.getPaint().setColor(COLOR_GRAY);
		d.getPaint().setStyle(Paint.Style.FILL);
		return d;
	}

	// Left corner box
	private static Drawable createLeftCornerBox(final Context context) {
		// Solid gray box rounded on the left, with no inset and no padding, unlike the button
		// boxes.
		final int rad = DensityUtils.dpToPx(context, CORNER_RADIUS_DP);

		// Leave the right side sharp.
		final float[] r = {rad, rad, 0, 0, 0, 0, rad, rad,};
		final RoundRectShape rr = new RoundRectShape(r, null, null);
		final ShapeDrawable border = new ShapeDrawable(rr);
		border.getPaint().setColor(COLOR_GRAY);
		border.getPaint().setStyle(Paint.Style.FILL);
		return border;
	}

	// Right tab shape
	private static Drawable createRightTabShape(final Context context) {
		// Mirror of createLeftTabShape: a 1 px gray ring with the right side rounded.
		final int radius = DensityUtils.dpToPx(context, CORNER_RADIUS_DP);
		// Left square, right rounded.
		final float[] outerRadii = {0, 0, radius, radius, radius, radius, 0, 0,};
		final RectF inset = new RectF(1, 1, 1, 1);
		final float[] innerRadii = {0, 0, radius, radius, radius, radius, 0, 0,};
		final RoundRectShape r = new RoundRectShape(outerRadii, inset,
				innerRadii);
		final ShapeDrawable d = new ShapeDrawable(r);
		d.getPaint().setColor(COLOR_GRAY);
		d.getPaint().setStyle(Paint.Style.FILL);
		return d;
	}
	// Right corner box
	private static Drawable createRightCornerBox(final Context context) {
		// Solid gray box rounded on the right, without padding.
		final int rad = DensityUtils.dpToPx(context, CORNER_RADIUS_DP);

		// Leave the left side sharp.
		final float[] r = {0, 0, rad, rad, rad, rad, 0, 0};
		final RoundRectShape rr = new RoundRectShape(r, null, null);
		final ShapeDrawable border = new ShapeDrawable(rr);
		border.getPaint().setColor(COLOR_GRAY);
		border.getPaint().setStyle(Paint.Style.FILL);
		return border;
	}


}
