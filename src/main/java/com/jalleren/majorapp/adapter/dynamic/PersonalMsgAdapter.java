/*
 * Binds one message per item_personal_msg row and passes delete taps to an optional
 * OnDeleteClickListener as the row's adapter position. What deleting means is left to that
 * listener.
 */
package com.jalleren.majorapp.adapter.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.PersonalMsgDetail;

/**
 * Personal or system messages: title, time and text, with a delete button that reports the row's
 * position to the listener.
 */
public class PersonalMsgAdapter extends ArrayAdapter<PersonalMsgDetail> {

    /**
     * Null until setOnDeleteClickListener is called; taps before then do nothing.
     */
    private OnDeleteClickListener onDeleteClickListener;

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    public PersonalMsgAdapter(Context context) {
        super(context, 0);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.onDeleteClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_personal_msg, parent, false);
        }
        PersonalMsgDetail msg = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_msg_title)).setText(msg.msgTitle);
        ((TextView) convertView.findViewById(R.id.item_msg_time)).setText(msg.publishStartTime);
        ((TextView) convertView.findViewById(R.id.item_msg_content)).setText(msg.content);
        // Set again on every bind so the captured position follows the item now shown; a recycled
        // view would otherwise report the position of the item it showed before.
        convertView.findViewById(R.id.item_msg_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClickListener != null) {
                    // The index into this adapter, usable with getItem.
                    onDeleteClickListener.onDeleteClick(position);
                }
            }
        });
        return convertView;
    }
}
