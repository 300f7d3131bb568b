/*
 * Shows one monthly card passed in the launching intent under the "data" key: park lot, plate,
 * type, validity dates and status. Depending on status it adds an archive or cancellation period,
 * the rejection reason, a renewal-records link and an action button. initView fills the views from
 * the card that initData reads, so initData must run first. When the card is missing, every view
 * keeps its layout defaults. A press on the action button goes to the presenter, and a reported
 * success shows a message and closes the page.
 */
package com.lanlatro.epark.card.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.card.adapter.CardAdapter;
import com.lanlatro.epark.card.contract.CardOperateContract;
import com.lanlatro.epark.card.presenter.CardOperatePresenter;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.PageStatHelper;

/**
 * 月卡详情页
 *
 */

public class CardDetailsActivity extends BasisActivity<CardOperatePresenter> implements CardOperateContract.CardOperateView {

    @BindView(R.id.card_details_ploname)
    TextView txPloname;
    @BindView(R.id.card_details_carnumber)
    TextView txCarnumber;
    @BindView(R.id.card_details_type_name)
    TextView txTypename;
    @BindView(R.id.card_details_start_time)
    TextView txStarttime;
    @BindView(R.id.card_details_end_time)
    TextView txEndtime;
    @BindView(R.id.card_details_invalid_time)
    TextView txInvalidTime;
    @BindView(R.id.card_details_invalid_time_title)
    TextView titleInvalidTime;
    @BindView(R.id.card_details_invalid_time_layout)
    View layoutInvalidTime;
    @BindView(R.id.card_details_status)
    TextView txStatus;
    @BindView(R.id.card_details_reason_layout)
    View layoutReason;
    @BindView(R.id.card_details_reason)
    TextView txReason;
    @BindView(R.id.card_btn)
    Button button;

    private ParkCardInfo cardInfo;

    @Override
    public int getLayoutId() {
        return R.layout.yc_activity_card_details;
    }

    @Override
    public void initPresenter() {
        // Built with a null model argument. The presenter is stored in the base class's mPresenter
        // field, which onViewClick uses.
        mPresenter = new CardOperatePresenter(this, this, null);
    }

    @Override
    protected void initData() {
        // May be null when the extra is absent; initView checks for that before reading any card
        // field.
        cardInfo = (ParkCardInfo) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView() {
        PageStatHelper.init("月卡详情", this, null);

        if (cardInfo != null) {
            txPloname.setText(cardInfo.getPloname());
            txCarnumber.setText(cardInfo.getCarnumber());
            txTypename.setText(cardInfo.getTypenameStr());
            txStarttime.setText(DateDeserializer.formatDate(cardInfo.getStarttime()));
            txEndtime.setText(DateDeserializer.formatDate(cardInfo.getEndtime()));

            String status = cardInfo.getStatusStr();
            // Only a card that is in use, overdue, archived or cancelled gets the header link to
            // its renewal records. The link opens CardRecordActivity with the same card object.
            if (ParkCardInfo.STATUS_ORDER_USING.equals(status)
                    || ParkCardInfo.STATUS_ORDER_OVERDUE.equals(status)
                    || ParkCardInfo.STATUS_ORDER_ARCHIVE.equals(status)
                    || ParkCardInfo.STATUS_ORDER_OFF.equals(status)) {
                TextView rightView = findViewById(R.id.head_right_text);
                rightView.setText("续费记录");
                rightView.setTextColor(getResources().getColor(R.color.text_theme_01));
                rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(CardDetailsActivity.this, CardRecordActivity.class)
                                .putExtra("data", cardInfo));
                    }
                });
                rightView.setVisibility(View.VISIBLE);
            }
            // Both optional rows start hidden, and the status switch below turns on at most one of
            // them.
            layoutInvalidTime.setVisibility(View.GONE);
            layoutReason.setVisibility(View.GONE);
            txReason.setText(cardInfo.getReason());

            CardAdapter.bindStatusView(this, cardInfo, txStatus);

            // The button's label comes from the card, and a null or empty label hides the button.
            // The switch runs afterwards and overrides this. For example, a card with a label and
            // archived status still ends with the button hidden.
            String btnStr = cardInfo.getStatusButton();
            if(btnStr == null || btnStr.isEmpty()) {
                button.setVisibility(View.GONE);
            }else {
                button.setText(btnStr);
                button.setVisibility(View.VISIBLE);
            }
            switch (status) {
                case ParkCardInfo.STATUS_ORDER_ARCHIVE:
                    titleInvalidTime.setText("封存时间");
                    // Shows the archive period as two formatted dates joined by a hyphen: start
                    // date, "-", end date.
                    txInvalidTime.setText(DateDeserializer.formatDate(cardInfo.getKeep_startdate()).concat("-")
                            .concat(DateDeserializer.formatDate(cardInfo.getKeep_enddate())));
                    layoutInvalidTime.setVisibility(View.VISIBLE);
                    button.setVisibility(View.GONE);
                    break;
                case ParkCardInfo.STATUS_ORDER_OFF:
                    titleInvalidTime.setText("注销时间");
                    txInvalidTime.setText(DateDeserializer.formatDate(cardInfo.getDisabletime()));
                    layoutInvalidTime.setVisibility(View.VISIBLE);
                    button.setVisibility(View.GONE);
                    break;
                // A card that did not pass review shows the reason text set above, and no action
                // button.
                case ParkCardInfo.STATUS_ORDER_NOT_PASS:
                    layoutReason.setVisibility(View.VISIBLE);
                    button.setVisibility(View.GONE);
                    break;
                default:
                    layoutReason.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @OnClick({R.id.card_btn})
    public void onViewClick(View v) {
        // The presenter decides what to do from the card's status. Its outcome comes back through
        // showOperateSuccess.
        mPresenter.handleCardStatus(cardInfo);
    }

    @Override
    public void showOperateSuccess(String msg) {
        // Falls back to a "deleted successfully" message when the presenter gives none, then
        // closes this page.
        showMsg(TextUtils.isEmpty(msg) ? "删除成功" : msg);
        finish();
    }

    @Override
    public void showOperateFailure(String msg) {

    }
}
