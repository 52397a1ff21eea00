package com.quavozo.freshmall.standin;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/** An answer: the envelope {"status":1,"msg":…,"data":…} / {"status":0,"msg":…}, or raw bytes. */
public class Reply {
    final int code;
    final String contentType;
    private final byte[] raw;
    private final int status;
    private final String msg;
    private final Object data;

    private Reply(int code, String contentType, byte[] raw, int status, String msg, Object data) {
        this.code = code;
        this.contentType = contentType;
        this.raw = raw;
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public static Reply ok(String msg, Object data) {
        return new Reply(200, "application/json;charset=utf-8", null, 1, msg, data);
    }

    public static Reply ok(Object data) {
        return ok("操作成功", data);
    }

    public static Reply fail(String msg) {
        return new Reply(200, "application/json;charset=utf-8", null, 0, msg, null);
    }

    /** Any HTTP status and body, e.g. an image or an odd answer a test wants. */
    public static Reply raw(int code, String contentType, byte[] body) {
        return new Reply(code, contentType, body, 0, null, null);
    }

    byte[] body(Gson gson) {
        if (raw != null) return raw;
        return gson.toJson(StandInServer.map("status", status, "msg", msg, "data", data))
                .getBytes(StandardCharsets.UTF_8);
    }
}
