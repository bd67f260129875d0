/*
 * Loads the smiley table from the asset named smiley into a singleton, turning each line into a
 * SmileyItem and grouping the items into fixed-size pages for the panel, and converts text holding
 * smiley codes into image spans. A static map from code to drawable name, filled during loading,
 * is what toSpannable looks codes up in, so toSpannable finds no codes until getInstance has run
 * at least once. Only the Context passed to the first getInstance call is used for loading, and
 * getInstance has no locking.
 */
package com.du91.mobilegameforum.smiley.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.smiley.model.SmileyItem;
import com.du91.mobilegameforum.smiley.view.SmileyPanelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmileyManager {
	private static SmileyManager instance;
	private List<SmileyItem> items = new ArrayList<SmileyItem>();
	/**
	 * Filled by loadSmileys, where a later line with the same code overwrites an earlier one;
	 * applySpans leaves codes missing from it as plain text.
	 */
	private static HashMap<String, String> resNameByCode = new HashMap<String, String>();
	/**
	 * Each page holds 20 smileys or blank padding items followed by one delete item, 21 in all;
	 * SmileyPanelView reads this list directly.
	 */
	public List<List<SmileyItem>> pages = new ArrayList<List<SmileyItem>>();

	public static SmileyManager getInstance(Context context) {
		if (instance == null)
			instance = new SmileyManager(context);
		return instance;
	}

	private SmileyManager(Context context) {
		loadSmileys(context);
	}

	private static List<String> readSmileyLines(Context context) {
		List<String> content = null;
		try {
			content = new ArrayList<String>();
			Resources res = context.getResources();
			AssetManager asset = res.getAssets();
			InputStream is = asset.open("smiley");
			try {
				BufferedReader bf = new BufferedReader(new InputStreamReader(is,
						"UTF-8"));
				String line = bf.readLine();
				while (null != line) {
					content.add(line);
					line = bf.readLine();
				}
			} finally {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Null on any read error, so lines read before the error are dropped and loadSmileys
			// treats the result like an empty file.
			content = null;
		}
		return content;
	}

	private void loadSmileys(Context context) {
		List<String> lines = readSmileyLines(context);
		if ((lines != null) && (lines.size() > 0)) {
			try {
				for (int i = 0; i < lines.size(); ++i) {
					String line = lines.get(i).toString();
					// Each line is a file name with extension, a comma and then the code, and the
					// extension is cut off to get the drawable name. A line without a comma or a
					// dot throws here, and the catch below then leaves the items read so far but
					// builds no pages.
					String[] split = line.split(",");
					String name = split[0].substring(0,
							split[0].lastIndexOf("."));
					resNameByCode.put(split[1], name);
					int resId = context.getResources().getIdentifier(name,
							"drawable", context.getPackageName());
					// A code whose drawable is missing stays in the map but gets no grid item.
					if (resId != 0) {
						SmileyItem item = new SmileyItem();
						item.resId = resId;
						item.code = split[1];
						item.resName = name;
						items.add(item);
					}
				}
				int pageSize = 20;
				// Pages are counted from SmileyPanelView.smileyCount rather than from the loaded
				// items: with 50, 50 / 20 is 2 in integer division, plus 0.1 rounds up to 3,
				// giving pages of items 0 to 20, 20 to 40 and 40 to 50. If fewer items loaded than
				// smileyCount, subList throws and the catch leaves only the pages built before
				// that.
				int page = (int) Math.ceil((SmileyPanelView.smileyCount / pageSize + 0.1));
				for (int pageIndex = 0; pageIndex < page; pageIndex++) {
					int start = pageIndex * pageSize;
					int end = start + pageSize;
					if (end > SmileyPanelView.smileyCount) {
						end = SmileyPanelView.smileyCount;
					}
					List<SmileyItem> tempItems = new ArrayList<SmileyItem>();
					tempItems.addAll(items.subList(start, end));
					// A short last page is padded with blank items up to 20, so every grid has the
					// same shape.
					if (tempItems.size() < pageSize) {
						for (int i = tempItems.size(); i < pageSize; i++) {
							tempItems.add(new SmileyItem());
						}
					}
					// After padding every page has exactly 20 entries, so each one gets the delete
					// item as its 21st cell.
					if (tempItems.size() == pageSize) {
						SmileyItem item = new SmileyItem();
						item.resId = R.drawable.selector_del_smiley_icon;
						tempItems.add(item);
					}
					pages.add(tempItems);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the spans on a SpannableString copy of content; an error while applying spans is
	 * printed, and any spans already set are kept.
	 */
	public static SpannableString toSpannable(Context context, String content) {
		SpannableString result = new SpannableString(content);
		// Matches codes written as {: ... :} with no closing square bracket inside; the lazy
		// quantifier stops at the first :}, so adjacent codes match separately.
		String regex = "\\{\\:[^\\]]*?\\:\\}";
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		try {
			applySpans(context, result, pattern, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Example: in "a{:x:}b{:y:}" (length 12) with both codes known, the first pass spans 1 to 6
	 * and sets startLength to 6; the next pass skips the match at 1, spans 7 to 12, and returns
	 * because 12 reaches the length.
	 */
	private static void applySpans(Context context, SpannableString result,
			Pattern pattern, int startLength) {
		// after each applied span, matching restarts and skips everything before it
		rescan:
		while (true) {
			Matcher matcher = pattern.matcher(result);
			while (matcher.find()) {
				String value = matcher.group();
				// Unknown codes and missing drawables are skipped, but scanning goes on within the
				// same pass.
				if (matcher.start() < startLength)
					continue;
				String resName = resNameByCode.get(value);
				if (TextUtils.isEmpty(resName))
					continue;
				int resId = context.getResources().getIdentifier(resName,
						"drawable", context.getPackageName());
				if (resId == 0)
					continue;
				// startLength moves past this code even when decoding or setSpan fails below, so a
				// failing code is not tried again.
				startLength = matcher.start() + value.length();
				try {
					Bitmap bitmap = BitmapFactory.decodeResource(
							context.getResources(), resId);
					ImageSpan span = new ImageSpan(bitmap,
							ImageSpan.ALIGN_BASELINE);
					result.setSpan(span, matcher.start(), startLength,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (startLength >= result.length()) {
					return;
				}
				continue rescan;
			}
			return;
		}
	}
}
