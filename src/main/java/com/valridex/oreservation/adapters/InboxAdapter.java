/*
 * Lists inbox messages, one row each with the message body, creation time and subject, using the
 * item_inbox layout with a ViewHolder kept in the plain tag. Each row also carries its Inbox under
 * TAG_Inbox.
 */
package com.valridex.oreservation.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valridex.oreservation.R;
import com.valridex.oreservation.modules.Inbox;

import java.util.List;

public class InboxAdapter extends ArrayAdapter<Inbox> {

    private Context context;
    private int resourceId;
    private List<Inbox> inboxes;

    /**
     * The context must be an Activity, since getView casts it to reach its layout inflater;
     * resourceId is passed to ArrayAdapter, but getView always inflates item_inbox.
     */
    public InboxAdapter(Context context, int resourceId,
                          List<Inbox> inboxes) {
        super(context, resourceId, inboxes);
        this.context = context;
        this.resourceId = resourceId;
        this.inboxes = inboxes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_inbox, null);
            holder = new ViewHolder();
            holder.inboxMsgTxt    = (TextView) convertView.findViewById(R.id.inboxMsgTxt);
            holder.creadtedAtTxt    = (TextView) convertView.findViewById(R.id.creadtedAtTxt);
            holder.subjectTxt    = (TextView) convertView.findViewById(R.id.subjectTxt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows read from the list handed to the constructor, and the row's own Inbox is tagged
        // below for click handlers.
        Inbox inbox = inboxes.get(position);
        holder.inboxMsgTxt.setText(inbox.getMessage());
        holder.creadtedAtTxt.setText(inbox.getCreated_at());
        holder.subjectTxt.setText(inbox.getSubject());

        convertView.setTag(R.id.TAG_Inbox,inbox);

        return convertView;
    }
    static class ViewHolder {
        TextView inboxMsgTxt;
        TextView creadtedAtTxt;
        TextView subjectTxt;
    }
}
