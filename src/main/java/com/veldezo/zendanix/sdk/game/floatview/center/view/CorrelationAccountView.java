/*
 * An otherwise empty View that shows RelateAccountDialog as soon as it is built and wires the
 * dialog's two outcomes to the host. A linked account goes to the CorrelationAccountListener. Any
 * dismissal, whether or not it follows a success, goes to the FinishListener. Both listeners are
 * called only from dialog callbacks, so the host can set them right after construction, before the
 * person acts.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.veldezo.zendanix.sdk.game.floatview.center.relate.RelateAccountDialog;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;

/**
 * The linked-account page: it shows RelateAccountDialog, which does the checks and the register,
 * and hands on the account it registers. Closing the dialog closes the page.
 */
public class CorrelationAccountView extends View {

    public interface CorrelationAccountListener {
        void onAccountRegistered(String account);
    }

    private CorrelationAccountListener correlationAccountListener;
    private FinishListener finishListener;

    public CorrelationAccountView(Context context) {
        super(context);
        RelateAccountDialog dialog = RelateAccountDialog.getInstance(context);
        dialog.setCallback(new AccountSafetyView.CorrelationAccountCallBack() {

            @Override
            public void onCorrelated(String account) {
                correlationAccountListener.onAccountRegistered(account);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface d) {
                finishListener.onFinish();
            }
        });
        // Shown from the constructor, so merely creating this view opens the dialog.
        dialog.show();
    }

    public void setCorrelationAccountListener(CorrelationAccountListener listener) {
        this.correlationAccountListener = listener;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
