/*
 * Holds the current role, server, level, coin total and order in a single instance and stamps
 * them, with the logged-in user's account from GameSdk, onto every statistics event it sends. Each
 * report first updates the held role, so later events carry it. setOrderInfo must come before
 * setPaidAmount for the payment to carry its order id. release drops the instance and session, so
 * the next getInstance starts from empty fields.
 */
package com.veldezo.zendanix.sdk.app.core;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.model.UserInfo;

import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;
import mobi.zendanix.tj.util.TjConstants;

/**
 * Keeps the player's role and current order and reports role, gold and pay events to the
 * statistics SDK.
 */
public class ParamBuilder {

    /** The session token of the logged-in user. */
    public static String sessionId = "";

    /**
     * Created on the first getInstance and kept until release; it holds the application context
     * rather than the caller's, so no activity is kept alive by it.
     */
    private static ParamBuilder instance;

    private final Context context;
    private String roleName = "";
    private String serverId = "";
    private String serverName = "";
    private String level = "";
    private long totalCoin;
    private String orderId = "";

    private ParamBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ParamBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new ParamBuilder(context);
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
        sessionId = "";
    }

    public void reportCreateRole(String time, String roleName, String serverId) {
        // Only roleName and serverId change here; server name, level and coin total keep their
        // earlier values, because the current fields are passed back in.
        updateRoleInfo(roleName, serverId, serverName, level, totalCoin);
        ZendaNixTjEventInfo info = newEvent(TjConstants.KEY.ROLE, TjConstants.EXT_KEY.ROLE_CREATE);
        info.getExtInfo().setRoleCreateTime(parseTime(time));
        send(info);
    }

    public void reportGoldIncome(String time, int goldNumber, String roleName, String serverId, int roleLevel) {
        reportGold(TjConstants.EXT_KEY.COIN_GET, time, goldNumber, roleName, serverId, roleLevel);
    }

    public void reportGoldSpend(String time, int goldNumber, String roleName, String serverId, int roleLevel) {
        reportGold(TjConstants.EXT_KEY.COIN_CONSUME, time, goldNumber, roleName, serverId, roleLevel);
    }

    private void reportGold(String extKey, String time, int goldNumber, String roleName, String serverId,
                            int roleLevel) {
        // The level is replaced with roleLevel as text, so 12 becomes "12", while server name and
        // coin total stay as they were.
        updateRoleInfo(roleName, serverId, serverName, String.valueOf(roleLevel), totalCoin);
        ZendaNixTjEventInfo info = newEvent(TjConstants.KEY.ROLE, extKey);
        info.getExtInfo().setCoin(goldNumber);
        info.getExtInfo().setCoinTime(parseTime(time));
        send(info);
    }

    /** Sets the role that later reports carry. */
    public void updateRoleInfo(String roleName, String serverId, String serverName, String level, long totalCoin) {
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.level = level;
        this.totalCoin = totalCoin;
    }

    /** Records the order being paid and reports the pay request. */
    public void setOrderInfo(String orderId, int money, String roleName, String serverId, int roleLevel) {
        this.orderId = orderId;
        updateRoleInfo(roleName, serverId, serverName, String.valueOf(roleLevel), totalCoin);
        ZendaNixTjEventInfo info = newEvent(TjConstants.KEY.PAY, TjConstants.EXT_KEY.REQUEST_PAY);
        info.getExtInfo().setMoney(money);
        info.getExtInfo().setCsdkOrder(orderId);
        send(info);
    }

    /** Reports the amount paid for the current order. */
    public void setPaidAmount(int money) {
        // Carries no ext key and takes the order id saved by the last setOrderInfo, or "" if none
        // has been made since the instance was built.
        ZendaNixTjEventInfo info = newEvent(TjConstants.KEY.PAY, null);
        info.getExtInfo().setMoney(money);
        info.getExtInfo().setCsdkOrder(orderId);
        send(info);
    }

    private ZendaNixTjEventInfo newEvent(String key, String extKey) {
        ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
        info.setEventKey(key);
        // User info is read anew for each event; with no user, the account fields are left unset
        // and the event is still sent.
        UserInfo user = GameSdk.getInstance(context).getUserInfo();
        if (user != null) {
            info.setLoginAccount(user.getLoginAccount());
            info.setCoreUser(user.getCoreUser());
            info.setOpenId(user.getOpenId());
        }
        info.getExtInfo().setKey(extKey);
        info.getExtInfo().setRoleName(roleName);
        info.getExtInfo().setServerId(serverId);
        info.getExtInfo().setServerName(serverName);
        info.getExtInfo().setLevel(level);
        info.getExtInfo().setTotalCoin(totalCoin);
        return info;
    }

    private void send(ZendaNixTjEventInfo info) {
        ZendaNixTjSdk.tjEvent(context, info);
    }

    /** The game passes times as numbers in text; 0 when it is not one. */
    private static long parseTime(String time) {
        try {
            // For example, "1700000000" gives 1700000000, while "abc", "" or null throw
            // NumberFormatException and give 0.
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
