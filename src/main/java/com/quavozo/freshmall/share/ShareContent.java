package com.quavozo.freshmall.share;

import com.umeng.socialize.media.UMImage;

/**
 * 分享内容, 由 ShareDialog 按平台读取: short* 新浪微博, primary* 微信好友, secondary* 微信朋友圈,
 * qq* QQ; targetUrl 为各平台共用的链接. 未设置的字段为 null.
 */
public class ShareContent {
    /**
     * Sina gets no separate title: shortTitle is sent as its text.
     */
    public String shortTitle;
    public UMImage shortImage;

    public String primaryTitle;
    public String primaryText;
    public UMImage primaryImage;

    /**
     * Setting any one secondary field makes Moments use all three secondary fields instead of the
     * primary ones.
     */
    public String secondaryTitle;
    public String secondaryText;
    public UMImage secondaryImage;

    public String qqTitle;
    public String qqText;
    public UMImage qqImage;

    public String targetUrl;
}
