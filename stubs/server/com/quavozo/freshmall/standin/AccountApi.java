package com.quavozo.freshmall.standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** Sign-in and sessions: app/login, app/send_sms, app/init_token. */
public class AccountApi {
    private final StandInServer server;
    /** mobile → the last code sent to it */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    public AccountApi(StandInServer server) {
        this.server = server;
        server.route("/app/login", this::login);
        server.route("/app/send_sms", this::sendSms);
        server.route("/app/init_token", this::initToken);
    }

    /** entity.User as the app reads it: the record without its password. */
    public static JsonObject view(StandInServer server, StandInServer.User user) {
        JsonObject json = server.gson.toJsonTree(user).getAsJsonObject();
        json.remove("password");
        json.remove("fresh");
        return json;
    }

    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True when code is the one sent to mobile; a matched code is used up. */
    public boolean checkSms(String mobile, String code) {
        boolean ok = !code.isEmpty() && code.equals(smsCodes.get(mobile));
        if (ok) smsCodes.remove(mobile);
        return ok;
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

    /** check_mobile 1: the number must be new (register, bind); 0: it must belong to a user. */
    private Reply sendSms(Req req) {
        String mobile = req.param("mobile");
        if (!mobile.matches("1\\d{10}")) throw Req.fail("手机号格式不正确");
        boolean known = server.userByMobile(mobile) != null;
        if ("1".equals(req.param("check_mobile")) && known) throw Req.fail("该手机号已注册");
        if ("0".equals(req.param("check_mobile")) && !known) throw Req.fail("该手机号未注册");
        smsCodes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
        req.keepSession();
        return Reply.ok("验证码已发送", null);
    }

    private Reply initToken(Req req) {
        req.keepSession();
        return Reply.ok("", null);
    }
}
