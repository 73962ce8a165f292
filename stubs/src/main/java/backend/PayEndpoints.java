// Stand-in for the SDK's pay back end (the passport host's check_payways; the pay host's
// recharge_api get_order_id, voucher_init, bank_info and its records and pay pages; the bank-transfer
// page). Orders are kept in memory with an id; every order stays unpaid until a test marks it paid
// (markPaid).
// Coin balance and coin password are the account's (LoginEndpoints.Account); coupons are kept here.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PayEndpoints {

    /** The SDK's signing secret (SdkConstants.KEY_SECRET), a placeholder in the SDK. */
    static final String KEY_SECRET = "YOUR_KEY_SECRET";

    /** One order. */
    public static final class Order {
        public final String orderId;
        public final String cpOrderId;
        public final String coreUser;
        public final String payType;
        public final int amount;
        public final String voucherId;
        public volatile String remitAccount = "";

        Order(String orderId, String cpOrderId, String coreUser, String payType, int amount, String voucherId) {
            this.orderId = orderId;
            this.cpOrderId = cpOrderId;
            this.coreUser = coreUser;
            this.payType = payType;
            this.amount = amount;
            this.voucherId = voucherId;
        }
    }

    /** Orders of this amount (yuan) and more are offered the large-amount way (bank transfer). */
    public volatile int largeAmount = 500;

    /** The account a large amount is remitted to, shown on the bank-transfer page. */
    public volatile String bankPayee = "示例游戏有限公司";
    public volatile String bankName = "示例银行上海分行";
    public volatile String bankAccountNumber = "6222 0000 1234 5678";

    private final BackendServer server;
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    /** core_user -> voucher id -> discount in yuan. */
    private final Map<String, Map<String, Integer>> coupons = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(900001);

    PayEndpoints(BackendServer server) {
        this.server = server;
        server.handle("/user_log/check_payways", this::checkPayways);
        server.handle("/recharge_api/voucher_init", this::voucherInit);
        server.handle("/recharge_api/get_order_id", this::getOrderId);
        server.handle("/recharge_api/bank_info", this::bankInfo);
        server.handle("/recharge_api/pay_page", this::payPage);
        server.handle("/service/bank/pay", this::bankPage);
        server.handle("/phone/sdkv3/rechargerecord.html", this::records);
    }

    /** Marks the order paid, by its order id or by the game's cp_order_id (also before it exists). */
    public void markPaid(String orderIdOrCpOrderId) {
        paid.add(orderIdOrCpOrderId);
    }

    public boolean isPaid(Order order) {
        return paid.contains(order.orderId) || paid.contains(order.cpOrderId);
    }

    /** The order with this order id or cp_order_id, or null. */
    public Order order(String orderIdOrCpOrderId) {
        for (Order order : orders.values()) {
            if (order.orderId.equals(orderIdOrCpOrderId) || order.cpOrderId.equals(orderIdOrCpOrderId)) {
                return order;
            }
        }
        return null;
    }

    /** Gives the account a coupon worth yuan; returns its voucher id. */
    public String addCoupon(LoginEndpoints.Account account, int yuan) {
        String id = "V" + nextId.getAndIncrement();
        coupons.computeIfAbsent(account.coreUser, k -> new ConcurrentHashMap<>()).put(id, yuan);
        return id;
    }

    /** The account's coupons usable on an order of amount: worth less than it. */
    private Map<String, Integer> usableCoupons(String coreUser, int amount) {
        Map<String, Integer> usable = new HashMap<>();
        coupons.getOrDefault(coreUser, new HashMap<>()).forEach((id, yuan) -> {
            if (yuan < amount) {
                usable.put(id, yuan);
            }
        });
        return usable;
    }

    private static int amount(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static JSONObject way(String type, String name, String icon) throws Exception {
        return new JSONObject().put("type", type).put("name", name).put("icon", icon);
    }

    private Reply checkPayways(Request request) throws Exception {
        LoginEndpoints.Account account = server.login.bySession(request);
        if (account == null) {
            return Reply.json("1", "请先登录", null);
        }
        int amount = amount(request.param("amount"));
        if (amount <= 0) {
            return Reply.json("1", "金额错误", null);
        }
        JSONArray ways = new JSONArray();
        ways.put(way("wanyoubi", "平台币", "wyb_icon.png"));
        ways.put(way("daijinquan", "代金券", "djj_icon.png"));
        ways.put(way("alipay_wap", "支付宝", "icon_pay_alipay.png"));
        ways.put(way("nowwxpay", "微信支付", "icon_pay_wx.png"));
        if (amount >= largeAmount) {
            ways.put(way("manualpay", "银行转账", ""));
        }
        JSONObject data = new JSONObject();
        data.put("coin", account.coin);
        data.put("coupon_count", String.valueOf(usableCoupons(account.coreUser, amount).size()));
        data.put("payways", ways);
        return Reply.ok("", data);
    }

    private Reply voucherInit(Request request) throws Exception {
        LoginEndpoints.Account account = server.login.bySession(request);
        if (account == null) {
            return Reply.json("1", "请先登录", null);
        }
        String best = null;
        int bestYuan = 0;
        for (Map.Entry<String, Integer> coupon
                : usableCoupons(account.coreUser, amount(request.param("amount"))).entrySet()) {
            if (coupon.getValue() > bestYuan) {
                best = coupon.getKey();
                bestYuan = coupon.getValue();
            }
        }
        if (best == null) {
            return Reply.json("1", "无可用代金券", null);
        }
        return Reply.ok("", new JSONObject().put("voucher_id", best).put("amount", String.valueOf(bestYuan)));
    }

    /**
     * The pay screen's plain form (session_id, pay_type, coin_pwd ...) or ManualPayView's body
     * "data=<signed form>" (core_user, pay_way, sign ...). The same cp_order_id gets the same order.
     */
    private Reply getOrderId(Request request) throws Exception {
        Map<String, String> form = request.params;
        String coreUser;
        String payType;
        if (form.containsKey("data")) {
            String signed = form.get("data");
            int cut = signed.lastIndexOf("&sign=");
            if (cut < 0 || !BackendServer.md5(signed.substring(0, cut) + KEY_SECRET).equals(signed.substring(cut + 6))) {
                return Reply.json("1", "签名错误", null);
            }
            form = new HashMap<>();
            Request.addParams(form, signed.substring(0, cut));
            if (server.login.byCoreUser(form.get("core_user")) == null) {
                return Reply.json("1", "用户不存在", null);
            }
            coreUser = form.get("core_user");
            payType = form.get("pay_way");
        } else {
            LoginEndpoints.Account account = server.login.bySession(request);
            if (account == null) {
                return Reply.json("1", "请先登录", null);
            }
            coreUser = account.coreUser;
            payType = form.get("pay_type");
            if ("wanyoubi".equals(payType)) {
                if (account.coinPassword.isEmpty() || !account.coinPassword.equals(form.get("coin_pwd"))) {
                    return Reply.json("1", "支付密码错误", null);
                }
                if (account.coin < amount(form.get("amount"))) {
                    return Reply.json("1", "平台币余额不足", null);
                }
            }
        }
        String cpOrderId = form.get("cp_order_id");
        int amount = amount(form.get("amount"));
        if (coreUser == null || coreUser.isEmpty() || cpOrderId == null || cpOrderId.isEmpty() || amount <= 0) {
            return Reply.json("1", "订单参数错误", null);
        }
        String voucherId = form.getOrDefault("voucher_id", "");
        if (!voucherId.isEmpty() && !usableCoupons(coreUser, amount).containsKey(voucherId)) {
            return Reply.json("1", "代金券不可用", null);
        }
        Order order;
        synchronized (orders) {
            order = order(cpOrderId);
            if (order == null) {
                order = new Order("P" + nextId.getAndIncrement(), cpOrderId, coreUser, payType, amount, voucherId);
                orders.put(order.orderId, order);
            }
        }
        JSONObject data = new JSONObject();
        data.put("order_id", order.orderId);
        data.put("status", isPaid(order) ? "1" : "0");
        if (!"wanyoubi".equals(order.payType) && !"15".equals(order.payType)) {
            data.put("pay_url", "http://pay.app-center.example/recharge_api/pay_page?order_id=" + order.orderId);
        }
        return Reply.ok("", data);
    }

    private Reply bankInfo(Request request) throws Exception {
        LoginEndpoints.Account account = server.login.bySession(request);
        if (account == null) {
            return Reply.json("1", "请先登录", null);
        }
        Order order = orders.get(String.valueOf(request.param("order_id")));
        if (order == null || !order.coreUser.equals(account.coreUser)) {
            return Reply.json("1", "订单不存在", null);
        }
        String name = request.param("remit_name");
        String bank = request.param("remit_bank");
        String remitAccount = request.param("remit_account");
        if (name == null || name.isEmpty() || bank == null || bank.isEmpty()
                || remitAccount == null || remitAccount.isEmpty()) {
            return Reply.json("1", "汇款信息不完整", null);
        }
        order.remitAccount = remitAccount;
        return Reply.ok("提交成功，到账后订单自动完成", null);
    }

    private Reply payPage(Request request) {
        Order order = orders.get(String.valueOf(request.param("order_id")));
        if (order == null) {
            return Reply.html("<html><body>订单不存在</body></html>");
        }
        return Reply.html("<html><body>订单 " + order.orderId + "：" + order.amount + "元，"
                + (isPaid(order) ? "已支付" : "待支付") + "</body></html>");
    }

    /** The bank-transfer page (ManualPayView): the account to remit to. */
    private Reply bankPage(Request request) {
        return Reply.html("<html><head><title>银行转账</title></head><body><p>收款人：" + bankPayee
                + "</p><p>开户银行：" + bankName + "</p><p>银行账号：" + bankAccountNumber + "</p></body></html>");
    }

    /** The account's recharge records, newest last. */
    private Reply records(Request request) {
        LoginEndpoints.Account account = server.login.bySession(request);
        if (account == null) {
            return Reply.html("<html><body>请先登录</body></html>");
        }
        List<Order> mine = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.coreUser.equals(account.coreUser)) {
                mine.add(order);
            }
        }
        mine.sort((a, b) -> a.orderId.compareTo(b.orderId));
        StringBuilder html = new StringBuilder("<html><body><h3>充值记录 " + account.loginAccount + "</h3>");
        if (mine.isEmpty()) {
            html.append("<p>暂无充值记录</p>");
        }
        for (Order order : mine) {
            html.append("<p>").append(order.orderId).append(' ').append(order.amount).append("元 ")
                    .append(isPaid(order) ? "已支付" : "未支付").append("</p>");
        }
        return Reply.html(html.append("</body></html>").toString());
    }
}
