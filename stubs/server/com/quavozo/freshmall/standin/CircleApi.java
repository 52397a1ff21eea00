package com.quavozo.freshmall.standin;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The community (circle.php): circles, the topic feed (recipes are topics of type 1), recipes,
 * albums, comments, likes ("zan"), follows ("care") and collections; and the collected goods of
 * "my collections" (app/favorites, app/favorites_del: ShopApi's favourites). Lists page by PAGE rows.
 */
public class CircleApi {
    public static final int PAGE = 5;

    /** A circle group (c=circle&a=group). */
    public static class Group {
        public int id;
        public String name;
    }

    /** A circle; members are the ids of the users who joined it. */
    public static class Circle {
        public int id;
        public int group_id;
        public String name;
        public String pic;
        public List<Integer> members = new ArrayList<>();
    }

    /** An ingredient (entity.CourseFood). */
    public static class Food {
        public String name;
        public String amount;
        public String unit;
    }

    /** A recipe step (entity.CourseStep). */
    public static class Step {
        public String pic;
        public String content;
    }

    public static class Comment {
        public int id;
        public int user_id;
        public String content;
        public long time;
    }

    /**
     * A post; type 1 = recipe (tutorial), which also has tips, ingredients and steps. An album is
     * a post of its own list. time in epoch seconds; zans, collectors: user ids.
     */
    public static class Topic {
        public int id;
        public int user_id;
        public int circle_id;
        public int type;
        public String title;
        public String content;
        public String pic;
        public long time;
        public int pv_num;
        public String tips;
        public List<Food> base_list;
        public List<Food> aux_list;
        public List<Step> step_list;
        public List<Integer> zans = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        public List<Integer> collectors = new ArrayList<>();
    }

    private final StandInServer server;
    public final List<Group> groups;
    public final List<Circle> circles;
    public final List<Topic> topics;
    public final List<Topic> albums;
    /** user id → the ids of the users they follow */
    public final Map<Integer, List<Integer>> follows;
    private int nextId = 1000;

    public CircleApi(StandInServer server) {
        this.server = server;
        groups = server.seed("circle_groups", new TypeToken<List<Group>>() {}.getType());
        circles = server.seed("circles", new TypeToken<List<Circle>>() {}.getType());
        topics = server.seed("topics", new TypeToken<List<Topic>>() {}.getType());
        albums = server.seed("albums", new TypeToken<List<Topic>>() {}.getType());
        Map<Integer, List<Integer>> seeded = server.seed("follows", new TypeToken<Map<Integer, List<Integer>>>() {}.getType());
        follows = seeded == null ? new HashMap<Integer, List<Integer>>() : seeded;
        server.circle("circle", "user_circle", this::userCircle);
        server.circle("circle", "group", req -> Reply.ok(groups));
        server.circle("circle", "lists", this::circleLists);
        server.circle("circle", "join_in", req -> join(req, true));
        server.circle("circle", "quit", req -> join(req, false));
        server.circle("circle", "active_chart", this::activeChart);
        server.circle("topic", "lists", req -> feed(req, 0));
        server.circle("topic", "one", this::topicOne);
        server.circle("topic", "comment", req -> comment(req, post(req, topics)));
        server.circle("topic", "comment_list", req -> commentList(post(req, topics), req.intParam("page")));
        server.circle("topic", "zan_list", req -> zanList(req, post(req, topics)));
        server.circle("topic", "create", req -> create(req, 0));
        server.circle("tutorial", "lists", req -> feed(req, 1));
        server.circle("tutorial", "one", this::tutorialOne);
        server.circle("tutorial", "zan_list", req -> zanList(req, post(req, topics)));
        server.circle("tutorial", "create", req -> create(req, 1));
        server.circle("album", "one", this::albumOne);
        server.circle("album", "comment", req -> comment(req, post(req, albums)));
        server.circle("album", "comment_list", req -> commentList(post(req, albums), req.intParam("page")));
        server.circle("album", "collect", req -> mark(req, post(req, albums).collectors, true, "收藏成功", "已收藏"));
        server.circle("album", "cancel_collect", req -> mark(req, post(req, albums).collectors, false, "已取消收藏", "未收藏"));
        server.circle("album", "zan", req -> mark(req, post(req, albums).zans, true, "点赞成功", "已经赞过了"));
        server.circle("album", "zan_list", req -> zanList(req, post(req, albums)));
        server.circle("user", "care", req -> care(req, true));
        server.circle("user", "cancel_care", req -> care(req, false));
        server.circle("user", "home", this::home);
        server.circle("user", "my_concern", this::myConcern);
        server.circle("user", "my_fans", this::myFans);
        server.circle("user", "my_collection_album", req -> collection(req, albums));
        server.circle("user", "my_collection_tutorial", req -> collection(req, topics));
        server.route("/app/favorites", this::favorites);
        server.route("/app/favorites_del", this::favoritesDel);
    }

    // ---- views (JSON keys of the app's entities) ----

    private String name(StandInServer.User u) {
        return u.true_name != null ? u.true_name : u.username;
    }

    private List<Integer> followed(int userId) {
        List<Integer> list = follows.get(userId);
        if (list == null) follows.put(userId, list = new ArrayList<>());
        return list;
    }

    /** entity.Circle with is_join for the viewer (0 when signed out). */
    public Map<String, Object> circleView(Circle c, StandInServer.User viewer) {
        boolean joined = viewer != null && c.members.contains(viewer.user_id);
        return StandInServer.map("id", c.id, "name", c.name, "pic", c.pic, "is_join", joined ? 1 : 0);
    }

    /** entity.Topic with its author's name and photo (an album has none); status 1 when the viewer follows the author. */
    public JsonObject topicView(Topic t, StandInServer.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", t.id);
        json.addProperty("user_id", t.user_id);
        json.addProperty("type", t.type);
        json.addProperty("title", t.title);
        json.addProperty("content", t.content);
        json.addProperty("pic", t.pic);
        json.addProperty("time", String.valueOf(t.time));
        json.addProperty("pv_num", t.pv_num);
        json.addProperty("zan_num", t.zans.size());
        json.addProperty("comment_num", t.comments.size());
        StandInServer.User author = server.user(t.user_id);
        if (author != null) {
            json.addProperty("user_name", name(author));
            json.addProperty("user_photo", author.head_ico);
        }
        json.addProperty("status", viewer != null && followed(viewer.user_id).contains(t.user_id) ? 1 : 0);
        return json;
    }

    /** entity.Course: a recipe or album as a list row. */
    private Map<String, Object> courseView(Topic t) {
        return StandInServer.map("id", t.id, "pic", t.pic, "title", t.title, "content", t.content,
                "zan_num", t.zans.size(), "comment_num", t.comments.size());
    }

    /** UserListResult.User; iscare: whether `of` follows this user. */
    private Map<String, Object> userView(StandInServer.User u, int of) {
        return StandInServer.map("user_id", u.user_id, "true_name", name(u), "user_name", u.username,
                "user_photo", u.head_ico, "iscare", followed(of).contains(u.user_id));
    }

    private List<Object> praiseViews(Topic t) {
        List<Object> list = new ArrayList<>();
        for (int id : t.zans) list.add(StandInServer.map("user_id", id, "user_photo", server.user(id).head_ico));
        return list;
    }

    /** The comments newest first, as entity.Comment. */
    private List<Object> commentViews(Topic t) {
        List<Object> list = new ArrayList<>();
        for (Comment c : t.comments) {
            StandInServer.User u = server.user(c.user_id);
            list.add(0, StandInServer.map("id", c.id, "user_id", c.user_id, "user_name", name(u),
                    "user_photo", u.head_ico, "content", c.content, "time", c.time));
        }
        return list;
    }

    /** One page (1-based) of rows: {page, page_count, key: rows}. */
    private static Map<String, Object> page(List<?> rows, int page, String key) {
        page = Math.max(page, 1);
        int count = Math.max(1, (rows.size() + PAGE - 1) / PAGE);
        return StandInServer.map("page", page, "page_count", count, key, new ArrayList<>(StandInServer.page(rows, page, PAGE)));
    }

    private Topic post(Req req, List<Topic> list) {
        for (Topic t : list) {
            if (t.id == req.intParam("id")) return t;
        }
        throw Req.fail("内容不存在");
    }

    private StandInServer.User subject(Req req) {
        StandInServer.User u = server.user(req.intParam("id"));
        if (u == null) throw Req.fail("用户不存在");
        return u;
    }

    // ---- circles ----

    /** The circles the signed-in user joined (none when signed out). */
    private Reply userCircle(Req req) {
        List<Object> list = new ArrayList<>();
        for (Circle c : circles) {
            if (req.user() != null && c.members.contains(req.user().user_id)) list.add(circleView(c, req.user()));
        }
        return Reply.ok(list);
    }

    private Reply circleLists(Req req) {
        List<Object> list = new ArrayList<>();
        for (Circle c : circles) {
            if (c.group_id == req.intParam("id")) list.add(circleView(c, req.user()));
        }
        return Reply.ok(list);
    }

    /** For the session's user; a user_id naming another user is refused. */
    private Reply join(Req req, boolean in) {
        int me = req.needUser().user_id;
        if (req.intParam("user_id") != me) throw Req.fail("用户信息有误");
        for (Circle c : circles) {
            if (c.id != req.intParam("id")) continue;
            if (c.members.contains(me) == in) throw Req.fail(in ? "已加入该圈子" : "未加入该圈子");
            if (in) c.members.add(me);
            else c.members.remove(Integer.valueOf(me));
            return Reply.ok(in ? "加入成功" : "已退出圈子", null);
        }
        throw Req.fail("圈子不存在");
    }

    /** Users by activity (posts, comments and likes), most active first. */
    private Reply activeChart(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (StandInServer.User u : server.users) {
            int active = 0;
            for (List<Topic> posts : List.of(topics, albums)) {
                for (Topic t : posts) {
                    if (t.user_id == u.user_id) active++;
                    if (t.zans.contains(u.user_id)) active++;
                    for (Comment c : t.comments) if (c.user_id == u.user_id) active++;
                }
            }
            list.add(StandInServer.map("id", u.user_id, "user_name", name(u), "user_photo", u.head_ico, "active", active));
        }
        list.sort((a, b) -> (Integer) b.get("active") - (Integer) a.get("active"));
        return Reply.ok(list);
    }

    // ---- topics and recipes ----

    /** type 0: the feed of every post (topic&a=lists); 1: recipes only (tutorial&a=lists). */
    private Reply feed(Req req, int type) {
        List<Topic> sorted = new ArrayList<>(topics);
        sorted.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> rows = new ArrayList<>();
        for (Topic t : sorted) {
            if (type == 0) rows.add(topicView(t, req.user()));
            else if (t.type == 1) rows.add(courseView(t));
        }
        return Reply.ok(page(rows, req.intParam("page"), "list"));
    }

    /** entity.TopicResult data: the post, its likes, its first page of comments; counts a view. */
    private JsonObject detail(Topic t, StandInServer.User viewer) {
        t.pv_num++;
        JsonObject json = topicView(t, viewer);
        Map<String, Object> comments = page(commentViews(t), 1, "comment_list");
        for (Map.Entry<String, Object> e : comments.entrySet()) json.add(e.getKey(), server.gson.toJsonTree(e.getValue()));
        json.add("zan_list", server.gson.toJsonTree(praiseViews(t)));
        json.addProperty("iszan", viewer != null && t.zans.contains(viewer.user_id) ? 1 : 0);
        json.addProperty("iscollect", viewer != null && t.collectors.contains(viewer.user_id) ? 1 : 0);
        return json;
    }

    private Reply topicOne(Req req) {
        return Reply.ok(detail(post(req, topics), req.user()));
    }

    /** The app sends user_id 5 whoever is reading: the session decides. */
    private Reply tutorialOne(Req req) {
        Topic t = post(req, topics);
        if (t.type != 1) throw Req.fail("菜谱不存在");
        JsonObject json = detail(t, req.user());
        json.addProperty("tips_list", t.tips);
        json.add("base_list", server.gson.toJsonTree(t.base_list));
        json.add("aux_list", server.gson.toJsonTree(t.aux_list));
        json.add("step_list", server.gson.toJsonTree(t.step_list));
        return Reply.ok(json);
    }

    private Reply albumOne(Req req) {
        return Reply.ok(detail(post(req, albums), req.user()));
    }

    private Reply comment(Req req, Topic t) {
        int me = req.needUser().user_id;
        if (req.param("content").trim().isEmpty()) throw Req.fail("请输入评论内容");
        Comment c = new Comment();
        c.id = nextId++;
        c.user_id = me;
        c.content = req.param("content");
        c.time = StandInServer.now();
        t.comments.add(c);
        return Reply.ok("评论成功", null);
    }

    private Reply commentList(Topic t, int page) {
        return Reply.ok(page(commentViews(t), page, "comment_list"));
    }

    private Reply zanList(Req req, Topic t) {
        List<Object> rows = new ArrayList<>();
        int viewer = req.user() == null ? 0 : req.user().user_id;
        for (int id : t.zans) rows.add(userView(server.user(id), viewer));
        return Reply.ok(page(rows, req.intParam("page"), "list"));
    }

    /** Adds (on) or removes the signed-in user in ids: a like or a collection. */
    private Reply mark(Req req, List<Integer> ids, boolean on, String done, String already) {
        return mark(ids, req.needUser().user_id, on, done, already);
    }

    private Reply mark(List<Integer> ids, int id, boolean on, String done, String already) {
        if (ids.contains(id) == on) throw Req.fail(already);
        if (on) ids.add(id);
        else ids.remove(Integer.valueOf(id));
        return Reply.ok(done, null);
    }

    /**
     * ReleaseIntentService's multipart upload: a topic (type 0: content, pic[]) or a recipe (type 1:
     * title, content, tips[], base_list and aux_list as JSON, step[content][i] and step[pic][i]).
     */
    private Reply create(Req req, int type) {
        Topic t = new Topic();
        t.user_id = req.needUser().user_id;
        t.circle_id = req.intParam("circle_id");
        boolean circle = false;
        for (Circle c : circles) circle |= c.id == t.circle_id;
        if (!circle) throw Req.fail("请选择圈子");
        t.type = type;
        t.content = req.param("content").trim();
        t.title = req.param("title").trim();
        if (type == 0 ? t.content.isEmpty() : t.title.isEmpty()) throw Req.fail(type == 0 ? "请输入内容" : "请输入菜谱名称");
        t.pic = upload(req, "pic[]");
        if (type == 1) {
            t.tips = req.param("tips[]");
            t.base_list = server.gson.fromJson(req.params.get("base_list"), new TypeToken<List<Food>>() {}.getType());
            t.aux_list = server.gson.fromJson(req.params.get("aux_list"), new TypeToken<List<Food>>() {}.getType());
            t.step_list = new ArrayList<>();
            for (int i = 0; req.params.containsKey("step[content][" + i + "]"); i++) {
                Step s = new Step();
                s.content = req.param("step[content][" + i + "]");
                s.pic = upload(req, "step[pic][" + i + "]");
                t.step_list.add(s);
            }
        }
        t.id = nextId++;
        t.time = StandInServer.now();
        topics.add(t);
        return Reply.ok("发布成功", null);
    }

    /** The URL of the first file sent under field, or null. */
    private static String upload(Req req, String field) {
        List<String> names = req.files.get(field);
        return names == null || names.isEmpty() ? null : "http://sns.shop.example/statics/upload/" + names.get(0);
    }

    // ---- users ----

    private Reply care(Req req, boolean on) {
        StandInServer.User me = req.needUser();
        StandInServer.User other = server.user(req.intParam("user_id"));
        if (other == null) throw Req.fail("用户不存在");
        if (other == me) throw Req.fail("不能关注自己");
        return mark(followed(me.user_id), other.user_id, on, on ? "关注成功" : "已取消关注", on ? "已关注" : "未关注");
    }

    /** Whose page is id; their topics and recipes, newest first. */
    private Reply home(Req req) {
        StandInServer.User u = subject(req);
        List<Object> topicList = new ArrayList<>();
        List<Object> tutorialList = new ArrayList<>();
        for (Topic t : topics) {
            if (t.user_id != u.user_id) continue;
            if (t.type == 1) {
                tutorialList.add(0, StandInServer.map("id", t.id, "pic_list", t.pic, "title", t.title, "content", t.content,
                        "zan_num", t.zans.size(), "comment_num", t.comments.size(), "time", t.time, "pv_num", t.pv_num));
            } else {
                topicList.add(0, topicView(t, req.user()));
            }
        }
        return Reply.ok(StandInServer.map("user_photo", u.head_ico, "user_name", name(u), "level", 1,
                "tutorial_list", tutorialList, "topic_list", topicList));
    }

    /** The users id follows. */
    private Reply myConcern(Req req) {
        StandInServer.User u = subject(req);
        List<Object> rows = new ArrayList<>();
        for (int id : followed(u.user_id)) rows.add(userView(server.user(id), u.user_id));
        return Reply.ok(page(rows, req.intParam("page"), "list"));
    }

    /** The users who follow id; iscare: id follows them back. */
    private Reply myFans(Req req) {
        StandInServer.User u = subject(req);
        List<Object> rows = new ArrayList<>();
        for (StandInServer.User fan : server.users) {
            if (followed(fan.user_id).contains(u.user_id)) rows.add(userView(fan, u.user_id));
        }
        return Reply.ok(page(rows, req.intParam("page"), "list"));
    }

    /** The signed-in user's collected albums or recipes. */
    private Reply collection(Req req, List<Topic> list) {
        int me = req.needUser().user_id;
        List<Object> rows = new ArrayList<>();
        for (Topic t : list) {
            if (t.collectors.contains(me)) rows.add(courseView(t));
        }
        return Reply.ok(page(rows, req.intParam("page"), "list"));
    }

    /** The signed-in user's favourite goods as entity.CollectGoods, newest first. */
    private Reply favorites(Req req) {
        int me = req.needUser().user_id;
        ShopApi shop = server.area(ShopApi.class);
        List<Object> rows = new ArrayList<>();
        for (ShopApi.Favorite f : shop.favorites) {
            ShopApi.Goods g = shop.goods(f.goods_id);
            if (f.user_id == me) rows.add(0, StandInServer.map("id", g.id, "img", g.img, "name", g.name, "sell_price", g.sell_price));
        }
        return Reply.ok(rows);
    }

    private Reply favoritesDel(Req req) {
        ShopApi.Favorite f = server.area(ShopApi.class).favorite(req.needUser().user_id, req.intParam("goods_id"));
        if (f == null) throw Req.fail("未收藏该商品");
        server.area(ShopApi.class).favorites.remove(f);
        return Reply.ok("已取消收藏", null);
    }
}
