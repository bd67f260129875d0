/*
 * Opens an information article's page, which is built from the shared container layout.
 */
package com.du91.mobilegameforum.info;

import android.content.Context;
import android.os.Bundle;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragmentActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;

/**
 * An information article's page, started with the article id (String extra "id").
 */
public class InfoDetailActivity extends AbsFragmentActivity {

    /**
     * The id travels as a String extra named "id", so an id of 42 arrives as "42" and must be
     * parsed back to get an int.
     */
    public static void start(Context context, int id) {
        ActivityLauncher.launch(context, InfoDetailActivity.class,
                new BasicNameValuePair("id", String.valueOf(id)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing beyond the container layout is set up here.
        setContentView(R.layout.activity_container_layout);
    }
}
