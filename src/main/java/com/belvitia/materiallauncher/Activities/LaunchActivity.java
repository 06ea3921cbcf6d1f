package com.belvitia.materiallauncher.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.belvitia.materiallauncher.Helper.SuperPrefs;

public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SuperPrefs prefs=SuperPrefs.newInstance(this);
        // "new_user" turns true when the intro is done, as MainActivity reads it: until then the
        // intro opens; after it, the main screen does.
        boolean isNewUser=!prefs.getBool("new_user");
        if(isNewUser)
            startActivity(new Intent(LaunchActivity.this,AppIntroActivity.class));
        else
            startActivity(new Intent(LaunchActivity.this,MainActivity.class));
        // It has no layout, so Back must not return to it.
        finish();
    }
}
