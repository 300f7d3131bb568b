/*
 * Shows parking card entries in list rows. convert casts each item to ParkCardInfo and passes it
 * to bindCardItem. bindCardItem fills the text fields, styles the status label through the static
 * bindStatusView, and sets the action button's look and visibility from the card's status string.
 * Each button carries its card as a tag, so a tap goes through this adapter's onClick to the
 * single OnCardClickListener set by setListener. Two one-shot pre-draw listeners switch the
 * name/plate row to vertical when either text wraps onto more than one line.
 */
package com.lanlatro.epark.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 停车卡列表
 */
public class CardAdapter extends CommonAdapter implements View.OnClickListener {

    /**
     * Null until setListener is called; onClick checks it and ignores taps while it is null.
     */
    private OnCardClickListener listener;

    @Override
    protected void convert(ViewHolder holder, Object o, final int position) {
        // The cast requires every item in the adapter's list to be a ParkCardInfo; any other type
        // throws ClassCastException here.
        bindCardItem(holder, (ParkCardInfo) o, position);
    }

    public CardAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.yc_item_card_list;
    }

    protected void bindCardItem(final ViewHolder holder, final ParkCardInfo data, final int position) {
        holder.setText(R.id.item_card_ploname, data.getPloname());
        holder.setText(R.id.item_card_plate, data.getCarnumber());
        holder.setText(R.id.item_card_price, data.getTypenameStr());
        holder.setText(R.id.item_card_deadline, "有效期至" + DateDeserializer.formatDateTime(data.getEndtime()));
        TextView statusTV = holder.getView(R.id.item_card_status);
        // bindStatusView below overwrites this text with getStatusName and also sets the colour.
        statusTV.setText(data.getCardorderstatusname());
        TextView button = holder.getView(R.id.item_card_btn);
        button.setText(data.getStatusButton());
        // onClick reads this tag back to know which card was tapped; rows are recycled, so the tag
        // is reset on every bind.
        button.setTag(data);
        button.setOnClickListener(this);
        Context context = holder.getContext();
        bindStatusView(context, data, statusTV);
        String statusButton = data.getStatusButton();
        // A null or empty label hides the button with INVISIBLE, so it still takes up its space in
        // the row.
        if (statusButton == null || statusButton.isEmpty()) {
            button.setVisibility(View.INVISIBLE);
        } else {
            button.setText(statusButton);
            // A switch on a String throws NullPointerException when getStatusStr is null. Audit
            // and unknown statuses hide the button, not-pass removes it from layout (GONE),
            // payment gets the filled submit style, and using/overdue get the outlined theme
            // style.
            switch (data.getStatusStr()) {
                case ParkCardInfo.STATUS_ORDER_AUDIT:
                default:
                    button.setVisibility(View.INVISIBLE);
                    break;
                case ParkCardInfo.STATUS_ORDER_PAYMENT:
                    button.setBackgroundResource(R.drawable.btn_button_submit_selector);
                    button.setTextColor(context.getResources().getColor(R.color.text_01));
                    button.setVisibility(View.VISIBLE);
                    break;
                case ParkCardInfo.STATUS_ORDER_NOT_PASS:
                    button.setVisibility(View.GONE);
                    break;
                case ParkCardInfo.STATUS_ORDER_USING:
                case ParkCardInfo.STATUS_ORDER_OVERDUE:
                    button.setBackgroundResource(R.drawable.bg_circular_stroke_theme_01_shape);
                    button.setTextColor(context.getResources().getColor(R.color.text_theme_01));
                    button.setVisibility(View.VISIBLE);
                    break;
            }
        }
        final LinearLayout layout = holder.getView(R.id.item_card_plo_layout);
        // Resets to horizontal on each bind, because a recycled row may still be vertical from an
        // earlier item with wrapped text.
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final TextView ploNameTV = holder.getView(R.id.item_card_ploname);
        ViewTreeObserver ploNameVTO = ploNameTV.getViewTreeObserver();
        // getLineCount is only valid after layout, so the check runs just before the first draw;
        // the listener removes itself so it runs once per bind.
        ploNameVTO.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // 当视图已经布局完毕，开始进行绘制时，进行操作
            @Override
            public boolean onPreDraw() {
                ploNameTV.getViewTreeObserver().removeOnPreDrawListener(this);
                if (ploNameTV.getLineCount() > 1) {
                    layout.setOrientation(LinearLayout.VERTICAL);
                }
                // Returning false cancels this drawing pass, so the row is laid out again with any
                // new orientation before it becomes visible.
                return false;
            }
        });

        final TextView plateTV = holder.getView(R.id.item_card_plate);
        ViewTreeObserver plateTVVTO = plateTV.getViewTreeObserver();
        plateTVVTO.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // 当视图已经布局完毕，开始进行绘制时，进行操作
            @Override
            public boolean onPreDraw() {
                plateTV.getViewTreeObserver().removeOnPreDrawListener(this);
                if (plateTV.getLineCount() > 1) {
                    layout.setOrientation(LinearLayout.VERTICAL);
                }
                return false;
            }
        });

    }

    /**
     * Public and static, and it uses only its arguments. The colour follows the status string, and
     * unknown statuses get theme_blue, the same as audit. A null status string throws
     * NullPointerException in the switch.
     */
    public static void bindStatusView(Context context, ParkCardInfo data, TextView statusTV) {
        String cardStatus = data.getStatusStr();
        statusTV.setText(data.getStatusName());
        switch (cardStatus) {
            case ParkCardInfo.STATUS_ORDER_AUDIT:
                statusTV.setTextColor(context.getResources().getColor(R.color.theme_blue));
                break;
            case ParkCardInfo.STATUS_ORDER_PAYMENT:
                statusTV.setTextColor(context.getResources().getColor(R.color.theme_orange));
                break;
            case ParkCardInfo.STATUS_ORDER_NOT_PASS:
                statusTV.setTextColor(context.getResources().getColor(R.color.theme_red));
                break;
            case ParkCardInfo.STATUS_ORDER_USING:
                statusTV.setTextColor(context.getResources().getColor(R.color.text_02));
                break;
            case ParkCardInfo.STATUS_ORDER_OVERDUE:
                statusTV.setTextColor(context.getResources().getColor(R.color.text_04));
                break;
            default:
                statusTV.setTextColor(context.getResources().getColor(R.color.theme_blue));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing when there is no listener or the view has no ParkCardInfo tag.
        if (listener != null) {
            ParkCardInfo model = (ParkCardInfo) v.getTag();
            if (model != null) {
                listener.onCardClick(model);
            }
        }
    }

    public void setListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    public interface OnCardClickListener {
        void onCardClick(ParkCardInfo data);
    }

}
