/*
 * Feeds a list of Customer objects to an Android list view, one row per customer showing the full
 * name, mobile number and email address. Each row keeps its text views in a ViewHolder stored in
 * the view's plain tag. It also carries its Customer under the TAG_CUSTOMER key, so a click
 * handler can read the record back.
 */
package com.valridex.oreservation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valridex.oreservation.R;
import com.valridex.oreservation.modules.Customer;

import java.util.List;

public class CustomListAdapterDialog extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<Customer> listData;

    /**
     * The list is stored as passed, not copied, so later changes by the caller alter what getCount
     * and getView report.
     */
    public CustomListAdapterDialog(Context aContext, List<Customer> listData) {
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
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_customer_dialog, null);
            holder = new ViewHolder();
            holder.nameValue = (TextView) convertView.findViewById(R.id.nameValue);
            holder.phoneValue = (TextView) convertView.findViewById(R.id.phoneValue);
            holder.addressValue = (TextView) convertView.findViewById(R.id.addressValue);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Customer customer = listData.get(position);
        // Name and family name are joined by one space, so "A" and "B" show as "A B".
        holder.nameValue.setText(listData.get(position).getNAME() + " " + listData.get(position).getFAMILYNAME());
        holder.phoneValue.setText(listData.get(position).getMOBILETEL());
        holder.addressValue.setText(listData.get(position).getEMAIL());
        // The keyed tag sits beside the plain holder tag rather than replacing it, so recycling
        // still finds the ViewHolder and a click handler still finds the Customer.
        convertView.setTag(R.id.TAG_CUSTOMER,customer);
        return convertView;
    }

    static class ViewHolder {
        TextView nameValue;
        TextView phoneValue;
        TextView addressValue;
    }

}
