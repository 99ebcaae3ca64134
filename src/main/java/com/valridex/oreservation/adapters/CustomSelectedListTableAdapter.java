/*
 * Lists the tables chosen so far, each row showing a table number and a delete icon. The caller's
 * click listener is attached to every delete icon, and each icon carries its own Table under
 * TAG_Table. One listener can therefore tell which table's icon was pressed.
 */
package com.valridex.oreservation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valridex.oreservation.R;
import com.valridex.oreservation.modules.Table;

import java.util.List;

public class CustomSelectedListTableAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<Table> listData;
    private View.OnClickListener onClickListener;
    /**
     * The listener is shared by all rows; the adapter only attaches it, and what a delete does is
     * left to the caller.
     */
    public CustomSelectedListTableAdapter(Context aContext, List<Table> listData, View.OnClickListener onClickListener) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        this.onClickListener = onClickListener;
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
            convertView = layoutInflater.inflate(R.layout.row_selected_table_dialog, null);
            holder = new ViewHolder();
            holder.tablenbrValue = (TextView) convertView.findViewById(R.id.tablenbrValue);
            holder.deletetableImgView  = (ImageView) convertView.findViewById(R.id.deletetableImgView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Table table = listData.get(position);
        holder.tablenbrValue.setText(""+listData.get(position).getTABLENUMBER());

        convertView.setTag(R.id.TAG_Table,table);
        // Tag and listener are set on every bind, not only on inflate, because a recycled row's
        // icon would otherwise still hold the Table it showed before.
        holder.deletetableImgView.setTag(R.id.TAG_Table,table);
        holder.deletetableImgView.setOnClickListener(onClickListener);

        return convertView;
    }

    static class ViewHolder {
        TextView tablenbrValue;
        ImageView deletetableImgView;
    }

}
