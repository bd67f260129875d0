/*
 * Renders one home-feed row for a Topic in one of three layouts (video, info or ad), chosen by
 * topic.subject, and opens or downloads the topic's target when the row is tapped. createView
 * caches every child view and sets this holder as the row's single click listener. bindView stores
 * the topic and makes only the matching layout visible, and recycleView clears images and hides
 * all three layouts. bindView never hides the other two layouts itself, so showing exactly one
 * layout depends on recycleView running before each rebind.
 */
package com.du91.mobilegameforum.home.listitem;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.content.ContentH5DetailActivity;
import com.du91.mobilegameforum.download.manager.DownloadManager2;
import com.du91.mobilegameforum.home.model.Topic;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.view.ThreeImagesView;
import com.du91.mobilegameforum.view.VideoView;

public final class HomeContentHolder implements View.OnClickListener, ViewFactory {
    protected Context context;
    protected Topic topic;

    //头部
    protected View topLayout;

    //资讯
    protected View infoLayout;
    protected TextView infoTitle;
    protected ThreeImagesView infoImages;

    //视频
    protected View videoLayout;
    protected TextView videoTitle;
    protected VideoView video;

    //广告
    protected View adLayout;
    protected TextView adTitle;
    protected TextView adSubTitle;
    protected TextView adFlag;
    protected ThreeImagesView adImage;

    /**
     * Set only by the byte constructor, whose argument is not read. When true, rows whose topic is
     * marked read show the top layout.
     */
    protected boolean showTopLayout = false;

    public HomeContentHolder() {
    }

    public HomeContentHolder(byte unused) {
        showTopLayout = true;
    }

    @Override
    public View createView(Context context) {
        // Kept for onClick and for the dimension lookup in bindView.
        this.context = context;
        View v = LayoutInflater.from(this.context).inflate(R.layout.list_home_content_item_layout, null);
        this.topLayout = v.findViewById(R.id.newindex_top_layout);

        this.infoLayout = v.findViewById(R.id.home_info_layout);
        this.infoTitle = (TextView) this.infoLayout.findViewById(R.id.tv_title);
        this.infoImages = (ThreeImagesView) this.infoLayout.findViewById(R.id.thread_images);

        this.videoLayout = v.findViewById(R.id.home_video_layout);
        this.videoTitle = (TextView) this.videoLayout.findViewById(R.id.tv_title);
        this.video = (VideoView) this.videoLayout.findViewById(R.id.thread_images);

        this.adLayout = v.findViewById(R.id.home_ad_layout);
        this.adTitle = (TextView) this.adLayout.findViewById(R.id.ad_title);
        this.adSubTitle = (TextView) this.adLayout.findViewById(R.id.ad_sub_title);
        this.adFlag = (TextView) this.adLayout.findViewById(R.id.ad_flag);
        this.adImage = (ThreeImagesView) this.adLayout.findViewById(R.id.ad_image);

        // The listener is set once per view. onClick reads this.topic, so a click acts on whatever
        // topic was bound last.
        v.setOnClickListener(this);
        return v;
    }

    @Override
    public void bindView(Context context, Object item, View convertView) {
        this.topic = (Topic) item;
        if (showTopLayout && topic.read) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        // Subject "2" selects the video layout, "1" or "3" selects the info layout, and any other
        // subject, including play, download and promotion, selects the ad layout.
        if (topic.subject.equalsIgnoreCase("2")) {
            this.videoLayout.setVisibility(View.VISIBLE);
            this.videoTitle.setText(StringUtils.normalize(topic.icon));
            this.videoTitle.getPaint().setFakeBoldText(true);
            // Images are shown only when the topic has at least one and AppSettings.isFlowSwitch()
            // is false. The video shows only the first image, and an empty first URL hides it.
            if ((topic.images.size() > 0) && (!AppSettings.isFlowSwitch())) {
                String imageUrl = topic.images.get(0);
                if (!StringUtils.isEmpty(imageUrl)) {
                    this.video.setVisibility(View.VISIBLE);
                    this.video.setImage(StringUtils.normalize(imageUrl));
                } else {
                    this.video.setVisibility(View.GONE);
                }

            } else {
                this.video.setVisibility(View.GONE);
            }

        } else if ((topic.subject.equalsIgnoreCase("1"))
                || (topic.subject.equalsIgnoreCase("3"))) {
            this.infoLayout.setVisibility(View.VISIBLE);
            this.infoTitle.setText(StringUtils.normalize(topic.icon));
            this.infoTitle.getPaint().setFakeBoldText(true);
            if ((topic.images.size() > 0) && (!AppSettings.isFlowSwitch())) {
                this.infoImages.setVisibility(View.VISIBLE);
                this.infoImages.setImagesAutoRatio(topic.images);
            } else {
                this.infoImages.setVisibility(View.GONE);
            }

        } else {
            this.adLayout.setVisibility(View.VISIBLE);
            this.adTitle.setText(topic.icon);
            this.adTitle.getPaint().setFakeBoldText(true);
            this.adSubTitle.setText(topic.coverUrl);

            // A promotion ad hides its subtitle and uses the smaller item_mini_size for the flag.
            // Every other ad subject uses item_title_size and shows the subtitle taken from
            // coverUrl.
            boolean isTitle = "promotion".equals(topic.subject);
            this.adSubTitle.setVisibility(isTitle ? View.GONE : View.VISIBLE);
            this.adFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(isTitle ? R.dimen.item_mini_size : R.dimen.item_title_size));

            // Only these three subjects set the flag text. Any other ad subject clears it.
            if (topic.subject.equalsIgnoreCase("play")) {
                this.adFlag.setText(R.string.ad_play);
            } else if (topic.subject.equalsIgnoreCase("download")) {
                this.adFlag.setText(R.string.ad_download);
            } else if (topic.subject.equalsIgnoreCase("promotion")) {
                this.adFlag.setText(R.string.ad_promotion);
            } else {
                this.adFlag.setText("");
            }
            // Ads always show topic.message as a single image at a fixed 2.07 ratio, whatever the
            // flow switch says.
            this.adImage.setSingleImage(topic.message);
            this.adImage.setRatio(2.07F);
        }
    }

    @Override
    public void recycleView(View view) {
        // Clearing images and hiding all three layouts lets the next bindView reveal only the
        // layout its subject picks.
        this.infoImages.clearImages();
        this.video.clearImage();
        this.adImage.clearImages();

        this.infoLayout.setVisibility(View.GONE);
        this.videoLayout.setVisibility(View.GONE);
        this.adLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        // Only the three ad subjects report a click. These checks compare exactly, while bindView
        // matched subjects ignoring case.
        if ("play".equals(this.topic.subject) || "download".equals(this.topic.subject) || "promotion".equals(this.topic.subject)) {
            AdTracker.reportClick(this.topic.gameType);
        }

        // A promotion with forumId 6 starts a download of topic.exp. Every other topic, including
        // other promotions, opens topic.exp in the in-app H5 detail screen.
        if ("promotion".equals(this.topic.subject) && (this.topic.forumId == 6)) {
            DownloadManager2.startDownload(this.context, this.topic.exp);
        } else {
            ContentH5DetailActivity.launch(this.context, StringUtils.normalize(this.topic.exp));
        }
    }
}
