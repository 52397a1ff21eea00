package com.quavozo.freshmall.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The catalogue: goods, categories and the home page (app/index, app/category); the goods lists
 * (app/category_v_list_data, app_activity/hot_list), search words (app_activity/keyword,
 * search_association), goods detail with comments and favourites (app_goods/goodsDetail,
 * favorite), adding to the cart (app/add_cart) and topic pages (app_b2b/get_special_seo).
 */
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

    /** A goods comment; JSON keys of entity.GoodsComment (comment_time = seconds, as a string). */
    public static class Comment {
        public int goods_id;
        public int comment_id;
        public int point;
        public String username;
        public String contents;
        public String comment_time;
        public String head_ico;
        public List<Object> photo = new ArrayList<>();
        /** Seconds before the server's start (seed only). */
        public long ago;
    }

    /** A user's favourite goods: fid is the record id the app sends back to remove it. */
    public static class Favorite {
        public int fid;
        public int user_id;
        public int goods_id;
    }

    /** A hot search word and how often it was searched. */
    public static class Word {
        public String word;
        public int count;
    }

    /** The seed's "shopping" part. */
    static class Seed {
        List<Word> hot_words;
        List<Comment> comments;
        List<Favorite> favorites;
        List<Map<String, String>> specials;
    }

    /** Goods a page of app/category_v_list_data. */
    public static final int PAGE = 6;

    private final StandInServer server;
    public final List<Goods> goods;
    public final List<Comment> comments;
    public final List<Favorite> favorites;
    private final List<Word> hotWords;
    private final List<Map<String, String>> specials;
    private int lastFid;
    /** Pages of goods lists served so far (what a test reads to see the app asked no more). */
    public int pagesServed;
    public final List<Category> categories;
    /** Each city's home page (by city id): slides, twoAd, singAd, foureAd (goods ids), fresh_url. */
    private final JsonObject homes;

    public ShopApi(StandInServer server) {
        this.server = server;
        goods = server.seed("goods", new TypeToken<List<Goods>>() {}.getType());
        categories = server.seed("categories", new TypeToken<List<Category>>() {}.getType());
        homes = server.seed("home", JsonObject.class);
        server.route("/app/index", this::index);
        server.route("/app/category", this::category);
        Seed seed = server.seed("shopping", Seed.class);
        hotWords = seed.hot_words;
        comments = seed.comments;
        favorites = seed.favorites;
        specials = seed.specials;
        long now = StandInServer.now();
        for (Comment c : comments) c.comment_time = String.valueOf(now - c.ago);
        for (Favorite f : favorites) lastFid = Math.max(lastFid, f.fid);
        server.route("/app/category_v_list_data", this::list);
        server.route("/app_activity/hot_list", this::hotList);
        server.route("/app_activity/keyword", this::keywords);
        server.route("/app_activity/search_association", this::association);
        server.route("/app_goods/goodsDetail", this::detail);
        server.route("/app_goods/favorite", this::favorite);
        server.route("/app/add_cart", this::addCart);
        server.route("/app_b2b/get_special_seo", this::special);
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
        JsonObject home = homes.getAsJsonObject(String.valueOf(req.intParam("city_id")));
        if (home == null) throw Req.fail("该城市暂未开通");
        // HomeResult.Goods: two per row, only goods still in stock
        JsonArray four = new JsonArray();
        for (JsonElement id : home.getAsJsonArray("foureAd")) {
            Goods g = goods(id.getAsInt());
            if (g != null && g.store_nums > 0) {
                four.add(server.gson.toJsonTree(StandInServer.map("gid", g.id, "img", g.img, "name", g.name,
                        "subtitle", g.subtitle, "sell_price", g.sell_price, "market_price", g.market_price)));
            }
        }
        return Reply.ok(StandInServer.map(
                "slide_info", home.get("slides"),
                "twoAd", home.get("twoAd"),
                "singAd", home.get("singAd"),
                "foureAd", four,
                "is_fresh", StandInServer.map("isfresh", user == null ? 0 : user.fresh, "url", home.get("fresh_url")),
                "cart_count", server.area(CartApi.class).badge(user)));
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

    /** The user's favourite record of the goods, or null. */
    public Favorite favorite(int userId, int goodsId) {
        for (Favorite f : favorites) {
            if (f.user_id == userId && f.goods_id == goodsId) return f;
        }
        return null;
    }

    public boolean inCategory(Goods g, int catId) {
        for (Category c = category(g.cat_id); c != null; c = category(c.parent_id)) {
            if (c.id == catId) return true;
        }
        return false;
    }

    /**
     * order sale|price|new: most sold, dearest, newest first; the *_toggle forms reverse it. Goods
     * of cat_id (or below it; 0 = all) whose name or subtitle holds keyword, PAGE a page.
     */
    private Reply list(Req req) {
        String order = req.param("order");
        String keyword = req.param("keyword").trim();
        int catId = req.intParam("cat_id");
        List<Goods> found = new ArrayList<>();
        for (Goods g : goods) {
            if ((catId == 0 || inCategory(g, catId)) && (g.name.contains(keyword) || g.subtitle.contains(keyword))) {
                found.add(g);
            }
        }
        Comparator<Goods> by = order.startsWith("price") ? Comparator.comparingDouble((Goods g) -> g.sell_price)
                : order.startsWith("new") ? Comparator.comparingInt((Goods g) -> g.id)
                : Comparator.comparingInt((Goods g) -> g.sort);
        found.sort(order.endsWith("_toggle") ? by : by.reversed());
        if (!keyword.isEmpty()) countSearch(keyword);
        pagesServed++;
        int page = Math.max(1, req.intParam("page"));
        List<Object> rows = new ArrayList<>();
        for (Goods g : StandInServer.page(found, page, PAGE)) rows.add(product(g));
        return Reply.ok(StandInServer.map("page", page, "totalpage", (found.size() + PAGE - 1) / PAGE,
                "goods_list", rows, "cart_count", server.area(CartApi.class).badge(req.user())));
    }

    private void countSearch(String keyword) {
        for (Word w : hotWords) {
            if (w.word.equals(keyword)) {
                w.count++;
                return;
            }
        }
        Word w = new Word();
        w.word = keyword;
        w.count = 1;
        hotWords.add(w);
    }

    /** The goods by sales (sort), most sold first. */
    private Reply hotList(Req req) {
        List<Goods> ranked = new ArrayList<>(goods);
        ranked.sort((a, b) -> b.sort - a.sort);
        return Reply.ok(ranked);
    }

    /** The eight most searched words, least first: the app reverses them to show the most searched first. */
    private Reply keywords(Req req) {
        List<Word> ranked = new ArrayList<>(hotWords);
        ranked.sort((a, b) -> a.count - b.count);
        List<Object> words = new ArrayList<>();
        for (Word w : ranked.subList(Math.max(0, ranked.size() - 8), ranked.size())) words.add(StandInServer.map("word", w.word));
        return Reply.ok(words);
    }

    /** The names of the goods that hold the word typed so far. */
    private Reply association(Req req) {
        String word = req.param("word").trim();
        List<Object> words = new ArrayList<>();
        for (Goods g : goods) {
            if (!word.isEmpty() && g.name.contains(word)) words.add(StandInServer.map("word", g.name));
        }
        return Reply.ok(words);
    }

    private Reply detail(Req req) {
        Goods g = goods(req.intParam("goods_id"));
        if (g == null) throw Req.fail("商品不存在");
        JsonObject p = product(g);
        p.addProperty("gname", g.name);
        p.add("sl_img", server.gson.toJsonTree(new Object[] {StandInServer.map("img", g.img)}));
        List<Comment> list = new ArrayList<>();
        int points = 0;
        for (Comment c : comments) {
            if (c.goods_id == g.id) {
                list.add(c);
                points += c.point;
            }
        }
        StandInServer.User user = req.user();
        Favorite f = user == null ? null : favorite(user.user_id, g.id);
        return Reply.ok(StandInServer.map("goods", p, "comment", list,
                "comment_point", list.isEmpty() ? 0 : Math.round((float) points / list.size()),
                "favorite", f == null ? 0 : f.fid, "category", g.cat_id, "gid", g.id,
                "cart_count", server.area(CartApi.class).badge(user),
                "search_href", "http://www.shop.example/wap/goods/" + g.id));
    }

    /** status 1 collects goods_id (data: the new fid), 0 removes it (data: null). */
    private Reply favorite(Req req) {
        StandInServer.User user = req.needUser();
        Goods g = goods(req.intParam("goods_id"));
        if (g == null) throw Req.fail("商品不存在");
        Favorite f = favorite(user.user_id, g.id);
        if (req.intParam("status") == 0) {
            favorites.remove(f);
            return Reply.ok("已取消收藏", null);
        }
        if (f == null) {
            f = new Favorite();
            f.fid = ++lastFid;
            f.user_id = user.user_id;
            f.goods_id = g.id;
            favorites.add(f);
        }
        return Reply.ok("收藏成功", StandInServer.map("favorite", f.fid));
    }

    /** Adds goods_num of goods_id to the user's cart (CartApi), within the stock. */
    private Reply addCart(Req req) {
        StandInServer.User user = req.needUser();
        Goods g = goods(req.intParam("goods_id"));
        int num = req.intParam("goods_num");
        if (g == null) throw Req.fail("商品不存在");
        if (num < 1) throw Req.fail("购买数量有误");
        CartApi cart = server.area(CartApi.class);
        CartApi.Item line = null;
        for (CartApi.Item item : cart.items(user.user_id)) {
            if (item.goods_id == g.id && "goods".equals(item.type)) line = item;
        }
        if ((line == null ? 0 : line.count) + num > g.store_nums) throw Req.fail("库存不足");
        if (line == null) {
            line = new CartApi.Item();
            line.goods_id = g.id;
            cart.items(user.user_id).add(line);
        }
        line.count += num;
        int count = cart.totalCount(user.user_id);
        return Reply.ok("添加成功", StandInServer.map("count", count, "cart_count", count));
    }

    /** special_id: the topic page's share title, description and image. */
    private Reply special(Req req) {
        for (Map<String, String> s : specials) {
            if (s.get("sepcial_id").equals(req.param("special_id"))) return Reply.ok(s);
        }
        throw Req.fail("专题不存在");
    }
}
