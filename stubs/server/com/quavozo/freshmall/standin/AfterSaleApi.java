package com.quavozo.freshmall.standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The order screens on OrderApi's orders: app/myOrder (num 1-5 by state, 6 the refunds),
 * order_detail, cancelOrder, receipt, refund reasons, refundment_act (refund of an unshipped
 * order), refundment_act_goods (goods return of a completed one), refundment_doc_cancel,
 * logistic/getShipmentsByOrderNo and app/comment (goods reviews, shown on the goods page).
 * An unpaid order is cancelled once its PAY_SECONDS are over.
 */
public class AfterSaleApi {
    public static final long PAY_SECONDS = 30 * 60;

    /** One step of a shipment; ago = seconds before the server's start. */
    public static class Step {
        public int state;
        public String status;
        public String desc;
        public String city;
        public long ago;
    }

    /** entity.LogisticResult.Logistic. */
    public static class Shipment {
        public String from;
        public String o3_shipment_id;
        public List<Step> shipment_info;
    }

    /** What the seed's "orders" hold besides OrderApi.Order: age, pick-up codes, shipment. */
    static class Extra {
        int id;
        long ago;
        String[] passwd;
        Shipment shipment;
    }

    /** A refund (goods empty) or goods-return document; refound_status 0 open, 1 rejected, 6 refunded, 7 part. */
    public static class Refund {
        public int id;
        public int order_id;
        public int refound_status;
        public int is_cancel;
        /** the order's status before the request, given back on cancel */
        public int prev_status;
        public String title;
        public String content;
        public List<Integer> goods = new ArrayList<>();
        public List<String> pics = new ArrayList<>();
    }

    private final StandInServer server;
    private final Map<Integer, Extra> extras = new HashMap<>();
    private final List<Refund> refunds;
    private final String[] reasons;

    public AfterSaleApi(StandInServer server) {
        this.server = server;
        long now = StandInServer.now();
        List<Extra> seeded = server.seed("orders", new TypeToken<List<Extra>>() {}.getType());
        OrderApi orders = server.area(OrderApi.class);
        ShopApi shop = server.area(ShopApi.class);
        for (Extra e : seeded == null ? new ArrayList<Extra>() : seeded) {
            extras.put(e.id, e);
            OrderApi.Order o = orders.find(String.valueOf(e.id));
            o.create_time = now - e.ago;
            for (OrderApi.Line l : o.goods) {
                ShopApi.Goods g = shop.goods(l.goods_id);
                l.name = g.name;
                l.img = g.img;
                l.sell_price = g.sell_price;
                l.market_price = g.market_price;
            }
        }
        List<Refund> docs = server.seed("refunds", new TypeToken<List<Refund>>() {}.getType());
        refunds = docs == null ? new ArrayList<Refund>() : docs;
        reasons = server.seed("refund_reasons", String[].class);
        server.route("/app/myOrder", this::myOrder);
        server.route("/app/order_detail", this::detail);
        server.route("/app/cancelOrder", this::cancel);
        server.route("/app/receipt", this::receipt);
        server.route("/app/refund", req -> Reply.ok(reasons));
        server.route("/app/refundment_act", this::refund);
        server.route("/app/refundment_act_goods", this::returnGoods);
        server.route("/app/refundment_doc_cancel", this::cancelRefund);
        server.route("/logistic/getShipmentsByOrderNo", this::logistics);
        server.route("/app/comment", this::comment);
    }

    public List<Refund> refunds() {
        return refunds;
    }

    /** The user's order named by id or order_no; cancels it first when its pay time is over. */
    private OrderApi.Order order(Req req, String idOrNo) {
        OrderApi.Order o = server.area(OrderApi.class).mine(req, idOrNo.trim());
        if (o.status == 1 && o.pay_status == 0 && StandInServer.now() >= o.create_time + PAY_SECONDS) cancel(o);
        return o;
    }

    private void cancel(OrderApi.Order o) {
        o.status = 3;
        if (o.ticket_id > 0) {
            CouponApi.Coupon c = server.area(CouponApi.class).coupon(o.user_id, o.ticket_id);
            if (c != null) c.is_userd = 0;
        }
    }

    private Extra extra(OrderApi.Order o) {
        Extra e = extras.get(o.id);
        return e == null ? new Extra() : e;
    }

    /** The open request of the order, or null. */
    private Refund open(OrderApi.Order o) {
        for (Refund r : refunds) {
            if (r.order_id == o.id && r.refound_status == 0 && r.is_cancel == 0) return r;
        }
        return null;
    }

    /** Which tab of OrderManageActivity (OrderFragment.OrderType code) lists the order. */
    private static boolean inTab(OrderApi.Order o, int num) {
        switch (num) {
            case 1: return o.pay_status == 0 && o.status == 1;
            case 2: return o.pay_status == 1 && o.status == 2 && o.distribution_status == 0;
            case 3: return o.pay_status == 1 && o.status == 2 && o.distribution_status != 0;
            case 4: return o.status == 5 && o.wait_comment == 0;
            default: return true;
        }
    }

    private Reply myOrder(Req req) {
        int num = req.intParam("num");
        List<Object> rows = new ArrayList<>();
        for (OrderApi.Order o : server.area(OrderApi.class).orders(req.needUser().user_id)) {
            order(req, String.valueOf(o.id));
            if (num == 6) {
                for (int i = refunds.size() - 1; i >= 0; i--) {
                    if (refunds.get(i).order_id == o.id) rows.add(row(o, refunds.get(i), refunds.get(i).goods));
                }
            } else if (inTab(o, num)) {
                rows.add(row(o, open(o), null));
            }
        }
        return Reply.ok(rows);
    }

    private List<Map<String, Object>> goods(OrderApi.Order o, List<Integer> only) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (OrderApi.Line l : o.goods) {
            if (only != null && !only.isEmpty() && !only.contains(l.goods_id)) continue;
            list.add(StandInServer.map("order_id", o.id, "goods_id", l.goods_id, "product_id", l.product_id,
                    "name", l.name, "img", l.img, "goods_nums", l.goods_nums, "sell_price", l.sell_price,
                    "real_price", l.sell_price, "market_price", l.market_price));
        }
        return list;
    }

    /** Distribution_mode: 1 pick-up locker, 2 home delivery. */
    private static int mode(OrderApi.Order o) {
        return o.delivery_id == 3 ? 1 : 2;
    }

    /**
     * entity.OrderDetail of the order; a row of a refund request carries the request's id and state.
     * goodsInfo lists the goods named in only (all of the order's when null or empty).
     */
    private Map<String, Object> row(OrderApi.Order o, Refund r, List<Integer> only) {
        int num = 0;
        for (OrderApi.Line l : o.goods) num += l.goods_nums;
        String[] passwd = extra(o).passwd;
        return StandInServer.map("id", r == null ? o.id : r.id, "inorderId", String.valueOf(o.id),
                "dataAttr", o.order_no, "order_no", new String[] {o.order_no}, "order_id", new int[] {o.id},
                "passwd", passwd == null ? new String[0] : passwd, "num", num, "totalPrice", o.sum,
                "order_amount", o.final_sum, "status", o.status, "pay_status", o.pay_status, "pay_type", o.pay_type,
                "distribution_status", o.distribution_status, "Distribution_mode", mode(o),
                "wait_comment", o.wait_comment, "refound_status", r == null ? 0 : r.refound_status,
                "is_cancel", r == null ? 0 : r.is_cancel, "goodsInfo", goods(o, only));
    }

    private static String statusText(OrderApi.Order o) {
        switch (o.status) {
            case 1: return "待付款";
            case 2: return o.distribution_status == 0 ? "待发货" : o.distribution_status == 1 ? "已发货" : "部分发货";
            case 3: return "已取消";
            case 5: return o.wait_comment == 0 ? "待评价" : "已完成";
            case 6: return "已退款";
            case 7: return "部分退款";
            default: return "退款中";
        }
    }

    private Reply detail(Req req) {
        OrderApi.Order o = order(req, req.param("order_id"));
        return Reply.ok(StandInServer.map("id", o.id, "user_id", o.user_id, "order_no", o.order_no,
                "dataArrt", o.order_no, "orderStatus", statusText(o), "status", o.status, "pay_status", o.pay_status,
                "pay_type", o.pay_type, "distribution_status", o.distribution_status, "Distribution_mode", mode(o),
                "wait_comment", o.wait_comment, "accept_name", o.accept_name, "mobile", o.mobile,
                "province", o.province, "city", o.city, "area", o.area, "village", o.village, "address", o.address,
                "payable_amount", o.sum, "promotions", o.pro_reduce, "prop", o.coupon, "payable_freight", o.freight,
                "real_freight", o.freight, "real_amount", o.final_sum, "order_amount", o.final_sum,
                "createTime", o.create_time, "endTime", o.create_time + PAY_SECONDS, "now", StandInServer.now(),
                "goodsInfo", goods(o, null)));
    }

    private Reply cancel(Req req) {
        OrderApi.Order o = order(req, req.param("orderid"));
        if (o.status != 1 || o.pay_status != 0) throw Req.fail("订单不能取消");
        cancel(o);
        return Reply.ok("订单已取消", null);
    }

    private Reply receipt(Req req) {
        OrderApi.Order o = order(req, req.param("order_id"));
        if (o.status != 2 || o.distribution_status == 0) throw Req.fail("订单未发货");
        o.status = 5;
        o.wait_comment = 0;
        return Reply.ok("已确认收货", null);
    }

    private Refund request(OrderApi.Order o, Req req, int needStatus, String refused) {
        if (o.pay_status != 1 || o.status != needStatus || (needStatus == 2 && o.distribution_status != 0)) {
            throw Req.fail(refused);
        }
        Refund r = new Refund();
        for (Refund other : refunds) r.id = Math.max(r.id, other.id);
        r.id++;
        r.order_id = o.id;
        r.prev_status = o.status;
        r.title = req.param("title");
        r.content = req.param("content");
        refunds.add(r);
        o.status = 22;
        return r;
    }

    /** order_no: one order number or several joined by commas. */
    private Reply refund(Req req) {
        if (req.param("title").isEmpty()) throw Req.fail("请选择退款原因");
        List<OrderApi.Order> list = new ArrayList<>();
        for (String no : req.param("order_no").split(",")) list.add(order(req, no));
        for (OrderApi.Order o : list) request(o, req, 2, "订单已发货，不能申请退款");
        return Reply.ok("退款申请已提交", null);
    }

    private Reply returnGoods(Req req) {
        if (req.param("title").isEmpty()) throw Req.fail("请选择退货原因");
        OrderApi.Order o = order(req, req.param("order_no").split(",")[0]);
        List<Integer> ids = new ArrayList<>();
        for (String id : req.param("goods_id").split(",")) {
            for (OrderApi.Line l : o.goods) {
                if (String.valueOf(l.goods_id).equals(id.trim())) ids.add(l.goods_id);
            }
        }
        if (ids.isEmpty()) throw Req.fail("请选择要退货的商品");
        Refund r = request(o, req, 5, "订单未完成，不能申请退货");
        r.goods = ids;
        List<String> pics = req.files.get("file[]");
        if (pics != null) r.pics = pics;
        return Reply.ok("退货申请已提交", null);
    }

    private Reply cancelRefund(Req req) {
        int userId = req.needUser().user_id;
        for (Refund r : refunds) {
            OrderApi.Order o = server.area(OrderApi.class).find(String.valueOf(r.order_id));
            if (r.id != req.intParam("id") || o.user_id != userId) continue;
            if (r.refound_status != 0 || r.is_cancel == 1) throw Req.fail("退款已处理，不能取消");
            r.is_cancel = 1;
            o.status = r.prev_status;
            return Reply.ok("已取消退款", null);
        }
        throw Req.fail("退款申请不存在");
    }

    private Reply logistics(Req req) {
        Shipment s = extra(order(req, req.param("orderNo"))).shipment;
        if (s == null) throw Req.fail("暂无物流信息");
        List<Object> steps = new ArrayList<>();
        for (Step step : s.shipment_info) {
            steps.add(StandInServer.map("state", step.state, "status", step.status, "desc", step.desc,
                    "city", step.city, "created_at", String.valueOf(StandInServer.now() - step.ago)));
        }
        return Reply.ok(StandInServer.map("from", s.from, "o3_shipment_id", s.o3_shipment_id, "shipment_info", steps));
    }

    /** A review of every goods line of the orders (order_no, comma-joined), shown on the goods pages. */
    private Reply comment(Req req) {
        StandInServer.User user = req.needUser();
        int point = req.intParam("point");
        if (point < 1 || point > 5) throw Req.fail("请评分");
        List<OrderApi.Order> list = new ArrayList<>();
        for (String no : req.param("order_no").split(",")) {
            OrderApi.Order o = order(req, no);
            if (o.status != 5 || o.wait_comment != 0) throw Req.fail("订单不能评价");
            list.add(o);
        }
        List<ShopApi.Comment> comments = server.area(ShopApi.class).comments;
        List<String> pics = req.files.get("pic[]");
        for (OrderApi.Order o : list) {
            o.wait_comment = 1;
            for (OrderApi.Line l : o.goods) {
                ShopApi.Comment c = new ShopApi.Comment();
                for (ShopApi.Comment other : comments) c.comment_id = Math.max(c.comment_id, other.comment_id);
                c.comment_id++;
                c.goods_id = l.goods_id;
                c.point = point;
                c.username = user.true_name;
                c.head_ico = user.head_ico;
                c.contents = req.param("contents");
                c.comment_time = String.valueOf(StandInServer.now());
                for (String pic : pics == null ? Arrays.<String>asList() : pics) {
                    String url = "http://www.shop.example/statics/upload/" + pic;
                    c.photo.add(StandInServer.map("comment_id", c.comment_id, "photo", url, "sl_photo", url));
                }
                comments.add(c);
            }
        }
        return Reply.ok("评价成功", null);
    }
}
