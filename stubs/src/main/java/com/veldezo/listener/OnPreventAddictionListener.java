// Stand-in for the game framework's anti-addiction callback (com.veldezo.listener).
package com.veldezo.listener;

public interface OnPreventAddictionListener {

    void onResult(boolean preventAddiction);
}
