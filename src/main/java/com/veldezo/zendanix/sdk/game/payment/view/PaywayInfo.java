/*
 * Holds one immutable pay-list row built from a check_payways item. PayActivity compares its type
 * against fixed strings to choose what a click on the row does.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

/**
 * One way to pay in the pay list: type ("manualpay", "wanyoubi", "daijinquan", "nowwxpay",
 * "alipay_wap", "lt_appay", "upmp"), the name shown and the icon's image name.
 */
public class PaywayInfo {

    private String type;
    private String name;
    /**
     * Taken from the item's icon field, which is "" when the item has none.
     */
    private String iconName;

    public PaywayInfo(String type, String name, String iconName) {
        this.type = type;
        this.name = name;
        this.iconName = iconName;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIconName() {
        return iconName;
    }
}
