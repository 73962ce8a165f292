package com.veldezo.zendanix.sdk.game.model;

/**
 * The set_user_mem reply. Nothing in it is read: any reply counts as stored.
 */
public class UserMemResult {
}
