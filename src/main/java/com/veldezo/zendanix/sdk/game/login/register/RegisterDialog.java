/*
 * Only a holder for three callback interfaces: nothing here keeps state or is instantiated, and
 * the host implements the ones it needs.
 */
package com.veldezo.zendanix.sdk.game.login.register;

/**
 * The listeners of the register screen (RegisterView), set by the screen that hosts it.
 */
public class RegisterDialog {

    public interface OnRegisterOKListener {
        /** The account and password passed every check. */
        void onRegisterOK(String account, String password);
    }

    public interface OnShowAgreementListener {
        void onShowAgreement();
    }

    public interface OnRegisterCancelListener {
        void onRegisterCancel();
    }
}
