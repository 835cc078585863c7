/*
 * A dialog that offers either a first-time withdrawal or a lucky draw and shows the current cash
 * balance. Its single button closes the dialog and opens the withdraw screen. showLuckyDrawTipView
 * builds and shows the dialog on the UI thread of the activity held in AdVideoHelper.mainActivity.
 */
package com.valrera.android.sdk.view;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrera.android.sdk.R;
import com.valrera.android.sdk.mediation.AdVideoHelper;
import com.valrera.android.xsbusi.XSBusiSdk;

public class LuckyDrawTipView extends BaseInterView {
    private TextView tvDrawTip ,tvDrawOp;
    private boolean isWithdrawTip;
    private ViewGroup luckyDrawTipSpan;

    /**
     * Returns silently if the reference is unset, its activity is gone, or the activity is
     * finishing. isFirst selects the withdrawal wording.
     */
    public static void showLuckyDrawTipView(boolean isFirst){
        if (AdVideoHelper.mainActivity == null || AdVideoHelper.mainActivity.get() == null
                || AdVideoHelper.mainActivity.get().isFinishing()) {
            return;
        }

        AdVideoHelper.mainActivity.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LuckyDrawTipView luckyDrawTipView = new LuckyDrawTipView(AdVideoHelper.mainActivity.get(), isFirst);
                luckyDrawTipView.show();
            }
        });

    }



    /**
     * setContentView must come before initView, because initView looks up views in that layout.
     */
    public LuckyDrawTipView(Activity context,Boolean isWithdrawTip){
        super(context);
        this.isWithdrawTip = isWithdrawTip;
        setContentView(R.layout.lft_dialog_luckydrawtip_layout);
        initView();
    }

    @Override
    public View getContentView() {
        return luckyDrawTipSpan;
    }
    private void initView() {
        luckyDrawTipSpan = findViewById(R.id.drawTipSpan);
        tvDrawTip = findViewById(R.id.drawTip);
        tvDrawTip.getPaint().setFakeBoldText(true);
        tvDrawOp = findViewById(R.id.drawOp);
        tvDrawOp.getPaint().setFakeBoldText(true);
        // Both branches use the same layout and differ only in the highlighted word and the button
        // label. The balance is read once, when the dialog is built.
        if (isWithdrawTip){

            tvDrawTip.setText(Html.fromHtml("获得<font color=#E21322>新手提现</font>机会<br/>当前账户余额:" +
                    "<font color=#E21322>" + XSBusiSdk.getCashAmount()+ "</font>" + "元"));
            tvDrawOp.setText("立即提现");
        }else {
            tvDrawTip.setText(Html.fromHtml("获得<font color=#E21322>抽奖</font>机会<br/>当前账户余额:"+
                    "<font color=#E21322>" + XSBusiSdk.getCashAmount()+ "</font>" + "元"));
            tvDrawOp.setText("立即抽奖");
        }

        // Whichever label is shown, the button dismisses the dialog before calling
        // XSBusiSdk.openWithdraw.
        tvDrawOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                XSBusiSdk.openWithdraw();
            }
        });

    }
}
