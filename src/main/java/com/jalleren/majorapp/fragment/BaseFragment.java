/*
 * Gives fragments a single loading dialog. showLoading replaces any existing dialog with a new
 * non-cancelable one, and hideLoading dismisses it and drops the reference. Both methods are
 * synchronized on the fragment. Subclasses must also supply a title.
 */
package com.jalleren.majorapp.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalleren.majorapp.R;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment {

    private Dialog loadingDialog;

    public abstract String getTitle();

    public synchronized void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            loadingDialog = null;
        }
    }

    public synchronized void showLoading(String msg) {
        if (loadingDialog != null) {
            // Dismissing the old dialog first keeps at most one on screen when page loads start
            // back to back.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        View loadingBase = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        TextView tipText = (TextView) loadingBase.findViewById(R.id.dialog_loading_title);

        if (msg != null)
            tipText.setText(msg);

        loadingDialog = new Dialog(getActivity(), R.style.dialog_loading);
        // Neither the back key nor an outside touch closes the dialog; only hideLoading or a later
        // showLoading removes it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        loadingDialog.setContentView(loadingBase);


        loadingDialog.show();
    }
}
