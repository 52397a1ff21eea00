package com.quavozo.freshmall.standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each user's coupons and the new-user red packet: app/getTicket, app/get_freshman. */
public class CouponApi {
    /** A coupon; entity.Coupon keys (money = the least spend, times in seconds). */
    public static class Coupon {
        public int id;
        public String name;
        public double value;
        public double money;
        public String ticket_discript;
        public long start_time;
        public long end_time;
        public int is_userd;
        public int is_close;

        public boolean usable() {
            long now = StandInServer.now();
            return is_userd == 0 && is_close == 0 && start_time <= now && now <= end_time;
        }
    }

    /** The red packet each new user may take once: a coupon valid for days from the taking. */
    public static class Freshman extends Coupon {
        public int days;
    }

    private final StandInServer server;
    /** user id → coupons */
    private final Map<Integer, List<Coupon>> coupons;
    private final Freshman freshman;
    private int lastId;

    public CouponApi(StandInServer server) {
        this.server = server;
        Map<Integer, List<Coupon>> seeded = server.seed("coupons", new TypeToken<Map<Integer, List<Coupon>>>() {}.getType());
        coupons = seeded == null ? new HashMap<Integer, List<Coupon>>() : seeded;
        for (List<Coupon> list : coupons.values()) {
            for (Coupon c : list) lastId = Math.max(lastId, c.id);
        }
        freshman = server.seed("freshman", Freshman.class);
        server.route("/app/getTicket", this::tickets);
        server.route("/app/get_freshman", this::freshman);
    }

    public List<Coupon> coupons(int userId) {
        List<Coupon> list = coupons.get(userId);
        if (list == null) coupons.put(userId, list = new ArrayList<>());
        return list;
    }

    public Coupon coupon(int userId, int id) {
        for (Coupon c : coupons(userId)) {
            if (c.id == id) return c;
        }
        return null;
    }

    /** status 1: the coupons the user can use now; any other status: the used or expired ones. */
    private Reply tickets(Req req) {
        boolean usable = req.intParam("status") == 1;
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons(req.needUser().user_id)) {
            if (c.usable() == usable) list.add(c);
        }
        return Reply.ok(list);
    }

    /** The first call gives the packet (type 2, bound to the user); later ones tell it was taken (type -2). */
    private Reply freshman(Req req) {
        StandInServer.User user = req.needUser();
        String total = new java.math.BigDecimal(String.valueOf(freshman.value)).stripTrailingZeros().toPlainString();
        if (user.fresh == 1) return Reply.ok("您已领取过新人红包", StandInServer.map("total", total, "type", -2));
        Coupon c = new Coupon();
        c.id = ++lastId;
        c.name = freshman.name;
        c.value = freshman.value;
        c.money = freshman.money;
        c.ticket_discript = freshman.ticket_discript;
        c.start_time = StandInServer.now();
        c.end_time = c.start_time + freshman.days * 86400L;
        coupons(user.user_id).add(c);
        user.fresh = 1;
        return Reply.ok("领取成功", StandInServer.map("total", total, "type", 2));
    }
}
