package com.quavozo.freshmall.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Gift cards (app_b2b/…): a captcha kept per session, redeem codes for gift packages ("taocan"),
 * the package catalogue, the exchange and its gift orders; app/getUserAddress.
 */
public class GiftApi {
    /** A package of products: product_id = a shop goods id, count pieces of it. */
    public static class Taocan {
        public int id;
        public String title;
        public String subtitle;
        public String image;
        public String price;
        public List<Map<String, Integer>> products;
    }

    /** A redeem code; used once exchanged. */
    public static class Code {
        public String number;
        public int taocan_id;
        public boolean used;
    }

    private static class Seed {
        List<Taocan> taocans;
        List<Code> codes;
    }

    private final StandInServer server;
    private final Seed seed;
    /** session → the captcha text last sent to it */
    private final Map<String, String> captchas = new HashMap<>();
    /** entity.GiftBook rows, oldest first */
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Random random = new Random();

    public GiftApi(StandInServer server) {
        this.server = server;
        seed = server.seed("gifts", Seed.class);
        server.route("/app_b2b/get_verifycode", this::verifyCode);
        server.route("/app_b2b/check_gift_number", this::checkNumber);
        server.route("/app_b2b/gift_list", this::giftList);
        server.route("/app_b2b/get_taocan_product", this::taocanProducts);
        server.route("/app_b2b/exchange_gift", this::exchange);
        server.route("/app_b2b/get_lpc_order", this::orders);
        server.route("/app/getUserAddress", this::userAddress);
    }

    /** The captcha the session "PHPSESSID=…" was last shown, or null. */
    public String captcha(String session) {
        return captchas.get(session.replace("PHPSESSID=", ""));
    }

    private Reply verifyCode(Req req) {
        req.keepSession();
        String code = String.valueOf(1000 + random.nextInt(9000));
        captchas.put(req.session, code);
        return Reply.ok(StandInServer.map("verifycode", code));
    }

    private void checkCaptcha(Req req) {
        String code = req.session == null ? null : captchas.get(req.session);
        if (code == null || !code.equalsIgnoreCase(req.param("verifycode").trim())) throw Req.fail("验证码错误");
    }

    private Code code(String number) {
        for (Code c : seed.codes) {
            if (c.number.equals(number)) {
                if (c.used) throw Req.fail("该兑换码已使用");
                return c;
            }
        }
        throw Req.fail("兑换码不存在");
    }

    private Taocan taocan(int id) {
        for (Taocan t : seed.taocans) {
            if (t.id == id) return t;
        }
        throw Req.fail("套餐不存在");
    }

    /** entity.GiftExchangeResult: id is the package the code is for. */
    private Reply checkNumber(Req req) {
        checkCaptcha(req);
        Code c = code(req.param("number"));
        String id = String.valueOf(c.taocan_id);
        return Reply.ok(StandInServer.map("id", id, "taocan_id", id, "number", c.number, "status", "0",
                "active_status", "1", "other_status", "0"));
    }

    private Reply giftList(Req req) {
        List<Object> list = new ArrayList<>();
        for (Taocan t : seed.taocans) {
            list.add(StandInServer.map("id", t.id, "title", t.title, "subtitle", t.subtitle, "image", t.image));
        }
        return Reply.ok(list);
    }

    /** entity.TaocanProductResult: the package and its products (count as a string). */
    private Reply taocanProducts(Req req) {
        Taocan t = taocan(req.intParam("id"));
        List<Object> products = new ArrayList<>();
        for (Map<String, Integer> p : t.products) {
            ShopApi.Goods g = server.area(ShopApi.class).goods(p.get("product_id"));
            products.add(StandInServer.map("taocan_id", t.id, "product_id", String.valueOf(g.id), "title", g.name,
                    "image", g.img, "guige", g.model, "price", String.valueOf(g.sell_price), "count", String.valueOf(p.get("count"))));
        }
        return Reply.ok(StandInServer.map("taocaninfo", StandInServer.map("taocan_id", t.id, "taocan_title", t.title,
                "taocan_price", t.price), "productlists", products));
    }

    /** Redeems the code for its package to one of the user's addresses: a gift order to send. */
    private Reply exchange(Req req) {
        StandInServer.User user = req.needUser();
        checkCaptcha(req);
        Code c = code(req.param("number"));
        if (c.taocan_id != req.intParam("taocan_id")) throw Req.fail("兑换码与套餐不符");
        AddressApi.Address a = server.area(AddressApi.class).mine(req, "address_id", "请选择收货地址");
        Taocan t = taocan(c.taocan_id);
        c.used = true;
        captchas.remove(req.session);
        Date now = new Date();
        orders.add(StandInServer.map("id", orders.size() + 1, "user_id", user.user_id, "user_name", a.accept_name,
                "phone", a.mobile, "addr_detail", a.province + a.city_name + a.area_name + a.attrbox_name + a.detail,
                "taocan_id", t.id, "taocan_title", t.title, "taocan_price", t.price, "image", t.image,
                "order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + (orders.size() + 1), "order_status", 1,
                "exchangetime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now),
                "Sendtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(now.getTime() + 86400000L))));
        return Reply.ok("兑换成功", null);
    }

    /** The user's gift orders, newest first. */
    private Reply orders(Req req) {
        StandInServer.User user = req.needUser();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (o.get("user_id").equals(user.user_id)) list.add(0, o);
        }
        return Reply.ok(list);
    }

    /** The default address as entity.UserAddressResult (all strings); none is refused. */
    private Reply userAddress(Req req) {
        StandInServer.User user = req.needUser();
        AddressApi.Address a = server.area(AddressApi.class).address(user.user_id, 0);
        if (a == null) throw Req.fail("请先添加收货地址");
        return Reply.ok(StandInServer.map("id", String.valueOf(a.id), "user_id", String.valueOf(user.user_id),
                "accept_name", a.accept_name, "mobile", a.mobile, "province_val", a.province, "city_val", a.city_name,
                "area_val", a.area_name, "address", a.attrbox_name + a.detail, "defaults", String.valueOf(a.defaults)));
    }
}
