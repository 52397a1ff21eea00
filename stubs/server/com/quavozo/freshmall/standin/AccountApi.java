package com.quavozo.freshmall.standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Sign-in, sessions and the account: app/login, thirdPartlogin, send_sms, init_token, register,
 * find_pwd, mobile, changePassword, show, update, head_ico, suggestion; and WeChat's side of its
 * sign-in (/sns/oauth2/access_token, /sns/userinfo on api.weixin.qq.com).
 */
public class AccountApi {
    /** A code "sent" by SMS: kept for the session that asked for it, as the server keeps it in its session. */
    private static class Sms {
        String code;
        String session;
        /** the check_mobile it was asked with: "1" a new number, "0" a number of a user */
        String check;
    }

    private final StandInServer server;
    /** mobile → the last code sent to it */
    private final Map<String, Sms> smsCodes = new HashMap<>();
    /** "platform:market" → user id of a third-party sign-in */
    private final Map<String, Integer> platformUsers = new HashMap<>();
    /** sessions that verified their user's current mobile (changing it, step 1) */
    private final Set<String> verified = new HashSet<>();
    /** WeChat: used auth codes, access token → openid */
    private final Set<String> wxCodes = new HashSet<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    /** The feedback received, in order. */
    public final List<String> suggestions = new ArrayList<>();
    private final Random random = new Random();
    private int avatars;

    public AccountApi(StandInServer server) {
        this.server = server;
        server.route("/app/login", this::login);
        server.route("/app/thirdPartlogin", this::thirdPartLogin);
        server.route("/app/send_sms", this::sendSms);
        server.route("/app/init_token", this::initToken);
        server.route("/app/register", this::register);
        server.route("/app/find_pwd", this::findPassword);
        server.route("/app/mobile", this::mobile);
        server.route("/app/changePassword", this::changePassword);
        server.route("/app/show", this::show);
        server.route("/app/update", this::update);
        server.route("/app/head_ico", this::headIcon);
        server.route("/app/suggestion", this::suggestion);
        server.route("/sns/oauth2/access_token", this::wxToken);
        server.route("/sns/userinfo", this::wxUser);
    }

    /** entity.User as the app reads it: the record without its password. */
    public static JsonObject view(StandInServer server, StandInServer.User user) {
        JsonObject json = server.gson.toJsonTree(user).getAsJsonObject();
        json.remove("password");
        json.remove("fresh");
        return json;
    }

    public String smsCode(String mobile) {
        Sms sms = smsCodes.get(mobile);
        return sms == null ? null : sms.code;
    }

    /** The code sent to mobile for this request's session; refuses any other. A matched code is used up. */
    private Sms takeSms(Req req, String mobile) {
        Sms sms = smsCodes.get(mobile);
        if (sms == null || !sms.code.equals(req.param("captcha")) || !sms.session.equals(req.session)) {
            throw Req.fail("验证码错误");
        }
        smsCodes.remove(mobile);
        return sms;
    }

    private StandInServer.User newUser(String username) {
        StandInServer.User user = new StandInServer.User();
        for (StandInServer.User u : server.users) user.user_id = Math.max(user.user_id, u.user_id);
        user.user_id++;
        user.username = username;
        server.users.add(user);
        return user;
    }

    private Reply login(Req req) {
        StandInServer.User user = server.userByMobile(req.param("username"));
        if (user == null) throw Req.fail("该账号不存在");
        if (user.password == null || !user.password.equalsIgnoreCase(req.param("password"))) {
            throw Req.fail("密码错误");
        }
        req.startSession(user.user_id);
        return Reply.ok("登录成功", view(server, user));
    }

    /** The user of (platform, market), made on the first sign-in with the platform's nickname and avatar. */
    private Reply thirdPartLogin(Req req) {
        if (req.param("platform").isEmpty() || req.param("market").isEmpty()) throw Req.fail("授权失败");
        String key = req.param("platform") + ":" + req.param("market");
        Integer id = platformUsers.get(key);
        StandInServer.User user = id == null ? null : server.user(id);
        if (user == null) {
            user = newUser(req.param("username"));
            platformUsers.put(key, user.user_id);
        }
        user.true_name = req.param("username");
        user.head_ico = req.param("head_ico");
        req.startSession(user.user_id);
        return Reply.ok("登录成功", view(server, user));
    }

    /** check_mobile 1: the number must be new (register, bind); 0: it must belong to a user. */
    private Reply sendSms(Req req) {
        String mobile = req.param("mobile");
        if (!mobile.matches("1\\d{10}")) throw Req.fail("手机号格式不正确");
        boolean known = server.userByMobile(mobile) != null;
        if ("1".equals(req.param("check_mobile")) && known) throw Req.fail("该手机号已注册");
        if ("0".equals(req.param("check_mobile")) && !known) throw Req.fail("该手机号未注册");
        req.keepSession();
        Sms sms = new Sms();
        sms.code = String.valueOf(100000 + random.nextInt(900000));
        sms.session = req.session;
        sms.check = req.param("check_mobile");
        smsCodes.put(mobile, sms);
        return Reply.ok("验证码已发送", null);
    }

    private Reply initToken(Req req) {
        req.keepSession();
        return Reply.ok("", null);
    }

    /** Makes the user and signs them in. */
    private Reply register(Req req) {
        String mobile = req.param("username");
        takeSms(req, mobile);
        if (server.userByMobile(mobile) != null) throw Req.fail("该手机号已注册");
        if (req.param("password").isEmpty()) throw Req.fail("请输入密码");
        StandInServer.User user = newUser(mobile);
        user.telephone = mobile;
        user.password = req.param("password");
        req.startSession(user.user_id);
        return Reply.ok("注册成功", view(server, user));
    }

    private Reply findPassword(Req req) {
        String mobile = req.param("username");
        takeSms(req, mobile);
        StandInServer.User user = server.userByMobile(mobile);
        if (user == null) throw Req.fail("该手机号未注册");
        if (req.param("password").isEmpty()) throw Req.fail("请输入密码");
        user.password = req.param("password");
        return Reply.ok("密码已重置", null);
    }

    /**
     * A code asked with check_mobile 0 verifies the user's current number (changing it, step 1);
     * one asked with 1 binds the new number, after that step when the user has a number.
     */
    private Reply mobile(Req req) {
        StandInServer.User user = req.needUser();
        String mobile = req.param("mobile");
        Sms sms = takeSms(req, mobile);
        if ("0".equals(sms.check)) {
            if (!mobile.equals(user.telephone)) throw Req.fail("不是当前绑定的手机号");
            verified.add(req.session);
            return Reply.ok("验证成功", null);
        }
        if (user.telephone != null && !user.telephone.isEmpty() && !verified.remove(req.session)) {
            throw Req.fail("请先验证原手机号");
        }
        user.telephone = mobile;
        return Reply.ok("绑定成功", null);
    }

    /** A changed password ends the session it was changed in. */
    private Reply changePassword(Req req) {
        StandInServer.User user = req.needUser();
        if (user.password == null || !user.password.equalsIgnoreCase(req.param("fpassword"))) {
            throw Req.fail("原密码错误");
        }
        user.password = req.param("password");
        server.endSession(req.session);
        return Reply.ok("密码修改成功", null);
    }

    private Reply show(Req req) {
        return Reply.ok(view(server, req.needUser()));
    }

    /** One field per call; a birthday answers the constellation it falls in. */
    private Reply update(Req req) {
        StandInServer.User user = req.needUser();
        String data = "";
        if (req.params.containsKey("birthday")) {
            String birthday = req.param("birthday");
            if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) throw Req.fail("日期格式不正确");
            user.birthday = birthday;
            user.constellation = data = constellation(Integer.parseInt(birthday.substring(5, 7)),
                    Integer.parseInt(birthday.substring(8)));
        } else if (req.params.containsKey("sex")) {
            if (!req.param("sex").matches("[男女]")) throw Req.fail("性别不正确");
            user.sex = req.param("sex");
        } else if (req.params.containsKey("truename")) {
            if (req.param("truename").trim().isEmpty()) throw Req.fail("请输入昵称");
            user.true_name = req.param("truename");
        } else if (req.params.containsKey("signature")) {
            user.signature = req.param("signature");
        } else if (req.params.containsKey("email")) {
            user.email = req.param("email");
        } else {
            throw Req.fail("没有要修改的资料");
        }
        return Reply.ok("修改成功", data);
    }

    private static String constellation(int month, int day) {
        String names = "摩羯水瓶双鱼白羊金牛双子巨蟹狮子处女天秤天蝎射手摩羯";
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int i = day < starts[month - 1] ? month - 1 : month;
        return names.substring(i * 2, i * 2 + 2) + "座";
    }

    /** The new avatar gets its own URL under /statics/, which serves any image. */
    private Reply headIcon(Req req) {
        StandInServer.User user = req.needUser();
        List<String> files = req.files.get("file");
        if (files == null || files.isEmpty()) throw Req.fail("请选择图片");
        user.head_ico = "http://www.mall.example/statics/avatars/" + user.user_id + "_" + (++avatars) + ".png";
        return Reply.ok("上传成功", user.head_ico);
    }

    private Reply suggestion(Req req) {
        if (req.param("content").trim().isEmpty()) throw Req.fail("请输入反馈内容");
        suggestions.add(req.param("content"));
        return Reply.ok("感谢您的反馈", null);
    }

    // ---- WeChat (plain JSON, no envelope): a code stands for one WeChat account of its own ----

    private Reply wxToken(Req req) {
        String code = req.param("code");
        // WeChat answers a code that was already used with errcode 40163; this stub gives 40029
        // for it, as for an empty code.
        if (code.isEmpty() || !wxCodes.add(code)) return wx(StandInServer.map("errcode", 40029, "errmsg", "invalid code"));
        String token = UUID.randomUUID().toString().replace("-", "");
        String openid = "o" + String.format("%08x", code.hashCode());
        wxTokens.put(token, openid);
        // WeChat's reply also carries a refresh_token, which this one leaves out.
        return wx(StandInServer.map("access_token", token, "expires_in", 7200, "openid", openid, "scope", "snsapi_userinfo"));
    }

    private Reply wxUser(Req req) {
        String openid = wxTokens.get(req.param("access_token"));
        if (openid == null || !openid.equals(req.param("openid"))) {
            return wx(StandInServer.map("errcode", 40001, "errmsg", "invalid credential"));
        }
        // WeChat's userinfo also sends sex, province, city, country and privilege; this stub sends
        // only these three fields.
        return wx(StandInServer.map("openid", openid, "nickname", "微信用户" + openid.substring(1, 5),
                "headimgurl", "http://www.shop.example/statics/weixin/" + openid + ".png"));
    }

    private Reply wx(Object body) {
        return Reply.raw(200, "application/json;charset=utf-8", server.gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
