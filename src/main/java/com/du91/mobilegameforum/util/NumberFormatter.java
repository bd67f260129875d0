/*
 * Turns byte sizes, ratios and counts into short display strings, with thresholds of 1024 for
 * bytes and 10,000 and 100,000,000 for counts, and with localized unit and percent strings from
 * resources.
 */
package com.du91.mobilegameforum.util;

import android.content.Context;

import com.du91.mobilegameforum.R;

import java.text.DecimalFormat;

public final class NumberFormatter
{
  /**
   * The "#" pattern shows no decimals and "0.0" always shows one; these static instances are
   * shared by every caller.
   */
  private static DecimalFormat integerFormat = new DecimalFormat("#");
  private static DecimalFormat decimalFormat = new DecimalFormat("0.0");

  public static String formatBytes(long size) {
    if (size == 0L) return "-";
    // Each range divides by its unit and rounds to a whole number, e.g. 3000 bytes is 2.93 K and
    // prints "3K".
    if (size < 1024L) return integerFormat.format((double) size) + "B";
    if (size < 1048576L) return integerFormat.format(size / 1024.0D) + "K";
    if (size < 1073741824L) return integerFormat.format(size / 1048576.0D) + "M";
    return integerFormat.format(size / 1073741824.0D) + "G";
  }

  public static String formatBytesWithFormat(long size, DecimalFormat format) {
    // Same ranges as formatBytes, but zero prints "0K" and the caller's pattern sets the decimals.
    if (size == 0L) return "0K";
    if (size < 1024L) return format.format((double) size) + "B";
    if (size < 1048576L) return format.format(size / 1024.0D) + "K";
    if (size < 1073741824L) return format.format(size / 1048576.0D) + "M";
    return format.format(size / 1073741824.0D) + "G";
  }

  public static String formatPercentage(Context context, int part, int total)
  {
    double d = 0.1D;
    StringBuffer text = new StringBuffer();
    if (part <= 0)
      text.append("0");
    else if ((part < total) && (total > 0)) {
      double check = 100.0D * part / total;
      if (check <= 0.1d)
        check = d;
      text.append(decimalFormat.format(check));
    } else {
      text.append("100");
    }
    text.append(context.getString(R.string.percentage));
    return text.toString();
  }

  public static String formatCount(Context context, long count)
  {
    if (count < 10000L)
      return String.valueOf(count);
    if (count < 100000000L) {
      return String.format(context.getString(R.string.game_wan_unit), decimalFormat.format(count / 10000.0D));
    }
    return String.format(context.getString(R.string.game_calculate_unit), decimalFormat.format(count / 1.0E8D));
  }

  public static String formatCountRounded(Context context, long count)
  {
    if (count < 0L)
      return "0";
    if (count < 10000L)
      return String.valueOf(count);
    if (count < 100000L) {
      return String.format(context.getString(R.string.game_wan_unit), decimalFormat.format(count / 10000.0F));
    }
    // From 100,000 up, the count in ten-thousands is rounded to a whole number, e.g. 123456 gives
    // 12.
    return String.format(context.getString(R.string.game_wan_unit), Integer.valueOf(Math.round((float)count / 10000.0F)));
  }
}
