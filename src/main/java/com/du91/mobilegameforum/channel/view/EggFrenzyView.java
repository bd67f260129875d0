/*
 * Runs an egg-smashing prize draw with three eggs, an idle hammer, a hammer for each egg, a
 * remaining-chances label and a result panel. A tap goes to onClick, which checks the chance count
 * and then login; EggHitCallback starts one of the hitXEgg methods. The egg hammer's show
 * animation leads to clickAnimation, whose end calls loadDrawResult, and ChanceLoadCallback resets
 * the view and hands the reply to showDrawResult. The package-private fields are state that these
 * helper classes read and write, and animating blocks a second hit until the reply arrives.
 */
package com.du91.mobilegameforum.channel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.channel.parser.ChannelRewardParser;
import com.du91.mobilegameforum.channel.request.ActivityApplyRequest;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.util.LoginHelper;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.dialog.MessageDialog;

public class EggFrenzyView extends FrameLayout implements View.OnClickListener {

    /**
     * pingmuLayout holds the eggs and resultLayout holds the prize panel. showPlayLayout and
     * showDrawResult switch which of the two is visible.
     */
    private View pingmuLayout;
    private View resultLayout;

    private ImageView egg1;
    /**
     * Each eggNHammer is the hammer drawn over its egg during a hit, and only the tapped egg's
     * hammer is made visible.
     */
    View egg1Hammer;
    private ImageView egg2;
    View egg2Hammer;
    private ImageView egg3;
    View egg3Hammer;

    private TextView chanceText;

    private TextView resultText;
    private Button resultButton;

    /**
     * The idle hammer is hidden at the start of every hit and restored by showHammer.
     */
    ImageView hammer;

    /**
     * Sent with the draw request and reused as the drawId of FillInfoDialog. It stays 0 until
     * setActivityId is called.
     */
    int activityId;

    /**
     * Starts at 0, so taps only show the no-chances toast until setRemainingCount supplies a
     * count. Each draw result shown lowers it by one.
     */
    private int remainingCount = 0;

    /**
     * EggHitCallback sets this to true before a hit and ChanceLoadCallback clears it, so taps
     * during the animation or the request are ignored.
     */
    boolean animating = false;

    /**
     * Loaded once and shared by all three egg hammers; its listener starts the draw request.
     */
    Animation clickAnimation;
    
    /**
     * Created lazily in loadDrawResult, which always runs before ChanceLoadCallback dismisses it.
     */
    ProgressTip progressTip;

    public EggFrenzyView(Context context) {
        super(context);
        // Inflates the game layout into this frame. Children are looked up later, in
        // onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.view_eggfrenzy_layout, this, true);
    }

    public EggFrenzyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_eggfrenzy_layout, this, true);
    }

    public EggFrenzyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_eggfrenzy_layout, this, true);
    }

    /**
     * Restores the idle look: the shared hammer is visible and all three egg hammers are gone. It
     * runs after inflation and again when each draw reply arrives.
     */
    final void showHammer() {
        hammer.setVisibility(VISIBLE);
        egg1Hammer.setVisibility(View.GONE);
        egg2Hammer.setVisibility(View.GONE);
        egg3Hammer.setVisibility(View.GONE);
    }

    /**
     * Shows a loading tip, then sends the draw request for activityId, with ChanceLoadCallback
     * receiving the reply.
     */
    static void loadDrawResult(EggFrenzyView view) {
        /* 显示loading */
        if (view.progressTip == null) {
            view.progressTip = new ProgressTip(view.getContext());
        }
        view.progressTip.show();

        ActivityApplyRequest.create(view.getContext(),
                view.activityId)
            .execute(new ChanceLoadCallback(view));
    }

    final void showPlayLayout() {
        pingmuLayout.setVisibility(VISIBLE);
        resultLayout.setVisibility(INVISIBLE);
    }

    /**
     * Starts a hit on the first egg. The shared hammer plays egg_hide while egg1Hammer becomes
     * visible and plays egg_show, whose end starts clickAnimation. The other two egg hammers are
     * hidden so only one strike is drawn. hitSecondEgg and hitThirdEgg follow the same steps for
     * their own egg.
     */
    static void hitFirstEgg(EggFrenzyView view) {
        Animation animation = AnimationUtils.loadAnimation(
                view.getContext(), R.anim.egg_hide);
        animation.setAnimationListener(new Egg1HideListener(view));
        Animation animation2 = AnimationUtils.loadAnimation(
                view.getContext(), R.anim.egg_show);
        animation2.setAnimationListener(new Egg1ShowListener(view));
        view.hammer.setVisibility(View.GONE);
        view.hammer.startAnimation(animation);
        view.egg1Hammer.setVisibility(View.VISIBLE);
        view.egg1Hammer.startAnimation(animation2);
        view.egg2Hammer.setVisibility(View.GONE);
        view.egg3Hammer.setVisibility(View.GONE);
    }

    static void hitSecondEgg(EggFrenzyView view) {
        Animation animation = AnimationUtils.loadAnimation(
                view.getContext(), R.anim.egg_hide);
        animation.setAnimationListener(new Egg2HideListener(view));
        Animation animation2 = AnimationUtils.loadAnimation(
                view.getContext(), R.anim.egg_show);
        animation2.setAnimationListener(new Egg2ShowListener(view));
        view.hammer.setVisibility(View.GONE);
        view.hammer.startAnimation(animation);
        view.egg1Hammer.setVisibility(View.GONE);
        view.egg2Hammer.setVisibility(View.VISIBLE);
        view.egg2Hammer.startAnimation(animation2);
        view.egg3Hammer.setVisibility(View.GONE);
    }

    static void hitThirdEgg(EggFrenzyView view) {
        Animation animation = AnimationUtils.loadAnimation(
                view.getContext(), R.anim.egg_hide);
        animation.setAnimationListener(new Egg3HideListener(view));
        Animation animation2 = AnimationUtils.loadAnimation(
                view.getContext(), R.anim.egg_show);
        animation2.setAnimationListener(new Egg3ShowListener(view));
        view.hammer.setVisibility(View.GONE);
        view.hammer.startAnimation(animation);
        view.egg1Hammer.setVisibility(View.GONE);
        view.egg2Hammer.setVisibility(View.GONE);
        view.egg3Hammer.setVisibility(View.VISIBLE);
        view.egg3Hammer.startAnimation(animation2);
    }

    /**
     * Must be set before a draw, because loadDrawResult and ResultButtonListener both read
     * activityId.
     */
    public final void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    /**
     * Runs once per successful draw reply: it uses up one chance and rewrites the label, then
     * shows a dialog or the result panel. For example, with 3 chances left a reply leaves 2, and
     * count_remain is formatted with "2".
     */
    protected final void showDrawResult(final ChannelRewardParser result) {
        remainingCount--;
        chanceText.setText(String.format(getContext().getString(R.string.count_remain),
                String.valueOf(remainingCount)));
        // An id of 0 or less means no prize: the name is replaced with the thank-you string and
        // shown in a message dialog, and the eggs stay visible.
        if (result.id <= 0) {
            result.name = getContext().getString(R.string.thank_you);
            MessageDialog dialog = new MessageDialog(getContext(), getContext().getString(R.string.channel_hd_result), result.name);
            dialog.setYesClickListener(new DismissClickListener(this, dialog));
            dialog.show();
        } else {
            // A prize hides the eggs and shows the result panel. Its button gets a new listener
            // bound to this result each time, replacing the previous one.
            pingmuLayout.setVisibility(View.INVISIBLE);
            resultLayout.setVisibility(View.VISIBLE);
            resultText.setText(String.format(getContext().getString(R.string.channel_success_obtain), result.name));
            resultButton.setOnClickListener(new ResultButtonListener(this, result));
        }
    }

    /**
     * Sets the chances and refreshes the label. chanceText is found in onFinishInflate, so this
     * must run after inflation.
     */
    public final void setRemainingCount(int count) {
        this.remainingCount = count;
        chanceText.setText(String.format(getContext().getString(R.string.count_remain),
                String.valueOf(remainingCount)));
    }

    @Override
    public void onClick(final View view) {
        // A count of 0 or below stops the tap before any login check.
        if (remainingCount <= 0) {
            ToastUtils.show(getContext(), R.string.channel_no_enought_count);
        } else {
            // The hit starts in EggHitCallback only once login is confirmed. The tapped view is
            // passed along so the callback can tell which egg to hit.
            LoginHelper.requireLogin(getContext(), new EggHitCallback(this, view));
        }
    }

    /**
     * Finds the children and makes this view the click handler of all three eggs. It then starts
     * on the play layout with the idle hammer and prepares the shared click animation with its end
     * listener.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pingmuLayout = findViewById(R.id.egg_pingmu_layout);
        resultLayout = findViewById(R.id.egg_result_layout);
        egg1 = findViewById(R.id.egg_1);
        egg1Hammer = findViewById(R.id.egg_1_hammer);
        egg1.setOnClickListener(this);
        egg2 = findViewById(R.id.egg_2);
        egg2Hammer = findViewById(R.id.egg_2_hammer);
        egg2.setOnClickListener(this);
        egg3 = findViewById(R.id.egg_3);
        egg3Hammer = findViewById(R.id.egg_3_hammer);
        egg3.setOnClickListener(this);

        chanceText = findViewById(R.id.egg_chance);

        hammer = findViewById(R.id.egg_hammer);

        resultText = findViewById(R.id.egg_result_text);
        resultButton = findViewById(R.id.egg_result_btn);

        showPlayLayout();
        showHammer();

        clickAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.egg_click);
        clickAnimation.setAnimationListener(new EggAnimEndListener(this));
    }
}
