package com.quavozo.freshmall.standin;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Promotions (app_activity/…): the flash sale, the morning and evening market, the free try-eats
 * and their applications, the quality reports. Times are epoch seconds; the seed gives them as
 * seconds from the server's start.
 */
public class PromoApi {
    /** A goods in a sale: promo_id (try-eat: childer_id), its sale price and its stock. */
    public static class Item {
        public int id;
        public int promo_id;
        public double price;
        public int stock;
    }

    /** A timed sale or try-eat activity; rule = the try-eat rules (HTML). */
    public static class Sale {
        public int id;
        public String name;
        public long start;
        public long end;
        public String rule;
        public List<Item> goods;
    }

    /** A try-eat application; status 0 pending, 1 approved, 2 rejected. */
    public static class Application {
        public int user_id;
        public int act_id;
        public int goods_id;
        public int address_id;
        public int status;
    }

    private static class Seed {
        Sale flash;
        Sale am;
        Sale pm;
        List<Sale> try_eat;
        List<Integer> quality;
        List<Application> applications;
    }

    private final StandInServer server;
    private final Seed seed;

    public PromoApi(StandInServer server) {
        this.server = server;
        seed = server.seed("promo", Seed.class);
        long start = StandInServer.now();
        for (Sale s : all()) {
            s.start += start;
            s.end += start;
        }
        server.route("/app_activity/limitShopping", this::limitShopping);
        server.route("/app_activity/ampm", this::ampm);
        server.route("/app_activity/tryEatList", this::tryEatList);
        server.route("/app_activity/goodsDetail", this::goodsDetail);
        server.route("/app_activity/applyTryEat", this::applyTryEat);
        server.route("/app_activity/mytryeat", this::myTryEat);
        server.route("/app_activity/qualityShow", this::qualityShow);
    }

    private List<Sale> all() {
        List<Sale> list = new ArrayList<>(seed.try_eat);
        list.add(seed.flash);
        list.add(seed.am);
        list.add(seed.pm);
        return list;
    }

    /** -1 not started, 0 running, 1 ended. */
    public static int state(Sale s, long now) {
        return now < s.start ? -1 : now < s.end ? 0 : 1;
    }

    private ShopApi.Goods goods(int id) {
        ShopApi.Goods g = server.area(ShopApi.class).goods(id);
        if (g == null) throw Req.fail("商品不存在");
        return g;
    }

    /** entity.LimitShop rows: the sale price and stock of the sale, the shop's market price. */
    private Reply limitShopping(Req req) {
        long now = StandInServer.now();
        List<Object> list = new ArrayList<>();
        for (Item i : seed.flash.goods) {
            ShopApi.Goods g = goods(i.id);
            list.add(StandInServer.map("id", g.id, "promo_id", i.promo_id, "img", g.img, "name", g.name,
                    "sell_price", i.price, "market_price", g.market_price, "store_nums", i.stock));
        }
        int status = state(seed.flash, now) + 1;
        return Reply.ok(StandInServer.map("name", seed.flash.name, "now_status", status, "status", status,
                "now_time", now, "start_time", seed.flash.start, "end_time", seed.flash.end, "goods_list", list));
    }

    /** type 0 the morning session's goods, 1 the evening's; both sessions' times and states. */
    private Reply ampm(Req req) {
        long now = StandInServer.now();
        Sale sale = req.intParam("type") == 1 ? seed.pm : seed.am;
        List<Object> list = new ArrayList<>();
        for (Item i : sale.goods) {
            ShopApi.Goods g = goods(i.id);
            list.add(StandInServer.map("id", g.id, "img", g.img, "name", g.name,
                    "market_price", g.market_price, "sell_price", i.price));
        }
        return Reply.ok(StandInServer.map("am_start_time_detail", seed.am.start, "am_end_time_detail", seed.am.end,
                "pm_start_time_detail", seed.pm.start, "pm_end_time_detail", seed.pm.end, "now", now,
                "am_status", state(seed.am, now), "pm_status", state(seed.pm, now), "act_id", sale.id, "goods_list", list));
    }

    private Application application(int userId, int actId, int goodsId) {
        for (Application a : seed.applications) {
            if (a.user_id == userId && a.act_id == actId && a.goods_id == goodsId) return a;
        }
        return null;
    }

    /** The user's application status for a try-eat goods, or 3 when none. */
    private int applied(StandInServer.User user, Sale act, int goodsId) {
        Application a = user == null ? null : application(user.user_id, act.id, goodsId);
        return a == null ? 3 : a.status;
    }

    private int applicants(Sale act, int goodsId) {
        int n = 0;
        for (Application a : seed.applications) {
            if (a.act_id == act.id && a.goods_id == goodsId) n++;
        }
        return n;
    }

    /** status 1 running, 2 warming up, 3 ended: the first such activity, 10 goods a page; none → null. */
    private Reply tryEatList(Req req) {
        long now = StandInServer.now();
        int wanted = req.intParam("status") == 2 ? -1 : req.intParam("status") == 1 ? 0 : 1;
        for (Sale act : seed.try_eat) {
            if (state(act, now) != wanted) continue;
            int page = Math.max(1, req.intParam("page"));
            int pages = Math.max(1, (act.goods.size() + 9) / 10);
            // milliseconds to the next boundary: TimerView.startCountdown counts milliseconds
            long limit = Math.max(0, (wanted < 0 ? act.start - now : act.end - now) * 1000);
            List<Object> list = new ArrayList<>();
            for (Item i : StandInServer.page(act.goods, page, 10)) {
                ShopApi.Goods g = goods(i.id);
                list.add(StandInServer.map("goods_id", g.id, "act_id", act.id, "img", g.img, "name", g.name,
                        "limit", i.stock, "count", applicants(act, g.id), "status", applied(req.user(), act, g.id),
                        "limit_time", limit));
            }
            return Reply.ok(StandInServer.map("id", act.id, "page", page, "totalPage", pages, "nowtime", now,
                    "start_time", act.start, "end_time", act.end, "limit_time", limit, "goods_list", list));
        }
        return Reply.ok(null);
    }

    private Sale tryEat(int goodsId) {
        for (Sale act : seed.try_eat) {
            for (Item i : act.goods) {
                if (i.id == goodsId) return act;
            }
        }
        throw Req.fail("试吃活动不存在");
    }

    private Sale act(int id) {
        for (Sale act : seed.try_eat) {
            if (act.id == id) return act;
        }
        throw Req.fail("试吃活动不存在");
    }

    private Item item(Sale act, int goodsId) {
        for (Item i : act.goods) {
            if (i.id == goodsId) return i;
        }
        throw Req.fail("试吃活动不存在");
    }

    /** entity.FreeEatGoodsResult.Data; the times are strings of seconds. The try-eat price is 0. */
    private Reply goodsDetail(Req req) {
        Sale act = tryEat(req.intParam("goods_id"));
        Item item = item(act, req.intParam("goods_id"));
        ShopApi.Goods g = goods(item.id);
        return Reply.ok(StandInServer.map("id", g.id, "act_id", act.id, "childer_id", item.promo_id, "img", g.img,
                "content", g.content, "name", g.name, "sell_price", 0, "market_price", g.sell_price, "limit", item.stock,
                "articleInfo", act.rule, "status", applied(req.user(), act, g.id), "nowtime", String.valueOf(StandInServer.now()),
                "act_start_time", String.valueOf(act.start), "act_end_time", String.valueOf(act.end)));
    }

    private Reply applyTryEat(Req req) {
        StandInServer.User user = req.needUser();
        Sale act = act(req.intParam("act_id"));
        Item item = item(act, req.intParam("goods_id"));
        if (item.promo_id != req.intParam("childer_id")) throw Req.fail("试吃活动不存在");
        int state = state(act, StandInServer.now());
        if (state != 0) throw Req.fail(state < 0 ? "活动尚未开始" : "活动已结束");
        int address = server.area(AddressApi.class).mine(req, "chooseAdr", "请选择收货地址").id;
        if (application(user.user_id, act.id, item.id) != null) throw Req.fail("您已申请过该试吃");
        Application a = new Application();
        a.user_id = user.user_id;
        a.act_id = act.id;
        a.goods_id = item.id;
        a.address_id = address;
        seed.applications.add(a);
        return Reply.ok("申请成功，请等待审核", null);
    }

    /** The user's applications, newest first (entity.FreeEatListResult.Data). */
    private Reply myTryEat(Req req) {
        StandInServer.User user = req.needUser();
        List<Object> list = new ArrayList<>();
        for (Application a : seed.applications) {
            if (a.user_id != user.user_id) continue;
            Sale act = act(a.act_id);
            ShopApi.Goods g = goods(a.goods_id);
            list.add(0, StandInServer.map("goods_id", g.id, "img", g.img, "name", g.name, "status", a.status,
                    "act_stat_time", act.start, "act_end_time", act.end));
        }
        return Reply.ok(list);
    }

    /** The goods with a quality report, as entity.Product. */
    private Reply qualityShow(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : seed.quality) {
            list.add(server.area(ShopApi.class).product(goods(id)));
        }
        return Reply.ok(list);
    }
}
