/*
 * Shows each OpenedTable as one row holding its table number, reusing row views through a
 * ViewHolder. Each row is tagged with its table under TAG_TABLE so click handlers can read it
 * back. Rows are read from the list given to the constructor, and the same list is handed to
 * ArrayAdapter, which supplies the count.
 */
package com.valridex.oreservation.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valridex.oreservation.R;
import com.valridex.oreservation.modules.OpenedTable;

import java.util.List;

public class TableAdapter extends ArrayAdapter<OpenedTable> {
    private Context context;
    private int resourceId;
    private List<OpenedTable> openedTables;

    static class ViewHolder {
        TextView tabletxt;
    }

    public TableAdapter(@NonNull Context context, int resource, @NonNull List<OpenedTable> openedTables) {
        super(context, resource, openedTables);
        this.context = context;
        resourceId = resource;
        this.openedTables = openedTables;
    }

    public android.view.View getView(int inPosition, android.view.View inConvertView, android.view.ViewGroup parentContainerView)
    {
        ViewHolder holder;
        View convertView = inConvertView;
        // Inflates only when no row is being recycled; the cast requires an Activity context.
        if(convertView == null)
        {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.item_table, null);
            holder = new ViewHolder();
            holder.tabletxt = (TextView) convertView.findViewById(R.id.tabletxt);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        OpenedTable table = openedTables.get(inPosition);
        // Concatenation turns the table number into text for setText.
        holder.tabletxt.setText(table.getTABLENUMBER() + "");
        // Keyed tag, so it can coexist with the ViewHolder stored as the plain tag.
        convertView.setTag(R.id.TAG_TABLE, table);

        return (convertView);
    }
}
