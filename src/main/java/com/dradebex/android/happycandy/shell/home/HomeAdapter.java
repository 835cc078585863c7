/*
 * Adapter that shows each Data item of a caller-supplied list as one row of R.layout.made_item,
 * labelled by its title or, when the title is empty, by its content. Rows pass taps to an optional
 * ClickListener, which is read only when the tap happens, so setting it after binding still works.
 */
package com.dradebex.android.happycandy.shell.home;

import android.support.annotation.NonNull;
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

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHoler> {

    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show up once the
     * adapter is notified.
     */
    private List<Data> data=new ArrayList<>();
    public HomeAdapter(List<Data> data){
        this.data =data;
    }

    private ClickListener listener;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public HomeAdapter.ViewHoler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.made_item, viewGroup, false);

        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAdapter.ViewHoler holder, int i) {
        Data d=data.get(i);
        // TextUtils.isEmpty treats null as empty too, so a row with a null title and content
        // "Jelly" shows "Jelly".
        if (!TextUtils.isEmpty(d.getTitle())){
            holder.title.setText(d.getTitle());
        }else {
            holder.title.setText(d.getContent());
        }

        // A new listener is set on every bind, so a recycled row always reports the item it
        // currently shows.
        holder.item.setOnClickListener(v -> {
            if (listener!=null){
                listener.itemClick(d);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHoler extends RecyclerView.ViewHolder {
        TextView title;
        RelativeLayout item;
        public ViewHoler(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            item = itemView.findViewById(R.id.item);
        }
    }

    interface ClickListener {
        void itemClick(Data data);
    }
}
