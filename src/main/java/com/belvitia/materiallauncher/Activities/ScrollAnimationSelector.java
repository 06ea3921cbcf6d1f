/*
 * Lets the user pick a pager transition from a single-choice list built from the
 * jazzy_effects_enabled string array. applyEffect saves the checked row position as
 * "scrollEffect", posts SetScrollAnim so MainActivity reapplies its transition, and closes.
 */
package com.belvitia.materiallauncher.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvitia.materiallauncher.Helper.SuperPrefs;
import com.belvitia.materiallauncher.R;

import org.greenrobot.eventbus.EventBus;

public class ScrollAnimationSelector extends AppCompatActivity {

    ListView blist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_anim_selector);
        setTitle(getString(R.string.select_animation));

        blist = (ListView) findViewById(R.id.blist);
        blist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        blist.setAdapter(new ArrayAdapter<>(this,
                R.layout.checkedtext, getResources().getStringArray(R.array.jazzy_effects_enabled)));


    }

    public void applyEffect (View v)
    {
        // The row position is the number MainActivity's switch reads, so choosing the third row
        // stores 2 and selects CubeIn. With nothing checked, ListView returns -1, which that
        // switch ignores.
        SuperPrefs.newInstance(this).setInt("scrollEffect", blist.getCheckedItemPosition());
        EventBus.getDefault().post(new SetScrollAnim("ANIM"));
        finish();
    }

    /**
     * Carries only a label; MainActivity's subscriber reacts to the event type and does not read
     * str.
     */
    public class SetScrollAnim {
        public String str;
        public SetScrollAnim(String str) {
            this.str = str;
        }
    }
}
