// Stand-in for UMeng social SHARE_MEDIA: the share targets the app offers (Weibo, QQ, WeChat friend and moments).
package com.umeng.socialize.bean;

/**
 * Only four of UMeng's many share targets.
 */
public enum SHARE_MEDIA {
    SINA, QQ, WEIXIN, WEIXIN_CIRCLE
}
