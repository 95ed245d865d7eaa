package com.jalleren.majorapp.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalleren.majorapp.R;

public class PublicFragment extends Fragment {

    private Dialog dialog;

    /**
     * Both methods are synchronized on the fragment, so only one dialog reference is held at a
     * time.
     */
    public synchronized void dismissLoading() {
        if (dialog != null) {
            if (dialog.isShowing())
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            dialog = null;
        }
    }

    /**
     * Any dialog already held is replaced. A null msg keeps the layout's own title text. The user
     * cannot cancel the dialog, so it must be closed through dismissLoading.
     */
    public synchronized void showLoading(String msg) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_loading_title);
        if (msg != null)
            textView.setText(msg);
        dialog = new Dialog(getActivity(), R.style.dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }
}
