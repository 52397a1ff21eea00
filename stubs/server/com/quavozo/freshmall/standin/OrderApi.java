package com.quavozo.freshmall.standin;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checkout, orders and payment: app/cart_final, order, submit_order, payInfo, the three pay starts,
 * toPay_VerifyAppData and app_scanbuy/scan_order. The order screens read {@link #orders}/{@link #find}.
 */
public class OrderApi {
    /** One goods line of an order (entity.OrderGoods keys). */
    public static class Line {
        public int goods_id;
        public int product_id;
        public String name;
        public String img;
        public double sell_price;
        public double market_price;
        public int goods_nums;
    }

    /** An order. Money in yuan, times in seconds. */
    public static class Order {
        public int id;
        public String order_no;
        public int user_id;
        /** 1 awaiting payment, 2 paid, 3 cancelled, 5 completed, 6 refunded, 7 part-refunded, 22 refunding */
        public int status = 1;
        /** 0 unpaid, 1 paid */
        public int pay_status;
        /** 0 not paid yet, 3 UnionPay (the only payment the server hears of) */
        public int pay_type;
        /** 0 not shipped, 1 shipped, 2 partly shipped */
        public int distribution_status;
        /** as the app sends it: 1 without, 3 with a pick-up point (absid) */
        public int delivery_id = 1;
        public int absid = -1;
        public int wait_comment;
        public String accept_name;
        public String mobile;
        public String province;
        public String city;
        public String area;
        /** the estate's name */
        public String village;
        /** the detail line */
        public String address;
        public String message;
        public int ticket_id = -1;
        /** goods total, promotion discount, coupon value, freight and what is to pay */
        public double sum;
        public double pro_reduce;
        public double coupon;
        public double freight;
        public double final_sum;
        public long create_time;
        public List<Line> goods = new ArrayList<>();
        /** The UnionPay trade number given out for it by the first yinglian_app, or null. */
        public String tn;
    }

    /** A pick-up point ("硅链点") at an estate: SubmitOrderResult.Gui. */
    public static class Locker {
        public int absid;
        public String name;
        public int estate;
    }

    private final StandInServer server;
    private final List<Order> orders;
    private final List<Locker> lockers;
    /** Freight under the free-freight promotion's condition. */
    private final double freight;
    private final List<Map<String, Object>> promotions;
    /** user id → the goods ids sent by cart_final */
    private final Map<Integer, List<Integer>> checkout = new HashMap<>();

    public OrderApi(StandInServer server) {
        this.server = server;
        List<Order> seeded = server.seed("orders", new TypeToken<List<Order>>() {}.getType());
        orders = seeded == null ? new ArrayList<Order>() : seeded;
        lockers = server.seed("lockers", new TypeToken<List<Locker>>() {}.getType());
        freight = server.seed("freight", Double.class);
        promotions = server.seed("promotions", new TypeToken<List<Map<String, Object>>>() {}.getType());
        server.route("/app/cart_final", this::cartFinal);
        server.route("/app/order", this::order);
        server.route("/app/submit_order", this::submit);
        server.route("/app_scanbuy/scan_order", this::scanOrder);
        server.route("/app/payInfo", this::payInfo);
        server.route("/app/wechatPay_app", this::wechat);
        server.route("/app/alipay_app", this::alipay);
        server.route("/app/yinglian_app", this::unionpay);
        server.route("/app/toPay_VerifyAppData", this::verify);
    }

    /** The user's orders, newest first. */
    public List<Order> orders(int userId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.user_id == userId) list.add(0, o);
        }
        return list;
    }

    /** The order with this id or order_no, or null. */
    public Order find(String idOrNo) {
        for (Order o : orders) {
            if (o.order_no.equals(idOrNo) || String.valueOf(o.id).equals(idOrNo)) return o;
        }
        return null;
    }

    /** The signed-in user's order with this id or order_no; refuses any other. */
    Order mine(Req req, String no) {
        Order o = find(no);
        if (o == null || o.user_id != req.needUser().user_id) throw Req.fail("订单不存在");
        return o;
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** Sets sum, promotion discount, freight and final_sum from the lines and the coupon. */
    private void total(Order o) {
        o.sum = 0;
        for (Line l : o.goods) o.sum += l.sell_price * l.goods_nums;
        o.pro_reduce = 0;
        o.freight = freight;
        for (Map<String, Object> p : promotions) {
            if (o.sum < (Double) p.get("condition")) continue;
            if (((Double) p.get("award_type")).intValue() == 6) {
                o.freight = 0;
            } else {
                o.pro_reduce += (Double) p.get("reduce");
            }
        }
        o.sum = round(o.sum);
        o.final_sum = round(o.sum - o.pro_reduce + o.freight - o.coupon);
    }

    private Line line(ShopApi.Goods g, int productId, int nums) {
        Line l = new Line();
        l.goods_id = g.id;
        l.product_id = productId;
        l.name = g.name;
        l.img = g.img;
        l.sell_price = g.sell_price;
        l.market_price = g.market_price;
        l.goods_nums = nums;
        return l;
    }

    /** The lines of the user's checkout set, from the cart. */
    private List<Line> checkoutLines(int userId) {
        List<Integer> ids = checkout.get(userId);
        List<Line> lines = new ArrayList<>();
        for (CartApi.Item item : server.area(CartApi.class).items(userId)) {
            if (ids != null && ids.contains(item.goods_id)) {
                lines.add(line(server.area(ShopApi.class).goods(item.goods_id), item.product_id, item.count));
            }
        }
        if (lines.isEmpty()) throw Req.fail("请选择要结算的商品");
        return lines;
    }

    private List<Locker> lockers(int estate) {
        List<Locker> list = new ArrayList<>();
        for (Locker l : lockers) {
            if (l.estate == estate) list.add(l);
        }
        return list;
    }

    private Reply cartFinal(Req req) {
        int userId = req.needUser().user_id;
        List<Integer> ids = new ArrayList<>();
        for (String id : req.param("gid").replaceAll("[\\[\\] ]", "").split(",")) {
            if (!id.isEmpty()) ids.add(Integer.parseInt(id));
        }
        checkout.put(userId, ids);
        checkoutLines(userId);
        return Reply.ok(null);
    }

    /** The checkout page: the address (address_id, 0 = the default one) and the sums of the checkout set. */
    private Reply order(Req req) {
        int userId = req.needUser().user_id;
        AddressApi.Address a = server.area(AddressApi.class).address(userId, req.intParam("address_id"));
        if (a == null && req.intParam("address_id") != 0) throw Req.fail("地址不存在");
        Order o = new Order();
        o.goods = checkoutLines(userId);
        total(o);
        List<Object> goods = new ArrayList<>();
        int count = 0;
        for (Line l : o.goods) {
            JsonObject p = server.area(ShopApi.class).product(server.area(ShopApi.class).goods(l.goods_id));
            p.addProperty("goods_id", l.goods_id);
            p.addProperty("count", l.goods_nums);
            goods.add(p);
            count += l.goods_nums;
        }
        Map<String, Object> news = StandInServer.map("sum", o.sum, "proReduce", o.pro_reduce, "first_price", o.freight,
                "final_sum", o.final_sum, "count", count, "goodsList", goods,
                "gui_data", a == null ? new ArrayList<>() : lockers(a.attrbox_id));
        if (a == null) return Reply.ok(StandInServer.map("id", 0, "user_id", userId, "news", news));
        return Reply.ok(StandInServer.map("id", a.id, "user_id", userId, "accept_name", a.accept_name,
                "mobile", a.mobile, "province", a.province_id, "city", a.city_id, "area", a.area_id,
                "village", a.attrbox_id, "province_val", a.province, "city_val", a.city_name,
                "area_val", a.area_name, "attrbox_name", a.attrbox_name, "address", a.detail,
                "defaults", a.defaults, "news", news));
    }

    private Order create(int userId, List<Line> lines, String name, String mobile, int estateId, String detail) {
        AddressApi addresses = server.area(AddressApi.class);
        AddressApi.Estate estate = addresses.estate(estateId);
        if (name.isEmpty() || mobile.isEmpty() || estate == null) throw Req.fail("请选择收货地址");
        Order o = new Order();
        for (Order other : orders) o.id = Math.max(o.id, other.id);
        o.id++;
        o.order_no = String.format("2016%08d", o.id);
        o.user_id = userId;
        o.goods = lines;
        o.accept_name = name;
        o.mobile = mobile;
        AddressApi.Region area = addresses.region(estate.area_id);
        AddressApi.Region city = addresses.region(area.parent_id);
        o.area = area.area_name;
        o.city = city.area_name;
        o.province = addresses.region(city.parent_id).area_name;
        o.village = estate.community_name;
        o.address = detail;
        o.create_time = StandInServer.now();
        return o;
    }

    private Reply submit(Req req) {
        int userId = req.needUser().user_id;
        Order o = create(userId, checkoutLines(userId), req.param("accept_name"), req.param("mobile"),
                req.intParam("village"), req.param("address"));
        o.message = req.param("message");
        o.delivery_id = req.intParam("delivery_id");
        if (o.delivery_id == 3) {
            boolean known = false;
            for (Locker l : lockers(req.intParam("village"))) known |= l.absid == req.intParam("absid");
            if (!known) throw Req.fail("请选择硅链点");
            o.absid = req.intParam("absid");
        }
        total(o);
        CouponApi.Coupon coupon = null;
        if (req.intParam("ticket_id") > 0) {
            coupon = server.area(CouponApi.class).coupon(userId, req.intParam("ticket_id"));
            if (coupon == null || !coupon.usable()) throw Req.fail("优惠券不可用");
            if (coupon.value > o.final_sum || o.sum < coupon.money) throw Req.fail("订单金额不满足优惠券使用条件");
            o.ticket_id = coupon.id;
            o.coupon = coupon.value;
            total(o);
            coupon.is_userd = 1;
        }
        orders.add(o);
        final List<Integer> ids = checkout.remove(userId);
        server.area(CartApi.class).items(userId).removeIf(item -> ids.contains(item.goods_id));
        return Reply.ok("下单成功", pay(o));
    }

    /** Scan and buy: a one-line order of the scanned goods to the chosen address. */
    private Reply scanOrder(Req req) {
        int userId = req.needUser().user_id;
        ShopApi.Goods g = server.area(ShopApi.class).goods(req.intParam("goods_id"));
        int nums = Math.max(1, req.intParam("buy_num"));
        if (g == null) throw Req.fail("商品不存在");
        if (g.store_nums < nums) throw Req.fail("商品库存不足");
        AddressApi.Address a = server.area(AddressApi.class).mine(req, "address_id", "请选择收货地址");
        List<Line> lines = new ArrayList<>();
        lines.add(line(g, req.intParam("product_id"), nums));
        Order o = create(userId, lines, a.accept_name, a.mobile, a.attrbox_id, a.detail);
        total(o);
        orders.add(o);
        return Reply.ok("下单成功", pay(o));
    }

    /** entity.OrderPay of the order. */
    private Map<String, Object> pay(Order o) {
        return StandInServer.map("final_sum", o.final_sum, "accep_name", o.accept_name,
                "address", o.province + o.city + o.area + o.village + o.address, "tel", o.mobile,
                "order_num", o.order_no, "order_id", String.valueOf(o.id));
    }

    /** An unpaid order of the user, named by order_no. */
    private Order unpaid(Req req) {
        Order o = mine(req, req.param("order_no").split(",")[0]);
        if (o.pay_status == 1) throw Req.fail("订单已支付");
        if (o.status != 1) throw Req.fail("订单已失效");
        return o;
    }

    /** order_no: one order number, or several joined by commas (their sum to pay). */
    private Reply payInfo(Req req) {
        Map<String, Object> info = null;
        double sum = 0;
        for (String no : req.param("order_no").split(",")) {
            Order o = mine(req, no);
            if (info == null) info = pay(o);
            sum += o.final_sum;
        }
        info.put("final_sum", round(sum));
        return Reply.ok(info);
    }

    private Reply wechat(Req req) {
        Order o = unpaid(req);
        return Reply.ok(StandInServer.map("appid", "YOUR_WX_APP_ID", "partnerid", "1900000109",
                "prepay_id", "wx" + o.order_no, "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(StandInServer.now()), "packages", "Sign=WXPay",
                "sign", Integer.toHexString(o.order_no.hashCode())));
    }

    private Reply alipay(Req req) {
        Order o = unpaid(req);
        return Reply.ok(StandInServer.map("ali_final", "out_trade_no=\"" + o.order_no + "\"&total_fee=\""
                + o.final_sum + "\"&subject=\"" + o.goods.get(0).name + "\""));
    }

    private Reply unionpay(Req req) {
        Order o = unpaid(req);
        if (o.tn == null) o.tn = UUID.randomUUID().toString().replace("-", "");
        return Reply.ok(StandInServer.map("tn", o.tn));
    }

    private static final Pattern TN = Pattern.compile("tn=([0-9a-f]+)");

    /** The UnionPay result (its data holds "tn=…"): marks that order paid. */
    private Reply verify(Req req) {
        int userId = req.needUser().user_id;
        Matcher m = TN.matcher(req.param("signature"));
        for (Order o : orders) {
            if (o.tn != null && o.user_id == userId && m.find(0) && m.group(1).equals(o.tn)) {
                o.pay_status = 1;
                o.status = 2;
                o.pay_type = 3;
                return Reply.ok("支付成功", null);
            }
        }
        throw Req.fail("支付验证失败");
    }
}
