package com.quavozo.freshmall.standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Regions, estates and each user's delivery addresses: app/addressShow, addAddress… */
public class AddressApi {
    /** A region: province, city (parent the province) or district (parent the city). entity.Area keys. */
    public static class Region {
        public int area_id;
        public String area_name;
        public int parent_id;
    }

    /** An estate of a district; entity.Hous keys. */
    public static class Estate {
        public int id;
        public String community_name;
        public int area_id;
    }

    /** A delivery address; entity.Address keys. The names follow the ids. */
    public static class Address {
        public int id;
        public int province_id;
        public int city_id;
        public int area_id;
        public int attrbox_id;
        public String province;
        public String city_name;
        public String area_name;
        public String attrbox_name;
        public String detail;
        public String accept_name;
        public String mobile;
        public int defaults;
    }

    private final StandInServer server;
    private final List<Region> regions;
    private final List<Estate> estates;
    /** user id → addresses */
    private final Map<Integer, List<Address>> addresses;
    private int lastId;

    public AddressApi(StandInServer server) {
        this.server = server;
        regions = server.seed("areas", new TypeToken<List<Region>>() {}.getType());
        estates = server.seed("estates", new TypeToken<List<Estate>>() {}.getType());
        Map<Integer, List<Address>> seeded = server.seed("addresses", new TypeToken<Map<Integer, List<Address>>>() {}.getType());
        addresses = seeded == null ? new HashMap<Integer, List<Address>>() : seeded;
        for (List<Address> list : addresses.values()) {
            for (Address a : list) {
                name(a);
                lastId = Math.max(lastId, a.id);
            }
        }
        server.route("/app/addressShow", this::show);
        server.route("/app/default_address", this::makeDefault);
        server.route("/app/delAddress", this::delete);
        server.route("/app/chooseArea", this::chooseArea);
        server.route("/app/garden", this::garden);
        server.route("/app/addAddress", this::save);
        server.route("/app/editAddress", this::save);
    }

    public List<Address> addresses(int userId) {
        List<Address> list = addresses.get(userId);
        if (list == null) addresses.put(userId, list = new ArrayList<>());
        return list;
    }

    /** The user's address with this id (0: the default one), or null. */
    public Address address(int userId, int id) {
        for (Address a : addresses(userId)) {
            if (id == 0 ? a.defaults == 1 : a.id == id) return a;
        }
        return null;
    }

    public Region region(int id) {
        for (Region r : regions) {
            if (r.area_id == id) return r;
        }
        return null;
    }

    public Estate estate(int id) {
        for (Estate e : estates) {
            if (e.id == id) return e;
        }
        return null;
    }

    /** Fills the names (and the province) from the ids. */
    private void name(Address a) {
        a.city_name = region(a.city_id).area_name;
        a.province_id = region(a.city_id).parent_id;
        a.province = region(a.province_id).area_name;
        a.area_name = region(a.area_id).area_name;
        a.attrbox_name = estate(a.attrbox_id).community_name;
    }

    private Reply show(Req req) {
        return Reply.ok(addresses(req.needUser().user_id));
    }

    /** The signed-in user's address whose id is the param key; none is refused with refused. */
    public Address mine(Req req, String key, String refused) {
        Address a = address(req.needUser().user_id, req.intParam(key));
        if (a == null || req.intParam(key) == 0) throw Req.fail(refused);
        return a;
    }

    private Reply makeDefault(Req req) {
        Address chosen = mine(req, "addr_id", "地址不存在");
        for (Address a : addresses(req.user().user_id)) a.defaults = a == chosen ? 1 : 0;
        return Reply.ok("设置默认地址成功", null);
    }

    private Reply delete(Req req) {
        Address gone = mine(req, "id", "地址不存在");
        List<Address> list = addresses(req.user().user_id);
        list.remove(gone);
        if (gone.defaults == 1 && !list.isEmpty()) list.get(0).defaults = 1;
        return Reply.ok("删除成功", null);
    }

    private Reply chooseArea(Req req) {
        List<Region> list = new ArrayList<>();
        for (Region r : regions) {
            if (r.parent_id == req.intParam("parent_id")) list.add(r);
        }
        return Reply.ok(list);
    }

    private Reply garden(Req req) {
        List<Estate> list = new ArrayList<>();
        for (Estate e : estates) {
            if (e.area_id == req.intParam("area_id")) list.add(e);
        }
        return Reply.ok(list);
    }

    /** addAddress, or editAddress when an id is sent. */
    private Reply save(Req req) {
        int userId = req.needUser().user_id;
        Address a = req.path.endsWith("editAddress") ? mine(req, "id", "地址不存在") : new Address();
        String name = req.param("accept_name").trim();
        String detail = req.param("detailAddress").trim();
        Region area = region(req.intParam("area"));
        Estate estate = estate(req.intParam("garden_id"));
        if (name.length() < 2 || name.length() > 15) throw Req.fail("收货人姓名为2-15个字");
        if (!req.param("mobile").matches("1\\d{10}")) throw Req.fail("手机号码格式不正确");
        if (area == null || area.parent_id != req.intParam("city")) throw Req.fail("请选择区域");
        if (estate == null || estate.area_id != area.area_id) throw Req.fail("请选择小区");
        if (detail.length() < 5 || detail.length() > 60) throw Req.fail("详细地址为5-60个字");
        a.accept_name = name;
        a.mobile = req.param("mobile");
        a.city_id = area.parent_id;
        a.area_id = area.area_id;
        a.attrbox_id = estate.id;
        a.detail = detail;
        name(a);
        if (a.id == 0) {
            a.id = ++lastId;
            List<Address> list = addresses(userId);
            a.defaults = list.isEmpty() ? 1 : 0;
            list.add(a);
            return Reply.ok("添加地址成功", null);
        }
        return Reply.ok("修改地址成功", null);
    }
}
