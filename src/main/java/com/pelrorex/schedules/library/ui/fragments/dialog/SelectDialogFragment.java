/*
 * Shows a dialog with a header and a vertical list of options, and reports the value of the tapped
 * option to a listener before closing. newInstance stores the header resource, the options and the
 * listener in plain fields. onCreateDialog reads them to fill the views, and the fragment itself
 * is the click handler passed to the adapter.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.OptionItem;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.adapters.SelectItemAdapter;
import com.pelrorex.schedules.library.ui.views.SelectItemView;

import java.util.List;

public class SelectDialogFragment extends BaseDialogFragment implements View.OnClickListener {
  SelectItemAdapter adapter;

  @BindView(R.id.layout) LinearLayout layout;
  @BindView(R.id.header) TextView header;
  @BindView(R.id.list) RecyclerView listView;

  private ItemSelectListener listener;
  private List<OptionItem> items;
  private int headerRes;

  /**
   * The three values live only in instance fields, not in the fragment's arguments, so they are
   * set only on instances built here.
   */
  public static SelectDialogFragment newInstance(int headerRes, List<OptionItem> items, ItemSelectListener listener) {
    SelectDialogFragment dialog = new SelectDialogFragment();
    dialog.listener = listener;
    dialog.items = items;
    dialog.headerRes = headerRes;
    return dialog;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_dialog_select;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // A header resource of 0 means the fields were never set through newInstance, and the main
    // activity is restarted instead of the list being filled. header and listView are used right
    // after super.onCreateDialog, so they must be bound by then.
    if (headerRes == 0) {
      ((MainActivity) getParentActivity()).restart();
    } else {
      header.setText(headerRes);

      LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
      listView.setLayoutManager(manager);

      adapter = new SelectItemAdapter(items, this);
      listView.setAdapter(adapter);
    }
    return dialog;
  }

  @Override public void onClick(View v) {
    // The cast assumes the adapter hands this listener only SelectItemView rows.
    SelectItemView view = (SelectItemView) v;
    listener.onItemSelected(view.getItem().getValue());
    this.dismiss();
  }

  public interface ItemSelectListener {
    void onItemSelected(String option);
  }
}
