/*
 * Lets the user add a new delivery address, or edit one passed in the intent, and posts it to the
 * server. onCreate picks the mode from the extra and prefills the form. Tapping the area row
 * fetches and lists areas. Tapping the community row, once an area is chosen, fetches and lists
 * that area's communities, and both lists share one dialog built on first use. Choosing an area
 * resets the community choice and its cached list. submit checks the fields in a fixed order,
 * toasts the first rule that fails, and posts to an add or an edit endpoint; on success the
 * activity finishes.
 */
package com.quavozo.freshmall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.dialog2.FullScreenDialog;
import com.quavozo.freshmall.entity.Address;
import com.quavozo.freshmall.entity.Area;
import com.quavozo.freshmall.entity.AreaResult;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.Hous;
import com.quavozo.freshmall.entity.HousResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.InputValidator;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class AddressManagerActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * Null selects add mode, and that choice also decides the title, the prefill, the city id sent
     * and the endpoint used.
     */
    private Address address;    //如果是编辑地址，那么会传递这个值过来
    @Bind(R.id.address_name)
    public EditText mAddressName;
    @Bind(R.id.address_phone)
    public EditText mAddressPhone;
    @Bind(R.id.address_detail)
    public EditText mAddressDetail;
    @Bind(R.id.address_city)
    public TextView mAddressCity;
    @Bind(R.id.address_area)
    public TextView mAddressArea;
    @Bind(R.id.address_hous)
    public TextView mAddressHous;

    /**
     * Cached area choices for the address's city (the current city when adding). They are
     * fetched once and reused until the activity ends.
     */
    private List<Area> areaList;
    /**
     * Set from the edited address in onCreate or by tapping an area row; the community row and
     * submit both do nothing useful while it is null.
     */
    private Area selectedArea;

    /**
     * Communities of selectedArea, fetched on the first community tap and cleared whenever a new
     * area is picked, so the next tap refetches.
     */
    private List<Hous> housList;
    /**
     * Required by submit; reset to null by AreaAdapter whenever the area changes, because a
     * community belongs to one area.
     */
    private Hous selectedHous;


    /**
     * Built once by showSelectDialog and reused for both lists; only the ListView's adapter
     * changes between area and community mode.
     */
    private FullScreenDialog dialog;
    private ListView listView;

    private final ResultCallback<BaseResult> saveCallback = new ResultCallback<BaseResult>() {

        @Override
        public void onSuccess(BaseResult result) {
            ToastUtils.show(AddressManagerActivity.this.getContext(), result.getMsg());
            // requestCode is the static field written by the three-argument start; only when it
            // equals 10001 is RESULT_OK returned, with an int extra under "address", before the
            // activity closes.
            if (requestCode == 10001) {
                Intent i = new Intent();
                i.putExtra("address", 1);
                setResult(RESULT_OK, i);
            }
            finish();
        }

        @Override
        public void onFailure(String error) {
            ToastUtils.show(AddressManagerActivity.this.getContext(), error);
        }
    };
    /**
     * Stores the fetched areas and opens the dialog in area mode (tag 0). Failure does nothing, so
     * areaList stays empty and the next tap on the area row requests again.
     */
    private final ResultCallback<AreaResult> areaCallback = new ResultCallback<AreaResult>() {

        @Override
        public void onSuccess(AreaResult result) {
            areaList = result.data;
            showSelectDialog(0);
        }

        @Override
        public void onFailure(String error) {
        }
    };
    /**
     * Same pattern for communities, opening the dialog with tag 1; after a failure housList stays
     * empty and the next tap retries.
     */
    private final ResultCallback<HousResult> housCallback = new ResultCallback<HousResult>() {

        @Override
        public void onSuccess(HousResult result) {
            housList = result.data;
            showSelectDialog(1);
        }

        @Override
        public void onFailure(String error) {
        }
    };

    /**
     * Plain launch with no result expected; address may be null for add mode.
     */
    public static void start(Context context, Address address) {
        Intent i = new Intent();
        i.setClass(context, AddressManagerActivity.class);
        i.putExtra("address", address);
        context.startActivity(i);
    }


    /**
     * Static, so it holds the value from the most recent three-argument start for every instance;
     * it starts at 0.
     */
    private static int requestCode = 0;

    /**
     * context must be an Activity, because the cast is needed for startActivityForResult; any
     * other Context throws ClassCastException.
     */
    public static void start(Context context, Address address, int requestCode) {
        AddressManagerActivity.requestCode = requestCode;
        Intent i = new Intent();
        i.setClass(context, AddressManagerActivity.class);
        i.putExtra("address", address);
        i.putExtra("request_code", requestCode);
        ((Activity) context).startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        // start always puts this extra, so a null passed there arrives here as add mode.
        address = getSerializableExtra("address");
        TitleBar titleBar = getTitleBar();
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
        if (address == null) {
            titleBar.setTitleText(R.string.add_address);
        } else {
            titleBar.setTitleText(R.string.edit_address);
        }

        showAddressInfo();

        findViewById(R.id.area_layout).setOnClickListener(this);
        findViewById(R.id.hous_layout).setOnClickListener(this);
        findViewById(R.id.complete).setOnClickListener(this);
    }

    /**
     * In add mode only the city label is filled, from the stored city. In edit mode every field is
     * filled, and selectedArea and selectedHous are rebuilt from the address so submit can post
     * without reopening either dialog.
     */
    private void showAddressInfo() {
        if (address == null) {
            City city = CityStore.getInstance().loadCity();
            mAddressCity.setText(city.city);
        } else {
            mAddressName.setText(address.accept_name);
            mAddressPhone.setText(address.mobile);
            mAddressCity.setText(address.city_name);
            mAddressArea.setText(address.area_name);
            mAddressHous.setText(address.attrbox_name);
            mAddressDetail.setText(address.detail);

            // Only the id and name are copied, which is all that submit and the community request
            // read.
            selectedArea = new Area();
            selectedArea.area_id = address.area_id;
            selectedArea.area_name = address.area_name;

            selectedHous = new Hous();
            selectedHous.id = address.attrbox_id;
            selectedHous.community_name = address.attrbox_name;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area_layout:
                // Loaded on every tap even though it is only used in add mode.
                City city = CityStore.getInstance().loadCity();
                // The first tap fetches the areas of the address's city (edit mode) or else of the
                // stored city. Later taps reuse the cached list.
                if (ListUtils.isEmpty(areaList)) {
                    new ApiRequest.Builder(this)
                            .url("https://www.shop.example/app/chooseArea")
                            .param("parent_id", address == null ? city.area_id : address.city_id)
                            .callback(areaCallback)
                            .showLoading(true)
                            .post();
                } else {
                    showSelectDialog(0);
                }
                break;
            case R.id.hous_layout:
                // Tapping the community row before an area is chosen does nothing and shows no
                // message.
                if (selectedArea != null) {
                    // A list still cached here belongs to the current area, because AreaAdapter
                    // clears it on every area change.
                    if (ListUtils.isEmpty(housList)) {
                        new ApiRequest.Builder(this)
                                .url("https://www.shop.example/app/garden")
                                .param("area_id", selectedArea.area_id)
                                .callback(housCallback)
                                .showLoading(true)
                                .post();
                    } else {
                        showSelectDialog(1);
                    }

                }

                break;
            case R.id.complete:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String name = mAddressName.getText().toString();
        String mobile = mAddressPhone.getText().toString();
        String detail = mAddressDetail.getText().toString();
        // Checks run top to bottom and stop at the first failure. Length limits are inclusive: a
        // 1-character name gets input_name_format, a 2-character name passes, and detail must be 5
        // to 60 characters, so 4 fails and 60 passes.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, R.string.input_name);
        } else if (name.length() < 2 || name.length() > 15) {
            ToastUtils.show(this, R.string.input_name_format);
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(this, R.string.input_mobile);
        } else if (!InputValidator.isValidMobile(mobile)) {
            ToastUtils.show(this, R.string.mobile_format);
        } else if (selectedArea == null) {
            ToastUtils.show(this, R.string.select_quyu);
        } else if (selectedHous == null) {
            ToastUtils.show(this, R.string.select_xiaoqu);
        } else if (TextUtils.isEmpty(detail)) {
            ToastUtils.show(this, R.string.input_detail);
        } else if (detail.length() < 5 || detail.length() > 60) {
            ToastUtils.show(this, R.string.input_detail_address);
        } else {
            // Needed only for the add-mode city id in the next lines.
            City city = CityStore.getInstance().loadCity();
            HashMap<String, String> params = new HashMap<>();
            params.put("accept_name", name);
            params.put("mobile", mobile);
            // The city id comes from the address being edited, and in add mode from the stored city.
            params.put("city", String.valueOf(address == null ? city.area_id : address.city_id));
            // Ids are sent as strings via String.valueOf, because the request takes a String map
            // here.
            params.put("area", String.valueOf(selectedArea.area_id));
            params.put("garden_id", String.valueOf(selectedHous.id));
            params.put("detailAddress", detail);

            String url;
            if (address == null) {
                url = "https://www.shop.example/app/addAddress";
            } else {
                url = "https://www.shop.example/app/editAddress";
                // Editing adds the existing address id; the other parameters are the same in both
                // modes.
                params.put("id", String.valueOf(address.id));
            }
            new ApiRequest.Builder(this)
                    .url(url)
                    .params(params)
                    .callback(saveCallback)
                    .showLoading(true)
                    .post();
        }
    }


    /**
     * tag 0 shows areaList and tag 1 shows housList. Any other tag leaves a null adapter. The
     * dialog is set to close on an outside touch and through the cancel text.
     */
    private void showSelectDialog(int tag) {
        // Built only on the first call; later calls reuse the dialog and the same ListView.
        if (dialog == null || listView == null) {
            dialog = new FullScreenDialog(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            View dialog_view = inflateLayout(R.layout.address_select_dialog);
            TextView dialog_canel = (TextView) dialog_view.findViewById(R.id.dialog_cancel);
            listView = (ListView) dialog_view.findViewById(R.id.list_view);
            dialog_canel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(dialog_view);
        }

        BaseListAdapter adapter = null;
        switch (tag) {
            case 0:
                adapter = new AreaAdapter(this, areaList);
                break;
            case 1:
                adapter = new HousAdapter(this, housList);
                break;
        }
        // A fresh adapter is set on each call, so the dialog always shows whichever list was asked
        // for last.
        listView.setAdapter(adapter);
        dialog.show();

    }

    /**
     * Tapping a row records that community as the selection, shows its name and closes the dialog.
     */
    class HousAdapter extends BaseListAdapter<Hous> {

        public HousAdapter(Context context, List<Hous> datas) {
            super(context, datas, R.layout.publish_cate_circle_list_single_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, final Hous model) {
            TextView textView = (TextView) holder.findView(R.id.textview);
            textView.setText(model.community_name);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedHous = model;
                    mAddressHous.setText(model.community_name);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Rows use the same single-text item layout as HousAdapter.
     */
    class AreaAdapter extends BaseListAdapter<Area> {

        public AreaAdapter(Context context, List<Area> datas) {
            super(context, datas, R.layout.publish_cate_circle_list_single_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, final Area model) {
            TextView textView = (TextView) holder.findView(R.id.textview);
            textView.setText(model.area_name);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Picking any area, even the one already chosen, clears the community choice,
                    // its label and the cached list. The next community tap then fetches for this
                    // area, and submit stays blocked until a community is picked again.
                    selectedArea = model;
                    mAddressArea.setText(model.area_name);
                    selectedHous = null;
                    mAddressHous.setText(null);
                    housList = null;
                }
            });
        }
    }
}
