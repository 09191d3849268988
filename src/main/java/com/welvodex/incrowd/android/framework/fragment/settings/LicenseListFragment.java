/*
 * Lists third-party licenses and opens each one as an HTML asset. onCreate fills a map from
 * display name to asset file name, and onViewCreated gives the adapter the names in the map's key
 * order. A tap maps the position back to its name, looks up the file, and starts a new screen.
 * That screen gets the file name and the display name under the same extra keys
 * HtmlPresenterFragment reads as its arguments.
 */
package com.welvodex.incrowd.android.framework.fragment.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.welvodex.incrowd.android.framework.fragment.ContentListFragment;
import com.fendevo.android.core.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class LicenseListFragment extends ContentListFragment {

    LicensesAdapter listAdapter;

    /**
     * TreeMap keeps its keys in natural String order. That order fixes the order of the list rows,
     * so a row's name is always a key of this map.
     */
    Map<String, String> rows = new TreeMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rows.put("AESCrypt Android", "license_aescrypto.html");
        rows.put("Android support libraries", "license_android_support_library.html");
        rows.put("Calligraphy", "license_calligraphy.html");
        rows.put("FasterXML Jackson", "license_jackson.html");
        rows.put("RoundedImageView", "license_roundedimageview.html");
        rows.put("SQLCipher", "license_sql_cipher.html");
        rows.put("Universal Image Loader", "license_universalimageloader.html");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter gets a copy of the key set, taken after onCreate has filled the map.
        listAdapter = new LicensesAdapter(getContext(), new ArrayList<>(rows.keySet()));
        getListView().setAdapter(listAdapter);

        showList(false);
    }

    @Override
    public String getTitle() {
        return getString(R.string.license_policy_title);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Adapter positions follow the sorted key list, so this lookup finds the file that belongs
        // to the tapped row.
        String listKey = listAdapter.getItem(position);
        String htmlFileName = rows.get(listKey);

        Intent intent = new Intent();
        intent.putExtra("incrowd.defines.TYPE", "settings");
        intent.putExtra("incrowd.defines.LAYOUT", "_html_presenter");
        intent.putExtra("incrowd.defines.html_file_name", htmlFileName);
        // The display name doubles as the title of the screen that opens.
        intent.putExtra("incrowd.defines.html_presenter_title", listKey);

        startFragment(intent);
    }

}
