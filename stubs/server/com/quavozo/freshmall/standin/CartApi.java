package com.quavozo.freshmall.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each user's cart: app/cart. */
public class CartApi {
    /** One cart line. type "goods" (or "product" for a spec, then product_id). */
    public static class Item {
        public int goods_id;
        public int product_id;
        public String type = "goods";
        public int count;
        public int selected = 1;
    }

    private final StandInServer server;
    /** user id → cart lines */
    private final Map<Integer, List<Item>> carts;
    /** CartListResult.Promotion rows: award_type, condition, plan */
    private final JsonElement promotions;

    public CartApi(StandInServer server) {
        this.server = server;
        Map<Integer, List<Item>> seeded = server.seed("carts", new TypeToken<Map<Integer, List<Item>>>() {}.getType());
        carts = seeded == null ? new HashMap<Integer, List<Item>>() : seeded;
        promotions = server.seed("promotions", JsonElement.class);
        server.route("/app/cart", this::cart);
        server.route("/app/change_cart", this::select);
        server.route("/app/update_cart_num", this::updateCount);
        server.route("/app/del_cart", this::delete);
    }

    public List<Item> items(int userId) {
        List<Item> items = carts.get(userId);
        if (items == null) carts.put(userId, items = new ArrayList<>());
        return items;
    }

    /** All pieces in the cart (the badge). */
    public int totalCount(int userId) {
        int n = 0;
        for (Item item : items(userId)) n += item.count;
        return n;
    }

    /** The badge for a request's user: 0 when signed out. */
    public int badge(StandInServer.User user) {
        return user == null ? 0 : totalCount(user.user_id);
    }

    /** data of CartListResult: the lines as entity.Product, and the sums of the selected ones. */
    public Map<String, Object> summary(int userId) {
        ShopApi shop = server.area(ShopApi.class);
        List<Object> list = new ArrayList<>();
        double sum = 0;
        int count = 0;
        for (Item item : items(userId)) {
            ShopApi.Goods g = shop.goods(item.goods_id);
            JsonObject row = shop.product(g);
            row.addProperty("goods_id", item.goods_id);
            row.addProperty("product_id", item.product_id);
            row.addProperty("type", item.type);
            row.addProperty("count", item.count);
            row.addProperty("selected", item.selected);
            list.add(row);
            if (item.selected == 1) {
                sum += g.sell_price * item.count;
                count += item.count;
            }
        }
        return StandInServer.map("count", count, "cart_count", totalCount(userId),
                "final_sum", Math.round(sum * 100) / 100.0, "goods_list", list, "promotion", promotions);
    }

    private Reply cart(Req req) {
        return Reply.ok(summary(req.needUser().user_id));
    }

    /** gid "[3,7]": exactly these goods are selected. */
    private Reply select(Req req) {
        int userId = req.needUser().user_id;
        List<String> ids = java.util.Arrays.asList(req.param("gid").replaceAll("[\\[\\] ]", "").split(","));
        for (Item item : items(userId)) item.selected = ids.contains(String.valueOf(item.goods_id)) ? 1 : 0;
        return Reply.ok(summary(userId));
    }

    /** The line named by type and goods_id (a product_id when type is "product"). */
    private Item line(Req req) {
        for (Item item : items(req.needUser().user_id)) {
            int id = "product".equals(item.type) ? item.product_id : item.goods_id;
            if (item.type.equals(req.param("type")) && id == req.intParam("goods_id")) return item;
        }
        throw Req.fail("购物车中没有该商品");
    }

    private Reply updateCount(Req req) {
        Item item = line(req);
        int count = req.intParam("goods_nums");
        if (count < 1) throw Req.fail("数量不能少于1");
        if (count > server.area(ShopApi.class).goods(item.goods_id).store_nums) throw Req.fail("库存不足");
        item.count = count;
        return Reply.ok(summary(req.user().user_id));
    }

    private Reply delete(Req req) {
        items(req.needUser().user_id).remove(line(req));
        return Reply.ok(summary(req.user().user_id));
    }
}
