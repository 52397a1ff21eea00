package com.quavozo.freshmall.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The community (circle.php): its home, c=circle&a=index (entity.CircleResult). */
public class CircleApi {
    /** A circle; members are the ids of the users who joined it. */
    public static class Circle {
        public int id;
        public int group_id;
        public String name;
        public String pic;
        public List<Integer> members = new ArrayList<>();
    }

    /** A post; type 1 = course. time in epoch seconds. JSON keys of entity.Topic. */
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
        public int zan_num;
        public int comment_num;
    }

    private final StandInServer server;
    public final List<Circle> circles;
    public final List<Topic> topics;
    /** user id → the ids of the users they follow */
    public final Map<Integer, List<Integer>> follows;
    /** entity.Banner rows (pic) of the community home */
    private final JsonElement ads;

    public CircleApi(StandInServer server) {
        this.server = server;
        circles = server.seed("circles", new TypeToken<List<Circle>>() {}.getType());
        topics = server.seed("topics", new TypeToken<List<Topic>>() {}.getType());
        Map<Integer, List<Integer>> seeded = server.seed("follows", new TypeToken<Map<Integer, List<Integer>>>() {}.getType());
        follows = seeded == null ? new HashMap<Integer, List<Integer>>() : seeded;
        ads = server.seed("circle_ads", JsonElement.class);
        server.circle("circle", "index", this::index);
    }

    /** entity.Circle with is_join for the viewer (0 when signed out). */
    public Map<String, Object> circleView(Circle c, StandInServer.User viewer) {
        boolean joined = viewer != null && c.members.contains(viewer.user_id);
        return StandInServer.map("id", c.id, "name", c.name, "pic", c.pic, "is_join", joined ? 1 : 0);
    }

    /** entity.Topic with its author's name and photo; status 1 when the viewer follows the author. */
    public JsonObject topicView(Topic t, StandInServer.User viewer) {
        JsonObject json = server.gson.toJsonTree(t).getAsJsonObject();
        json.addProperty("time", String.valueOf(t.time));
        StandInServer.User author = server.user(t.user_id);
        json.addProperty("user_name", author.true_name != null ? author.true_name : author.username);
        json.addProperty("user_photo", author.head_ico);
        List<Integer> mine = viewer == null ? null : follows.get(viewer.user_id);
        json.addProperty("status", mine != null && mine.contains(t.user_id) ? 1 : 0);
        return json;
    }

    /** Banners, the viewer's circles (every circle when none is joined), the newest posts first. */
    private Reply index(Req req) {
        StandInServer.User viewer = req.user();
        List<Object> mine = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        for (Circle c : circles) {
            Map<String, Object> view = circleView(c, viewer);
            all.add(view);
            if (view.get("is_join").equals(1)) mine.add(view);
        }
        List<Topic> sorted = new ArrayList<>(topics);
        sorted.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> feed = new ArrayList<>();
        for (Topic t : sorted) feed.add(topicView(t, viewer));
        return Reply.ok(StandInServer.map("ad_list", ads, "circle_list", mine.isEmpty() ? all : mine,
                "feed_list", feed));
    }
}
