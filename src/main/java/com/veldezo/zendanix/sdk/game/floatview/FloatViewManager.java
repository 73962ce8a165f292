/*
 * Keeps one shared float: its settings, the activity it is bound to and, while attached, the views
 * it drew in that activity's decor view. Host lifecycle hooks drive it: onResume binds and
 * attaches, then asks for the red points again, while onPause and bind detach, which removes the
 * views and drops them. Every attach therefore rebuilds the views from the saved settings and
 * position. posX and posY outlive the views, so the float comes back where it was last dropped.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.game.floatview.center.view.FloatMenuItemView;
import com.veldezo.zendanix.sdk.game.floatview.listener.OnFloatClickListener;
import com.veldezo.zendanix.sdk.game.floatview.listener.OnMenuItemClickListener;
import com.veldezo.zendanix.sdk.game.floatview.listener.OnRefreshListener;
import com.veldezo.zendanix.sdk.util.DisplayUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.resource.NinePatchTool;

/**
 * The float on the game's activity: configured once through the chained setters, then bound to
 * the current activity, shown on its resume and removed on its pause. It is a view in the
 * activity's own window, so it needs no overlay permission. It can be dragged; it stays at the
 * edge where it is let go.
 */
public class FloatViewManager {

    /**
     * Made by getInstance and dropped by destroy; the static hooks do nothing while it is null.
     */
    private static FloatViewManager instance;

    /**
     * Its decor view holds the float; only bind changes it.
     */
    private Activity activity;
    /**
     * Non-null exactly while attached; attach returns early while it is set, so the views are
     * never added twice.
     */
    private LinearLayout floatView;
    private ImageView iconView;
    private LinearLayout menuView;
    /**
     * Position in parent pixels, restored on each attach; posX 0 is the left edge, and posY -1
     * means no height has been chosen yet.
     */
    private float posX;
    private float posY = -1;

    /**
     * Applied on every attach, so a hidden float stays hidden through pause and resume.
     */
    private boolean visible;
    private FloatStyle style = FloatStyle.ICON;
    /**
     * Prefix used by load; left empty, a name such as "a.png" is looked up as "/a.png".
     */
    private String assetPath = "";
    private String icon;
    private String redPointIcon;
    private String leftBackground;
    private String rightBackground;
    private String itemBackground;
    private int textColor = Color.GRAY;
    private List<MenuItemBean> menuItems = new ArrayList<MenuItemBean>();
    private OnFloatClickListener onFloatClickListener;
    private OnRefreshListener onRefreshListener;
    private OnMenuItemClickListener onMenuItemClickListener;

    /**
     * The context is not kept: the float is drawn with the bound activity.
     */
    public static FloatViewManager getInstance(Context context) {
        // Later calls return the same object, whatever context they pass.
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    /**
     * Shows or hides the float now and on every later resume. Shown, it goes on the bound activity
     * even before login; a tap then asks the person to log in.
     */
    public FloatViewManager setVisible(boolean visible) {
        this.visible = visible;
        // attach may still do nothing here if no activity is bound or no icon is set; the flag
        // then takes effect on the next attach.
        if (visible) {
            attach();
        }
        // Covers a float that was already attached, for which attach returned early without
        // applying visibility again.
        if (floatView != null) {
            floatView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public FloatViewManager setStyle(FloatStyle style) {
        this.style = style;
        return this;
    }

    /**
     * Class-path folder of the images named below.
     */
    public FloatViewManager setAssetPath(String assetPath) {
        this.assetPath = assetPath;
        return this;
    }

    public FloatViewManager setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public FloatViewManager setRedPointIcon(String redPointIcon) {
        this.redPointIcon = redPointIcon;
        return this;
    }

    public FloatViewManager setLeftBackground(String leftBackground) {
        this.leftBackground = leftBackground;
        return this;
    }

    public FloatViewManager setRightBackground(String rightBackground) {
        this.rightBackground = rightBackground;
        return this;
    }

    public FloatViewManager setItemBackground(String itemBackground) {
        this.itemBackground = itemBackground;
        return this;
    }

    public FloatViewManager setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public FloatViewManager setMenuItems(List<MenuItemBean> menuItems) {
        this.menuItems = menuItems;
        return this;
    }

    public FloatViewManager setOnFloatClickListener(OnFloatClickListener listener) {
        this.onFloatClickListener = listener;
        return this;
    }

    public FloatViewManager setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
        return this;
    }

    public FloatViewManager setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    /**
     * The caller clears RedPointFlags.hasNewGift first; the icon then follows the flags.
     */
    public void hideEventRedPoint() {
        updateIcon();
    }

    /**
     * The caller clears RedPointFlags.hasNewMessage first; the icon then follows the flags.
     */
    public void hideMessageRedPoint() {
        updateIcon();
    }

    /**
     * Moves the float to this activity, taking it off the one it was on.
     */
    public static void bind(Activity activity) {
        // Binding the same activity again keeps the drawn views; a new activity first takes them
        // out of the old window.
        if (instance != null && instance.activity != activity) {
            instance.detach();
            instance.activity = activity;
        }
    }

    /**
     * Puts the float on the bound activity and asks for the red points again.
     */
    public static void onResume(Activity activity) {
        if (instance == null) {
            return;
        }
        bind(activity);
        instance.attach();
        // The red points are asked for only when the float was actually drawn.
        if (instance.floatView != null && instance.onRefreshListener != null) {
            instance.onRefreshListener.refresh();
        }
    }

    public static void onPause(Activity activity) {
        // The activity stays bound, so the next onResume puts the float back.
        if (instance != null) {
            instance.detach();
        }
    }

    public static void destroy() {
        if (instance != null) {
            instance.detach();
            instance = null;
        }
    }

    /**
     * The red-point icon while either flag is set, else the plain one.
     */
    void updateIcon() {
        // Does nothing while detached; attach calls it again, so the picture is right once the
        // float is drawn.
        if (iconView != null) {
            boolean redPoint = RedPointFlags.hasNewGift || RedPointFlags.hasNewMessage;
            iconView.setImageDrawable(load(redPoint ? redPointIcon : icon));
        }
    }

    private void attach() {
        // Nothing to draw until the float has been configured (icon set) and an activity bound.
        if (activity == null || icon == null || floatView != null) {
            return;
        }
        // Rebuilt on every attach, because detach drops the old views.
        floatView = new LinearLayout(activity);
        floatView.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(activity);
        int size = DisplayUtil.getDip(activity, 48);
        floatView.addView(iconView, new LinearLayout.LayoutParams(size, size));
        iconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // MENU style opens or closes the strip; ICON style passes the tap to the listener,
                // if one is set.
                if (style == FloatStyle.MENU) {
                    toggleMenu();
                } else if (onFloatClickListener != null) {
                    onFloatClickListener.onClick();
                }
            }
        });
        // Touch and click share the icon; the drag listener's return value decides whether a tap
        // still counts as a click.
        iconView.setOnTouchListener(new DragListener());
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Added to the decor view, above the activity's content; TOP|LEFT gravity makes setX and
        // setY offsets from its top-left corner.
        decor.addView(floatView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP));
        if (posY < 0) {
            // First placement only: with heightPixels 1920 the float starts at y 640.
            posY = activity.getResources().getDisplayMetrics().heightPixels / 3;
        }
        floatView.setX(posX);
        floatView.setY(posY);
        floatView.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateIcon();
    }

    private void detach() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        // Dropping the views makes updateIcon do nothing and lets the next attach rebuild them.
        floatView = null;
        iconView = null;
        menuView = null;
    }

    /**
     * Opens the item strip on the screen side away from the edge the icon stands on, or closes it.
     */
    private void toggleMenu() {
        if (menuView != null) {
            // A strip left of the icon moved the float left by its width.
            if (floatView.getChildAt(0) == menuView) {
                floatView.setX(floatView.getX() + menuView.getWidth());
            }
            floatView.removeView(menuView);
            menuView = null;
            return;
        }
        // The side comes from the float's left x against half the parent width: with a parent 1080
        // wide and x 936, 936 > 540, so right.
        boolean right = floatView.getX() > ((View) floatView.getParent()).getWidth() / 2;
        menuView = new LinearLayout(activity);
        menuView.setGravity(Gravity.CENTER_VERTICAL);
        menuView.setBackgroundDrawable(load(right ? rightBackground : leftBackground));
        int padding = DisplayUtil.getDip(activity, 8);
        for (final MenuItemBean item : menuItems) {
            // Index 0 is the label and index 1 the icon file name.
            FloatMenuItemView itemView = new FloatMenuItemView(activity, load(item.getItems().get(1)),
                    item.getItems().get(0));
            itemView.getTextView().setTextColor(textColor);
            itemView.setBackgroundDrawable(load(itemBackground));
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The strip closes before the key is reported.
                    toggleMenu();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onItemClick(item.getKey());
                    }
                }
            });
            menuView.addView(itemView);
        }
        // An unspecified measure gives the strip's natural width before layout, which the shift
        // below needs.
        menuView.measure(0, 0);
        if (right) {
            // Keeps the icon in place: x 936 with a 400-pixel strip moves the float to 536, and
            // closing adds the 400 back.
            floatView.setX(floatView.getX() - menuView.getMeasuredWidth());
        }
        // Index 0 puts the strip left of the icon; index 1 puts it right.
        floatView.addView(menuView, right ? 0 : 1);
    }

    private Drawable load(String name) {
        if (name == null) {
            return null;
        }
        try {
            // Looked up through the class loader: assetPath "img" with name "a.png" reads
            // "img/a.png".
            InputStream in = FloatViewManager.class.getClassLoader().getResourceAsStream(
                    assetPath + "/" + name);
            if (in == null) {
                return null;
            }
            // Names ending in ".9.png" go through NinePatchTool so they stretch as nine-patches;
            // all others decode as plain drawables.
            return name.endsWith(".9.png") ? NinePatchTool.decodeDrawableFromStream(in)
                    : Drawable.createFromStream(in, name);
        } catch (Exception e) {
            // Any failure gives null, which leaves the image or background empty.
            return null;
        }
    }

    /**
     * Moves the float with the finger once it has moved past the touch slop, then puts it at the
     * nearer side edge. A touch that does not move is left to the click listener.
     */
    private class DragListener implements View.OnTouchListener {

        /**
         * The raw screen touch point and the float's position, both taken at ACTION_DOWN.
         */
        private float downX, downY, startX, startY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = floatView.getX();
                startY = floatView.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The slop is the sum of both distances, checked against getDip(activity, 8): if
                // that value is 16, dx 10 and dy -8 give 18 and start the drag.
                if (Math.abs(dx) + Math.abs(dy) > DisplayUtil.getDip(activity, 8)) {
                    moved = true;
                }
                // Once set, moved stays true until the next ACTION_DOWN, so moving back a little
                // does not stop the drag.
                if (moved) {
                    floatView.setX(startX + dx);
                    floatView.setY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    int width = ((View) floatView.getParent()).getWidth();
                    // Snaps by the float's centre: with a parent 1080 wide, a float 144 wide and x
                    // 500, the centre is 572, not below 540, so x becomes 936.
                    posX = floatView.getX() + floatView.getWidth() / 2 < width / 2 ? 0
                            : width - floatView.getWidth();
                    // Saved so the next attach puts the float at this height.
                    posY = floatView.getY();
                    floatView.setX(posX);
                    // The view saw ACTION_DOWN but not the events after the drag began, so its
                    // pressed state is cleared here.
                    v.setPressed(false);
                }
                break;
            }
            // Returning false lets the icon's own handling see the events and fire the click;
            // returning true after a drag consumes them, so no click follows.
            return moved;
        }
    }
}
