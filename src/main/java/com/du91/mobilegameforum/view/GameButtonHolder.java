/*
 * Builds the action button shown for a game and keeps it in step with the game's install state. An
 * installed game gets a start button; any other game gets a download button, but only when a
 * download URL exists. createView inflates the layout and binds the first state, and
 * onInstalledChanged later rebinds that same button, so it has to come after createView. Each bind
 * installs a click listener that reads this holder's context, downloadInfo and listener fields
 * directly.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.download.model.DownloadParams;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.store.ad.InstalledAppStore;
import com.du91.mobilegameforum.store.ad.InstalledChangeListener;

public final class GameButtonHolder implements InstalledChangeListener
{
    /**
     * These three fields are package-visible so the click listeners can read them.
     */
    Context context;
    DownloadParams downloadInfo;
    ActionCallback listener;

    /**
     * Assigned by createView; while it is null, the three bind methods do nothing.
     */
    private Button button;

    private GameButtonHolder(Context context, DownloadParams downloadInfo,
            ActionCallback listener)
    {
        this.context = context;
        this.downloadInfo = downloadInfo;
        this.listener = listener;
    }

    /**
     * The only way to build a holder. Nothing is checked here; createView handles a null context
     * or null info.
     */
    public static GameButtonHolder create(Context context,
            DownloadParams downloadInfo, ActionCallback listener)
    {
        return new GameButtonHolder(context, downloadInfo, listener);
    }

    /**
     * 按钮状态：1 为下载，2 为更新，3 为启动
     */
    private int resolveState()
    {
        // Checks whether the package named by downloadInfo.iconUrl is installed; installed gives 3
        // (start), and not installed gives 1 (download).
        InstalledAppStore.getInstance();
        if (InstalledAppStore.isPackageInstalled(context,
                downloadInfo.iconUrl))
        {
            InstalledAppStore.getInstance();
            return 3;
        }
        else
        {
            return 1;
        }
    }

    private void bindUpdateButton()
    {
        if (button != null)
        {
            button.setOnClickListener(new UpdateClickListener(this));
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.game_update);
        }
    }

    private void bindDownloadButton()
    {
        if (button != null)
        {
            button.setOnClickListener(new DownloadClickListener(this));
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.game_download);
        }
    }

    private void bindStartButton()
    {
        if (button != null)
        {
            button.setOnClickListener(new StartClickListener(this));
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.game_start);
        }
    }

    public final View createView()
    {
        // Returns null without inflating anything when the context or the download info is
        // missing.
        if (context != null && downloadInfo != null)
        {
            // Inflated with no parent, so the caller must attach the returned view.
            View view = LayoutInflater.from(context).inflate(
                    R.layout.include_button_layout, null);
            button = (Button) view.findViewById(R.id.btn_operation);
            switch (resolveState())
            {
                case 3:
                    bindStartButton();
                    break;
                case 1:
                    // A game that is not installed and has no download URL gets no view at all:
                    // null is returned rather than a hidden button.
                    if (StringUtils.isEmpty(downloadInfo.downloadUrl))
                    {
                        view = null;
                    }
                    else
                    {
                        bindDownloadButton();
                    }
                    break;
                case 2:
                    if (StringUtils.isEmpty(downloadInfo.downloadUrl))
                    {
                        view = null;
                    }
                    else
                    {
                        bindUpdateButton();
                    }
                    break;
                default:
                    button.setOnClickListener(null);
                    button.setVisibility(View.GONE);
            }
            return view;
        }
        return null;
    }

    @Override
    public final void onInstalledChanged()
    {
        // Rebinds in place without the URL check that createView makes, so after an uninstall the
        // download button appears even with an empty URL, and clicking it then does nothing.
        switch (resolveState())
        {
            case 3:
                bindStartButton();
                break;
            case 1:
                bindDownloadButton();
                break;
            case 2:
                bindUpdateButton();
                break;
            default:
                button.setOnClickListener(null);
                button.setVisibility(View.GONE);
        }
    }
}
