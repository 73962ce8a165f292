/*
 * A single no-argument callback; PanelView.finish forwards to it so that the host closes the page.
 */
package com.veldezo.zendanix.sdk.game.listener;

/**
 * Told when a page or panel is done, so its host can close it.
 */
public interface FinishListener {

    void onFinish();
}
