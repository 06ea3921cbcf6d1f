package com.belvitia.materiallauncher.AppIntroSlides;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvitia.materiallauncher.Helper.SuperPrefs;
import com.belvitia.materiallauncher.R;

/**
 * First intro slide: asks the user's name and stores it under "savedName" as it is typed.
 */
public class AppIntro1 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_name, container, false);
        final EditText etName = (EditText) view.findViewById(R.id.etName);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field removes the name, so Done stays until one is typed again.
                String name = s.toString().trim();
                SuperPrefs.newInstance(getActivity()).setString("savedName", name.length() > 0 ? name : null);
            }
        });
        return view;
    }
}
