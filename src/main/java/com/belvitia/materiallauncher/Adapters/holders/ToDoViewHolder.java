/*
 * Keeps the editable text, done checkbox and remove button of one to-do row in a RecyclerView. The
 * constructor binds all three from the row view, so they are set as soon as the holder exists.
 */
package com.belvitia.materiallauncher.Adapters.holders;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvitia.materiallauncher.Helper.TypeFaceHelper.FontEditText;
import com.belvitia.materiallauncher.R;

public class ToDoViewHolder extends RecyclerView.ViewHolder
{

    public @Bind(R.id.et_TODO) FontEditText et_TODO;
    public @Bind(R.id.cb_done) AppCompatCheckBox cb_done;
    public @Bind(R.id.ib_remove) ImageButton ib_remove;

    public ToDoViewHolder(View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
