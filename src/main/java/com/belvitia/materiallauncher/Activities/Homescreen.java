/*
 * Shows a checkable row and a button that opens ButtonChooser.
 */
package com.belvitia.materiallauncher.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckedTextView;

import com.belvitia.materiallauncher.R;

public class Homescreen extends AppCompatActivity {

    CheckedTextView chkdtxv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homescreen);

        chkdtxv= (CheckedTextView) findViewById(R.id.chkdtxv);
        // The check mark is flipped by hand on each click. The state is not saved, so it resets
        // when the activity is recreated.
        chkdtxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chkdtxv.isChecked()){
                    chkdtxv.setChecked(false);
                }else {
                    chkdtxv.setChecked(true);
                }
            }
        });
    }

    /**
     * Takes a View so a layout onClick attribute can call it.
     */
    public void fabchooser(View v){

        Intent c=new Intent(this,ButtonChooser.class);
        startActivity(c);
    }
}
