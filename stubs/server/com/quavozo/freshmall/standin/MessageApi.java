package com.quavozo.freshmall.standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The messages: each user's coupon log (app_message/getTickLog), the activity messages
 * (app_message/getActive_log_notice) and the notices (app_message/getNotice), newest first, PAGE a
 * page. The seed gives each message's age in seconds ("ago"); add_time is that many seconds
 * before the server started.
 */
public class MessageApi {
    public static final int PAGE = 10;

    /** One message; the JSON keys are those of entity.CouponMsg (add_time in seconds). */
    public static class Msg {
        public int type;
        public String title;
        public String content;
        public String pic;
        public String href;
        public double monery;
        public long add_time;
        /** Seconds before the server's start (seed only). */
        public long ago;
    }

    /** The seed's part: tick_log (user id → messages), active, notice. */
    static class Seed {
        Map<Integer, List<Msg>> tick_log;
        List<Msg> active;
        List<Msg> notice;
    }

    private final Map<Integer, List<Msg>> tickLog;
    private final List<Msg> active;
    private final List<Msg> notices;

    public MessageApi(StandInServer server) {
        Seed seed = server.seed("messages", new TypeToken<Seed>() {}.getType());
        long now = StandInServer.now();
        tickLog = seed.tick_log;
        for (List<Msg> log : tickLog.values()) dated(log, now);
        active = dated(seed.active, now);
        notices = dated(seed.notice, now);
        server.route("/app_message/getTickLog", this::tickLog);
        server.route("/app_message/getActive_log_notice", this::active);
        server.route("/app_message/getNotice", this::notices);
    }

    private static List<Msg> dated(List<Msg> msgs, long now) {
        for (Msg m : msgs) m.add_time = now - m.ago;
        Collections.sort(msgs, new Comparator<Msg>() {
            @Override
            public int compare(Msg a, Msg b) {
                return Long.compare(b.add_time, a.add_time);
            }
        });
        return msgs;
    }

    /** data of CouponMsgResult: {page, totalpage, data: [the page's messages]}. */
    private static Reply page(Req req, List<Msg> all) {
        int page = Math.max(1, req.intParam("page"));
        int total = (all.size() + PAGE - 1) / PAGE;
        List<Msg> rows = new ArrayList<>(StandInServer.page(all, page, PAGE));
        return Reply.ok(StandInServer.map("page", page, "totalpage", total, "data", rows));
    }

    private Reply tickLog(Req req) {
        List<Msg> log = tickLog.get(req.needUser().user_id);
        return page(req, log == null ? new ArrayList<Msg>() : log);
    }

    private Reply active(Req req) {
        return page(req, active);
    }

    private Reply notices(Req req) {
        return page(req, notices);
    }
}
