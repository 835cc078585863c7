/*
 * Shows withdraw-amount buttons three per row in a vertical layout. updateItems reuses cached row
 * layouts, binds each item's text, corner badge and background, and records each item's slot views
 * by id in itemIdView. setSelected then marks the amount view of the selected id, or falls back to
 * the first item that is not exhausted, and reports the result through ActionHandler.showItemTip.
 * A click changes selectedId and runs the same selection logic. selectedId, mWithdrawItems and
 * itemIdView must describe the same item set for the lookups to agree.
 */
package com.valrera.android.sdk.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrera.android.sdk.R;
import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.utils.Utils;

import java.util.List;

public class CashWithdrawItems extends LinearLayout {

    /**
     * Row views keyed by row index. This cache is kept across updateItems calls and never cleared,
     * so rows are reused rather than inflated again.
     */
    private SparseArray<View> withdrawItemViewCache = new SparseArray<>();
    /**
     * Maps an item id to its {container, amount text, status icon} views. It is rebuilt on each
     * update, and a duplicate id keeps only the last item's views.
     */
    private SparseArray<View[]> itemIdView = new SparseArray<>();
    /**
     * Starts at 0, so the item with id 0 is preferred on the first update if one exists. -1 marks
     * that nothing is selected.
     */
    private int selectedId = 0;
    private List<WithdrawItemV3> mWithdrawItems;
    private ActionHandler mHandler;
    public CashWithdrawItems(Context context, ActionHandler handler) {
        super(context);
        mHandler = handler;
        init();
    }

    public void init() {
        setOrientation(VERTICAL);
    }

    /**
     * item[slot][INDEX_*] gives uniform access to the three slots of one row. The INDEX constants
     * select the container, the amount text or the status icon.
     */
    class ViewHolder {
        public View[] item1,item2,item3;
        public View itemView1,itemView2,itemView3;
        public TextView tvAmount1,tvAmount2,tvAmount3;
        public ImageView ivStatus1,ivStatus2,ivStatus3;

        public static final int INDEX_ITEMVIEW = 0;
        public static final int INDEX_TVAMOUNT = 1;
        public static final int INDEX_IVSTATUS = 2;

        public View itemView;
        public View[][] item;

        public ViewHolder(View view) {
            itemView = view;
            itemView1 = view.findViewById(R.id.item1);
            itemView2 = view.findViewById(R.id.item2);
            itemView3 = view.findViewById(R.id.item3);
            tvAmount1 =view.findViewById(R.id.itemValue1);
            tvAmount1.getPaint().setFakeBoldText(true);
            tvAmount2 =view.findViewById(R.id.itemValue2);
            tvAmount2.getPaint().setFakeBoldText(true);
            tvAmount3 = view.findViewById(R.id.itemValue3);
            tvAmount3.getPaint().setFakeBoldText(true);
            ivStatus1 = view.findViewById(R.id.itemStatus1);
            ivStatus2 = view.findViewById(R.id.itemStatus2);
            ivStatus3 =view.findViewById(R.id.itemStatus3);
            item = new View[][]{
                    item1 = new View[]{itemView1, tvAmount1, ivStatus1},
                    item2 = new View[]{itemView2, tvAmount2, ivStatus2},
                    item3 = new View[]{itemView3, tvAmount3, ivStatus3}
            };
        }

        /**
         * 隐藏本行的三个item
         */
        public void clearView() {
            // INVISIBLE keeps the empty slots' space in the row. For example, with five items the
            // third slot of row 1 stays blank, and the two filled slots keep their widths.
            itemView1.setVisibility(INVISIBLE);
            itemView2.setVisibility(INVISIBLE);
            itemView3.setVisibility(INVISIBLE);
        }

    }

    public void updateItems(List<WithdrawItemV3> items) {
        // A null or empty list leaves the current views and selection unchanged.
        if (items == null || items.isEmpty()) {
            return;
        }

        this.mWithdrawItems = items;
        // Detaches the rows but keeps them in the cache. Each row is attached again when its first
        // slot is filled.
        removeAllViews();
        itemIdView.clear();

        int index = 0;
        for (WithdrawItemV3 item : items) {
            ViewHolder holder;
            // index / 3 gives the row and index % 3 gives the slot. For example, index 4 lands in
            // row 1, slot 1.
            View view = withdrawItemViewCache.get(index / 3);//一个行布局三个item
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.lft_item_withdraw_layout,null);
                holder = new ViewHolder(view);
                view.setTag(holder);
                withdrawItemViewCache.put(index / 3, view);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // On the first slot of a row, hide all three slots left over from earlier use, then
            // attach the row with a 4dp top margin.
            if ((index % 3) == 0) {
                holder.clearView();

                LayoutParams layoutParams = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin=Utils.dip2px(getContext(),4);
                addView(holder.itemView, layoutParams);
            }

            View[] slotViews = holder.item[index % 3];
            View itemView = slotViews[ViewHolder.INDEX_ITEMVIEW];
            TextView tvAmount = (TextView) slotViews[ViewHolder.INDEX_TVAMOUNT];
            ImageView ivStatus = (ImageView) slotViews[ViewHolder.INDEX_IVSTATUS];
            // Cleared here and set again by setSelected after every item is bound.
            tvAmount.setSelected(false);

            // The listener captures this item. Clicking an exhausted type-1 item (residue 0) only
            // animates and shows a toast; the selection stays as it was.
            tvAmount.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    showScaleAnim(itemView);
                    if (item.type == 1 && item.residue == 0){
                        SafeToast.show(getContext(),"已领取该福利",Toast.LENGTH_SHORT);
                        return;
                    }
                    if (item.id != selectedId) {
                        selectedId = item.id;
                        setSelected();
                    }

                    // Runs after setSelected, so the tip reflects the final selection. If
                    // setSelected cleared the selection, getSelectedItem returns null and no tip
                    // is shown.
                    showItemTip(getSelectedItem());
                }
            });
            itemView.setVisibility(VISIBLE);
            itemIdView.put(item.id, slotViews);
            //非0.3元档位在成功次数未超过问号数量前显示为???元
            if (!"0.3".equals(item.balance) && XSBusiSdk.getQuestionMarkNum() > XSBusiSdk.getSUCCCount()){
                tvAmount.setText("???元");
            }else {
                tvAmount.setText(item.balance + "元");
            }
            // Only the "0.3" tier shows a corner icon, and the icon chosen depends on whether
            // residue is above 0.
            if ("0.3".equals(item.balance)){
                ivStatus.setVisibility(VISIBLE);
                if (item.residue > 0){
                    ivStatus.setImageResource(R.mipmap.lft_ic_coner_withdraw_item);
                }else {
                    ivStatus.setImageResource(R.mipmap.lft_ic_coner_withdraw_item_hasdraw);
                }
            }else {
                ivStatus.setVisibility(GONE);
            }


            // A type-1 item with no residue gets a fixed grey text color and the already-drawn
            // background. All other items use selectors that follow the selected state set in
            // setSelected.
            if (item.type == 1){
                if (item.residue > 0){
                    tvAmount.setTextColor(getResources().getColorStateList(R.drawable.lft_withdraw_text2_selector));
                    tvAmount.setBackgroundResource(R.drawable.lft_withdraw_btn1_selector);
                }else {//item.residue <= 0
                    tvAmount.setTextColor(Color.parseColor("#898989"));
                    tvAmount.setBackgroundResource(R.mipmap.lft_ic_withdrawitem_hasdraw);
                }
            }else {
                tvAmount.setTextColor(getResources().getColorStateList(R.drawable.lft_withdraw_text2_selector));
                tvAmount.setBackgroundResource(R.drawable.lft_withdraw_btn1_selector);
            }



            ++index;
        }

        setSelected();
    }

    AnimatorSet animatorSet;
    /**
     * Cancels any running animation first, so repeated clicks restart the pulse. The view scales
     * from 1.1 back to 1 over 200 ms.
     */
    private void showScaleAnim(View v){
        if(animatorSet != null){
            animatorSet.cancel();
            animatorSet = null;
        }

        animatorSet = new AnimatorSet();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(v,"scaleX",1.1f,1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(v,"scaleY",1.1f,1f);
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.start();
    }

    private void showItemTip(WithdrawItemV3 item) {
        // Because of this guard, the handler is never called with null, so it is not notified when
        // nothing is selected.
        if (item == null) {
            return;
        }

        mHandler.showItemTip(item);
    }

    /*
     * If the selected item is not available, select the first available item automatically
     */
    private void setSelected() {
        // Once selectedId is -1, later updateItems calls return here without any fallback. Only a
        // click restores a selection.
        if (selectedId == -1 || itemIdView.size() == 0) {
            onNoItemSelected();
            return;
        }

        if (mWithdrawItems == null || mWithdrawItems.isEmpty()) {
            onNoItemSelected();
            return;
        }

        boolean hit = false;
        for (int i = 0; i < itemIdView.size(); ++i) {
            View [] views = itemIdView.valueAt(i);
            TextView view = (TextView) views[ViewHolder.INDEX_TVAMOUNT];
            if (itemIdView.keyAt(i) == selectedId) {
                WithdrawItemV3 item = getSelectedItem();
                if (item.type == 1 && item.residue == 0){
                    view.setSelected(false);
                    continue;
                }
                view.setSelected(true);
                hit = true;
                onItemSelected(item);
            } else {
                view.setSelected(false);
            }
        }

        if (!hit) {
            for (WithdrawItemV3 item : mWithdrawItems){
                if (item.type == 1 && item.residue == 0){
                    continue;
                }
                View [] views = itemIdView.get(item.id);
                if (views != null) {
                    selectedId = item.id;
                    ((TextView) views[ViewHolder.INDEX_TVAMOUNT]).setSelected(true);
                    onItemSelected(item);
                    hit = true;
                }
                break;
            }

            if (!hit){
                onNoItemSelected();
            }
        }
    }

    /**
     * Sets the -1 sentinel. The tip call that follows returns at once because of the null guard.
     */
    private void onNoItemSelected() {
        selectedId = -1;
        showItemTip(null);
    }

    private void onItemSelected(WithdrawItemV3 item) {
        showItemTip(item);
    }

    public interface ActionHandler {
        void showItemTip(WithdrawItemV3 item);
    }

    /**
     * Linear search by id that returns the first match. It returns null when the list is missing
     * or no id matches.
     */
    public WithdrawItemV3 getSelectedItem() {
        if (mWithdrawItems == null || mWithdrawItems.isEmpty()) {
            return null;
        }

        for (WithdrawItemV3 item : mWithdrawItems) {
            if (item.id == selectedId) {
                return item;
            }
        }

        return null;
    }

}
