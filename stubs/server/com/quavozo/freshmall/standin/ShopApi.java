package com.quavozo.freshmall.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The catalogue: goods, categories and the home page (app/index, app/category). */
public class ShopApi {
    /** A goods record; its JSON keys are those of entity.Product. */
    public static class Goods {
        public int id;
        public int cat_id;
        public String name;
        public String subtitle;
        public String img;
        public double sell_price;
        public double market_price;
        public int store_nums;
        public int sort;
        public String bname;
        public String orgin;
        public String model;
        public String content;
    }

    /** A category; parent_id 0 = top level. JSON keys of entity.Classify. */
    public static class Category {
        public int id;
        public int parent_id;
        public String name;
        public String image;
        public int visibility;
        public int sort;
    }

    private final StandInServer server;
    public final List<Goods> goods;
    public final List<Category> categories;
    /** Home page layout: slides, twoAd, singAd, foureAd (goods ids), fresh_url. */
    private final JsonObject home;

    public ShopApi(StandInServer server) {
        this.server = server;
        goods = server.seed("goods", new TypeToken<List<Goods>>() {}.getType());
        categories = server.seed("categories", new TypeToken<List<Category>>() {}.getType());
        home = server.seed("home", JsonObject.class);
        server.route("/app/index", this::index);
        server.route("/app/category", this::category);
    }

    public Goods goods(int id) {
        for (Goods g : goods) {
            if (g.id == id) return g;
        }
        return null;
    }

    /** The goods as entity.Product JSON. */
    public JsonObject product(Goods g) {
        return server.gson.toJsonTree(g).getAsJsonObject();
    }

    private Reply index(Req req) {
        StandInServer.User user = req.user();
        // HomeResult.Goods: two per row, only goods still in stock
        JsonArray four = new JsonArray();
        for (JsonElement id : home.getAsJsonArray("foureAd")) {
            Goods g = goods(id.getAsInt());
            if (g != null && g.store_nums > 0) {
                four.add(server.gson.toJsonTree(StandInServer.map("gid", g.id, "img", g.img, "name", g.name,
                        "subtitle", g.subtitle, "sell_price", g.sell_price, "market_price", g.market_price)));
            }
        }
        int cartCount = user == null ? 0 : server.area(CartApi.class).totalCount(user.user_id);
        return Reply.ok(StandInServer.map(
                "slide_info", home.get("slides"),
                "twoAd", home.get("twoAd"),
                "singAd", home.get("singAd"),
                "foureAd", four,
                "is_fresh", StandInServer.map("isfresh", user == null ? 0 : user.fresh, "url", home.get("fresh_url")),
                "cart_count", cartCount));
    }

    /** cat_id 0: the top categories; else the children of cat_id, each with its own children. */
    private Reply category(Req req) {
        int parent = req.intParam("cat_id");
        if (parent != 0 && category(parent) == null) throw Req.fail("分类不存在");
        List<Object> list = new ArrayList<>();
        for (Category c : children(parent)) {
            JsonObject json = server.gson.toJsonTree(c).getAsJsonObject();
            json.add("list", server.gson.toJsonTree(children(c.id)));
            list.add(json);
        }
        return Reply.ok(StandInServer.map("cat_list", list));
    }

    public Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) return c;
        }
        return null;
    }

    public List<Category> children(int parent) {
        List<Category> list = new ArrayList<>();
        for (Category c : categories) {
            if (c.parent_id == parent) list.add(c);
        }
        list.sort((a, b) -> a.sort - b.sort);
        return list;
    }
}
