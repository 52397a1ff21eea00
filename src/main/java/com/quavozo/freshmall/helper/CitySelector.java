/*
 * Keeps a current city in CityStore and lets the user change it from a full-screen grid dialog.
 * ensureCity falls back to a fixed default when no usable city is stored. Any change of city,
 * whether the default or a picked one, is saved and announced with a CityChangedEvent on the
 * EventBus. showCitySelector fills the dialog's grid with a CityAdapter, whose buttons save the
 * tapped city.
 */
package com.quavozo.freshmall.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.dialog2.FullScreenDialog;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.CityListResult;
import com.quavozo.freshmall.holder.CityChangedEvent;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.widget.GridLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CitySelector {

    private Context context;
    private FullScreenDialog dialog;

    public CitySelector(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when no city, or one with id 0, was stored; in that case the default has
     * just been saved and announced. false means the stored city is kept.
     */
    public boolean ensureCity() {
        City currentCity = CityStore.getInstance().loadCity();
        boolean cityNotSet = currentCity == null || currentCity.id == 0;
        if (cityNotSet) {
            setDefaultCity();
        }
        return cityNotSet;
    }

    public City getCurrentCity() {
        return CityStore.getInstance().loadCity();
    }
    
    public void setDefaultCity() {
        City defaultCity = new City();
        defaultCity.setArea_id(440300);
        defaultCity.setId(28);
        defaultCity.setCity("深圳市");
        CityStore.getInstance().saveCity(defaultCity);
        EventBus.getDefault().post(new CityChangedEvent());
    }
    
    public void showCitySelector(List<City> citys) {
    	// The dialog is created once and cannot be cancelled, so the user has to pick a city;
    	// later calls reuse it and only replace the grid's adapter with the new list.
    	if (dialog == null) {
    		dialog = new FullScreenDialog(context);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
    		View view = LayoutInflater.from(context).inflate(R.layout.home_dialog_city_select, null);
    		dialog.setContentView(view);
    	}
        GridLayout gridLayout = (GridLayout)dialog.findViewById(R.id.grid_layout);
        CityAdapter adapter = new CityAdapter(context, citys);
        gridLayout.setAdapter(adapter);
        dialog.show();
    }
    
    public class CityAdapter extends BaseListAdapter<City> {

		public CityAdapter(Context context, List<City> items) {
			super(context, items, R.layout.city_select_item);
		}

		/**
		 * An item button is marked selected when its area_id equals the stored city's area_id, but
		 * whether a tap counts as a change is decided by id instead.
		 */
		@Override
		public void bindItemView(ViewHolder holder, int position, final City item) {
			Button city = (Button) holder.getRootView();
			city.setText(item.city);
			City currentCity = CityStore.getInstance().loadCity();
            if (currentCity != null) {
                if (item.area_id == currentCity.area_id) {
                    city.setSelected(true);
                }
            }
			city.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed first. The city is saved and CityChangedEvent posted
					// only when no city was stored or the id differs, so tapping the current city
					// fires no event.
					dialog.dismiss();
					City city = CityStore.getInstance().loadCity();
					if (city == null || city.id != item.id) {
						CityStore.getInstance().saveCity(item);
						EventBus.getDefault().post(new CityChangedEvent());
					}
				}
			});
		}

	}
    
    /**
     * A successful city list response opens the selector with its data; failures are ignored, and
     * the dialog stays closed.
     */
    private final ResultCallback<CityListResult> cityCallback = new ResultCallback<CityListResult>() {
        @Override
        public void onSuccess(CityListResult result) {
        	showCitySelector(result.data);
		}
        @Override
        public void onFailure(String errorMessage) {
        }
    };
}
