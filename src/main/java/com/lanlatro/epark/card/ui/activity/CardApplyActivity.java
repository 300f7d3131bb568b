/*
 * Drives the form for applying for a new monthly parking card at a nearby lot, or for renewing or
 * auditing an existing card, depending on whether the "data" extra is a NearInfo or a
 * ParkCardInfo. initData and initView set up that mode and a default start day. The user's picks
 * of plate type, car, card type, start date and count update the shared selection fields, and
 * setCount and refreshDateText derive the end day from them. The next button checks everything and
 * hands dates and count to CardBindPresenter, whose replies return through showBindCars,
 * showCardTypes and showParkCard.
 */
package com.lanlatro.epark.card.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a.a.b.b_2;
import com.a.a.d.e_2;
import com.a.a.d.g;
import com.contrarywind.interfaces.IPickerViewData;
import com.synedex.ecarnetwork.db.SettingPreferences;
import com.lanlatro.epark.card.contract.CardBindContract.BindCardView;
import com.lanlatro.epark.card.model.CardApiModel;
import com.lanlatro.epark.card.presenter.CardBindPresenter;
import com.lanlatro.epark.entity.CardTypeInfo;
import com.lanlatro.epark.entity.CardTypeSelect;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.PageStatHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CardApplyActivity extends BasisActivity<CardBindPresenter> implements BindCardView {
    @BindView(R.id.card_apply_plate)
    TextView mTvPlate;
    @BindView(R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.card_apply_type)
    TextView mTvType;
    @BindView(R.id.card_apply_date)
    TextView mTvDate;
    @BindView(R.id.card_apply_park_lot)
    TextView mTvParkLot;
    @BindView(R.id.card_apply_valid_time)
    TextView mTvValidTime;
    @BindView(R.id.card_apply_count)
    TextView mTvCount;
    @BindView(R.id.card_apply_minus)
    View mViewMinus;
    @BindView(R.id.card_apply_plus)
    View mViewPlus;
    @BindView(R.id.card_type_plate)
    TextView card_type_plate;

    private List<BindCarInfo> bindCars;
    private List<CardTypeInfo> cardTypes;

    private BindCarInfo selectedCar;
    private CardTypeInfo selectedCardType;

    private NearInfo nearPark;
    private ParkCardInfo parkCard;

    /**
     * In initData, audit decides whether a ParkCardInfo is treated as an audit (true) or a renewal
     * (false). It is ignored for a NearInfo.
     */
    public static void start(Context context, Serializable serializable, boolean audit) {
        context.startActivity(new Intent(context, CardApplyActivity.class).putExtra("data", serializable).putExtra("audit", audit));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yc_activity_card_apply;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CardBindPresenter(this, this, new CardApiModel());
    }

    @Override
    protected void initData() {
        Serializable serializable = getIntent().getSerializableExtra("data");
        boolean audit = getIntent().getBooleanExtra("audit", false);
        // Any other extra type leaves both nearPark and parkCard null, which initView and onClick
        // report as a data error.
        if (serializable != null) {
            if (serializable instanceof NearInfo) {
                nearPark = (NearInfo) serializable;
            } else if (serializable instanceof ParkCardInfo) {
                parkCard = (ParkCardInfo) serializable;
                parkCard.setRenew(!audit);
                parkCard.setAudit(audit);
            }
        }
    }

    @Override
    public void initView() {
        if (nearPark == null && parkCard == null) {
            showMsg("数据错误");
            return;
        }
        String pageName = parkCard != null && parkCard.isRenew() ? "月卡续费" : "办理月卡";
        PageStatHelper.init(pageName, this, null);
        if (parkCard != null) {
            mTvParkLot.setText(parkCard.getPloname());
            mTvPlate.setText(parkCard.getCarnumber());
            mTvType.setText(parkCard.getTypenameStr());
            if (!parkCard.isAudit()) {
                // Audited cards get no default start day here, so the date must be picked. For
                // renewals the start defaults to the day after the card's endtime, read as epoch
                // milliseconds. An unparseable endtime leaves the start at the current device
                // time.
                if (startDate == null) startDate = Calendar.getInstance();
                if (!parkCard.isOverdue()) {
                    try {
                        String endTime = parkCard.getEndtime();
                        if (endTime != null && !endTime.isEmpty()) {
                            long timestamp_endTime = Long.parseLong(endTime);
                            startDate.setTimeInMillis(timestamp_endTime);
                            // On a lenient Calendar, DATE + 1 rolls into the next month or year
                            // when needed; for example, the last day of a month becomes the 1st of
                            // the next.
                            startDate.set(Calendar.DATE, startDate.get(Calendar.DATE) + 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An overdue card restarts from the stored server time, or from the device
                    // clock when the stored value is 0 or less.
                    long currentTime = SettingPreferences.getInstance(this).getServerTime();
                    if (currentTime > 0) startDate.setTimeInMillis(currentTime);
                }
                // The start is cut to midnight so that it covers the whole day.
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                startDate.set(Calendar.MILLISECOND, 0);
            }
        } else if (nearPark != null) {
            mTvParkLot.setText(nearPark.getName());
        }

        // Plate and type are fixed for any existing card. The date stays editable for new
        // applications and for overdue or audited cards.
        findViewById(R.id.card_apply_plate_layout).setEnabled(nearPark != null);
        findViewById(R.id.card_apply_type_layout).setEnabled(nearPark != null);
        findViewById(R.id.card_apply_date_layout).setEnabled(nearPark != null || (parkCard != null && (parkCard.isOverdue() || parkCard.isAudit())));
        // This runs setCount(1), which also fills the start and end date texts.
        resetCount();
    }

    @Override
    public void refreshPage() {
        super.refreshPage();
        // Beyond the base refresh, the list of bound cars is fetched again.
        loadData();
    }

    private void loadData() {
        if (mPresenter != null)
            mPresenter.loadBindCars();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8 is the request code passed to BindPlatesActivity.startForResult in onClick. Bound cars
        // are reloaded only when that screen reports a change.
        if (requestCode == 8 && resultCode == RESULT_OK && data.getBooleanExtra(BindPlatesActivity.EXTRA_CHANGED, false))
            loadData();
    }

    @OnClick({R.id.card_apply_plate_layout, R.id.card_apply_type_layout, R.id.card_apply_plus, R.id.card_apply_minus, R.id.card_apply_date_layout, R.id.btn_next,R.id.card_type_plate})
    public void onClick(View v) {
        if (nearPark == null && parkCard == null) {
            showMsg("数据错误");
            return;
        }
        switch (v.getId()) {
            case R.id.card_apply_plate_layout:
                // bindCars stays null until the first showBindCars, so a click before that starts
                // a load. An empty list sends the user to bind a plate instead.
                if (parkCard == null) {
                    if (bindCars == null) {
                        loadData();
                    } else if (bindCars.isEmpty()) {
                        BindPlatesActivity.startForResult(this, 8);
                    } else {
                        showOptionsPicker(bindCars, mTvPlate);
                    }
                }
                break;
            case R.id.card_apply_type_layout:
                if (parkCard == null){
                    // Card types are loaded per plate type, so the plate type text must be chosen
                    // first. showCardTypes then opens the picker with the reply.
                    if("".equals(card_type_plate.getText().toString())){
                        showMsg("请选择车牌类型");
                        return;
                    }
                    if (nearPark != null) {
                        String comid = nearPark.getComid();
                        if (comid != null && !"".equals(card_type_plate.getText().toString()))
                            mPresenter.loadCardTypes(comid,card_type_plate.getText().toString());
                    }

                }

                break;
            case R.id.card_apply_date_layout:
                // For renewals and audits parkCard supplies the card type, so only new
                // applications need selectedCardType.
                if (parkCard == null && selectedCardType == null) {
                    showMsg("请选择月卡类型");
                } else if (!isSellable()) {
                    showMsg("该月卡暂不开放");
                } else {
                    showDatePicker();
                }
                break;
            case R.id.card_apply_plus:
            case R.id.card_apply_minus:
                if (parkCard == null && selectedCardType == null) {
                    showMsg("请选择月卡类型");
                } else if (!isSellable()) {
                    showMsg("该月卡暂不开放");
                } else if (mTvDate.getText().toString().isEmpty() || startDate == null) {
                    showMsg("请选择开始时间");
                } else {
                    // Both buttons go through setCount, which clamps the result and recomputes the
                    // end date.
                    setCount(v.getId() == R.id.card_apply_plus ? getApplyCount() + 1 : getApplyCount() - 1);
                }
                break;
            case R.id.card_type_plate:
                    // The two plate-type options are built fresh on each click. The chosen text is
                    // what loadCardTypes later receives.
                    List<CardTypeSelect> lists=new ArrayList<>();
                   CardTypeSelect bt=new CardTypeSelect();
                   CardTypeSelect sm=new CardTypeSelect();
                    lists.add(bt);
                    lists.add(sm);
                    bt.cartype="大型车";
                    sm.cartype="小型车";
                    showOptionsPicker(lists,card_type_plate);
                break;
            case R.id.btn_next:
                if (parkCard == null && nearPark == null) {
                    showMsg("数据错误");
                    return;
                }
                // Each check pairs the visible text with the selection field, because for an
                // existing card the texts come from parkCard while selectedCar and
                // selectedCardType stay unset.
                if (mTvPlate.getText().toString().isEmpty() || (parkCard == null && selectedCar == null)) {
                    showMsg("请选择车辆");
                } else if (mTvType.getText().toString().isEmpty() || (parkCard == null && selectedCardType == null)) {
                    showMsg("请选择月卡类型");
                } else if (!isSellable()) {
                    showMsg("该月卡暂不开放");
                } else if (mTvDate.getText().toString().isEmpty() || startDate == null) {
                    showMsg("请选择开始时间");
                } else {
                    int count = getApplyCount();
                    int limit = getMaxCount();
                    // A limit of 0 means no upper bound. For example, a limit of 3 with a count of
                    // 4 resets the count and asks the user again.
                    if (count <= 0 || (limit > 0 && count > limit)) {
                        resetCount();
                        showMsg("请选择办理个数");
                    } else if (nearPark != null) {
                        mPresenter.applyMonthCard(nearPark, selectedCardType, selectedCar, startDate.getTimeInMillis(), endDate.getTimeInMillis(), count);
                    } else if (parkCard != null) {
                        mPresenter.renewMonthCard(parkCard, startDate.getTimeInMillis(), endDate.getTimeInMillis(), count);
                    }
                }
                break;
        }
    }

    /**
     * A card is sellable when a card type is known, maxnum is not negative and number is positive.
     * A negative maxnum therefore blocks every date and count action.
     */
    private boolean isSellable() {
        return (selectedCardType != null || parkCard != null) && getMaxCount() >= 0 && getNumber() > 0;
    }

    /**
     * Today-only cards must start on the current day; resetCount and showDatePicker enforce this.
     */
    private boolean isTodayOnly() {
        return (parkCard != null && parkCard.isToday()) || (selectedCardType != null && selectedCardType.isToday());
    }

    /**
     * The selected card type takes precedence over parkCard. setCount and the next button treat a
     * result of 0 as no upper limit.
     */
    private int getMaxCount() {
        int limit = 0;
        if (selectedCardType != null)
            limit = selectedCardType.getMaxnum();
        else if (parkCard != null)
            limit = parkCard.getMaxnum();
        return limit;
    }

    /**
     * This is the number of 30-day periods per unit applied for; refreshDateText multiplies it by
     * the count.
     */
    private int getNumber() {
        int num = 0;
        if (selectedCardType != null)
            num = selectedCardType.getNumber();
        else if (parkCard != null)
            num = parkCard.getNumber();
        return num;
    }

    /**
     * Reads the count back from mTvCount. If the text is not a number, resetCount writes a valid
     * one and the method reads it again.
     */
    private int getApplyCount() {

        String number = mTvCount.getText().toString();
        int count;
        try {
            count = Integer.parseInt(number);
        } catch (Exception e) {
            resetCount();
            count = getApplyCount();
        }
        return count;
    }

    /**
     * Clamps the count to the range 1..maxnum, with no upper bound when maxnum is 0, and disables
     * the button at each end; for example, maxnum 3 and count 4 shows 3 with plus disabled. A
     * count of 0 or less, or a card that is not sellable, shows 0 with both buttons disabled. The
     * end date is recomputed on every call.
     */
    private void setCount(int count) {
        if (isSellable() && count > 0) {
            mViewMinus.setEnabled(true);
            mViewPlus.setEnabled(true);
            if (count <= 1) {
                mViewMinus.setEnabled(false);
                count = 1;
            }
            int max = getMaxCount();
            if (max > 0 && count >= max) {
                mViewPlus.setEnabled(false);
                count = max;
            }
        } else {
            mViewMinus.setEnabled(false);
            mViewPlus.setEnabled(false);
            count = 0;
        }
        mTvCount.setText(String.valueOf(count));
        refreshDateText();
    }

    /**
     * For today-only cards on a new application or an overdue renewal, the start moves to the
     * current server time. When no server time is stored, the start is cleared so the user must
     * pick a date. The count then returns to 1.
     */
    private void resetCount() {
        if (isTodayOnly() && startDate != null && (parkCard == null || parkCard.isOverdue())) {
            long currentTime = SettingPreferences.getInstance(this).getServerTime();
            if (currentTime > 0)
                startDate.setTimeInMillis(currentTime);
            else
                startDate = null;
        }
        setCount(1);
    }

    /**
     * Fills only a missing start: server time (device time if none is stored), one day later
     * unless renewing, cut to midnight. For example, a new application made in the evening starts
     * at 00:00 the next day.
     */
    private void initStartDate() {
        if (startDate == null) {
            startDate = Calendar.getInstance();
            long currentTime = SettingPreferences.getInstance(this).getServerTime();
            if (currentTime > 0) startDate.setTimeInMillis(currentTime);
            if (parkCard == null || !parkCard.isRenew()) {
                startDate.set(Calendar.DATE, startDate.get(Calendar.DATE) + 1);
            }
            startDate.set(Calendar.HOUR_OF_DAY, 0);
            startDate.set(Calendar.MINUTE, 0);
            startDate.set(Calendar.SECOND, 0);
            startDate.set(Calendar.MILLISECOND, 0);
        }
    }

    /**
     * End = start + count × number × 30 days, set through DAY_OF_MONTH, which a lenient Calendar
     * rolls over. For example, count 2, number 1 and a start on day 5 set day 65, which is 60 days
     * later, at 23:59:59.999. Without a start or a sellable card, the end text is cleared.
     */
    private void refreshDateText() {
        if (startDate != null && isSellable()) {
            int applyCount = getApplyCount();
            int number = getNumber();
            int month = applyCount * number * 30;
            endDate = Calendar.getInstance();
            endDate.setTimeInMillis(startDate.getTimeInMillis());
            endDate.set(Calendar.DAY_OF_MONTH, month + startDate.get(Calendar.DAY_OF_MONTH));
            endDate.set(Calendar.HOUR_OF_DAY, 23);
            endDate.set(Calendar.MINUTE, 59);
            endDate.set(Calendar.SECOND, 59);
            endDate.set(Calendar.MILLISECOND, 999);
            mTvValidTime.setText(DateDeserializer.formatDate(endDate.getTime()));
        } else {
            mTvValidTime.setText("");
        }

        if (startDate != null)
            mTvDate.setText(DateDeserializer.formatDate(startDate.getTime()));
        else
            mTvDate.setText("");
    }

    /**
     * startDate and endDate hold the range the next button sends. minDate and maxDate are rebuilt
     * by showDatePicker on each open and read by the date callback.
     */
    private Calendar startDate, endDate, minDate, maxDate;
    /**
     * Created once in showDatePicker and reused on later opens.
     */
    private b_2 timePicker;

    /**
     * Bounds are recomputed on every open, since whether the card is today-only and the server
     * time can differ from the last open.
     */
    private void showDatePicker() {
        if (timePicker == null) {
            timePicker = new b_2(this, new g() {
                @Override
                public void a(Date date, View v) {
                    // The callback keeps only dates between minDate and maxDate as last set,
                    // ignores others and refreshes the date texts.
                    if (date.getTime() <= maxDate.getTimeInMillis() &&
                            date.getTime() >= minDate.getTimeInMillis()) {
                        if (startDate == null) {
                            startDate = Calendar.getInstance();
                        }
                        startDate.setTime(date);
                        refreshDateText();
                    }
                }
            }).a(new boolean[]{true, true, true, false, false, false})
                    .b("取消")
                    .a("确定")
                    .i(18).h(14)
                    .c(true)
                    .b(false)
                    .f(getResources().getColor(R.color.text_04))
                    .b(getResources().getColor(R.color.text_02))
                    .c(getResources().getColor(R.color.text_02))
                    .e(getResources().getColor(R.color.background_01))
                    .d(getResources().getColor(R.color.background_02))
                    .l(getResources().getColor(R.color.text_theme_01))
                    .m(getResources().getColor(R.color.text_04))
                    .j(getResources().getColor(R.color.divider_01))
                    .a("年", "月", "日", "时", "分", "秒")
                    .e(true)
                    .a(false);
        }

        // All bounds start from the stored server time when there is one, otherwise from the
        // device time.
        Calendar pickerDate = Calendar.getInstance();
        long currentTime = SettingPreferences.getInstance(this).getServerTime();
        if (currentTime > 0) pickerDate.setTimeInMillis(currentTime);

        minDate = Calendar.getInstance();
        minDate.setTimeInMillis(pickerDate.getTimeInMillis());
        minDate.set(Calendar.HOUR_OF_DAY, 0);
        minDate.set(Calendar.MINUTE, 0);
        minDate.set(Calendar.SECOND, 0);
        minDate.set(Calendar.MILLISECOND, 0);

        maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(pickerDate.getTimeInMillis());
        maxDate.set(Calendar.HOUR_OF_DAY, 23);
        maxDate.set(Calendar.MINUTE, 59);
        maxDate.set(Calendar.SECOND, 59);
        maxDate.set(Calendar.MILLISECOND, 999);

        // Today-only cards are limited to the current day. Other cards range from tomorrow (or
        // today for renewals) to one year after today.
        if (isTodayOnly()) {
            timePicker.c("该月卡只限当天办理");
        } else {
            timePicker.c("");
            if (parkCard == null || !parkCard.isRenew()) {
                minDate.set(Calendar.DATE, minDate.get(Calendar.DATE) + 1);
            }
            maxDate.set(Calendar.YEAR, maxDate.get(Calendar.YEAR) + 1);
            // Pre-selects the date already shown if it parses and lies in range; otherwise the
            // picker opens on today.
            String date = mTvDate.getText().toString();
            if (!date.isEmpty()) {
                Date temp = DateDeserializer.parseDate(date);
                if (temp != null && temp.getTime() <= maxDate.getTimeInMillis() &&
                        temp.getTime() >= minDate.getTimeInMillis()) {
                    pickerDate.setTime(temp);
                }
            }
        }

        timePicker.a(minDate, maxDate);
        timePicker.a(pickerDate);
        timePicker.a().d();
    }

    private com.a.a.f.b_2 optionsPicker;

    private TextView pickerTarget;

    /**
     * Builds a new picker on each call; its callback switches on pickerTarget's id to update the
     * matching selection. Null or empty data or a null target does nothing.
     */
    private void showOptionsPicker(List<?> data, TextView target) {
        if (data == null || data.isEmpty() || target == null) return;
        pickerTarget = target;
        optionsPicker = new com.a.a.b.a_2(this, new e_2() {
            @Override
            public void a(int options1, int options2, int options3, View view) {
                if (pickerTarget != null) {
                    switch (pickerTarget.getId()) {
                        case R.id.card_type_plate:
                            // Changing the plate type clears the shown card type, since card types
                            // are loaded per plate type.
                            mTvType.setText("");
                            target.setText(((CardTypeSelect)data.get(options1)).getPickerViewText());
                            break;
                        case R.id.card_apply_plate:
                            if (bindCars != null && bindCars.size() > options1) {
                                selectedCar = bindCars.get(options1);
                                pickerTarget.setText(selectedCar.getPickerViewText());
                            }
                            break;
                        case R.id.card_apply_type:
                            if (cardTypes != null && cardTypes.size() > options1) {
                                selectedCardType = cardTypes.get(options1);
                                pickerTarget.setText(selectedCardType.getPickerViewText());
                                // Picking a card type sets a start date if none exists and resets
                                // the count, which recomputes both date texts.
                                initStartDate();
                                resetCount();
                            }
                            break;
                    }
                }
            }
        }).b("取消")
                .a("确定")
                .i(18)
                .a(getResources().getColor(R.color.text_02))
                .b(getResources().getColor(R.color.text_02))
                .e(getResources().getColor(R.color.background_01))
                .d(getResources().getColor(R.color.background_02))
                .k(getResources().getColor(R.color.text_theme_01))
                .l(getResources().getColor(R.color.text_04))
                .j(getResources().getColor(R.color.background_02))
                .b(true)
                .a(false, false, false)
                .c(true)
                .a(false)
                .a();
        optionsPicker.a(data);

        // Opens on the last item whose text matches the target's current text, or on the first
        // item if none match. Each item must implement IPickerViewData or the cast throws.
        int select = 0;
        for (int i = 0; i < data.size(); i++) {
            if (((IPickerViewData) data.get(i)).getPickerViewText().equals(pickerTarget.getText().toString())) select = i;
        }
        optionsPicker.b(select);
        optionsPicker.d();
    }

    @Override
    public void showBindCars(List<BindCarInfo> bindCars) {
        // The same list instance is kept and refilled, so after the first reply bindCars is
        // non-null even when empty. onClick uses this to tell "not loaded" apart from "no plates".
        if (this.bindCars == null)
            this.bindCars = new ArrayList<>();
        this.bindCars.clear();

        if (bindCars != null && !bindCars.isEmpty()) {
            this.bindCars.addAll(bindCars);
            mTvPlate.setHint("请选择");
        } else {
            mTvPlate.setHint("请绑定车牌");
        }
    }

    @Override
    public void showCardTypes(List<CardTypeInfo> cardTypes) {
        // Stored for the picker callback, which reads the chosen card type by index from this
        // list.
        this.cardTypes = cardTypes;
        if (cardTypes != null && !cardTypes.isEmpty()) {
            showOptionsPicker(cardTypes, mTvType);
        } else {
            showMsg("该停车场暂无月卡");
        }
    }

    @Override
    public void showParkCard(ParkCardInfo info) {
        // Routes by mode: a new application goes to CardVerifyActivity with audit false, an audit
        // goes there with audit true, and a renewal goes to CardPayActivity. A null info does
        // nothing.
        if (info != null) {
            if (nearPark != null) {
                CardVerifyActivity.start(this, info, false);
            } else if (parkCard != null) {
                if (parkCard.isAudit()) {
                    CardVerifyActivity.start(this, info, true);
                } else {
                    startActivity(new Intent(this, CardPayActivity.class).putExtra("data", info));
                }
            }
        }
    }
}
