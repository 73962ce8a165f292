/*
 * Base for the SDK's dialogs: every instance is cancelable by a touch outside it, and it holds one
 * optional click listener that subclasses may call with a which code.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog{

    /**
     * Stays null until setOnDialogClickListener is called, so callers must check it first, as
     * MessageDialog.onClick does.
     */
    protected OnDialogClickListener dialogClickListener;

	public BaseDialog(Context context) {
		super(context);
        setCanceledOnTouchOutside(true);
	}

	public BaseDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
    }
	
    /**
     * <pre>设置点击事件监听</pre>
     * @param dialogClickListener
     */
	public void setOnDialogClickListener(OnDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }
	
	/**
     * 点击事件
     */
    public interface OnDialogClickListener {

        /**
         * <pre>点击事件回调</pre>
         * @param dialog
         * @param which
         */
        public void onDialogClick(Dialog dialog, int which);
    }

}
