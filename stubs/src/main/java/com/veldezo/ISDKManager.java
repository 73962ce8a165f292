// Stand-in for the game framework's SDK interface (com.veldezo.ISDKManager), which the game's
// aggregation framework hands the SDK; only the methods ZendaNixSDKManager implements.
package com.veldezo;

import android.app.Activity;
import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnPreventAddictionListener;

public interface ISDKManager {

    void sdkInit(SDKInitInfo initInfo);

    void onSdkResume(Activity activity);

    void onSdkPause(Activity activity);

    void sdkLogin(SDKLoginInfo loginInfo);

    void sdkLogout();

    void sdkPay(SDKPaymentInfo paymentInfo);

    void sdkRoleInfo(GameRoleInfo roleInfo);

    void sdkFloat(boolean isShow);

    void sdkDestroy();

    void sdkGainGameGold(GainGameGold gainGameGold);

    void sdkCsptGameGold(ConsumptionGameGold csptGameGold);

    void sdkPreventAddiction(OnPreventAddictionListener listener);
}
