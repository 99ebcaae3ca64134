/*
 * Feeds a list of Table objects to a list view, one row per table showing its number, customer
 * count and total seats. Views are recycled through a ViewHolder kept in the plain tag, and each
 * row carries its Table under TAG_Table for click handling.
 */
package com.valridex.oreservation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valridex.oreservation.R;
import com.valridex.oreservation.modules.Table;

import java.util.List;

public class CustomListTableAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<Table> listData;

    public CustomListTableAdapter(Context aContext, List<Table> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // the tag already points at the three text views.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_table_dialog, null);
            holder = new ViewHolder();
            holder.tablenbrValue = (TextView) convertView.findViewById(R.id.tablenbrValue);
            holder.customernbrValue = (TextView) convertView.findViewById(R.id.customernbrValue);
            holder.totalseatsValue = (TextView) convertView.findViewById(R.id.totalseatsValue);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Table table = listData.get(position);
        // Prefixing "" turns each value into text; if a getter returns an int, passing it straight
        // to setText would instead be read as a string resource id.
        holder.tablenbrValue.setText(""+listData.get(position).getTABLENUMBER());
        holder.customernbrValue.setText(""+listData.get(position).getNBOFCUSTOMERS());
        holder.totalseatsValue.setText(""+listData.get(position).getTotalSeats());

        convertView.setTag(R.id.TAG_Table,table);
        return convertView;
    }

    static class ViewHolder {
        TextView tablenbrValue;
        TextView customernbrValue;
        TextView totalseatsValue;
    }

}
