package com.welvodex.incrowd.android.framework.fragment.settings;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One row per licence name.
 */
public class LicensesAdapter extends ArrayAdapter<String> {

    public LicensesAdapter(Context context, List<String> names) {
        // Each name fills the text1 view of the platform's one-line row layout.
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
