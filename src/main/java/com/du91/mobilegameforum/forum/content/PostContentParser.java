/*
 * Turns forum post markup into Android views. Content is cut into blocks at each </text>, and a
 * block may hold an <image>…</image> run, a <hide> marker, a <video> url, or text with
 * [url=target]label[/url] links and smileys. buildContentLayout renders every block in one static
 * pass. parseContent and parseContentPage render ten blocks at a time and return a HashMap with
 * the keys contentView, contentParseCount and isContentParseEnd. All three follow the same
 * per-block steps: move images into a VerticalImagesView, draw a scaled placeholder bitmap for
 * hidden text or video, and otherwise build spans, where parseThreadId decides between
 * ForumLinkSpan and URLSpan.
 */
package com.du91.mobilegameforum.forum.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.common.VideoViewActivity;
import com.du91.mobilegameforum.forum.model.ForumAttachment;
import com.du91.mobilegameforum.lib.util.InputHelper;
import com.du91.mobilegameforum.lib.util.ScreenUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.smiley.manager.SmileyManager;
import com.du91.mobilegameforum.view.VerticalImagesView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Apart from the static helpers, two methods are instance methods because they pass this, together
 * with the context, into the long-click and click listeners they create.
 */
public final class PostContentParser {

    // Returns the thread id of a forum thread link, or -1 if the url is not one.
    private static int parseThreadId(final String s) {
        final String threadUrlPrefix = "bbs.forum.example/thread-";
        int threadId = -1;
        if (s.indexOf(threadUrlPrefix) >= 0) {
            try {
                final String afterPrefix = s.substring(s.indexOf(threadUrlPrefix) + threadUrlPrefix.length());
                // If no dash follows the prefix, indexOf gives -1 and substring throws. If the id
                // is not numeric, parseInt throws. Both cases end in the catch below, so threadId
                // stays -1 and callers treat the url as an ordinary link.
                final String idString = afterPrefix.substring(0, afterPrefix.indexOf("-"));
                threadId = Integer.parseInt(idString);
            } catch (final Exception e) {
                // Exceptions inside the try are only printed. The url must be non-null, because
                // the first indexOf runs before the try.
                e.printStackTrace();
            }
        }
        return threadId;
    }

    /**
     * Builds thread links the same way for all three parsing paths. Callers reach this only in
     * their default switch branch, so threadId is never -1 here.
     */
    private static ClickableSpan createThreadSpan(final Context activity, final int threadId) {
        return new ForumLinkSpan(activity, threadId);
    }

    /**
     * Takes the url of each attachment and skips empty ones. It always returns a
     * new list, which is empty for null or empty input and is never null.
     */
    public static ArrayList<String> collectTexts(final List<ForumAttachment> attachments) {

        final ArrayList<String> imageTexts;
        if (attachments != null && attachments.size() > 0) {
            imageTexts = new ArrayList<String>();
            // Urls keep the order of the attachment list and duplicates stay. An attachment whose
            // url StringUtils.isEmpty reports as empty is skipped.
            for (int i = 0; i < attachments.size(); i++) {
                final ForumAttachment fa = attachments.get(i);
                final String imageText = fa.url;
                if (StringUtils.isEmpty(imageText) == false) {
                    imageTexts.add(imageText);
                }
            }
        } else {
            imageTexts = new ArrayList<String>();
        }
        return imageTexts;

    }
    
    
    /**
     * Renders every block into one vertical LinearLayout, or returns null when mContext is null.
     * Consecutive text blocks share one TextView, joined by newlines. A block with images closes
     * the current TextView, so images and text become separate children in turn. No long-click
     * listener is installed on any text view here.
     */
    public static LinearLayout buildContentLayout(final Context mContext, final String contentString) {
        final Typeface typeFace = InputHelper.getTypeface(mContext);

        LinearLayout contentView = null;
        // Views cannot be built without a context, so a null context gives a null result rather
        // than an empty layout.
        if (mContext != null) {
            contentView = new LinearLayout(mContext);
            // Weight 1.0 with FILL_PARENT width lets the layout take the full width inside a
            // horizontal parent. Its children stack vertically.
            LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            contentViewParams.gravity = Gravity.LEFT;
            contentView.setLayoutParams(contentViewParams);
            contentView.setGravity(Gravity.LEFT);
            contentView.setOrientation(LinearLayout.VERTICAL);

            // A null or empty contentString returns the layout with no children.
            if (TextUtils.isEmpty(contentString) == false) {
                final Pattern textPattern = Pattern.compile("</text>");
                // Pattern.split drops trailing empty strings, so content ending in </text> yields
                // no final empty block. For "<text>a</text><text>b</text>" the blocks are
                // "<text>a" and "<text>b". Content that is only "</text>" gives an empty array.
                final String[] text_split = textPattern.split(contentString);

                // Every child created below shares these params. CENTER_HORIZONTAL centres a child
                // narrower than the layout.
                final LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llParams.gravity = Gravity.CENTER_HORIZONTAL;
                // imageView and textView are the views being filled right now. Each is replaced
                // with a new instance once it has been added to contentView, because a view can
                // have only one parent.
                VerticalImagesView imageView = new VerticalImagesView(mContext);
                imageView.setLayoutParams(llParams);
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(llParams);
                textView.setGravity(Gravity.LEFT);
                textView.setMinHeight(1);
                textView.setTextSize(14);
                // Text uses a 1.3 line-spacing multiplier. Video blocks later drop it to 1.0 for
                // the whole view.
                textView.setLineSpacing(0, (float) 1.30);
                textView.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
                textView.setSingleLine(false);
                textView.setTypeface(typeFace);

                // need_append is true while textView holds text from a text-only block that is not
                // yet in contentView. It is false right after an image block has added its views.
                // It decides both whether the next block starts with a newline and whether the
                // last textView gets added.
                boolean need_append = true;
                // Placeholder bitmaps are decoded and scaled only on first use, then reused for
                // every later hide or video block in this call.
                Bitmap bitmapHideMsg = null;
                Bitmap bitmapVideo = null;
                for (int i = 0; i < text_split.length; i++) {
                    // Only the opening tag has to be removed, since the split already consumed the
                    // closing one. Any <text> further inside the block is removed as well.
                    String text = text_split[i].replaceAll("<text>", "");
                    String sImgStrCurrent = "";
                    boolean bNeedAddImage = false;

                    // Blocks that are empty or only whitespace are skipped entirely, and
                    // need_append and both views stay unchanged. So "<text> </text>" adds no blank
                    // line.
                    if (StringUtils.isEmpty(text.replaceAll("</text>", "").trim()) == false) {
                        // The first block gets no leading newline, and later text blocks joined
                        // into the same TextView are separated by one. After an image block,
                        // need_append is false, so the new TextView starts without a newline.
                        if (need_append && i > 0) {
                            textView.append("\n");
                        }

                        // A block counts as holding images only if it contains a closing </image>.
                        // An opening tag on its own stays in the text.
                        if (text.indexOf("</image>") < 0) {
                            bNeedAddImage = false;
                        } else {
                            bNeedAddImage = true;
                            final String sImgReg = "<image>";
                            // sImgStrCurrent runs from the first <image> to the end of the last
                            // </image>; 8 is the length of "</image>". For
                            // "hi<image>a.jpg</image>" it is "<image>a.jpg</image>", starting at
                            // index 2. Any text between image tags stays inside this run.
                            sImgStrCurrent = text.substring(text.indexOf(sImgReg), text.lastIndexOf("</image>") + 8);

                            // If the images open the block, the earlier text must appear above
                            // them, so the current TextView is added now and a new one takes the
                            // text that follows the images. Otherwise only the text before the run
                            // is kept for this block, and text after the last </image> is not
                            // rendered.
                            if (text.indexOf(sImgReg) == 0) {
                                contentView.addView(textView);
                                textView = new TextView(mContext);
                                textView.setLayoutParams(llParams);
                                textView.setGravity(Gravity.LEFT);
                                textView.setMinHeight(1);
                                textView.setTextSize(14);
                                textView.setLineSpacing(0, (float) 1.30);
                                textView.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
                                textView.setSingleLine(false);
                                textView.setTypeface(typeFace);
                                // Dropping the first sImgStrCurrent.length() characters works
                                // because the run starts at index 0 in this branch.
                                text = text.substring(sImgStrCurrent.length());
                            } else {
                                text = text.substring(0, text.indexOf(sImgStrCurrent));
                            }
                        }
                        // The marker test lowercases the text, so <HIDE> matches too. One
                        // ImageSpan covers the whole block text, tags included, so the placeholder
                        // image is drawn in place of those characters.
                        if (text.toLowerCase().indexOf("<hide>") >= 0) {
                            // A failure while preparing the placeholder image skips the span
                            try {
                                if (null == bitmapHideMsg) {
                                    bitmapHideMsg = BitmapFactory.decodeResource(mContext.getResources(),
                                            R.drawable.image_hidemsg);
                                    // Sizes in dp, passed to dipToPx: a screen width under 600
                                    // gives 400 by 68. A width whose 80 percent exceeds 600, that
                                    // is above 750, gives 80 percent of the width by 17 percent of
                                    // that. Anything in between keeps 600 by 100. For width 1080
                                    // the values are 864 and 146.88, and DecimalFormat rounds the
                                    // latter to 147.
                                    int iWindowWidth = ScreenUtils.getScreenWidth(mContext);
                                    int iImageWidth = ScreenUtils.dipToPx(mContext, 600);
                                    int iImageHeight = ScreenUtils.dipToPx(mContext, 100);

                                    if (iWindowWidth < 600) {
                                        iImageWidth = ScreenUtils.dipToPx(mContext, 400);
                                        iImageHeight = ScreenUtils.dipToPx(mContext, 68);
                                    }
                                    if (iWindowWidth * 0.80 > 600) {
                                        iImageWidth = ScreenUtils.dipToPx(mContext, Integer.parseInt(new DecimalFormat("0")
                                                .format(iWindowWidth * 0.80)));
                                        iImageHeight = ScreenUtils.dipToPx(mContext, Integer.parseInt(new DecimalFormat("0")
                                                .format(iWindowWidth * 0.80 * 0.17)));
                                    }
                                    // The scaled copy replaces the decoded one in bitmapHideMsg,
                                    // so the null check above skips decoding for later hide
                                    // blocks.
                                    bitmapHideMsg = Bitmap.createScaledBitmap(bitmapHideMsg, iImageWidth, iImageHeight, true);
                                }

                                final SpannableString spannableString = new SpannableString(text);
                                final ImageSpan imageSpan = new ImageSpan(bitmapHideMsg);
                                // SPAN_POINT_MARK has the same value as SPAN_EXCLUSIVE_EXCLUSIVE.
                                // Text appended to this TextView for later blocks is therefore not
                                // pulled into the placeholder span.
                                spannableString.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_POINT_MARK);
                                textView.append(spannableString);
                            } catch (final Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        else if (text.toLowerCase().indexOf("<video>") >= 0) {
                            final String video_url = text.replaceAll("<video>", "").replaceAll("</video>", "");
                            if (StringUtils.isEmpty(video_url) == false) {
                                try {
                                    if (null == bitmapVideo) {
                                        bitmapVideo = BitmapFactory
                                                .decodeResource(mContext.getResources(), R.drawable.image_video);
                                        // The video placeholder is 90 percent of the screen width
                                        // wide and half that high, each rounded by DecimalFormat
                                        // and then converted by dipToPx. For width 1080 that is
                                        // 972 by 486 before conversion.
                                        final int iWindowWidth = ScreenUtils.getScreenWidth(mContext);
                                        final int iImageWidth = ScreenUtils.dipToPx(mContext,
                                                Integer.parseInt(new DecimalFormat("0").format(iWindowWidth * 0.9)));
                                        final int iImageHeight = ScreenUtils.dipToPx(mContext,
                                                Integer.parseInt(new DecimalFormat("0").format(iWindowWidth * 0.9 * 0.5)));
                                        bitmapVideo = Bitmap.createScaledBitmap(bitmapVideo, iImageWidth, iImageHeight, true);
                                    }

                                    // Line spacing 1.0 removes the 30 percent extra that would
                                    // otherwise pad the tall image line. The setting applies to
                                    // the whole TextView, including text appended from earlier
                                    // blocks.
                                    textView.setLineSpacing(0, (float) 1.00);

                                    // The one-character string gives the ImageSpan something to
                                    // replace, and the "v" itself is not drawn. ALIGN_BASELINE
                                    // places the image on the text baseline.
                                    final SpannableString spannableString = new SpannableString("v");
                                    final ImageSpan imageSpan = new ImageSpan(bitmapVideo, ImageSpan.ALIGN_BASELINE);
                                    spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                    textView.append(spannableString);
                                    // The click listener covers the whole TextView, so tapping
                                    // text from earlier blocks joined into this view fires it too.
                                    // A later video block in the same view replaces it.
                                    textView.setOnClickListener(new UrlClickListener(mContext, video_url));
                                    textView.setOnLongClickListener(null);
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                        else {
                            final Pattern urlmap_pattern = Pattern.compile("\\[/url\\]");
                            final String[] url_split = urlmap_pattern.split(text);
                            for (int k = 0; k < url_split.length; k++) {
                                // Empty pieces, which come from back-to-back [/url] tags, are
                                // skipped.
                                if (StringUtils.isEmpty(url_split[k]) == false) {
                                    if (url_split[k].indexOf("[url") >= 0) {
                                        final String text_contains_url = url_split[k];
                                        if (StringUtils.isEmpty(text_contains_url) == false) {
                                            // getInstance is called with the same context before
                                            // each static toSpannable call. The text ahead of
                                            // "[url" gets the same smiley conversion as plain
                                            // pieces.
                                            SmileyManager.getInstance(mContext);
                                            textView.append(SmileyManager.toSpannable(
                                                    mContext,
                                                    text_contains_url.substring(0, text_contains_url.indexOf("[url"))));
                                            final String url = text_contains_url.substring(text_contains_url.indexOf("[url"));
                                            SpannableString spannableString = null;
                                            final String url_content = url.substring(url.indexOf("[url=") + "[url=".length(),
                                                    url.indexOf("]"));
                                            final String text_content = url.substring(url.indexOf("]") + 1);

                                            spannableString = new SpannableString(text_content);
                                            final int threadId = parseThreadId(url_content);
                                            // A thread id other than -1 turns the label into a
                                            // ForumLinkSpan for that thread. -1 puts a URLSpan on
                                            // the raw target instead. If the target or the label
                                            // is empty, no span is set and the label is appended
                                            // as plain text.
                                            switch (threadId) {
                                                case -1: {
                                                    if (StringUtils.isEmpty(url_content) == false) {
                                                        if (StringUtils.isEmpty(text_content) == false) {
                                                            final URLSpan urlSpan = new URLSpan(url_content);
                                                            spannableString.setSpan(urlSpan, 0, spannableString.length(),
                                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        }
                                                    }
                                                    break;
                                                }
                                                default: {
                                                    if (StringUtils.isEmpty(url_content) == false) {
                                                        if (StringUtils.isEmpty(text_content) == false) {
                                                            new SpannableString(url_content);
                                                            final ClickableSpan urlSpan = createThreadSpan(mContext, threadId);
                                                            spannableString.setSpan(urlSpan, 0, spannableString.length(),
                                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        }
                                                    }

                                                }

                                            }

                                            textView.append(spannableString);
                                            // LinkMovementMethod is what delivers taps to the
                                            // URLSpan or ClickableSpan. Without it the link text
                                            // is shown, but tapping it does nothing.
                                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                                        }
                                    } else {
                                        SmileyManager.getInstance(mContext);
                                        // Pieces with no "[url" marker, including text after the
                                        // last [/url], get smiley conversion only.
                                        textView.append(SmileyManager.toSpannable(mContext, url_split[k]));
                                    }
                                }
                            }
                        }

                        // The run becomes a url list by dropping <image> and splitting on
                        // </image>. "<image>a.jpg</image><image>b.jpg</image>" gives ["a.jpg",
                        // "b.jpg"], because split drops the trailing empty piece. imageView is
                        // added before textView, so this block's text appears below its images.
                        if (bNeedAddImage && StringUtils.isEmpty(sImgStrCurrent) == false) {
                            final String sImage_url = sImgStrCurrent.replaceAll("<image>", "");
                            imageView.setImageArray(Pattern.compile("</image>").split(sImage_url));
                            // Both views are now in contentView, so new ones are made for later
                            // blocks. need_append is false, so the new TextView gets no leading
                            // newline and is added at the end only if a later text-only block sets
                            // need_append back to true.
                            need_append = false;
                            contentView.addView(imageView);
                            contentView.addView(textView);

                            textView = new TextView(mContext);
                            textView.setLayoutParams(llParams);
                            textView.setGravity(Gravity.LEFT);
                            textView.setMinHeight(1);
                            textView.setTextSize(14);
                            textView.setLineSpacing(0, (float) 1.30);
                            textView.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
                            textView.setSingleLine(false);
                            textView.setTypeface(typeFace);

                            imageView = new VerticalImagesView(mContext);
                            imageView.setLayoutParams(llParams);
                        }
                        else {
                            // A text-only block leaves its content in textView, still unattached,
                            // so the next block continues it after a newline.
                            need_append = true;
                        }
                    }
                }

                // need_append starts true, so content whose blocks are all blank still adds one
                // empty TextView. If the content ends with an image block, the new empty TextView
                // is left out.
                if (need_append) {
                    contentView.addView(textView);
                }

            }
        }

        return contentView;
    }

    /**
     * Starts VideoViewActivity for the url. It does nothing when the context is null or
     * StringUtils.isEmpty reports the url as empty. It is package-private, so only code in this
     * package can call it.
     */
    static void playVideo(final Context context, final String url) {
        if (context != null && !StringUtils.isEmpty(url)) {
            VideoViewActivity.start(context, url);
        }
    }

    // Parses the first ten blocks of the content.
    public final HashMap parseContent(final Context mContext, final String contentString) {
        
        final Typeface typeFace = InputHelper.getTypeface(mContext);
        
        // contentParseCount is 1 here because this renders the first ten blocks. isContentParseEnd
        // becomes true once all blocks fit in those ten. contentView is put only when the split
        // yields at least one block. The whole map is null when mContext is null.
        HashMap contentResult = new HashMap();
        contentResult.put("contentParseCount", 1);
        contentResult.put("isContentParseEnd", false);
        
        LinearLayout contentView = null;
        if (mContext != null) {
            contentView = new LinearLayout(mContext);
            LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            contentViewParams.gravity = Gravity.LEFT;
            contentView.setLayoutParams(contentViewParams);
            contentView.setGravity(Gravity.LEFT);
            contentView.setOrientation(LinearLayout.VERTICAL);

            if (TextUtils.isEmpty(contentString) == true) {
                contentResult.put("isContentParseEnd", true);
            } else {
                final Pattern textPattern = Pattern.compile("</text>");
                final String[] text_split = textPattern.split(contentString);
                if (text_split != null && text_split.length > 0) {

                    final LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llParams.gravity = Gravity.CENTER_HORIZONTAL;
                    VerticalImagesView imageView = new VerticalImagesView(mContext);
                    imageView.setLayoutParams(llParams);

                    Bitmap bitmapHideMsg = null;
                    Bitmap bitmapVideo = null;
                    
                    // At most ten blocks are rendered. With ten or fewer blocks the limit becomes
                    // the block count and isContentParseEnd turns true. With 25 blocks, blocks 0
                    // to 9 render and the flag stays false.
                    int iMaxDisPlaySplit = 10;
                    if (iMaxDisPlaySplit == text_split.length) {
                        iMaxDisPlaySplit = text_split.length;
                        contentResult.put("isContentParseEnd", true);
                    } else if (iMaxDisPlaySplit > text_split.length) {
                        iMaxDisPlaySplit = text_split.length;
                        contentResult.put("isContentParseEnd", true);
                    }

                    for (int i = 0; i < iMaxDisPlaySplit; i++) {

                        // Unlike buildContentLayout, each block gets its own TextView. Blocks
                        // become separate children with no newlines between them, and no
                        // need_append tracking is kept.
                        TextView textView = new TextView(mContext);
                        textView.setLayoutParams(llParams);
                        textView.setGravity(Gravity.LEFT);
                        textView.setMinHeight(1);
                        textView.setTextSize(14);
                        textView.setLineSpacing(0, (float) 1.30);
                        textView.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
                        textView.setSingleLine(false);
                        textView.setTypeface(typeFace);

                        // The listener is given this parser and the context. The hide and video
                        // branches below clear it again.
                        textView.setOnLongClickListener(new TopicLongClickListener(this, mContext));

                        String text = text_split[i].replaceAll("<text>", "");
                        String sImgStrCurrent = "";
                        boolean bNeedAddImage = false;

                        if (StringUtils.isEmpty(text.replaceAll("</text>", "").trim()) == false) {

                            if (text.indexOf("</image>") < 0) {
                                bNeedAddImage = false;
                            } else {
                                bNeedAddImage = true;
                                final String sImgReg = "<image>";
                                sImgStrCurrent = text.substring(text.indexOf(sImgReg), text.lastIndexOf("</image>") + 8);

                                // If the images open the block, the still-empty TextView for this
                                // block is added ahead of them. A replacement takes the text after
                                // the images and gets a PostLongClickListener instead.
                                if (text.indexOf(sImgReg) == 0) {
                                    contentView.addView(textView);
                                    textView = new TextView(mContext);
                                    textView.setLayoutParams(llParams);
                                    textView.setGravity(Gravity.LEFT);
                                    textView.setMinHeight(1);
                                    textView.setTextSize(14);
                                    textView.setLineSpacing(0, (float) 1.30);
                                    textView.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
                                    textView.setSingleLine(false);
                                    textView.setTypeface(typeFace);
                                    textView.setOnLongClickListener(new PostLongClickListener(this, mContext));
                                    text = text.substring(sImgStrCurrent.length());
                                } else {
                                    text = text.substring(0, text.indexOf(sImgStrCurrent));
                                }
                            }
                            // Sizing matches buildContentLayout. The long-click listener is
                            // cleared only after the placeholder is appended. A failure while
                            // decoding or scaling therefore leaves the block with its listener and
                            // no text, and the view is still added below.
                            if (text.toLowerCase().indexOf("<hide>") >= 0) {
                                try {
                                    if (null == bitmapHideMsg) {
                                        bitmapHideMsg = BitmapFactory.decodeResource(mContext.getResources(),
                                                R.drawable.image_hidemsg);
                                        int iWindowWidth = ScreenUtils.getScreenWidth(mContext);
                                        int iImageWidth = ScreenUtils.dipToPx(mContext, 600);
                                        int iImageHeight = ScreenUtils.dipToPx(mContext, 100);

                                        if (iWindowWidth < 600) {
                                            iImageWidth = ScreenUtils.dipToPx(mContext, 400);
                                            iImageHeight = ScreenUtils.dipToPx(mContext, 68);
                                        }
                                        if (iWindowWidth * 0.80 > 600) {
                                            iImageWidth = ScreenUtils.dipToPx(mContext, Integer.parseInt(new DecimalFormat("0")
                                                    .format(iWindowWidth * 0.80)));
                                            iImageHeight = ScreenUtils.dipToPx(mContext, Integer.parseInt(new DecimalFormat("0")
                                                    .format(iWindowWidth * 0.80 * 0.17)));
                                        }
                                        bitmapHideMsg = Bitmap.createScaledBitmap(bitmapHideMsg, iImageWidth, iImageHeight, true);
                                    }

                                    final SpannableString spannableString = new SpannableString(text);
                                    final ImageSpan imageSpan = new ImageSpan(bitmapHideMsg);
                                    spannableString.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_POINT_MARK);
                                    textView.append(spannableString);
                                    textView.setOnLongClickListener(null);
                                } catch (final Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                            else if (text.toLowerCase().indexOf("<video>") >= 0) {
                                // The click listener here is a LinkClickListener built with this
                                // parser, the context and the url, where buildContentLayout uses
                                // UrlClickListener.
                                String video_url = text.replaceAll("<video>", "").replaceAll("</video>", "");
                                if (StringUtils.isEmpty(video_url) == false) {
                                    try {
                                        if (null == bitmapVideo) {
                                            bitmapVideo = BitmapFactory.decodeResource(mContext.getResources(),
                                                    R.drawable.image_video);
                                            int iWindowWidth = ScreenUtils.getScreenWidth(mContext);
                                            int iImageWidth = ScreenUtils.dipToPx(mContext, Integer.parseInt(new DecimalFormat("0")
                                                    .format(iWindowWidth * 0.9)));
                                            int iImageHeight = ScreenUtils.dipToPx(mContext, Integer.parseInt(new DecimalFormat("0")
                                                    .format(iWindowWidth * 0.9 * 0.5)));
                                            bitmapVideo = Bitmap.createScaledBitmap(bitmapVideo, iImageWidth, iImageHeight, true);
                                        }

                                        textView.setLineSpacing(0, (float) 1.00);

                                        final SpannableString spannableString = new SpannableString("v");
                                        final ImageSpan imageSpan = new ImageSpan(bitmapVideo, ImageSpan.ALIGN_BASELINE);
                                        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                        textView.append(spannableString);
                                        textView.setOnClickListener(new LinkClickListener(this, mContext, video_url));
                                        textView.setOnLongClickListener(null);
                                    } catch (final Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }
                            else {
                                // Links are handled as in buildContentLayout: thread links become
                                // ForumLinkSpan, other targets get URLSpan, and all remaining text
                                // goes through smiley conversion.
                                final Pattern urlmap_pattern = Pattern.compile("\\[/url\\]");
                                final String[] url_split = urlmap_pattern.split(text);
                                for (int k = 0; k < url_split.length; k++) {
                                    if (StringUtils.isEmpty(url_split[k]) == false) {
                                        if (url_split[k].indexOf("[url") >= 0) {
                                            final String text_contains_url = url_split[k];
                                            if (StringUtils.isEmpty(text_contains_url) == false) {
                                                SmileyManager.getInstance(mContext);
                                                textView.append(SmileyManager.toSpannable(mContext,
                                                        text_contains_url.substring(0, text_contains_url.indexOf("[url"))));
                                                final String url = text_contains_url.substring(text_contains_url.indexOf("[url"));
                                                SpannableString spannableString = null;
                                                final String url_content = url.substring(url.indexOf("[url=") + "[url=".length(),
                                                        url.indexOf("]"));
                                                final String text_content = url.substring(url.indexOf("]") + 1);

                                                spannableString = new SpannableString(text_content);
                                                final int threadId = parseThreadId(url_content);
                                                switch (threadId) {
                                                    case -1: {
                                                        if (StringUtils.isEmpty(url_content) == false) {
                                                            if (StringUtils.isEmpty(text_content) == false) {
                                                                final URLSpan urlSpan = new URLSpan(url_content);
                                                                spannableString.setSpan(urlSpan, 0, spannableString.length(),
                                                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    default: {
                                                        if (StringUtils.isEmpty(url_content) == false) {
                                                            if (StringUtils.isEmpty(text_content) == false) {
                                                                new SpannableString(url_content);
                                                                final ClickableSpan urlSpan = createThreadSpan(mContext, threadId);
                                                                spannableString.setSpan(urlSpan, 0, spannableString.length(),
                                                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                            }
                                                        }

                                                    }

                                                }

                                                textView.append(spannableString);
                                                textView.setMovementMethod(LinkMovementMethod.getInstance());
                                            }
                                        } else {
                                            SmileyManager.getInstance(mContext);
                                            textView.append(SmileyManager.toSpannable(mContext, url_split[k]));
                                        }
                                    }
                                }
                            }

                            // Every non-blank block adds its own TextView, with or without images.
                            // When images are present, the image view goes first and a new
                            // VerticalImagesView is made for the next block.
                            if (bNeedAddImage && StringUtils.isEmpty(sImgStrCurrent) == false) {
                                final String sImage_url = sImgStrCurrent.replaceAll("<image>", "");
                                imageView.setImageArray(Pattern.compile("</image>").split(sImage_url));
                                contentView.addView(imageView);
                                contentView.addView(textView);
                                imageView = new VerticalImagesView(mContext);
                                imageView.setLayoutParams(llParams);
                            }
                            else {
                                contentView.addView(textView);
                            }
                        }

                    }

                    // contentView is stored even when every block in range was blank and the
                    // layout has no children.
                    contentResult.put("contentView", contentView);

                } else {
                    // Reached when the split yields no blocks, for example content that is only
                    // "</text>".
                    contentResult.put("isContentParseEnd", true);

                }
            }
        } else {
            // Without a context the caller gets a null map instead of a map of flags.
            contentResult = null;
        }

        return contentResult;
    }

    // Parses the given page of the content, ten blocks per page.
    public final HashMap parseContentPage(final Context mContext, final String contentString, final int postPageSplitCount) {

        final Typeface typeFace = InputHelper.getTypeface(mContext);
        // contentParseCount repeats the requested page unchanged, even when it is zero or
        // negative, although rendering treats such values as page 1.
        HashMap contentResult = new HashMap();
        contentResult.put("contentParseCount", postPageSplitCount);
        contentResult.put("isContentParseEnd", false);

        LinearLayout contentView = null;
        if (mContext != null) {
            contentView = new LinearLayout(mContext);
            LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            contentViewParams.gravity = Gravity.LEFT;
            contentView.setLayoutParams(contentViewParams);
            contentView.setGravity(Gravity.LEFT);
            contentView.setOrientation(LinearLayout.VERTICAL);

            if (TextUtils.isEmpty(contentString) == true) {

                contentResult.put("isContentParseEnd", true);

            } else {
                final Pattern textPattern = Pattern.compile("</text>");
                final String[] text_split = textPattern.split(contentString);
                if (text_split != null && text_split.length > 0) {

                    // need_append works as in buildContentLayout and is scoped to this page, so
                    // joining text never reaches across page boundaries.
                    boolean need_append = true;
                    Bitmap bitmapHideMsg = null;
                    Bitmap bitmapVideo = null;

                    final LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llParams.gravity = Gravity.CENTER_HORIZONTAL;
                    VerticalImagesView imageView = new VerticalImagesView(mContext);
                    imageView.setLayoutParams(llParams);
                    TextView textView = new TextView(mContext);
                    textView.setLayoutParams(llParams);
                    textView.setGravity(Gravity.LEFT);
                    textView.setMinHeight(1);
                    textView.setTextSize(14);
                    textView.setLineSpacing(0, (float) 1.30);
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
                    textView.setSingleLine(false);
                    textView.setTypeface(typeFace);

                    // The page's first TextView gets a ThreadLongClickListener. Views made for
                    // text after an image run at the start of a block get a
                    // ReplyLongClickListener, and views made after an image block get an
                    // ImageLongClickListener.
                    textView.setOnLongClickListener(new ThreadLongClickListener(this, mContext));

                    final int iMax_Display_Split = 10;
                    int iStartIndex = 0;

                    // Pages count from 1 and hold ten blocks each. Page p covers blocks (p-1)*10
                    // up to but not including p*10. For page 3 of 25 blocks, the start is 20 and
                    // the end of 30 is capped to 25, so isContentParseEnd becomes true. Page 2 of
                    // 25 covers blocks 10 to 19 and leaves the flag false.
                    if (postPageSplitCount <= 0) {
                        iStartIndex = (1 - 1) * iMax_Display_Split;
                    } else {
                        iStartIndex = (postPageSplitCount - 1) * iMax_Display_Split;
                    }

                    int iMaxDisPlaySplit = 0;
                    if (postPageSplitCount <= 0) {
                        iMaxDisPlaySplit = iMax_Display_Split;
                    } else {
                        iMaxDisPlaySplit = postPageSplitCount * iMax_Display_Split;
                    }

                    // If the start lies past the last block, for example page 4 of 25 with start
                    // 30, the loop runs zero times. The page then holds only the empty first
                    // TextView, and the end flag is true.
                    if (iMaxDisPlaySplit == text_split.length) {
                        iMaxDisPlaySplit = text_split.length;
                        contentResult.put("isContentParseEnd", true);
                    } else if (iMaxDisPlaySplit > text_split.length) {
                        iMaxDisPlaySplit = text_split.length;
                        contentResult.put("isContentParseEnd", true);
                    }

                    for (int i = iStartIndex; i < iMaxDisPlaySplit; i++) {
                        String text = text_split[i].replaceAll("<text>", "");
                        String sImgStrCurrent = "";
                        boolean bNeedAddImage = false;

                        if (StringUtils.isEmpty(text.replaceAll("</text>", "").trim()) == false) {
                            // Only blocks after the page's first one get a leading newline, so a
                            // page that starts mid-content does not begin with a blank line.
                            if (need_append && i > iStartIndex) {
                                textView.append("\n");
                            }
                            if (text.indexOf("</image>") < 0) {
                                bNeedAddImage = false;
                            } else {
                                bNeedAddImage = true;
                                final String sImgReg = "<image>";
                                sImgStrCurrent = text.substring(text.indexOf(sImgReg), text.lastIndexOf("</image>") + 8);
                                if (text.indexOf(sImgReg) == 0) {
                                    contentView.addView(textView);
                                    textView = new TextView(mContext);
                                    textView.setLayoutParams(llParams);
                                    textView.setGravity(Gravity.LEFT);
                                    textView.setMinHeight(1);
                                    textView.setTextSize(14);
                                    textView.setLineSpacing(0, (float) 1.30);
                                    textView.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
                                    textView.setSingleLine(false);
                                    textView.setTypeface(typeFace);
                                    textView.setOnLongClickListener(new ReplyLongClickListener(this, mContext));

                                    text = text.substring(sImgStrCurrent.length());
                                } else {
                                    text = text.substring(0, text.indexOf(sImgStrCurrent));
                                }
                            }
                            // The hide and video branches clear the long-click listener on the
                            // shared TextView. That also removes it from text of earlier blocks
                            // joined into the same view.
                            if (text.toLowerCase().indexOf("<hide>") >= 0) {
                                try {
                                    if (null == bitmapHideMsg) {
                                        bitmapHideMsg = BitmapFactory.decodeResource(mContext.getResources(),
                                                R.drawable.image_hidemsg);
                                        int iWindowWidth = ScreenUtils.getScreenWidth(mContext);
                                        int iImageWidth = ScreenUtils.dipToPx(mContext, 600);
                                        int iImageHeight = ScreenUtils.dipToPx(mContext, 100);

                                        if (iWindowWidth < 600) {
                                            iImageWidth = ScreenUtils.dipToPx(mContext, 400);
                                            iImageHeight = ScreenUtils.dipToPx(mContext, 68);
                                        }
                                        if (iWindowWidth * 0.80 > 600) {
                                            iImageWidth = ScreenUtils.dipToPx(mContext, Integer.parseInt(new DecimalFormat("0")
                                                    .format(iWindowWidth * 0.80)));
                                            iImageHeight = ScreenUtils.dipToPx(mContext, Integer.parseInt(new DecimalFormat("0")
                                                    .format(iWindowWidth * 0.80 * 0.17)));
                                        }
                                        bitmapHideMsg = Bitmap.createScaledBitmap(bitmapHideMsg, iImageWidth, iImageHeight, true);
                                    }

                                    final SpannableString spannableString = new SpannableString(text);
                                    final ImageSpan imageSpan = new ImageSpan(bitmapHideMsg);
                                    spannableString.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_POINT_MARK);
                                    textView.append(spannableString);
                                    textView.setOnLongClickListener(null);
                                } catch (final Throwable e) {
                                    e.printStackTrace();
                                }

                            }
                            else if (text.toLowerCase().indexOf("<video>") >= 0) {
                                String video_url = text.replaceAll("<video>", "").replaceAll("</video>", "");
                                if (StringUtils.isEmpty(video_url) == false) {

                                    try {
                                        if (null == bitmapVideo) {
                                            bitmapVideo = BitmapFactory.decodeResource(mContext.getResources(),
                                                    R.drawable.image_video);
                                            int iWindowWidth = ScreenUtils.getScreenWidth(mContext);
                                            int iImageWidth = ScreenUtils.dipToPx(mContext, Integer.parseInt(new DecimalFormat("0")
                                                    .format(iWindowWidth * 0.9)));
                                            int iImageHeight = ScreenUtils.dipToPx(mContext, Integer.parseInt(new DecimalFormat("0")
                                                    .format(iWindowWidth * 0.9 * 0.5)));
                                            bitmapVideo = Bitmap.createScaledBitmap(bitmapVideo, iImageWidth, iImageHeight, true);
                                        }

                                        textView.setLineSpacing(0, (float) 1.00);

                                        final SpannableString spannableString = new SpannableString("v");
                                        final ImageSpan imageSpan = new ImageSpan(bitmapVideo, ImageSpan.ALIGN_BASELINE);
                                        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                        textView.append(spannableString);
                                        // The video click listener is set on the shared TextView,
                                        // so it also applies to text from earlier blocks on this
                                        // page joined into that view.
                                        textView.setOnClickListener(new LinkClickListener(this, mContext, video_url));
                                        textView.setOnLongClickListener(null);
                                    } catch (final Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }
                            else {
                                final Pattern urlmap_pattern = Pattern.compile("\\[/url\\]");
                                final String[] url_split = urlmap_pattern.split(text);
                                for (int k = 0; k < url_split.length; k++) {
                                    if (StringUtils.isEmpty(url_split[k]) == false) {
                                        if (url_split[k].indexOf("[url") >= 0) {
                                            final String text_contains_url = url_split[k];
                                            if (StringUtils.isEmpty(text_contains_url) == false) {
                                                SmileyManager.getInstance(mContext);
                                                textView.append(SmileyManager.toSpannable(mContext,
                                                        text_contains_url.substring(0, text_contains_url.indexOf("[url"))));
                                                final String url = text_contains_url.substring(text_contains_url.indexOf("[url"));
                                                SpannableString spannableString = null;
                                                final String url_content = url.substring(url.indexOf("[url=") + "[url=".length(),
                                                        url.indexOf("]"));
                                                final String text_content = url.substring(url.indexOf("]") + 1);

                                                spannableString = new SpannableString(text_content);
                                                final int threadId = parseThreadId(url_content);
                                                switch (threadId) {
                                                    case -1: {
                                                        if (StringUtils.isEmpty(url_content) == false) {
                                                            if (StringUtils.isEmpty(text_content) == false) {
                                                                final URLSpan urlSpan = new URLSpan(url_content);
                                                                spannableString.setSpan(urlSpan, 0, spannableString.length(),
                                                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    default: {
                                                        if (StringUtils.isEmpty(url_content) == false) {
                                                            if (StringUtils.isEmpty(text_content) == false) {
                                                                new SpannableString(url_content);
                                                                final ClickableSpan urlSpan = createThreadSpan(mContext, threadId);
                                                                spannableString.setSpan(urlSpan, 0, spannableString.length(),
                                                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                            }
                                                        }

                                                    }

                                                }

                                                textView.append(spannableString);
                                                textView.setMovementMethod(LinkMovementMethod.getInstance());
                                            }
                                        } else {
                                            SmileyManager.getInstance(mContext);
                                            textView.append(SmileyManager.toSpannable(mContext, url_split[k]));
                                        }
                                    }
                                }
                            }
                            // As in buildContentLayout, the images are added before this TextView,
                            // then both views are replaced. The new TextView gets an
                            // ImageLongClickListener.
                            if (bNeedAddImage && StringUtils.isEmpty(sImgStrCurrent) == false) {
                                final String sImage_url = sImgStrCurrent.replaceAll("<image>", "");
                                imageView.setImageArray(Pattern.compile("</image>").split(sImage_url));
                                need_append = false;
                                contentView.addView(imageView);
                                contentView.addView(textView);
                                textView = new TextView(mContext);
                                textView.setLayoutParams(llParams);
                                textView.setGravity(Gravity.LEFT);
                                textView.setMinHeight(1);
                                textView.setTextSize(14);
                                textView.setLineSpacing(0, (float) 1.30);
                                textView.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
                                textView.setSingleLine(false);
                                textView.setTypeface(typeFace);

                                textView.setOnLongClickListener(new ImageLongClickListener(this, mContext));

                                imageView = new VerticalImagesView(mContext);
                                imageView.setLayoutParams(llParams);
                            }
                            else {
                                need_append = true;
                            }
                        }
                    }

                    // need_append starts true, so a page whose blocks are all blank still adds one
                    // empty TextView.
                    if (need_append) {
                        contentView.addView(textView);
                    }
                    // Unlike parseContent, the layout is stored whenever any block exists, even
                    // when this page's range is empty.
                    contentResult.put("contentView", contentView);
                } else {
                    contentResult.put("isContentParseEnd", true);
                }
            }
        } else {
            contentResult = null;
        }
        return contentResult;
    }

}
