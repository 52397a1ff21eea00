/*
 * Describes one home image entry: ad_type, documented below, selects the kind of entry, gid and
 * href give its link, and list holds HomeResult.Goods entries.
 */
package com.quavozo.freshmall.entity;

import java.util.List;

/**
 * 首页广告图
 */
public class HomeImage {
	
	/**
	 * 广告类型：0-图片；"1"-专题列表；"3"-限时抢；"4"-isFresh；"5"-打卡；"6"-搜索关键词；"7"-常用地点；"8"-签到；"9"-打开专题；"11"-打开全部专题（空数据，仅一个明确）
	 */
	public int ad_type;
	/**
	 * 链接商品id
	 */
	public int gid;
	/**
	 * 链接
	 */
	public String href;
	/**
	 * 图片
	 */
	public String image;
	/**
	 * 图片
	 */
	public String img;
	/**
	 * 图片类型：1-广告图；2:幻灯片；3：节日信息滚动
	 */
	public int type;
	/**
	 * 公告标题
	 */
	public String title;
	public String subtitle;
	
	//专题
	public List<HomeResult.Goods> list;

}
