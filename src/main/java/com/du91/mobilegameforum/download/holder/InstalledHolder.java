/*
 * Builds and fills one row of the installed list. createView inflates the layout and keeps its
 * views, and bindView, called for each item, shows the icon, name and formatted file size. It also
 * sets a run listener for that item.
 */
package com.du91.mobilegameforum.download.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.download.model.DownloadTask;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.util.NumberFormatter;

public final class InstalledHolder implements ViewFactory {

    private SmartImageView icon;
    private TextView       nameText;
    private TextView       sizeText;
    private Button       runButton;
    
    @Override
    public final View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_installed_item_layout, null);
        
        icon     = (SmartImageView) view.findViewById(R.id.icon);
        nameText = (TextView)  view.findViewById(R.id.name);
        sizeText = (TextView)  view.findViewById(R.id.size);
        runButton = (Button)  view.findViewById(R.id.run);
        
        return view;
    }

    @Override
    public final void bindView(Context context, Object data, View view) {
        DownloadTask task = (DownloadTask)data;
        
        icon.setImageUrl(task.icon);
        nameText.setText(task.name);
        sizeText.setText(NumberFormatter.formatBytes(task.fileSize));
        
        // A new listener on each bind replaces the last one, so a recycled row launches the app it
        // now shows.
        runButton.setOnClickListener(new RunClickListener(this, context, task));
        
    }

    /**
     * Nothing needs resetting, because each bind overwrites every text, the icon and the listener.
     */
    @Override
    public final void recycleView(View view) {
    }
}
