package com.quavozo.freshmall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 教程. Also the draft table (FinalDb): the lists are not stored, only their *_json copies.
 */
public class Course implements Serializable {
	public int id;
	public String title;
	public String content;
	public String pic;
	public String tips;
	public int zan_num;
	public int comment_num;
	/**
	 * Serializable, so the element types of these lists must be Serializable too for a Course to
	 * go into an Intent or Bundle.
	 */
	public List<CourseFood> base_list;
	public List<CourseFood> aux_list;
	public List<CourseStep> step_list;
	public String base_list_json;
	public String aux_list_json;
	public String step_list_json;
}
