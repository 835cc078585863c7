/*
 * Follows the same pattern as NewsAdapter but inflates type_item for FoundFragment's three-column
 * grid. Each cell shows the item's title or, if that is null or empty, its content. A tap hands
 * the item to a listener typed as NewsAdapter.ClickListener.
 */
package com.dradebex.android.happycandy.shell.found;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradebex.android.happycandy.R;
import com.dradebex.android.happycandy.shell.data.Data;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHoler> {
  /**
   * Typed as NewsAdapter.ClickListener rather than this class's own nested interface, so
   * FoundFragment's lambda targets NewsAdapter's interface.
   */
  private NewsAdapter.ClickListener clickListener;
  private List<Data> data = new ArrayList<>();

  public TypeAdapter(List<Data> data) {
    this.data = data;
  }

  public void setClickListener(NewsAdapter.ClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_item, parent, false);
    return new ViewHoler(view);
  }

  /**
   * Each bind replaces the cell's click listener, keeping every tap tied to the Data now at this
   * position. For example, a cell recycled from position 0 to 5 reports the item at 5.
   */
  @Override public void onBindViewHolder(ViewHoler holer, int position) {
    Data d = data.get(position);
    if (!TextUtils.isEmpty(d.getTitle())) {
      holer.title.setText(d.getTitle());
    } else {
      holer.title.setText(d.getContent());
    }

    holer.item.setOnClickListener(view -> {
      // Read when the tap happens; with no listener set, taps do nothing.
      if (clickListener != null) {
        clickListener.itemClick(d);
      }
    });
  }

  @Override public int getItemCount() {
    return data.size();
  }

  static class ViewHoler extends RecyclerView.ViewHolder {
    TextView title;
    RelativeLayout item;

    public ViewHoler(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.title);
      // R.id.item in type_item has to be a RelativeLayout, or this assignment throws.
      item = itemView.findViewById(R.id.item);
    }
  }

  interface ClickListener {
    void itemClick(Data data);
  }
}
