/*
 * Lets a request task show and hide a busy indicator around its work.
 */
package com.veldezo.zendanix.sdk.ui.view;

/**
 * 加载条. A task shows it before its request and closes it when the request ends or is cancelled.
 */
public interface ProgressView {

    void show();

    void close();
}
