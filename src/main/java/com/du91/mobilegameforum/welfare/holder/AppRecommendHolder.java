/*
 * Row factory for the recommended-app list: createView inflates the row and caches its widgets in
 * fields, bindView fills them from one Announcement, and recycleView resets them. The widget
 * fields are set only in createView, so createView has to run on an instance before bindView or
 * recycleView.
 */
package com.du91.mobilegameforum.welfare.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.util.NumberFormatter;
import com.du91.mobilegameforum.welfare.model.Announcement;

public final class AppRecommendHolder implements ViewFactory {

    protected SmartImageView icon;
    private TextView title;
    private TextView downloadCount;
    private TextView size;
    private View download;

    @Override
    public final View createView(Context context) {
        View mainView = LayoutInflater.from(context).inflate(R.layout.adapter_app_recommend, null);
        this.icon = (SmartImageView) mainView.findViewById(R.id.app_icon);
        this.title = (TextView) mainView.findViewById(R.id.app_title);
        this.downloadCount = (TextView) mainView.findViewById(R.id.app_download_count);
        this.size = (TextView) mainView.findViewById(R.id.app_size);
        this.download = mainView.findViewById(R.id.app_download);
        return mainView;
    }

    @Override
    public final void bindView(Context context, Object item, View mainView) {
        Announcement app = (Announcement) item;
        this.icon.setImageUrl(app.litPic, R.drawable.iconloading, R.drawable.iconloading, null);
        this.title.setText(app.title);
        // The click count is shown rounded through NumberFormatter, and the size is shown as a
        // byte figure.
        this.downloadCount.setText(NumberFormatter.formatCountRounded(context, app.click));
        this.size.setText(NumberFormatter.formatBytes(app.size));
        // A new listener is attached on every bind so the button acts on the announcement
        // currently shown; recycleView detaches it again.
        this.download.setOnClickListener(new AppDownloadClickListener(this, context, app));
    }

    @Override
    public final void recycleView(View mainView) {
        this.icon.setImageResource(R.drawable.iconloading);
        this.download.setOnClickListener(null);
    }
}
