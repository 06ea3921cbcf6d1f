/*
 * Lets the user pick a FAB color from a single-choice list and stores the pick under "fab". Labels
 * come from fabColors but stored values come from fab_color_list, matched by index. Both arrays
 * must therefore keep the same order and length.
 */
package com.belvitia.materiallauncher.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvitia.materiallauncher.Helper.SuperPrefs;
import com.belvitia.materiallauncher.R;

public class ButtonChooser extends AppCompatActivity {

    private ListView blist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle(getString(R.string.choose_fab_color));

        blist= (ListView) findViewById(R.id.blist);

        String[] bstr = getResources().getStringArray(R.array.fabColors);

        // Single choice mode is what makes getCheckedItemPosition in apply return the selected
        // row.
        blist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        blist.setAdapter(new ArrayAdapter(this, R.layout.checkedtext, bstr));

    }

    /**
     * Takes a View so a layout onClick attribute can call it. The screen stays open after saving.
     */
    public void apply(View v){
        String arr[]=getResources().getStringArray(R.array.fab_color_list);

        // Nothing chosen yet
        int position = blist.getCheckedItemPosition();
        if (position < 0)
            return;

        SuperPrefs prefs=SuperPrefs.newInstance(this);
        // The checked row indexes the value array, not the label array. For example, the third
        // label stores fab_color_list[2].
        prefs.setString("fab",arr[position]);

    }
}
