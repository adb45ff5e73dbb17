package com.pelrorex.schedules.library.ui.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

/**
 * A dialog showing the subclass's layout. The views are bound before onCreateDialog returns, so
 * subclasses can use them right after calling super.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutId();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    public Activity getParentActivity() {
        return getActivity();
    }

    /**
     * The tag the dialog was shown under, reported to analytics as where it came from.
     */
    public String getSource() {
        return getTag();
    }
}
