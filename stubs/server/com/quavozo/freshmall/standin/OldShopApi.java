package com.quavozo.freshmall.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The older shop pages, built from ShopApi's catalogue: the shop home (app/sanIndex/city_id/N) and
 * a category's goods (app/goods_list).
 */
public class OldShopApi {
    private final StandInServer server;

    public OldShopApi(StandInServer server) {
        this.server = server;
        server.route("/app/sanIndex/", this::sanIndex);
        server.route("/app/goods_list", this::goodsList);
    }

    /** The goods of a category and all its sub-categories, best sellers first. */
    private List<ShopApi.Goods> goodsOf(int catId) {
        ShopApi shop = server.area(ShopApi.class);
        List<ShopApi.Goods> list = new ArrayList<>();
        for (ShopApi.Goods g : shop.goods) {
            if (shop.inCategory(g, catId)) list.add(g);
        }
        list.sort((a, b) -> b.sort - a.sort);
        return list;
    }

    /**
     * entity.ShopResult: the two best sellers as slides; a block per shown top category with its best
     * seller on the big tile (type 0 = goods) and its first two sub-categories on the small ones (type 1).
     */
    private Reply sanIndex(Req req) {
        String city = req.path.substring(req.path.lastIndexOf('/') + 1);
        if (!city.matches("\\d+")) throw Req.fail("请选择城市");
        ShopApi shop = server.area(ShopApi.class);
        List<ShopApi.Goods> all = new ArrayList<>(shop.goods);
        all.sort((a, b) -> b.sort - a.sort);
        List<Object> slides = new ArrayList<>();
        for (ShopApi.Goods g : all.subList(0, 2)) {
            slides.add(StandInServer.map("id", g.id, "ad_type", 2, "gid", g.id, "content", g.img, "name", g.name, "href", ""));
        }
        List<Object> blocks = new ArrayList<>();
        for (ShopApi.Category c : shop.children(0)) {
            List<ShopApi.Goods> goods = goodsOf(c.id);
            List<ShopApi.Category> subs = shop.children(c.id);
            if (c.visibility != 1 || goods.isEmpty() || subs.size() < 2) continue;
            blocks.add(StandInServer.map("title", c.name, "icon_img", goods.get(0).img, "more_category", c.id,
                    "right_type", 0, "right_id", goods.get(0).id, "right_img", goods.get(0).img,
                    "top_type", 1, "top_id", subs.get(0).id, "top_img", image(subs.get(0)),
                    "bottom_type", 1, "bottom_id", subs.get(1).id, "bottom_img", image(subs.get(1))));
        }
        return Reply.ok(StandInServer.map("slide_info", slides, "adArr", blocks));
    }

    private String image(ShopApi.Category c) {
        List<ShopApi.Goods> goods = goodsOf(c.id);
        return goods.isEmpty() ? null : goods.get(0).img;
    }

    /** order price (cheapest first), sale (best sellers first) or new (newest first); 10 a page. */
    private Reply goodsList(Req req) {
        List<ShopApi.Goods> goods = goodsOf(req.intParam("cat_id"));
        if ("price".equals(req.param("order"))) goods.sort(Comparator.comparingDouble(g -> g.sell_price));
        if ("new".equals(req.param("order"))) goods.sort((a, b) -> b.id - a.id);
        int page = Math.max(1, req.intParam("page"));
        List<Object> list = new ArrayList<>();
        for (ShopApi.Goods g : StandInServer.page(goods, page, 10)) {
            list.add(server.area(ShopApi.class).product(g));
        }
        return Reply.ok(StandInServer.map("page", page, "totalpage", Math.max(1, (goods.size() + 9) / 10), "goods_list", list,
                "cart_count", server.area(CartApi.class).badge(req.user())));
    }
}
