/*
 * BaseResult response for one course. Its data carries picture, title, a tips_list string,
 * base_list and aux_list of CourseFood, content and time. It also has pv_num, zan_num and
 * comment_num counters, the author's id, name and photo, and a zan_list of Praise. Finally it
 * holds step_list of CourseStep and one page of comments with page and page_count.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

import java.util.List;

public class CourseDetailResult extends BaseResult {

    public CourseDetail data;

    public class CourseDetail {

        public int id;

        public String pic;

        public String title;

        public String tips_list;

        public List<CourseFood> base_list;

        public List<CourseFood> aux_list;

        public String content;

        public String time;

        public int pv_num;

        public int zan_num;

        public int comment_num;

        public int user_id;

        public String user_name;

        public String user_photo;

        public List<Praise> zan_list;

        public int page;

        public int page_count;

        public List<Comment> comment_list;

        public List<CourseStep> step_list;
    }
}
