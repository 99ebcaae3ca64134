/*
 * Shows reservations as one flat list split into sections. The caller appends brand titles
 * (Strings), branch titles (GroupedBranch) and Reservation items in display order, and the adapter
 * records which positions are headers. getItemViewType reads those records to choose among three
 * row layouts, and getView inflates and binds the matching one. Reservation rows show status,
 * time, phone, guest count and name, and their five buttons all report to one click listener, each
 * with the Reservation attached under TAG_RESERVATION.
 */
package com.valridex.oreservation.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.valridex.oreservation.R;
import com.valridex.oreservation.modules.GroupedBranch;
import com.valridex.oreservation.modules.Reservation;

import java.util.ArrayList;
import java.util.TreeSet;

public class GroupedReservationsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context _context;
    private View.OnClickListener onClickListener;
    /**
     * Rows are mixed, and the object at each position must match the cast in getView: a String at
     * brand header positions, a GroupedBranch at branch header positions and a Reservation
     * everywhere else, or binding throws ClassCastException.
     */
    private ArrayList<Object> mData = new ArrayList<>();
    /**
     * Header positions are stored as list indices at insertion; mData is only ever appended to, so
     * recorded indices stay valid.
     */
    private TreeSet<Integer> branchSectionHeader = new TreeSet<Integer>();
    private TreeSet<Integer> brandSectionHeader = new TreeSet<Integer>();

    /**
     * View types must run from 0 to getViewTypeCount() minus one, which is why they are 0, 1 and 2
     * with a count of 3.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_BRANCH_TITLE = 1;
    private static final int TYPE_BRAND_TITLE = 2;


    public GroupedReservationsAdapter(Context context, View.OnClickListener onClickListener) {

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        _context = context;
        this.onClickListener = onClickListener;

    }

    /**
     * Each add call refreshes the list, so building n rows triggers n notifications.
     */
    public void addItem(final Object item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addBrandSectionHeaderItem(final Object item) {
        mData.add(item);
        // The recorded index is that of the item just appended; on an empty list the first header
        // goes to index 0, and a Reservation added next sits at 1.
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
        // The brand set is checked first, so a position found in both sets would be drawn as a
        // brand title.
        if (brandSectionHeader.contains(position)) {
            return TYPE_BRAND_TITLE;
        } else if (branchSectionHeader.contains(position)) {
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

        // ListView passes back only a convertView of the same view type, so a recycled view's tag
        // holds a holder filled for this type.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(
                            R.layout.item_reservation, null);

                    holder.actionLayout      = convertView.findViewById(R.id.actionLayout);
                    holder.actionLayout1     = convertView.findViewById(R.id.actionLayout1);
                    holder.statusValue      = convertView.findViewById(R.id.statusValue);
                    holder.dateValue        = convertView.findViewById(R.id.dateValue);
                    holder.phoneValue       = convertView.findViewById(R.id.phoneValue);
                    holder.nbGuestsValue    = convertView.findViewById(R.id.nbGuestsValue);
                    holder.nameValue        = convertView.findViewById(R.id.nameValue);
                    holder.branchValue      = convertView.findViewById(R.id.branchValue);
                    holder.branchLayout     = convertView.findViewById(R.id.branchLayout);
                    holder.mainLayout       = convertView.findViewById(R.id.mainLayout);
                    holder.callBtn          = convertView.findViewById(R.id.btn_call);
                    holder.arrivedBtn       = convertView.findViewById(R.id.arrivedBtn);
                    holder.cancelBtn        = convertView.findViewById(R.id.cancelBtn);
                    holder.rejectBtn        = convertView.findViewById(R.id.rejectBtn);
                    holder.approveBtn       = convertView.findViewById(R.id.approveBtn);

                    break;
                case TYPE_BRANCH_TITLE:
                    convertView = mInflater.inflate(
                            R.layout.item_branch_seperator, null);
                    holder.branchSeperatorTitle = convertView.findViewById(R.id.branchSeperatorTitle);
                    convertView.setOnClickListener(null);
                    break;
                case TYPE_BRAND_TITLE:
                    convertView = mInflater.inflate(
                            R.layout.item_brand_seperator, null);
                    holder.brandTitleTxt = convertView.findViewById(R.id.brandSeperatorTitle);
                    convertView.setOnClickListener(null);
                    break;
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (type) {
            case TYPE_ITEM:
                Reservation reservation = (Reservation) mData.get(position);

                // Checkout is tested before arrival, so a reservation with both flags at -1 reads
                // "Checked Out"; only when neither is -1 does the reservation's own status
                // description show.
                if(reservation.getCHECKOUT() == -1) {
                    holder.statusValue.setText("Checked Out");

                    // The background is set on every bind so a recycled row never keeps a drawable
                    // from its earlier content.
                    holder.mainLayout.setBackground(_context.getResources().getDrawable(R.drawable.rounded_cell));
                }else if(reservation.getARRIVAL() == -1) {
                    holder.statusValue.setText("Arrived");

                    holder.mainLayout.setBackground(_context.getResources().getDrawable(R.drawable.rounded_cell));
                }else {
                    holder.statusValue.setText(reservation.getSTATUS_DESCRIPTION());

                    holder.mainLayout.setBackground(_context.getResources().getDrawable(R.drawable.rounded_cell));
                }

                holder.dateValue.setText(reservation.getRESDATETIME());
                holder.phoneValue.setText(reservation.getMOBILETEL());
                holder.nbGuestsValue.setText("" + reservation.getNBOFCUSTOMERS());
                holder.nameValue.setText(reservation.getNAME()+" "+reservation.getFAMILYNAME());

                // Every button gets the same listener, which can tell them apart only by view id.
                // Each is re-tagged on every bind because a recycled row's buttons still hold the
                // earlier reservation.
                holder.callBtn.setTag(R.id.TAG_RESERVATION, reservation);
                holder.callBtn.setOnClickListener(onClickListener);

                holder.arrivedBtn.setTag(R.id.TAG_RESERVATION, reservation);
                holder.arrivedBtn.setOnClickListener(onClickListener);

                holder.cancelBtn.setTag(R.id.TAG_RESERVATION, reservation);
                holder.cancelBtn.setOnClickListener(onClickListener);

                holder.approveBtn.setTag(R.id.TAG_RESERVATION, reservation);
                holder.approveBtn.setOnClickListener(onClickListener);

                holder.rejectBtn.setTag(R.id.TAG_RESERVATION, reservation);
                holder.rejectBtn.setOnClickListener(onClickListener);

                // Exactly one of the two action rows is visible: actionLayout1 when status is 2
                // and the reservation is not cancelled, actionLayout in every other case.
                if(reservation.getSTATUS() == 2 && reservation.getCANCELLED() == 0){
                    holder.actionLayout1.setVisibility(View.VISIBLE);
                    holder.actionLayout.setVisibility(View.GONE);
                }else{
                    holder.actionLayout1.setVisibility(View.GONE);
                    holder.actionLayout.setVisibility(View.VISIBLE);
                }

                // Arrive and cancel are hidden once the guest has arrived or checked out, and
                // shown again otherwise so a recycled row does not keep them hidden.
                if(reservation.getARRIVAL() == -1 || reservation.getCHECKOUT() == -1){
                    holder.arrivedBtn.setVisibility(View.GONE);
                    holder.cancelBtn.setVisibility(View.GONE);
                }else{
                    holder.arrivedBtn.setVisibility(View.VISIBLE);
                    holder.cancelBtn.setVisibility(View.VISIBLE);
                }
                holder.branchLayout.setVisibility(View.GONE);
                // The row itself also carries the reservation, so an item-click handler can read
                // it without the holder.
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
        // Must match the three type constants; ListView keeps a separate recycle pool for each
        // type.
        return 3;
    }

    /**
     * One holder class serves all three row types; only the fields for the row's own type are
     * filled, and the rest stay null.
     */
    public static class ViewHolder {
        TextView statusValue;
        TextView dateValue;
        TextView phoneValue;
        TextView nbGuestsValue;
        TextView nameValue;
        TextView branchValue;
        public TextView branchSeperatorTitle;
        public TextView brandTitleTxt;
        Button callBtn;
        Button arrivedBtn;
        Button cancelBtn;
        Button rejectBtn;
        Button approveBtn;
        RelativeLayout mainLayout;
        RelativeLayout branchLayout;
        LinearLayout   actionLayout;
        LinearLayout   actionLayout1;

    }
}
