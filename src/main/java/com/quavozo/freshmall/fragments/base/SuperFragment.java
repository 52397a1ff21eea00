/*
 * Base fragment that builds its content through createContentView, binds annotated fields to that
 * view, and on destroy cancels calls on the shared HTTP client that are tagged with this fragment.
 */
package com.quavozo.freshmall.fragments.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quavozo.freshmall.network.HttpClientManager;

public abstract class SuperFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = createContentView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, content);
        return content;
    }

    /**
     * Override this method to create the content view
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected View inflateLayout(int resId) {
        return inflateLayoutInto(resId, null);
    }

    public <T extends View> T findView(int id) {
        // Works only while a view exists; the cast is unchecked, so asking for the wrong type
        // fails at the caller.
        return (T) getView().findViewById(id);
    }

    protected View inflateLayoutInto(int resId, ViewGroup parent) {
        // With a parent, the view is attached and the parent is returned; with null, the new root
        // is returned unattached.
        return LayoutInflater.from(getActivity()).inflate(resId, parent);
    }

    @SuppressWarnings("deprecation")
    protected int getColorValue(int id) {
        return getActivity().getResources().getColor(id);
    }

    @Override
    public void onDestroy() {
        HttpClientManager.getInstance().cancel(this);
        super.onDestroy();
    }
}
