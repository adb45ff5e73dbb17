/*
 * Base screen fragment that inflates getLayoutId's layout in onCreateView, binds its views with
 * ButterKnife and marks itself active; it also casts its host to MainActivity for subclasses.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Inflates the screen's layout and binds its views. Subclasses that unbind do so themselves.
 */
public abstract class BaseFragment extends RxFragment {

    /**
     * Kept from onCreateView so subclasses can unbind, as BaseGameFragment does in onDestroyView.
     */
    protected Unbinder unbinder;
    /**
     * Set true each time the view is created; this class never resets it.
     */
    protected boolean active;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        active = true;
        return view;
    }

    protected boolean isHiddenFragment() {
        return isHidden();
    }

    public MainActivity getMainActivity() {
        // Throws ClassCastException if the host is not a MainActivity, and gives null when the
        // fragment is detached.
        return (MainActivity) getActivity();
    }
}
