// Stand-in for the DCloud HTML5+ WeChat share plugin (io.dcloud.share.mm): the activity WeChat calls back
// after a share. No WeChat answers here, so it closes at once.
package io.dcloud.share.mm;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
