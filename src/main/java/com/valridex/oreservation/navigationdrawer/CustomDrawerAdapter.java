/*
 * Turns a list of DrawerItem values into drawer rows inflated from the layout given to the
 * constructor. getView reuses a recycled row when one is passed in and fills its label and icon
 * from the item at that position.
 */
package com.valridex.oreservation.navigationdrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valridex.oreservation.R;

import java.util.List;

/**
 * Drawer rows built from the given layout, each showing an entry's icon and translated label.
 */
public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {
    private Context context;
    private int layoutResID;

    public CustomDrawerAdapter(Context context, int layoutResourceID, List<DrawerItem> listItems) {
        super(context, layoutResourceID, listItems);
        this.context = context;
        this.layoutResID = layoutResourceID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, so only new rows are inflated. Passing parent
        // with false applies its layout params without attaching the row, because the list
        // attaches it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResID, parent, false);
        }
        DrawerItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.drawer_itemName)).setText(item.getTitle());
        ((ImageView) convertView.findViewById(R.id.drawer_icon)).setImageResource(item.getImgResID());
        return convertView;
    }
}
