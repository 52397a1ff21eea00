/*
 * Comments page of the goods detail. newInstance puts the score and the comment list into the
 * arguments. loadData shows the score on the rating view and copies each goods comment into a
 * Comment for the list adapter.
 */
package com.quavozo.freshmall.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.CommentListAdapter;
import com.quavozo.freshmall.business.widget.RatingView;
import com.quavozo.freshmall.entity.Comment;
import com.quavozo.freshmall.entity.GoodsComment;
import com.quavozo.freshmall.fragments.base.PagerFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Comments tab of the goods detail: the score and the comments that came with goodsDetail.
 */
public class CommentFragment extends PagerFragment {

    @Bind(R.id.rating_view)
    public RatingView mRatingView;
    @Bind(R.id.list_view)
    public ListView mListView;

    public static CommentFragment newInstance(int commentPoint, List<GoodsComment> comments) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("comment_point", commentPoint);
        // The list is cast to Serializable, so the caller must pass a serializable list such as
        // ArrayList.
        args.putSerializable("comments", (Serializable) comments);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }

    @Override
    public void loadData() {
        // Reads the score stored by newInstance; a missing key gives 0.
        mRatingView.setCurrentItem(getArguments().getInt("comment_point"));
        List<GoodsComment> goodsComments = (List<GoodsComment>) getArguments().getSerializable("comments");
        // The rows are CommentListAdapter's, so each goods comment is read into a Comment
        List<Comment> comments = new ArrayList<>();
        for (GoodsComment goodsComment : goodsComments) {
            Comment comment = new Comment();
            comment.user_name = goodsComment.username;
            comment.user_photo = goodsComment.head_ico;
            comment.content = goodsComment.contents;
            // comment_time arrives as text and is parsed to a long, so text that is not a whole
            // number makes parseLong throw.
            comment.time = Long.parseLong(goodsComment.comment_time);
            comments.add(comment);
        }
        mListView.setAdapter(new CommentListAdapter(getActivity(), comments));
    }
}
