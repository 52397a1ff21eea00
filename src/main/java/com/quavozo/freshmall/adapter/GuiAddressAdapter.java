/*
 * Shows a single-choice list of addresses, where each row's status icon reflects the item's
 * checked flag. The constructor checks the first item and unchecks the rest. A tap checks only the
 * tapped item, rebinds the list and reports the address to the listener. The selection lives in
 * the items themselves, so anyone holding the same list shares it.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.SubmitOrderResult;
import com.quavozo.freshmall.util.ListUtils;

import java.util.List;

/**
 * 地址adapter
 */
public class GuiAddressAdapter extends BaseListAdapter<SubmitOrderResult.Gui> {
    private OnAddressSelectListener listener;

    public GuiAddressAdapter(Context context, List<SubmitOrderResult.Gui> gui_list)
    {
        super(context, gui_list, R.layout.item_order_gui_list);
        // Writes checked directly on the caller's items, so the first address becomes selected by
        // default; when ListUtils.isEmpty reports the list empty, nothing is changed.
        if(!ListUtils.isEmpty(gui_list))
        {
        	int size = gui_list.size();
        	for(int i=0;i<size;i++)
        	{
        		if(i == 0)
        		{
        			gui_list.get(i).checked = true;
        		}
        		else
        		{
        			gui_list.get(i).checked = false;
        		}
        	}
        }
    }

    @Override
    public void bindItemView(ViewHolder holder, final int i, final SubmitOrderResult.Gui address)
    {
        ImageView imgStatus = holder.findView(R.id.img_status);
        TextView txtAdress = holder.findView(R.id.txt_adress);

        imgStatus.setSelected(address.checked);
        txtAdress.setText(address.name);

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks every other item and calls notifyDataSetChanged, so only the tapped
                // item stays checked.
                selectItem(i);
                // Marks the tapped row's icon right away rather than waiting for the rebind.
                v.findViewById(R.id.img_status).setSelected(true);

                if (listener != null) {
                    listener.onAddressSelected(address);
                }
            }
        });
    }

    /**
     * 发生点击事件
     *
     * @param position
     */
    private void selectItem(int position) {
        // Example: with three items and position 1, the flags become false, true, false.
        int count = getItems().size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                getItems().get(i).checked = true;
            } else {
                getItems().get(i).checked = false;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 设置地址被选中的事件
     *
     * @param listener
     */
    public void setOnAddressSelectListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    public interface OnAddressSelectListener {
        /**
         * 选中某个地址
         *
         * @param gui
         */
        void onAddressSelected(SubmitOrderResult.Gui gui);
    }
}
