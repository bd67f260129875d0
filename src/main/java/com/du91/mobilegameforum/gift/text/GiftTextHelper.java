/*
 * Builds the display text, colour spans and button resources for gift listings and the gift detail
 * screen. It works from a gift's status and its level, credit, binding, verification and stock
 * fields. The public builders wrap the private buildConditionTextWithColors, which picks one of
 * four condition templates by which of level and integral are positive, then colours the numbers;
 * buildConditionText is the same call with integral fixed at 0. buildConditionDetail, hasCondition
 * and buildDialogContent branch the same way: TAO gifts use taoExt1 as their only condition, and
 * other statuses use extCredits1 and extCredits2. The class holds no state, and every method reads
 * its inputs and resources afresh.
 */
package com.du91.mobilegameforum.gift.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.gift.response.GiftDetailResponse;
import com.du91.mobilegameforum.gift.model.GiftStatus;
import com.du91.mobilegameforum.lib.util.DateUtils;

public final class GiftTextHelper {
    /**
     * Maps a status to a button background selector. DRAWEND and END share the end selector, while
     * ORDERED and any other unlisted status fall back to the order selector. A null status throws
     * NullPointerException from the enum switch.
     */
    public static int getButtonDrawable(GiftStatus status) {
            switch (status) {
            case ORDER:
                    return R.drawable.selector_gift_order_btn;
            case TAO:
                    return R.drawable.selector_gift_tao_btn;
            case DRAW:
                    return R.drawable.selector_gift_draw_btn;
            case DRAWEND:
                    return R.drawable.selector_gift_end_btn;
            case END:
                    return R.drawable.selector_gift_end_btn;
            default:
                    return R.drawable.selector_gift_order_btn;
            }
    }
    /**
     * Level-only variant: integral is fixed at 0, so the result is either the level template or
     * the no-condition template.
     */
    private static SpannableString buildConditionText(Context context, int level, int textColor, int color) {
            return buildConditionTextWithColors(context, level, 0, textColor, color);
    }

    /**
     * 获取条件SpannableString
     *
     * @param level
     * @param integral
     * @param textColor 整段文字颜色，0 表示不设置
     * @param color 数字高亮颜色，0 表示不设置
     */
    private static SpannableString buildConditionTextWithColors(Context context, int level, int integral, int textColor, int color) {
            // Both thresholds positive: the number spans assume the formatted text starts with the
            // level digits and that the integral digits begin exactly 3 characters after them. For
            // level 12 and integral 500, the spans cover indices 0–2 and 5–8.
            if (level > 0 && integral > 0) {
                    String content = String
                                    .format(context.getString(R.string.gift_condition_1), String.valueOf(level), String.valueOf(integral));
                    SpannableString levelText = new SpannableString(content);
                    if(textColor != 0){
                            levelText.setSpan(new ForegroundColorSpan(textColor), 0, levelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if(color != 0){
                            levelText.setSpan(new ForegroundColorSpan(color), 0, String.valueOf(level).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            levelText.setSpan(new ForegroundColorSpan(color),
                                            3 + String.valueOf(level).length(),
                                            3 + (String.valueOf(level).length() + String.valueOf(integral).length()),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    
                    return levelText;
            }
            else if (level > 0) {
                    // Level only: the level digits are assumed to open the formatted text, so only
                    // the first String.valueOf(level).length() characters are highlighted.
                    String content = String.format(context.getString(R.string.gift_condition_2), String.valueOf(level));
                    SpannableString levelText = new SpannableString(content);
                    if(textColor != 0){
                            levelText.setSpan(new ForegroundColorSpan(textColor), 0, levelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if(color != 0){
                            levelText.setSpan(new ForegroundColorSpan(color), 0, String.valueOf(level).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return levelText;
            }
            else if (integral > 0) {
                    // Credits only, with the same leading-digits assumption as the level branch.
                    String content = String.format(context.getString(R.string.gift_condition_3), String.valueOf(integral));
                    SpannableString integralText = new SpannableString(content);
                    if(textColor != 0){
                            integralText.setSpan(new ForegroundColorSpan(textColor), 0, integralText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if(color != 0){
                            integralText.setSpan(new ForegroundColorSpan(color), 0, String.valueOf(integral).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return integralText;
            }
            else {
                    // Neither threshold is positive, which includes negative values. The fixed
                    // no-condition text has no number to highlight, so only the whole-text colour
                    // can apply.
                    String content = context.getString(R.string.gift_condition_4);
                    SpannableString integralText = new SpannableString(content);
                    if(textColor != 0){
                            integralText.setSpan(new ForegroundColorSpan(textColor), 0, integralText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return integralText;
            }
    }
    
    /**
     * 获取条件的SpannableStringBuilder
     *
     * @param level
     */
    public static SpannableStringBuilder buildLevelCondition(Context context, int level) {
            // Applies the number highlight colour with no whole-text colour, and wraps the result
            // in a builder so callers can append further pieces.
            int detailGiftLightColor = context.getResources().getColor(R.color.detail_gift_light_color);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(GiftTextHelper.buildConditionText(context, level, 0, detailGiftLightColor));
            return ssb;
    }
    
    /**
     * 获取条件的SpannableStringBuilder
     *
     * @param level
     * @param integral
     */
    public static SpannableStringBuilder buildCondition(Context context, int level, int integral) {
            // Same as buildLevelCondition, but with both the level and credit thresholds.
            int detailGiftLightColor = context.getResources().getColor(R.color.detail_gift_light_color);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(GiftTextHelper.buildConditionTextWithColors(context, level, integral, 0, detailGiftLightColor));
            return ssb;
    }
    
    
    /**
     * 获取开始时间
     *
     * @param timeMillis
     */
    public static SpannableStringBuilder buildStartTime(Context context, long timeMillis) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(context.getString(R.string.gift_starttime));
            // Zero or negative times count as not yet set, so the undetermined text follows the
            // label instead of a formatted date.
            if(timeMillis > 0){
                    ssb.append(DateUtils.formatDateTime(timeMillis));
            }else{
                    ssb.append(context.getString(R.string.gift_undetermined));
            }
            
            return ssb;
    }
    
    /**
     * 获取条件的SpannableStringBuilder
     */
    public static SpannableStringBuilder buildConditionDetail(Context context, GiftDetailResponse gift) {
            // Ordering-stage gifts (ORDER and ORDERED) show no condition line, so an empty builder
            // is returned.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (gift.status == GiftStatus.ORDER
                            || gift.status == GiftStatus.ORDERED) {
                    return ssb;
            }
            int detailGiftConditionColor = context.getResources().getColor(R.color.detail_gift_condition_color);
            int detailGiftLightColor = context.getResources().getColor(R.color.detail_gift_light_color);
            
            ssb.append(context.getString(R.string.gift_detail_condition));
            // Colours the first 3 characters of the condition label. The label resource must be at
            // least 3 characters long, or setSpan throws IndexOutOfBoundsException.
            ssb.setSpan(new ForegroundColorSpan(detailGiftConditionColor), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            //条件 逻辑
            if (gift.status == GiftStatus.TAO) {
                    // TAO gifts have only the taoExt1 level threshold. The binding, verification
                    // and stock parts below are added only for other statuses.
                    ssb.append(GiftTextHelper.buildConditionText(context, gift.taoExt1, detailGiftConditionColor, detailGiftLightColor));        
            } else {
                    //条件 逻辑
                    ssb.append(GiftTextHelper.buildConditionTextWithColors(context, gift.extCredits1, gift.extCredits2, detailGiftConditionColor, detailGiftLightColor));
                    //绑定 逻辑
                    if(gift.mobileBind == 1){
                            // Formatted with no arguments, so only format escapes in the resource
                            // are processed. The highlight starts at index 1, which leaves the
                            // first character in the default colour, and each extra part is joined
                            // with a single space.
                            String content = String.format(context.getString(R.string.gift_condition_binding));
                            SpannableStringBuilder giftConditionBinding = new SpannableStringBuilder(content);
                            giftConditionBinding.setSpan(new ForegroundColorSpan(detailGiftLightColor), 1, String.valueOf(content).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(" ").append(giftConditionBinding);
                    }
                    //验证 逻辑
                    if(gift.sendMsg == 1){
                            // Built the same way as the binding note, and shown only when sendMsg
                            // is 1.
                            String content = String.format(context.getString(R.string.gift_condition_verify));
                            SpannableStringBuilder giftConditionVerify = new SpannableStringBuilder(content);
                            giftConditionVerify.setSpan(new ForegroundColorSpan(detailGiftLightColor), 1, String.valueOf(content).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(" ").append(giftConditionVerify);
                    }
                    //剩余 逻辑
                    if(gift.total > 0){
                            // Shows the remaining stock as a whole percentage of total, and only
                            // while some remain. For total 200 and send 50, residue 150 gives 75.
                            // For send 199, 100 / 200 gives 0, which is raised to 1 so a nearly
                            // empty gift shows 1% rather than 0%. Once send reaches or passes
                            // total, nothing is appended.
                            int residue = gift.total - gift.send;
                            if(residue > 0){
                                    int value = (residue * 100) / gift.total;
                                    if(value <= 0){
                                            value = 1;
                                    }
                                    String content = String.format(context.getString(R.string.gift_detail_residue), String.valueOf(value));
                                    SpannableStringBuilder residueText = new SpannableStringBuilder(content);
                                    // The percentage digits are assumed to start at index 3 of the
                                    // residue template. The percent sign is appended afterwards,
                                    // outside the span, so it is not highlighted.
                                    residueText.setSpan(new ForegroundColorSpan(detailGiftLightColor), 3,  3 + String.valueOf(value).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    ssb.append(" ").append(residueText).append("%");
                            }
                    }
            }
            
            return ssb;
    }
    
    /**
     * 获取按钮文本
     */
    public static String getButtonText(Context context, GiftStatus giftStatus, int payMode) {
            // DRAW gifts with payMode 2 get the VIP obtain label, and statuses not listed get the
            // detail label.
            String text;
            switch (giftStatus) {
            case ORDER:
                    text = context.getString(R.string.gift_btn_order);
                    break;
            case ORDERED:
                    text = context.getString(R.string.gift_btn_already_order);
                    break;
            case TAO:
                    text = context.getString(R.string.gift_btn_taohao);
                    break;
            case DRAW:
                    if(payMode == 2){
                            text = context.getString(R.string.gift_btn_vip_obtain);
                    }else{
                            text = context.getString(R.string.gift_btn_obtain);
                    }
                    break;
            case DRAWEND:
                    text = context.getString(R.string.gift_btn_obtainend);
                    break;
            case END:
                    text = context.getString(R.string.gift_btn_end);
                    break;
            default:
                    text = context.getString(R.string.gift_btn_detail);
            }
            return text;
    }
    
    /**
     * 设置按钮文本状态
     */
    public static void setButtonState(Context context, Button btn, int state) {
            // State is a plain code: 1 draw, 2 tao, 3 end, anything else order. Colours are read
            // as ColorStateLists so the text colour follows the selector for the button's current
            // state.
            String text;
            int textColorId;
            switch (state) {
            case 1:
                    textColorId = R.color.selector_text_gift_draw_color;
                    text = context.getString(R.string.gift_btn_obtain);
                    break;
            case 2:
                    textColorId = R.color.selector_text_gift_tao_color;
                    text = context.getString(R.string.gift_btn_taohao);
                    break;
            case 3:
                    textColorId = R.color.selector_text_gift_end_color;
                    text = context.getString(R.string.gift_btn_end);
                    break;
            default:
                    textColorId = R.color.selector_text_gift_order_color;
                    text = context.getString(R.string.gift_btn_order);
            }
            // 设置按钮文字颜色
            btn.setTextColor(context.getResources().getColorStateList(textColorId));
            btn.setText(text);
    }
    
    /**
     * 判断礼包是否存在条件
     */
    public static boolean hasCondition(GiftDetailResponse gift) {
            // Uses the same branching as buildConditionDetail and buildDialogContent: TAO gifts
            // depend only on taoExt1, and others on either credit threshold.
            if (gift.status == GiftStatus.TAO) {
                    return gift.taoExt1 > 0;
            }
            return gift.extCredits1 > 0 || gift.extCredits2 > 0;
    }
    
    /**
     * 提交礼包 - 兑换领取 Awared 文本
     */
    public static SpannableStringBuilder buildAwardText(Context context, int extCredits1, int extCredits2) {
            // The award label comes first, then the condition text with only its numbers
            // highlighted.
            int addAwardColor = context.getResources().getColor(R.color.detail_gift_light_color);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(context.getString(R.string.gift_exchange_award));
            ssb.append(buildConditionTextWithColors(context, extCredits1, extCredits2, 0, addAwardColor));
            return ssb;
    }
    
    /**
     * 条件不足提示Content
     */
    public static SpannableStringBuilder buildDialogContent(Context context, GiftDetailResponse gift) {
            // Returns an empty builder when the gift has no condition. The condition text is built
            // in either case but appended only when hasCondition is true.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            boolean hasCondition;
            SpannableString condition;
            int numberColor = context.getResources().getColor(R.color.detail_gift_light_color);
            if (gift.status == GiftStatus.TAO) {
                    hasCondition = gift.taoExt1 > 0;
                    condition = buildConditionText(context, gift.taoExt1, 0, numberColor);
                    if (hasCondition) {
                            ssb = new SpannableStringBuilder()
                            .append(context.getString(R.string.gift_dialog_tao_content_1))
                            .append(condition)
                            .append(context.getString(R.string.gift_dialog_tao_content_2));
                    }
            }
            else {
                    hasCondition = gift.extCredits1 > 0 || gift.extCredits2 > 0;
                    condition = buildConditionTextWithColors(context, gift.extCredits1, gift.extCredits2, 0, numberColor);
                    if (hasCondition) {
                            // The non-TAO dialog ends with the gift title substituted into the
                            // closing template through getString with a format argument.
                            ssb = new SpannableStringBuilder()
                            .append(context.getString(R.string.gift_dialog_content_prefix))
                            .append(condition)
                            .append(context.getString(R.string.gift_dialog_content, gift.title));
                    }
            }
            return ssb;
    }
    
    /******************************************************************************
      * UI - GiftCost （Payment）
      ******************************************************************************/  
    public static String getCostText(Context context, int gold, int moe) {
            // When gold and moe are both positive, the gold, "or" and moe texts are joined. Gold
            // alone gives the gold text, and every other case, including both zero, gives the moe
            // text.
            if(gold > 0 && moe > 0){
                    return context.getString(R.string.gift_cost_gold)
                            + context.getString(R.string.gift_cost_or)
                            + context.getString(R.string.gift_cost_moe);
            } else if(gold > 0) {
                    return context.getString(R.string.gift_cost_gold);
            }
            return context.getString(R.string.gift_cost_moe);
    }
    
}
