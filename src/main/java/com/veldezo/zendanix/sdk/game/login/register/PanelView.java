/*
 * Subclasses call buildPanel first in their init, because it creates body. addRow, addText and
 * addButton then append to body from top to bottom, each with a top margin. The title image's id
 * selects both its drawable and its side, and its click goes to the listener given. finish is the
 * only way a page asks to close, and it just forwards to the FinishListener set by the host.
 */
package com.veldezo.zendanix.sdk.game.login.register;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.UiConstants.ViewIds;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.widget.BaseFloatView;
import com.veldezo.zendanix.sdk.widget.button.ActionButton;

/**
 * A page of the login panels (300 x 250 dip, drawn on login_bg.9 by their host): a 48 dip title
 * bar with one image (back on the left, close on the right) and a column body below it, in the
 * style of RegisterView. Subclasses fill the body with rows, texts and buttons.
 */
public abstract class PanelView extends BaseFloatView {

    /**
     * Null until buildPanel runs; every add method appends to it, so they must be called after
     * buildPanel.
     */
    protected LinearLayout body;
    private FinishListener finishListener;

    public PanelView(Context context) {
        super(context);
    }

    public void setOnFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Does nothing when no listener is set; the page never removes itself.
     */
    protected void finish() {
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    /**
     * The image is the back arrow for ViewIds.backImage, a close cross for any other id.
     */
    protected void buildPanel(Context context, String title, String imageId,
                              View.OnClickListener imageListener) {
        RelativeLayout titleBar = new RelativeLayout(context);
        // Id 66 anchors the body's BELOW rule.
        titleBar.setId(66);
        addView(titleBar, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 48)));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF353535);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleView, titleParams);

        // Also sets the alignment: left for the back id, right for any other.
        boolean back = ViewIds.backImage.equals(imageId);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(ResourceLoader.loadDrawable(back ? "go_back.png" : "icon_close_black1.png"));
        // 8 dip of padding in a 30 dip box leaves 14 dip for the drawable, while the whole box
        // stays tappable.
        int padding = DisplayUtil.getDip(context, 8);
        imageView.setPadding(padding, padding, padding, padding);
        // The id is carried as the content description; hosts such as RegisterActivity.onClick
        // read it back to tell clicks apart.
        imageView.setContentDescription(imageId);
        imageView.setOnClickListener(imageListener);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                DisplayUtil.getDip(context, 30), DisplayUtil.getDip(context, 30));
        imageParams.addRule(back ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageParams.setMargins(DisplayUtil.getDip(context, 10), 0, DisplayUtil.getDip(context, 10), 0);
        titleBar.addView(imageView, imageParams);

        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Placed below the title bar through its id and inset 30 dip on each side; in the 300 dip
        // panel this leaves 240 dip for content.
        bodyParams.addRule(RelativeLayout.BELOW, 66);
        bodyParams.setMargins(DisplayUtil.getDip(context, 30), 0, DisplayUtil.getDip(context, 30), 0);
        addView(body, bodyParams);
    }

    /**
     * An input row: icon, field and a line under it. The row is the field's parent, so a caller
     * may add a button at its end.
     */
    protected EditText addRow(Context context, String icon, String hint, String id, int inputType) {
        // The row is 30 dip high with 8 dip above it. The underline is added to body after the
        // row, not inside it, so it spans the full body width.
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 30));
        rowParams.setMargins(0, DisplayUtil.getDip(context, 8), 0, 0);
        body.addView(row, rowParams);

        ImageView iconView = new ImageView(context);
        iconView.setImageDrawable(ResourceLoader.loadDrawable(icon));
        row.addView(iconView, new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 18),
                DisplayUtil.getDip(context, 18)));

        EditText edit = new EditText(context);
        // The left padding separates the text from the icon, and the transparent background
        // replaces the field's own background, leaving the line view below as the only underline.
        edit.setPadding(DisplayUtil.getDip(context, 12), 0, 0, 0);
        edit.setBackgroundColor(Color.TRANSPARENT);
        edit.setSingleLine();
        edit.setInputType(inputType);
        edit.setHint(hint);
        edit.setHintTextColor(0xFFBFBFBF);
        edit.setTextColor(0xFF646464);
        edit.setTextSize(12);
        edit.setContentDescription(id);
        // Width 0 with weight 1 gives the field all the width left after the 18 dip icon and any
        // button a caller appends to the row.
        row.addView(edit, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        View line = new View(context);
        line.setBackgroundColor(0xFFC1C1C1);
        body.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 1)));
        return edit;
    }

    protected void addText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(12);
        textView.setTextColor(0xFF646464);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 16 dip gap above separates the text from what is above it.
        params.setMargins(0, DisplayUtil.getDip(context, 16), 0, 0);
        body.addView(textView, params);
    }

    protected void addButton(Context context, String text, String id,
                             View.OnClickListener listener) {
        ActionButton button = new ActionButton(context);
        button.setText(text);
        button.setTextSize(12);
        button.setTextColor(Color.WHITE);
        // As with the title image, the id goes in the content description for click handlers to
        // match.
        button.setContentDescription(id);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 30));
        // 30 dip high with a 16 dip gap above, the same as addText's spacing.
        params.setMargins(0, DisplayUtil.getDip(context, 16), 0, 0);
        body.addView(button, params);
    }
}
