/*
 * Shows the records of one parking card, which is passed in the intent under "data". initData
 * reads the card, and initView builds a PtrListHelper whose anonymous subclass supplies the API
 * model, the adapter and the item spacing. Pull gestures and auto-refresh are both off, so each
 * load comes from the refresh in onResume, which also reloads the list when the screen returns to
 * the foreground. onDestroy releases the helper.
 */
package com.lanlatro.epark.card.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.card.adapter.CardRecordAdapter;
import com.lanlatro.epark.card.model.CardRecordApiModel;
import com.lanlatro.epark.entity.CardRecordInfo;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.listener.PtrResultListener;
import com.lanlatro.epark.publics.helper.listener.SimpleItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.model.PtrModel;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListHelper;
import com.lanlatro.epark.trinity.helper.GridSpacingItemDecoration;
import com.lanlatro.epark.util.PageStatHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class CardRecordActivity extends BasisActivity {

    @BindView(R.id.card_record_no_data)
    ListNoDataView mNoData;
    @BindView(R.id.card_record_recycler_view)
    PullToRefreshRecyclerView mPtr;

    /**
     * Set from the intent in initData. setupList dereferences it, so the "data" extra must hold a
     * ParkCardInfo before initView runs.
     */
    private ParkCardInfo cardInfo;
    /**
     * Null until setupList assigns it; refreshList and onDestroy check for that.
     */
    private PtrListHelper<CardRecordInfo> listHelper;

    @Override
    public int getLayoutId() {
        return R.layout.yc_activity_card_record;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
        cardInfo = (ParkCardInfo) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView() {
        PageStatHelper.init("续费记录",this,null);
        setupList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-refresh is off, so this call does the first load and reloads each time the activity
        // resumes.
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listHelper != null) {
            listHelper.destroy();
        }
    }

    private void refreshList() {
        if (listHelper != null) {
            listHelper.refresh();
        }
    }

    private void setupList() {
        PtrListHelper.Builder helperBuilder = new PtrListHelper.Builder();
        PtrParamInfo param = new PtrParamInfo();
        // The card id in the request parameters limits the fetched records to this card.
        param.cardid = cardInfo.getCardid();
        // Mode DISABLED turns off the pull gestures, so the list changes only through refresh()
        // calls.
        helperBuilder.setView(this)
                .setContext(mActivity)
                .setPtr(mPtr)
                .setNoDataView(mNoData)
                .setAutoRefresh(false)
                .setType(PtrListHelper.TYPE_FIRST)
                .setMode(PullToRefreshBase.Mode.DISABLED);

        // The helper drives loading into mPtr and the empty-state view mNoData; this subclass only
        // supplies the pieces specific to card records.
        listHelper = new PtrListHelper<CardRecordInfo>(helperBuilder, param) {

            @Override
            public PtrModel createModel() {
                return new CardRecordApiModel();
            }

            @Override
            public MultiItemTypeAdapter<CardRecordInfo> createAdapter(Activity mActivity, List<CardRecordInfo> mDatas) {
                return new CardRecordAdapter(mActivity, mDatas);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new GridSpacingItemDecoration(9, 2, false, true);
            }
        };

        listHelper.setOnItemClickListener(new SimpleItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                super.onItemClick(view, holder, pos);
            }
        });

        listHelper.setOnResultListener(new PtrResultListener(true) {
            @Override
            public void onResult(ResBaseList data) {

            }
        });
    }

}
