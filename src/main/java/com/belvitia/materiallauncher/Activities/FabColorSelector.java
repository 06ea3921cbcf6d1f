/*
 * Shows the FAB color choices as a grid of swatches and saves the one the user taps. Each cell's
 * background GradientDrawable is tinted with its color string from fab_color_list. A tap stores
 * that same string under "fab" and posts a FabColorSet event on the default EventBus. It then
 * closes the screen, so subscribers must read the new color from preferences.
 */
package com.belvitia.materiallauncher.Activities;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belvitia.materiallauncher.Helper.SuperPrefs;
import com.belvitia.materiallauncher.R;

import org.greenrobot.eventbus.EventBus;

public class FabColorSelector extends AppCompatActivity {

    private GridView gridView;
    /**
     * Each entry must be a format Color.parseColor accepts, such as "#RRGGBB". Otherwise drawing
     * that cell throws IllegalArgumentException.
     */
    private String[] colorList;
    private ImageView mColorImage;
    private GradientDrawable bgShape = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_selector);
        setTitle(getString(R.string.select_color));

        gridView = (GridView) findViewById(R.id.color_grid);
        colorList = getResources().getStringArray(R.array.fab_color_list);

        loadListView();
    }

    private void loadListView() {
        // Recycled cells have their swatch recolored for the new position. The cast needs the item
        // layout's background to be a shape drawable.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.color_list_item, colorList) {

            @Override
            @NonNull
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {

                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.color_list_item, null);
                }

                // These fields are overwritten for every cell drawn, so they only ever refer to
                // the most recently drawn swatch.
                mColorImage = (ImageView) convertView.findViewById(R.id.color_item);
                bgShape = (GradientDrawable) mColorImage.getBackground();
                bgShape.setColor(Color.parseColor(colorList[position]));

                return convertView;
            }
        };

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                setColor(position);
            }
        });
    }

    /**
     * Reads the same array as colorList, so the grid position maps directly. For example, tapping
     * the first cell stores the first entry.
     */
    private void setColor(int id) {
        String arr[] = getResources().getStringArray(R.array.fab_color_list);

        SuperPrefs superPrefs = SuperPrefs.newInstance(this);
        superPrefs.setString("fab", arr[id]);

        // The event carries the literal "str", not the color.
        EventBus.getDefault().post(new FabColorSet("str"));
        finish();
    }

    /**
     * Click handler for the layout's back control; it closes without saving.
     */
    public void back(View v){
        finish();
    }


    /**
     * A non-static inner class, so each event instance holds a reference to the activity that
     * posted it.
     */
    public class FabColorSet {
        public String str;

        public FabColorSet(String str) {
            this.str = str;
        }
    }

}
