/*
 * Gives the SDK's full-page views a RelativeLayout base with a build protocol. Subclasses
 * implement init and override only the no-op section hooks they need, calling them from init in
 * their own order.
 */
package com.veldezo.zendanix.sdk.widget;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the SDK's full-page views. The constructor does not call init: a subclass sets its
 * fields first and then calls init(context) itself. The hooks are empty; each subclass overrides
 * the ones it builds and calls them from init.
 */
public abstract class BaseFloatView extends RelativeLayout {

    /**
     * init is not called here because an overridden method run from this constructor would see the
     * subclass's fields still unassigned.
     */
    public BaseFloatView(Context context) {
        super(context);
    }

    /**
     * The one required entry point; it decides which of the hooks below run and in what order.
     */
    protected abstract void init(Context context);

    protected void initTitle(Context context) {
    }

    protected void initBody(Context context) {
    }

    protected void initFooter(Context context) {
    }

    protected void initHeader(Context context) {
    }

    protected void initContent(Context context) {
    }

    protected void buildTitle(Context context) {
    }

    protected void buildBody(Context context) {
    }

    protected void buildFooter(Context context) {
    }

    protected void buildContent(Context context) {
    }

    protected void initTitleBar(Context context) {
    }

    protected void initBodyView(Context context) {
    }

    protected void initWebView(Context context) {
    }

    protected void initFoot(Context context) {
    }

    protected void initAgreement(Context context) {
    }
}
