/*
 * Reads a user from JSON text: the string id is required, while the nickname and large avatar fall
 * back to empty text.
 */
package com.quavozo.freshmall.platform.sina;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博用户 (the users/show answer)
 */
class WeiboUser {

    public String id;
    public String nickname;
    public String avatar;

    /**
     * Null when the text is not a user object.
     */
    public static WeiboUser parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            WeiboUser user = new WeiboUser();
            user.id = object.getString("idstr");
            user.nickname = object.optString("screen_name", "");
            user.avatar = object.optString("avatar_large", "");
            return user;
        } catch (JSONException e) {
            // Malformed text and a missing idstr both end up here.
            return null;
        }
    }
}
