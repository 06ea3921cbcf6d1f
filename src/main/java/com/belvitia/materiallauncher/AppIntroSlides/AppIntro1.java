package com.belvitia.materiallauncher.AppIntroSlides;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitia.materiallauncher.Helper.SuperPrefs;
import com.belvitia.materiallauncher.R;

/**
 * First intro slide: asks the user's name and stores it under "savedName" once confirmed.
 */
public class AppIntro1 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_name, container, false);
        final EditText etName = (EditText) view.findViewById(R.id.etName);
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String name = v.getText().toString().trim();
                if (name.length() > 0)
                    SuperPrefs.newInstance(getActivity()).setString("savedName", name);
                return false;
            }
        });
        return view;
    }
}
