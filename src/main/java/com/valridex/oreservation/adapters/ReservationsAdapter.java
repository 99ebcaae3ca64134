/*
 * Binds Reservation objects to list rows, each showing status, date, phone, guest count, name and
 * branch, plus call, arrived and cancel buttons. The constructor stores one list as both the full
 * set and the visible set. getCount, getItem, getItemId and getView all read the visible set,
 * which ItemFilter replaces with the reservations matching a name-or-phone query. Every button
 * click goes to the single listener handed in, and each button carries its row's Reservation as a
 * keyed tag so that listener can tell rows apart.
 */
package com.valridex.oreservation.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.TextView;

import com.valridex.oreservation.R;
import com.valridex.oreservation.modules.Reservation;

import java.util.ArrayList;
import java.util.List;

public class ReservationsAdapter extends ArrayAdapter<Reservation> {
    private Context context;
    private int resourceId;
    /**
     * Full list that every filter pass searches; it is never reassigned here, so an empty query
     * brings every row back.
     */
    private List<Reservation> originalData;
    /**
     * Rows currently shown; it starts as the same list as originalData and is swapped for a new
     * list each time a filter result is published.
     */
    private List<Reservation> filteredData;
    private View.OnClickListener OnClickListener;
    private ReservationsAdapter.ItemFilter mFilter = new ReservationsAdapter.ItemFilter();

    /**
     * Caches a row's child views so findViewById runs once per inflated row; it is stored as the
     * row's plain tag.
     */
    static class ViewHolder {
        TextView statusValue;
        TextView dateValue;
        TextView phoneValue;
        TextView nbGuestsValue;
        TextView nameValue;
        TextView branchValue;
        Button callBtn;
        Button arrivedBtn;
        Button cancelBtn;
    }

    public ReservationsAdapter(Context context, int resource,
                               List<Reservation> objects, View.OnClickListener onClickListener) {
        super(context, resource, objects);
        this.context = context;
        resourceId = resource;
        originalData = objects;
        filteredData = objects;
        OnClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        if (filteredData != null)
            return filteredData.size();
        else
            return 0;
    }

    public Reservation getItem(int position) {
        return filteredData.get(position);
    }

    /**
     * Uses the position itself as the id, or -1 when no rows are visible.
     */
    public long getItemId(int position)
    {
        if(filteredData.size() > 0)
            return position;
        else
            return -1;
    }

    public android.view.View getView(int inPosition, android.view.View inConvertView, android.view.ViewGroup parentContainerView)
    {
        ViewHolder holder;
        View convertView = inConvertView;
        // A null convertView means no row is being recycled, so one is inflated; the cast requires
        // the adapter to be built with an Activity context.
        if(convertView == null)
        {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.item_reservation, null);
            holder = new ViewHolder();
            holder.statusValue = (TextView) convertView.findViewById(R.id.statusValue);
            holder.dateValue = (TextView) convertView.findViewById(R.id.dateValue);
            holder.phoneValue = (TextView) convertView.findViewById(R.id.phoneValue);
            holder.nbGuestsValue = (TextView) convertView.findViewById(R.id.nbGuestsValue);
            holder.nameValue = (TextView) convertView.findViewById(R.id.nameValue);
            holder.branchValue = (TextView) convertView.findViewById(R.id.branchValue);
            holder.callBtn = (Button) convertView.findViewById(R.id.btn_call);
            holder.arrivedBtn = (Button) convertView.findViewById(R.id.arrivedBtn);
            holder.cancelBtn = (Button) convertView.findViewById(R.id.cancelBtn);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        Reservation reservation = filteredData.get(inPosition);

        holder.statusValue.setText(reservation.getSTATUS_DESCRIPTION());
        holder.dateValue.setText(reservation.getRESDATETIME());
        holder.phoneValue.setText(reservation.getMOBILETEL());
        // String concatenation turns the guest count into text before it reaches setText.
        holder.nbGuestsValue.setText("" + reservation.getNBOFCUSTOMERS());
        holder.nameValue.setText(reservation.getNAME() + " " + reservation.getFAMILYNAME());
        holder.branchValue.setText(reservation.getBARANCHNAME());

        // Each button carries its reservation under TAG_RESERVATION, separate from the ViewHolder
        // tag, so the shared listener can read which row was clicked.
        holder.callBtn.setTag(R.id.TAG_RESERVATION, reservation);
        holder.callBtn.setOnClickListener(OnClickListener);

        holder.arrivedBtn.setTag(R.id.TAG_RESERVATION, reservation);
        holder.arrivedBtn.setOnClickListener(OnClickListener);

        holder.cancelBtn.setTag(R.id.TAG_RESERVATION, reservation);
        holder.cancelBtn.setOnClickListener(OnClickListener);

        // An ARRIVAL of -1 hides the arrived and cancel buttons. Both branches set visibility
        // because a recycled row keeps whatever state its previous reservation left.
        if(reservation.getARRIVAL() == -1) {
            holder.arrivedBtn.setVisibility(View.GONE);
            holder.cancelBtn.setVisibility(View.GONE);
        } else {
            holder.arrivedBtn.setVisibility(View.VISIBLE);
            holder.cancelBtn.setVisibility(View.VISIBLE);
        }

        convertView.setTag(R.id.TAG_RESERVATION, reservation);
        return (convertView);
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Follows android.widget.Filter: performFiltering runs off the UI thread and publishResults
     * runs on it.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // Matching is a case-insensitive substring test over name, family name and mobile
            // number joined with no separator, so a query can span fields. For example, name "Ann"
            // and family name "Adams" give "annadams", which matches "nad".
            String filterString = constraint.toString().toLowerCase();

            int count = originalData.size();
            final ArrayList<Reservation> nlist = new ArrayList<Reservation>(count);
            String filterableString ;

            for (int i = 0; i < count; i++) {
                filterableString = originalData.get(i).getNAME() + originalData.get(i).getFAMILYNAME() + originalData.get(i).getMOBILETEL();
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(originalData.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces only the visible list and redraws; originalData keeps every reservation for
            // the next query.
            filteredData = (ArrayList<Reservation>) results.values;
            notifyDataSetChanged();
        }

    }
}
