/*
 * Custom TextView that renders an author name preceded by optional image badges. A vip badge is
 * looked up by building a drawable resource name from the level and size, and an optional second
 * badge comes from the beauty type. Each drawable that is found replaces a placeholder word
 * through an ImageSpan. The text color shows which case applied: red with a vip badge, otherwise
 * the caller's color resource or a secondary default.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

public class AuthorTextView extends TextView
{
  public AuthorTextView(Context context)
  {
    super(context);
  }

  public AuthorTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Builds a name such as vip_small_3 for level 3 with big false, and returns null when
   * getIdentifier finds no drawable of that name (id 0).
   */
  private static Drawable getVipDrawable(Context context, int vipLevel, boolean big)
  {
    String name = "vip" + (big ? "_big" : "_small") + "_" + vipLevel;
    int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    if (resId > 0)
      return context.getResources().getDrawable(resId);
    return null;
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
  }

  public final void setAuthorText(String author, int vipLevel)
  {
    // Uses small badges and text_primary_color; that color applies only when vipLevel has no
    // drawable.
    setAuthorTextWithVip(author, vipLevel, false, R.color.text_primary_color);
  }

  /**
   * Always uses the small badge size.
   */
  public final void setAuthorTextWithBeauty(String author, int vipLevel, int beautyType, int color)
  {
    setAuthorTextFull(author, vipLevel, beautyType, false, color);
  }

  public final void setAuthorTextFull(String author, int vipLevel, int beautyType, boolean big, int color)
  {
    // Clears earlier text and spans, because every later step appends to the current text.
    setText("");


    Drawable vipDrawable = getVipDrawable(getContext(), vipLevel, big);
    if (vipDrawable != null)
    {
      // ImageSpan draws the drawable at these bounds, so its intrinsic size sets the badge size.
      vipDrawable.setBounds(0, 0, vipDrawable.getIntrinsicWidth(), vipDrawable.getIntrinsicHeight());
      SpannableString vipSpan = new SpannableString("[vip]");
      // The image replaces the five characters of [vip]. Alignment 0 is ALIGN_BOTTOM for big
      // badges and 1 is ALIGN_BASELINE for small ones.
      vipSpan.setSpan(new ImageSpan(vipDrawable, big ? 0 : 1), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      append(vipSpan);
      append(" ");
      // When a vip badge is shown, the color argument is ignored.
      setTextColor(getResources().getColor(R.color.red));
    }
    else if (color > 0)
    {
      // color is a color resource id; 0 or a negative value falls through to text_secondary_color.
      setTextColor(getResources().getColor(color));
    }
    else
    {
      setTextColor(getResources().getColor(R.color.text_secondary_color));
    }
    Context context = getContext();

    String beautyName = "";

    // Type 4 gives beauty_big_boy or beauty_small_boy and type 5 the matching girl name; any other
    // type leaves the name empty.
    if (beautyType == 4) {
      beautyName = "beauty" + (big ? "_big" : "_small") + "_boy";
    }
    else if(beautyType == 5)
    {
      beautyName = "beauty" + (big ? "_big" : "_small") + "_girl";
    }
    int beautyId = context.getResources().getIdentifier(beautyName, "drawable", context.getPackageName());

    Drawable beautyDrawable = beautyId > 0 ? context.getResources().getDrawable(beautyId) : null;
    if (beautyDrawable != null)
    {
      beautyDrawable.setBounds(0, 0, beautyDrawable.getIntrinsicWidth(), beautyDrawable.getIntrinsicHeight());
      SpannableString verifySpan = new SpannableString("[verify]");
      // The eight characters of [verify] become the beauty badge, placed after the vip badge and
      // before the name.
      verifySpan.setSpan(new ImageSpan(beautyDrawable, big ? 0 : 1), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      append(verifySpan);
      append(" ");
    }
    append(author);
    return;
  }

  /**
   * Applies the same vip badge and color rules as setAuthorTextFull, without the beauty badge.
   */
  public final void setAuthorTextWithVip(String author, int vipLevel, boolean big, int color)
  {

    setText("");
    Drawable vipDrawable = getVipDrawable(getContext(), vipLevel, big);
    if (vipDrawable != null)
    {
      vipDrawable.setBounds(0, 0, vipDrawable.getIntrinsicWidth(), vipDrawable.getIntrinsicHeight());
      SpannableString vipSpan = new SpannableString("[vip]");
      vipSpan.setSpan(new ImageSpan(vipDrawable, big ? 0 : 1), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      append(vipSpan);
      append(" ");
      setTextColor(getResources().getColor(R.color.red));
    }
    else if (color > 0)
    {
      setTextColor(getResources().getColor(color));
    }
    else
    {
      setTextColor(getResources().getColor(R.color.text_secondary_color));
    }
    append(author);
    return;
  }
}
