package com.jalleren.majorapp.support;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/** Reads what a screen shows, for the job tests. */
public final class Screens {

    private Screens() {
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The row view the list's adapter makes for a position. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
