/*
 * Binds home shortcut entries from ExerciseType values, each showing its text and icon resources,
 * and routes a tap by type. REXIAO opens the hot sale list without any login check. LIPIN, XINREN
 * and DINGDAN open their own screens only after LoginChecker passes. For XINREN, the value passed
 * to setFresh decides whether a web page or RedPacketActivity opens.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.helper.LoginChecker;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.HomeResult;
import com.quavozo.freshmall.option.ExerciseType;
import com.quavozo.freshmall.ui.HotSaleListActivity;
import com.quavozo.freshmall.ui.OrderManageActivity;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;
import com.quavozo.freshmall.ui.RedPacketActivity;
import com.quavozo.freshmall.ui.WebViewActivity;

import java.util.List;

public class HomeEntryAdapter extends BaseListAdapter<ExerciseType> {
    /**
     * Null until setFresh is called; while it is null, or when isfresh is not 1, XINREN opens
     * RedPacketActivity.
     */
    private HomeResult.Fresh fresh;

    public HomeEntryAdapter(Context context, List<ExerciseType> exerciseTypes) {
        super(context, exerciseTypes, R.layout.common_gridlayout_icon_text_single_item);
    }

    @Override
    public void bindItemView(ViewHolder holder, int i, final ExerciseType exerciseType)
    {
        ImageView imageView = holder.findView(R.id.imageview);
        TextView textViw = holder.findView(R.id.textview);

        // The image is made non-clickable so its taps fall through to the row's listener instead
        // of being consumed.
        imageView.setClickable(false);
        textViw.setText(exerciseType.textRes);
        imageView.setImageResource(exerciseType.iconRes);

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (exerciseType == ExerciseType.REXIAO) {
                    HotSaleListActivity.start(getContext());
                } else {
                    // When checkLoggedIn returns false the tap ends here; any login prompt is left
                    // to LoginChecker.
                    if (!LoginChecker.checkLoggedIn(getContext())) {
                        return;
                    }
                    // Types not listed in this switch do nothing once the login check passes.
                    switch (exerciseType) {
                        case LIPIN:
                            // Opens the goods page with the fixed id 145.
                            OrdinaryGoodsActivity.start(getContext(), 145);
                            break;
                        case XINREN:
                            // Example: with fresh set and isfresh equal to 1, fresh.url opens in
                            // WebViewActivity; with isfresh 0 or no fresh, RedPacketActivity
                            // opens.
                            if (fresh != null && fresh.isfresh == 1) {
                                WebViewActivity.start(getContext(), fresh.url);
                            } else {
                                RedPacketActivity.start(getContext());
                            }
                            break;
                        case DINGDAN:
                            // Starts the order screen with the argument 0.
                            OrderManageActivity.start(getContext(), 0);
                            break;
                    }
                }
            }
        });
    }

    public void setFresh(HomeResult.Fresh fresh) {
        this.fresh = fresh;
    }
}
