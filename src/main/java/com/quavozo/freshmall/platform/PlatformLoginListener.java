package com.quavozo.freshmall.platform;

/**
 * Implemented by the screen hosting a login button; receives the platform name ("qq" or "sina")
 * and profile fields once a login succeeds.
 */
public interface PlatformLoginListener {

    /**
     * 平台登录回调
     * @param platform       平台
     * @param nickname       昵称
     * @param avatar         头像
     * @param authcode       平台用户ID
     */
    public void onPlatformLogin(String platform, String nickname, String avatar, String authcode);

}
