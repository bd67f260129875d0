/*
 * Runs the first-use guide: four inflated pages shown in a vertical pager, each starting its own
 * animations when selected. onCreate inflates the pages into pageViews and attaches the adapter,
 * with this activity as the selection listener. It then selects the current page by hand. Only the
 * fourth page gets a click listener, and enterMain opens the main screen and closes the guide.
 */
package com.du91.mobilegameforum;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.du91.mobilegameforum.view.PageSelectListener;
import com.du91.mobilegameforum.view.PagerAdapterBase;
import com.du91.mobilegameforum.view.VerticalViewPager;

import java.util.ArrayList;

public class GuideActivity extends Activity implements PageSelectListener{

    private VerticalViewPager pager;
    private PagerAdapterBase pageListener;

    /**
     * Frame animation of the current page's next arrow; replaced on each selection of pages 0 to
     * 2.
     */
    private AnimationDrawable anim;
    /**
     * Page views in display order; indexes 0 to 3 match the positions passed to onPageSelected.
     */
    ArrayList<View> pageViews = new ArrayList();

    // 进入主页并关闭引导页
    static void enterMain(GuideActivity activity) {
        ActivityBundles.startActivity(activity, ActivityBundles.mainBundle());
        // Finishing removes the guide from the back stack, so Back from the main screen does not
        // return here.
        activity.finish();
    }

    @Override
    public final void onPageSelected(int position) {

        // Positions outside 0 to 3 do nothing. Each of pages 0 to 2 expects an ImageView with id
        // next whose drawable is an AnimationDrawable, or the cast fails.
        switch (position){
            case 0: {
                this.anim = (AnimationDrawable) ((ImageView)pageViews.get(position).findViewById(R.id.next)).getDrawable();
                this.anim.start();
                pageViews.get(position).findViewById(R.id.text).setAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
                pageViews.get(position).findViewById(R.id.balloon).setAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            }break;
            case 1:{
                this.anim = (AnimationDrawable) ((ImageView)pageViews.get(position).findViewById(R.id.next)).getDrawable();
                this.anim.start();
                ((AnimationDrawable) ((ImageView)pageViews.get(position).findViewById(R.id.fire)).getDrawable()).start();
            }break;
            case 2:{
                this.anim = (AnimationDrawable) ((ImageView)pageViews.get(position).findViewById(R.id.next)).getDrawable();
                this.anim.start();
                pageViews.get(position).findViewById(R.id.gift).setAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
            }break;
            case 3:{
                // Only the last page reacts to taps, and only after it has been selected once.
                pageViews.get(position).setOnClickListener(new GuideClickListener(this));
            }break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat on, the status and navigation bars are made translucent so the pages draw
        // under them.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_guide_layout);

        // Values 0, 1 and 2 of i pick their own layouts, and 3 falls to default and gets the
        // fourth.
        for(int i = 0; i < 4; i++){
            switch (i){
                case 0:{
                    pageViews.add(LayoutInflater.from(this).inflate(R.layout.activity_guide_1_layout, null));
                }break;
                case 1:{
                    pageViews.add(LayoutInflater.from(this).inflate(R.layout.activity_guide_2_layout, null));
                }break;
                case 2:{
                    pageViews.add(LayoutInflater.from(this).inflate(R.layout.activity_guide_3_layout, null));
                }break;
                default:{
                    pageViews.add(LayoutInflater.from(this).inflate(R.layout.activity_guide_4_layout, null));
                }
            }
        }

        this.pager = ((VerticalViewPager)findViewById(R.id.pager));

        this.pageListener = new GuidePagerAdapter(this, (byte) 0);

        this.pager.setOnPageSelectListener(this);
        this.pager.setAdapter(this.pageListener);

        // Called directly so the page shown first starts its animations without waiting for a page
        // change.
        this.onPageSelected(this.pager.getCurrentItem());
    }
}
