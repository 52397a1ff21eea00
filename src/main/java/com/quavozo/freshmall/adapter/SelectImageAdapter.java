package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavozo.freshmall.R;
import com.quavozo.freshmall.util.CameraHelper;
import com.quavozo.freshmall.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectImageAdapter extends BaseAdapter {

    /**
     * Index 0 is never shown as an image, because that position renders the camera tile; real
     * images start at index 1.
     */
    private List<String> imagePaths;
    private ArrayList<String> selectedPaths;
    private CameraHelper imagePicker;
    private LayoutInflater inflater;
    private int maxSelect = 1;

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    /**
     * The caller's selected list is kept as the same object, so changes made by taps are visible
     * through it and through getSelectedPaths.
     */
    public SelectImageAdapter(Context context, List<String> imagePaths
            , ArrayList<String> selectedPath, int maxSelect) {
        this.imagePaths = imagePaths;
        this.selectedPaths = selectedPath;
        imagePicker = new CameraHelper(context);

        inflater = LayoutInflater.from(context);

        this.maxSelect = maxSelect;

        // A null list becomes an empty one, so a grid with nothing preselected still works.
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(imagePaths) ? 0 : imagePaths.size();
    }

    public String getPath(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Two view types keep the camera layout from being recycled into an image row, and the other
     * way round.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ImageViewHolder holder = null;
        int type = getItemViewType(position);
        // Only image rows get a holder; the camera tile needs none because it is never rebound
        // with data.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.select_image_gridview_camera_item, null);
                    break;
                case 1:
                    holder = new ImageViewHolder();
                    convertView = inflater.inflate(R.layout.select_image_gridview_item, null);
                    holder.image = (ImageView) convertView.findViewById(R.id.imageview);
                    holder.checkButton = (ImageButton) convertView.findViewById(R.id.imagebutton);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            switch (type) {
                case 1:
                    // layout type - images
                    holder = (ImageViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case 0:
                // 相机
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imagePicker.capturePhoto();
                    }
                });
                break;
            case 1:
                // 图片
                bindImage(holder, position, getPath(position));
                break;
        }

        return convertView;
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setPickCallback(CameraHelper.PhotoCallback callback) {
        imagePicker.setCallback(callback);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    public void bindImage(final ImageViewHolder holder, int position, final String uri) {
        final String fileUri = "file://" + uri;
        if (selectedPaths.contains(fileUri)) {
            holder.checkButton.setImageResource(R.mipmap.pictures_selected);
            holder.image.setColorFilter(Color.parseColor("#77000000"));
        } else {
            holder.checkButton.setImageResource(R.mipmap.picture_unselected);
            holder.image.setColorFilter(null);
        }
        // Shows the loading image before the asynchronous load, so a recycled row does not briefly
        // show the image it last held.
        holder.image.setImageResource(R.mipmap.loading_image);
        ImageLoader.getInstance().displayImage(fileUri, holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedPaths.contains(fileUri)) {
                    selectedPaths.remove(fileUri);
                    holder.checkButton.setImageResource(R.mipmap.picture_unselected);
                    holder.image.setColorFilter(null);
                } else if (selectedPaths.size() < maxSelect) {
                    selectedPaths.add(fileUri);
                    holder.checkButton.setImageResource(R.mipmap.pictures_selected);
                    holder.image.setColorFilter(Color.parseColor("#77000000"));
                }
            }
        });

    }

    /**
     * Cached in the image row's tag so findViewById runs once per inflated view.
     */
    class ImageViewHolder {
        public ImageView image;
        public ImageButton checkButton;
    }
}
