/*
 * Builds a fresh UserMemResult for every call and never reads the reply text.
 */
package com.veldezo.zendanix.sdk.game.model.parser;

import com.veldezo.zendanix.sdk.game.model.UserMemResult;
import com.veldezo.zendanix.sdk.network.ResponseParser;

/**
 * The set_user_mem reply: nothing in it is read, so any reply gives a UserMemResult.
 */
public class UserMemResultParser implements ResponseParser<UserMemResult> {

    @Override
    public UserMemResult parse(String response) {
        // The response is ignored, so even a null or empty reply gives a new result.
        return new UserMemResult();
    }
}
