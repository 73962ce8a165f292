/*
 * Scrolls one line of text horizontally in an endless loop. The constructor adds a single
 * TextView, and the first changed layout moves it into a ScrollView and attaches a TextWatcher.
 * Each new text is padded with separators to about the view's width and then doubled. Setting that
 * doubled text fires the watcher again, which builds the two TranslateAnimations, widens the
 * TextView and posts startScroll. The first animation chains into the second, and the end of the
 * second schedules the first again after delay, so the loop runs until reset removes the pending
 * start.
 */
package com.veldezo.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MarqueeTextView extends LinearLayout {

    private static final int ANIMATION_DURATION = 2000;
    private static final int DEFAULT_SPEED = 10;
    private static final int DEFAULT_DELAY = 0;
    private static final String TAG = MarqueeTextView.class.getSimpleName();

    private Paint paint;
    private Animation firstAnimation = null;
    private Animation secondAnimation = null;


    /**
     * Milliseconds of animation per pixel of travel; initAnimations multiplies it by the distance
     * to get each leg's duration.
     */
    private int speed = DEFAULT_SPEED;

    /**
     * Milliseconds to wait before each first animation, and also the start offset of each second
     * animation.
     */
    private int delay = DEFAULT_DELAY;

    private Interpolator mInterpolator = new LinearInterpolator();
    private Runnable scrollRunnable;
    private ScrollView scrollView;
    private TextView scrollText;

    //分隔符
    private String separator = " ";

    //加长之后的循环文本
    private String paddedText = "";

    //加长文本的宽度
    private float paddedTextWidth = 0;

    //当前显示的文字
    private String text = "";

    //显示文字的宽度
    private float textWidth;


    /**
     * Translation range in pixels of the first leg, computed in initAnimations from the measured
     * text and view widths.
     */
    private float startX = 0;

    private float endX = 0;

    /**
     * Translation range of the second leg, set to the same values as the first leg.
     */
    private float loopStartX = 0;

    private float loopEndX = 0;

    private Context context;


    public MarqueeTextView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    //接收显示的文字
    private TextView textView;

    /**
     * Returns the same TextView that later sits inside the ScrollView, so text set through it
     * after the first layout goes through the padding watcher.
     */
    public TextView getTextView() {
        return textView;
    }

    //初始化paint
    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStrokeCap(Paint.Cap.ROUND);
        initTextView(context);
    }

    /**
     * Creates the only child that onLayout accepts before the first layout: a single-line,
     * vertically centred TextView at 10sp.
     */
    private void initTextView(Context context) {
        textView = new TextView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(10);
        textView.setTextColor(0xff333333);
        addView(textView, lp);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // After the first changed layout, the only child is the ScrollView holding the TextView.
        // A later changed layout keeps it and only re-sets the text for the new width.
        if (getChildCount() == 0 || getChildCount() > 1) {
            throw new RuntimeException("MarqueeView must have exactly one child element.");
        }

        // Only a changed layout does work here. A TextView child means the ScrollView is not built
        // yet, so it is built once. Re-setting the same text then runs the watcher, which pads the
        // text for the current width, or rebuilds the animations if the text is already padded.
        if (changed) {
            View child = getChildAt(0);
            if (child instanceof TextView) {
                initScrollView(getContext());
            }
        /*
        * 更新控件可显示的宽度
        * */
            scrollText.setText(scrollText.getText());
        }
    }

/*
	* 设置时间延时,开始滚动*/
    public void startScroll() {
        // Called by the watcher once the animations exist; the first leg starts after delay.
        scheduleScroll();
    }

    /**
     * 延时后开始第一段动画
     */
    private void scheduleScroll() {
        // A new Runnable is stored each time so reset can remove the one still pending. It checks
        // scrollText because startScroll is public and can run before the ScrollView is built.
        scrollRunnable = new Runnable() {

            @Override
            public void run() {
                if (scrollText != null){
                    scrollText.startAnimation(firstAnimation);
                }
            }
        };
        postDelayed(scrollRunnable, delay);
    }

    //重置动画
    public void reset() {
        // scrollRunnable is null until the first scheduleScroll, so the first rebuild skips this
        // block. Later, both animations exist, because initAnimations runs before startScroll.
        if (null != scrollRunnable) {
            removeCallbacks(scrollRunnable);
            scrollText.clearAnimation();
            firstAnimation.reset();
            secondAnimation.reset();
            invalidate();
        }
    }

    /**
     * 初始化两段平移动画，第一段结束后接着播放第二段，第二段结束后重新开始滚动。
     */
    private void initAnimations() {
        // Measures with the TextView's own size and typeface so the widths match what is drawn; at
        // this point the text is already the doubled padded string.
        paint.setTextSize(scrollText.getTextSize());
        paint.setTypeface(scrollText.getTypeface());
        float shownTextWidth = paint.measureText(scrollText.getText().toString());    //获取文字的宽度
        float width = this.getMeasuredWidth();

        // paddedTextWidth is the width of one padded copy. Example: copy 150px, text 300px, view
        // 100px gives start -(200 % 150) = -50 and end -200. That is a shift of exactly one copy,
        // so the last frame matches the first.
        startX = -((shownTextWidth - width) % paddedTextWidth);
        endX = -shownTextWidth + width;
        // loopStartX and loopEndX get the same values as startX and endX, so both legs travel the
        // same range.
        loopStartX = -((shownTextWidth - width) % paddedTextWidth);
        loopEndX = -shownTextWidth + width;

        // Example: a 150px shift at speed 10 lasts 150 × 10 = 1500ms. The cast applies to the
        // absolute distance before the multiplication, so fractional pixels are dropped.
        int duration = (int) Math.abs(startX - endX) * speed;

        firstAnimation = new TranslateAnimation(startX, endX, 0, 0);
        firstAnimation.setDuration(duration);
        firstAnimation.setInterpolator(mInterpolator);
        // setFillAfter keeps the text at endX after the leg ends, until the next animation starts.
        firstAnimation.setFillAfter(true);

        secondAnimation = new TranslateAnimation(loopStartX, loopEndX, 0, 0);
        secondAnimation.setDuration(duration);
        // Only the second leg waits through a start offset; the first leg waits through
        // postDelayed in scheduleScroll.
        secondAnimation.setStartOffset(delay);
        secondAnimation.setInterpolator(mInterpolator);
        secondAnimation.setFillAfter(true);

        firstAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second leg starts directly from this listener with no postDelayed, and its
                // own start offset supplies the pause.
                scrollText.startAnimation(secondAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        secondAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closes the loop with a fresh Runnable. One full pass takes delay + duration +
                // delay + duration, for example 0 + 1500 + 0 + 1500ms with the defaults.
                scheduleScroll();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    //初始化scrollView
    private void initScrollView(Context context) {
        // Must run while the TextView is the only child. The TextView is removed before the
        // ScrollView is added, so the child count stays at one for the check in onLayout.
        LayoutParams scrollViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollViewParams.gravity = Gravity.CENTER_VERTICAL;

        scrollView = new ScrollView(context);
        scrollText = (TextView) getChildAt(0);

        removeView(scrollText);

        scrollView.addView(scrollText, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        /*
        * 观察文字宽度变化监听器
        * */
        scrollText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // text holds the last doubled string this watcher set, so any other text is
                // treated as new and padded. The matching case is this watcher's own setText
                // coming back.
                if (!text.equals(s.toString())) {
                    String newText = s.toString();
                    paint.setTextSize(scrollText.getTextSize());
                    paint.setTypeface(scrollText.getTypeface());
                    // Example: a 300px view and a 6px separator give 50 separators appended after
                    // the text. Integer truncation can leave slightly less than a view's width of
                    // padding.
                    int repeat = (int) (getMeasuredWidth() / paint.measureText(separator));

                    for (int i = 0; i < repeat; i++) {
                        newText += separator;
                    }
                    paddedText = newText;

                    paddedTextWidth = paint.measureText(paddedText);
                    // Two copies are joined, so when the translation shifts by one copy width the
                    // second copy takes the place of the first.
                    text = paddedText;
                    text += paddedText;
                    textWidth = paint.measureText(text);

                    // This setText fires afterTextChanged again, now equal to text, so the else
                    // branch builds the animations from the new widths.
                    scrollText.setText(text);

                } else {
                    // Stops any scroll in progress before the animations are replaced.
                    reset();
                    initAnimations();
                    updateTextWidth();
                    // startScroll is posted to the message queue, so scrolling begins after this
                    // watcher call has returned.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            startScroll();
                        }
                    });
                }
            }
        });

        addView(scrollView, scrollViewParams);
    }

    /**
     * 改变textView 的宽度
     */
    private void updateTextWidth() {
        ViewGroup.LayoutParams params = scrollText.getLayoutParams();
        // The doubled text's measured width plus 5px, truncated to int, so the whole line is laid
        // out for the translation to move across.
        params.width = (int) textWidth + 5;
        scrollText.setLayoutParams(params);
    }
}
