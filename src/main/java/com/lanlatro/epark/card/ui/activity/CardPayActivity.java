/*
 * Confirms a monthly card application or renewal before payment. It shows the card passed under
 * the "data" extra, with its dates, count and total amount, and hands the card to PaySubActivity
 * when the pay button is pressed. When the card carries no positive price, it asks the presenter
 * for one at load time. showParkCard then writes the returned price and count into the card and
 * the views. The card field is shared state: the pay button sends whatever price showParkCard last
 * stored.
 */
package com.lanlatro.epark.card.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.card.contract.CardBindContract;
import com.lanlatro.epark.card.model.CardApiModel;
import com.lanlatro.epark.card.presenter.CardBindPresenter;
import com.lanlatro.epark.entity.CardTypeInfo;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyFormat;
import com.lanlatro.epark.util.PageStatHelper;

import java.util.List;

public class CardPayActivity extends BasisActivity implements CardBindContract.BindCardView {

    @BindView(R.id.card_pay_ploname)
    TextView txPloname;
    @BindView(R.id.card_pay_carnumber)
    TextView txCarnumber;
    @BindView(R.id.card_pay_type_name)
    TextView txTypename;
    @BindView(R.id.card_pay_start_time)
    TextView txStarttime;
    @BindView(R.id.card_pay_end_time)
    TextView txEndtime;
    @BindView(R.id.card_pay_number)
    TextView txNumber;
    @BindView(R.id.card_pay_amount)
    TextView txAmount;

    private CardBindPresenter presenter;
    private ParkCardInfo cardInfo;

    @Override
    public int getLayoutId() {
        return R.layout.yc_activity_card_pay;
    }

    @Override
    public void initPresenter() {
        presenter = new CardBindPresenter(this, this, new CardApiModel());
    }

    @Override
    protected void initData() {
        cardInfo = (ParkCardInfo) getIntent().getSerializableExtra("data");
        // Without a card there is nothing to show or pay for, so the page reports an error and
        // closes.
        if (cardInfo == null) {
            showMsg("数据错误");
            finish();
        }
    }

    @Override
    public void initView() {
        PageStatHelper.init(cardInfo.isRenew() ? "月卡续费" : "办理月卡", this, null);
        txPloname.setText(cardInfo.getPloname());
        txCarnumber.setText(cardInfo.getCarnumber());
        txTypename.setText(cardInfo.getTypenameStr());
        // A renewal shows the value from getNum; a new application shows the card's raw cardnum
        // field.
        txNumber.setText(cardInfo.isRenew() ? cardInfo.getNum() : cardInfo.cardnum);
        txStarttime.setText(DateDeserializer.formatDate(cardInfo.getStarttime()));
        txEndtime.setText(DateDeserializer.formatDate(cardInfo.getEndtime()));

        txAmount.setText(getResources().getString(R.string.rmb_zh, MoneyFormat.format(cardInfo.getTotalprice())));
        try {
            double price = 0;
            // A null or empty price counts as 0, so "" or "0" triggers a request while "120" does
            // not.
            if (!TextUtils.isEmpty(cardInfo.getTotalprice())) {
                price = Double.parseDouble(cardInfo.getTotalprice());
            }
            if (price <= 0) {
                // Start and end are parsed as numeric strings. Any failure in this block is caught
                // and printed, leaving the amount as already shown.
                long start = Long.parseLong(cardInfo.getStarttime());
                long end = Long.parseLong(cardInfo.getEndtime());
                // The presenter's answer arrives in showParkCard.
                presenter.renewMonthCard(cardInfo, start, end, Integer.valueOf(cardInfo.cardnum));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                if (cardInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", cardInfo);
                    // Passes the card in a bundle, with its current total price and a title that
                    // depends on whether it is a renewal.
                    PaySubActivity.start(this, 133, cardInfo.getTotalprice(), cardInfo.isRenew() ? "月卡续费" : "办理月卡", false, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Required by the bind-card view contract; this page shows no car or type lists.
     */
    @Override
    public void showBindCars(List<BindCarInfo> cars) {
    }

    @Override
    public void showCardTypes(List<CardTypeInfo> types) {
    }

    @Override
    public void showParkCard(ParkCardInfo parkCardInfo) {
        // Storing the new price on cardInfo makes a later pay press send it instead of the
        // original value.
        cardInfo.setTotalprice(parkCardInfo.getTotalprice());
        txAmount.setText(getResources().getString(R.string.rmb_zh, MoneyFormat.format(cardInfo.getTotalprice())));
        txNumber.setText(parkCardInfo.getNum());
    }
}
