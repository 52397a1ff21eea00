package com.quavozo.freshmall.ui;

import com.quavozo.freshmall.entity.GoodsListResult;
import com.quavozo.freshmall.ui.base.BaseListActivity;

class ReportListActivity$1 extends BaseListActivity.ListCallback<GoodsListResult> {
    final ReportListActivity activity;

    ReportListActivity$1(ReportListActivity reportlistactivity) {
        reportlistactivity.super();
        activity = reportlistactivity;
    }

    @Override
    public void onSuccess(GoodsListResult goodslistresult) {
        super.onSuccess(goodslistresult);
    }
}
