/*
 * Builds the withdraw screen over the main activity. The layout is inflated, and a
 * CashWithdrawItems list is put first in the withdrawSpan container. The list calls back
 * showItemTip to set the tip text for the tier the player picks. Taps outside withdrawSpan dismiss
 * the screen through BaseInterView.
 */
package com.valrera.android.sdk.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrera.android.sdk.R;
import com.valrera.android.sdk.mediation.AdVideoHelper;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import java.util.List;

/**
 * The withdraw screen: the withdraw tiers and the tip for the selected one.
 */
public class WithdrawView extends BaseInterView implements CashWithdrawItems.ActionHandler {

    private final ViewGroup withdrawSpan;
    private final TextView tvTip;

    /**
     * Shows the tiers over the main activity; nothing shows while it is unset or finishing.
     */
    public static void show(List<WithdrawItemV3> items) {
        Activity activity = AdVideoHelper.getMainActivity();
        if (activity != null) {
            // Building and showing touch views, so both run on the main thread, whatever thread
            // the tier list arrived on.
            activity.runOnUiThread(() -> new WithdrawView(activity, items).show());
        }
    }

    public WithdrawView(Activity activity, List<WithdrawItemV3> items) {
        super(activity);
        setContentView(R.layout.lft_dialog_withdraw_layout);
        withdrawSpan = findViewById(R.id.withdrawSpan);
        tvTip = findViewById(R.id.withdrawTip);
        CashWithdrawItems withdrawItems = new CashWithdrawItems(activity, this);
        withdrawSpan.addView(withdrawItems, 0);
        withdrawItems.updateItems(items);
    }

    @Override
    public View getContentView() {
        return withdrawSpan;
    }

    @Override
    public void showItemTip(WithdrawItemV3 item) {
        // Example: balance 0.3 with type 1 and residue 2 gives 提现0.3元，剩余2次; other types leave out
        // the remaining count.
        tvTip.setText("提现" + item.balance + "元" + (item.type == 1 ? "，剩余" + item.residue + "次" : ""));
    }
}
