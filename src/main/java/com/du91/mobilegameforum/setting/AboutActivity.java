/*
 * Screen that shows the app's version name. AbsTitleActivity takes the layout and title from
 * getLayoutResId and getTitleText, and initView fills the version label and applies the title
 * background.
 */
package com.du91.mobilegameforum.setting;

import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.lib.util.PackageUtils;

public class AboutActivity extends AbsTitleActivity {

    @Override
    protected final void initView(View contentView) {
        ((TextView)findViewById(R.id.about_version_name)).setText(PackageUtils.getVersionName(this));
        setTitleBackground();
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.title_about);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_about_layout;
    }
}
