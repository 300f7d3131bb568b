/*
 * Lists the user's monthly cards in a paged list and handles three kinds of taps. A row opens
 * CardDetailsActivity with that card, a card's own button goes to the presenter, and the card_ok
 * button opens ParkSearchActivity. The list reloads through ListHelper each time the page resumes
 * and after a successful card operation; pull gestures are turned off. ListHelper is given the
 * model, adapter, empty-data view and list view. This activity keeps a reference to the adapter it
 * creates.
 */
package com.lanlatro.epark.card.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.card.adapter.CardAdapter;
import com.lanlatro.epark.card.contract.CardOperateContract;
import com.lanlatro.epark.card.model.CardApiModel;
import com.lanlatro.epark.card.model.CardListApiModel;
import com.lanlatro.epark.card.presenter.CardOperatePresenter;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.listener.ListCallback;
import com.lanlatro.epark.publics.helper.mvp.list.ListHelper;
import com.lanlatro.epark.publics.helper.mvp.model.BaseListModel;
import com.lanlatro.epark.trinity.decoration.SpacesItemDecoration;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.PageStatHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 *
 * 月卡列表
 */
public class CardListActivity extends BasisActivity implements CardAdapter.OnCardClickListener, CardOperateContract.CardOperateView {

    /**
     * 无数据界面
     */
    @BindView(R.id.card_no_data)
    ListNoDataView mNoData;
    /**
     * 列表
     */
    @BindView(R.id.card_recycler_view)
    PullToRefreshRecyclerView mPtr;

    /**
     * 逻辑（mvp）帮助类
     */
    private ListHelper<ParkCardInfo> listHelper;
    /**
     * 月卡列表适配器
     */
    private CardAdapter adapter;

    /**
     * 进入月卡列表
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        // Runs ActivityNavigator.prepare with the caller's context before starting the page.
        ActivityNavigator.prepare(context);
        context.startActivity(new Intent(context, CardListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yc_activity_card_list;
    }

    private CardOperatePresenter presenter;

    @Override
    public void initPresenter() {
        // This presenter gets a CardApiModel and is registered with the base class through
        // addPresenter.
        presenter = new CardOperatePresenter(this, this, new CardApiModel());
        addPresenter(presenter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        PageStatHelper.init("月卡", this, null);
        initList();
    }

    /**
     * 初始化列表
     */
    private void initList() {
        ListHelper.Builder helperBuilder = new ListHelper.Builder();
        // Automatic loading and pull gestures are off and paging starts at 1. Data is requested
        // only when refreshList runs, from onResume or after an operation.
        helperBuilder.setView(this)
                .setActivity(mActivity)
                .setPtrView(mPtr)
                .setNoDataView(mNoData)
                .setAutoLoad(false)
                .setStartPage(1)
                .setMode(PullToRefreshBase.Mode.DISABLED);
        // ListHelper calls these overrides to obtain its model, adapter and spacing decoration.
        listHelper = new ListHelper<ParkCardInfo>(helperBuilder) {


            @Override
            public BaseListModel createModel() {
                return new CardListApiModel();
            }

            @Override
            public MultiItemTypeAdapter<ParkCardInfo> createAdapter(Activity context, List<ParkCardInfo> data) {
                // The adapter is also kept in a field because the row click handler reads items
                // from it. Its card buttons report to onCardClick.
                adapter = new CardAdapter(context, data);
                adapter.setListener(CardListActivity.this);
                return adapter;
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new SpacesItemDecoration(9, 2);
            }

        };
        listHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(view, viewHolder, position);
                // Skips positions beyond the current item count and null items, so only a real
                // card is passed on as the "data" extra.
                if (adapter.getItemCount() > position) {
                    ParkCardInfo model = (ParkCardInfo) adapter.getListItem(position);
                    if (model != null) {
                        startActivity(new Intent(CardListActivity.this, CardDetailsActivity.class)
                                .putExtra("data", model));
                    }
                }
            }
        });
        listHelper.setListCallback(new ListCallback(true) {
            @Override
            public void onResult(ResBaseList resBaseList) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from another page, such as the details
        // page after a card was removed, shows the current list.
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listHelper != null) {
            // Lets the helper release what it holds once the page is gone. listHelper is still
            // null if initList never ran.
            listHelper.destroy();
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        if (listHelper != null) {
            listHelper.refresh();
        }
    }

    @OnClick({R.id.card_ok})
    public void onViewClick(View v) {
        startActivity(new Intent(this, ParkSearchActivity.class));
    }

    @Override
    public void onCardClick(ParkCardInfo cardInfo) {
        // Ignores the tap when the presenter or the card is missing.
        if (presenter != null && cardInfo != null) {
            presenter.handleCardStatus(cardInfo);
        }
    }

    @Override
    public void showOperateSuccess(String msg) {
        // Shows the presenter's message, or a "deleted successfully" default, then reloads so the
        // list reflects the change.
        showMsg(TextUtils.isEmpty(msg) ? "删除成功" : msg);
        refreshList();
    }

    @Override
    public void showOperateFailure(String msg) {

    }
}
