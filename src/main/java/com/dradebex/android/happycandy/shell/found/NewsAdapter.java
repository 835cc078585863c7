/*
 * Binds a list of Data to news_item rows. Each row shows the item's title, or its content when the
 * title is empty, and a tap on the row passes that item to an optional ClickListener.
 * FoundFragment supplies both the list and the listener. TypeAdapter and WeirdoAdapter reuse this
 * file's ClickListener type.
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

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHoler> {
  private ClickListener clickListener;
  /**
   * The initial empty list is always replaced by the constructor's argument, which getItemCount
   * and onBindViewHolder then read.
   */
  private List<Data> data = new ArrayList<>();

  public NewsAdapter(List<Data> data) {
    this.data = data;
  }

  public void setClickListener(ClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
    return new ViewHoler(view);
  }

  /**
   * A new click listener is set on every bind, so a recycled row always reports the item now bound
   * to it rather than an earlier one.
   */
  @Override public void onBindViewHolder(ViewHoler holer, int position) {
    Data d = data.get(position);
    // TextUtils.isEmpty treats null and "" alike, so either case falls back to showing the
    // content.
    if (!TextUtils.isEmpty(d.getTitle())) {
      holer.title.setText(d.getTitle());
    } else {
      holer.title.setText(d.getContent());
    }

    holer.item.setOnClickListener(view -> {
      // Checked when the tap happens, so setClickListener works whether it is called before or
      // after rows are bound.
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
      // The field type requires R.id.item in news_item to be a RelativeLayout.
      item = itemView.findViewById(R.id.item);
    }
  }

  /**
   * Package-private; FoundFragment passes lambdas of this type to all three adapters.
   */
  interface ClickListener {
    void itemClick(Data data);
  }
}
