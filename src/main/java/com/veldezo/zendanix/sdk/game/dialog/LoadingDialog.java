/*
 * A title-less dialog on a transparent window, whose only content is a translucent bar holding a
 * spinner and a line of text. A task binds itself with setRequest and ends the dialog through
 * close. The cancel listener ties a cancel of the dialog to a cancel of that task.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.UiHelper.ShapeFactory;
import com.veldezo.zendanix.sdk.ui.view.ProgressView;

/**
 * Spinner with a line of text, shown by a request task while it runs. Cancelling it (back, when
 * dismissible) cancels the bound request, which then calls back nobody.
 */
public class LoadingDialog extends Dialog implements ProgressView {

    private TextView contentView;
    /**
     * Null until setRequest is called; a cancel before then cancels nothing.
     */
    private AsyncTask<?, ?, ?> request;

    private LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is transparent, so only the layout's own drawn shape shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(30, 20, 30, 20);
        layout.setBackgroundDrawable(ShapeFactory.createFilledShape(context, 0xCC000000, 6));
        layout.addView(new ProgressBar(context));
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(14);
        contentView.setPadding(20, 0, 0, 0);
        layout.addView(contentView);
        setContentView(layout);

        // Taps outside never cancel it; only back does, and only after setDismissible(true) has
        // made it cancelable.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (request != null) {
                    // Passing true to cancel may also interrupt the task's running thread.
                    request.cancel(true);
                }
            }
        });
    }

    /**
     * The constructor is private, so every dialog is made here.
     */
    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setRequest(AsyncTask<?, ?, ?> request) {
        this.request = request;
    }

    /**
     * Whether back may cancel the dialog and with it the request.
     */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
    }

    @Override
    public void close() {
        // Guarded so that dismiss runs only while the dialog is showing; closing a dialog that was
        // never shown, or is already closed, does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
