/*
 * Binds Data items to weirdo_item rows that show title and content in separate text views, with no
 * fallback between them. A tapped row's item goes to an optional NewsAdapter.ClickListener.
 * FoundFragment creates this adapter with the list read from weirdo.json.
 */
package com.dradebex.android.happycandy.shell.found;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradebex.android.happycandy.R;
import com.dradebex.android.happycandy.shell.data.Data;

import java.util.ArrayList;
import java.util.List;

public class WeirdoAdapter extends RecyclerView.Adapter<WeirdoAdapter.ViewHoler> {
  /**
   * Shares NewsAdapter's listener type, so one lambda shape in FoundFragment serves all three
   * adapters.
   */
  private NewsAdapter.ClickListener clickListener;
  private List<Data> data = new ArrayList<>();

  public WeirdoAdapter(List<Data> data) {
    this.data = data;
  }

  public void setClickListener(NewsAdapter.ClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.weirdo_item, parent, false);
    return new ViewHoler(view);
  }

  @Override public void onBindViewHolder(ViewHoler holer, int position) {
    Data d = data.get(position);
    // Unlike the other two adapters, title and content are shown as they are, so an empty title
    // leaves the title view blank.
    holer.title.setText(d.getTitle());
    holer.content.setText(d.getContent());
    // Re-set on each bind so a recycled row reports the item currently bound to it.
    holer.item.setOnClickListener(view -> {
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
    TextView content;
    /**
     * Here R.id.item in weirdo_item has to be a LinearLayout, unlike the RelativeLayout the other
     * two item layouts need, because findViewById's result takes this field's type.
     */
    LinearLayout item;

    public ViewHoler(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.title);
      content = itemView.findViewById(R.id.content);
      item = itemView.findViewById(R.id.item);
    }
  }

  interface ClickListener {
    void itemClick(Data data);
  }
}
