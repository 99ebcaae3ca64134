/*
 * Shows reservations as a sectioned list in a compact table style. The caller appends brand titles
 * (Strings), branch titles (GroupedBranch) and Reservation items in display order, and the adapter
 * records header positions so getItemViewType can pick one of three layouts. Reservation rows show
 * name, guest count, phone, time and status, and turn green once the guest has arrived or checked
 * out. Their only click target is a call area, which reports to the caller's click listener with
 * the Reservation under TAG_RESERVATION.
 */
package com.valridex.oreservation.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.valridex.oreservation.R;
import com.valridex.oreservation.modules.GroupedBranch;
import com.valridex.oreservation.modules.Reservation;

import java.util.ArrayList;
import java.util.TreeSet;

public class GroupedTableStyleReservationsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context _context;
    private View.OnClickListener onClickListener;
    /**
     * The element at each position must match getView's cast: String for brand headers,
     * GroupedBranch for branch headers, Reservation otherwise.
     */
    private ArrayList<Object> mData = new ArrayList<Object>();
    /**
     * Indices are recorded as rows are appended and never adjusted, which holds because mData is
     * only ever appended to.
     */
    private TreeSet<Integer> branchSectionHeader = new TreeSet<Integer>();
    private TreeSet<Integer> brandSectionHeader  = new TreeSet<Integer>();

    private static final int TYPE_ITEM          = 0;
    private static final int TYPE_BRANCH_TITLE  = 1;
    private static final int TYPE_BRAND_TITLE   = 2;

    public GroupedTableStyleReservationsAdapter(Context context, View.OnClickListener onClickListener) {

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        _context           = context;
        this.onClickListener = onClickListener;

    }

    public void addItem(final Object item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * For example, a brand title appended to a list of two rows lands at index 2, so 2 enters
     * brandSectionHeader.
     */
    public void addBrandSectionHeaderItem(final Object item) {
        mData.add(item);
        brandSectionHeader.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public void addBranchSectionHeaderItem(final Object item) {
        mData.add(item);
        branchSectionHeader.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A position in both sets is treated as a brand title because that set is tested first.
        if(brandSectionHeader.contains(position)){
            return TYPE_BRAND_TITLE;
        }else if (branchSectionHeader.contains(position)) {
            return TYPE_BRANCH_TITLE;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int type = getItemViewType(position);

        // A recycled view always comes from the same type pool, so its tag holds a holder with the
        // fields this type needs.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(
                            R.layout.item_reservation_table_style, null);

                    holder.fullnameText   = (TextView)convertView.findViewById(R.id.fullnameText);
                    holder.guestsText     = (TextView)convertView.findViewById(R.id.guestsText);
                    holder.phoneText      = (TextView)convertView.findViewById(R.id.phoneText);
                    holder.dateText       = (TextView)convertView.findViewById(R.id.dateText);
                    holder.statusText     = (TextView)convertView.findViewById(R.id.statusText);
                    holder.callLayout     = (RelativeLayout)convertView.findViewById(R.id.callLayout);
                    holder.mainLayout     = (RelativeLayout)convertView.findViewById(R.id.mainLayout);

                    break;
                case TYPE_BRANCH_TITLE:
                    convertView = mInflater.inflate(
                            R.layout.item_branch_seperator, null);
                    holder.branchSeperatorTitle = (TextView)convertView.findViewById(R.id.branchSeperatorTitle);
                    convertView.setOnClickListener(null);
                    break;
                case TYPE_BRAND_TITLE:
                    convertView = mInflater.inflate(
                            R.layout.item_brand_seperator, null);
                    holder.brandTitleTxt = (TextView)convertView.findViewById(R.id.brandSeperatorTitle);
                    convertView.setOnClickListener(null);
                    break;
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (type){
            case TYPE_ITEM:
                Reservation reservation = (Reservation) mData.get(position);

                // Checkout has priority over arrival for the label: both at -1 gives "Checked
                // Out", and neither at -1 falls back to the status description.
                if(reservation.getCHECKOUT() == -1){
                    holder.statusText.setText("Checked Out");
                }else if(reservation.getARRIVAL() == -1){
                    holder.statusText.setText("Arrived");
                }else{
                    holder.statusText.setText(reservation.getSTATUS_DESCRIPTION());
                }
                holder.dateText.setText(reservation.getRESDATETIME());
                holder.phoneText.setText(reservation.getMOBILETEL());
                holder.guestsText.setText(""+reservation.getNBOFCUSTOMERS());
                holder.fullnameText.setText(reservation.getNAME()+" "+reservation.getFAMILYNAME());

                // Only the call area is wired to the shared listener; it is re-tagged on each bind
                // because a recycled row would otherwise still point at an earlier reservation.
                holder.callLayout.setTag(R.id.TAG_RESERVATION, reservation);
                holder.callLayout.setOnClickListener(onClickListener);

                // These checks run in the other order from the label, but both lead to the green
                // cell, so a row is green when either flag is -1. For example, arrival 0 and
                // checkout -1 shows "Checked Out" on green. Otherwise the default row drawable is
                // set, which also clears green from recycled rows.
                if(reservation.getARRIVAL() == -1){
                    holder.mainLayout.setBackground(_context.getResources().getDrawable(R.drawable.table_cell_green));
                }else if(reservation.getCHECKOUT() == -1){
                    holder.mainLayout.setBackground(_context.getResources().getDrawable(R.drawable.table_cell_green));
                }else{
                    holder.mainLayout.setBackground(_context.getResources().getDrawable(R.drawable.res_table_row));
                }
                // The whole row also carries its reservation for item clicks.
                convertView.setTag(R.id.TAG_RESERVATION, reservation);
                break;
            case TYPE_BRANCH_TITLE:
                GroupedBranch branch = (GroupedBranch)mData.get(position);
                holder.branchSeperatorTitle.setText(branch.getBARANCHNAME());
                break;
            case TYPE_BRAND_TITLE:
                String mString = (String)mData.get(position);
                holder.brandTitleTxt.setText(mString);
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // There are three pools, one per type constant; a type value of 3 or more would break
        // ListView recycling.
        return 3;
    }
    /**
     * Shared by all row types; in a given holder, the fields for other types stay null.
     */
    public static class ViewHolder {
        TextView fullnameText;
        TextView guestsText;
        TextView phoneText;
        TextView dateText;
        TextView statusText;
        public TextView branchSeperatorTitle;
        public TextView brandTitleTxt;
        RelativeLayout callLayout;
        RelativeLayout mainLayout;
    }
}
