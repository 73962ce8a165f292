/*
 * The four operations a loading message can belong to.
 */
package com.veldezo.zendanix.sdk.loading;

/**
 * What a loading message is shown for (LoadingMessages).
 */
public enum LoadingType {
    initialize, login, register, pay
}
