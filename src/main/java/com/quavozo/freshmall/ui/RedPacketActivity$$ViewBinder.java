/*
 * Binds the red-packet screen's open button, avatar and user name to the activity's public fields,
 * and clears them again. bind requires each view to be present in the source and casts it to the
 * field's type. unbind nulls the same three fields so the activity stops referencing them.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.widget.LoaderImageView;
import com.quavozo.freshmall.widget.NavImageView;

public class RedPacketActivity$$ViewBinder<T extends RedPacketActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.open_redpacket, "field 'mOpenRedPacket'");
        target.mOpenRedPacket = finder.castView(view, R.id.open_redpacket, "field 'mOpenRedPacket'");
        view = finder.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar'");
        target.mUserAvatar = finder.castView(view, R.id.user_avatar, "field 'mUserAvatar'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
        target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    }

    /**
     * Must mirror the fields set in bind; any field bound there but not cleared here keeps its
     * view referenced.
     */
    @Override public void unbind(T target) {
        target.mOpenRedPacket = null;
        target.mUserAvatar = null;
        target.mUserName = null;
    }
}
