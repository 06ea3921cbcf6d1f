/*
 * Runs a three-slide intro on the AppIntro library and hands over to MainActivity when Done is
 * pressed. The first slide is a custom fragment. The other two are stock fragments, each with a
 * title, a description, a drawable and a background color. Done only moves on once a value is
 * saved under "savedName".
 */
package com.belvitia.materiallauncher.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belvitia.materiallauncher.AppIntroSlides.AppIntro1;
import com.belvitia.materiallauncher.Helper.SuperPrefs;
import com.belvitia.materiallauncher.R;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class AppIntroActivity extends AppIntro {
    @Override
    public void init(@Nullable Bundle savedInstanceState) {

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if(Build.VERSION.SDK_INT >= 21)
        getWindow().setStatusBarColor(getResources().getColor(R.color.blue_dark));


        addSlide(new AppIntro1());
        // With Skip hidden, the user must page through to Done.
        showSkipButton(false);

        addSlide(AppIntroFragment.newInstance("Personalised Cards", "RAM Booster and quick access cards!",R.drawable.ss_cards, getResources().getColor(R.color.intro_yellow)));

        addSlide(AppIntroFragment.newInstance("Instant News Updates","Stay updated with the latest news!",R.drawable.ss_news,getResources().getColor(R.color.intro_green)));
    }

    @Override
    public void onSkipPressed() {
        //This method does nothing intentionally
    }

    @Override
    public void onNextPressed() {
        //This method does nothing intentionally
    }

    @Override
    public void onDonePressed() {
        SuperPrefs prefs=SuperPrefs.newInstance(this);
        // With no saved name the press is ignored and the intro stays open. Otherwise "new_user"
        // is set, which LaunchActivity reads on the next start.
        if(prefs.getString("savedName")!=null){
            prefs.setBool("new_user",true);
            Intent i=new Intent(AppIntroActivity.this,MainActivity.class);
            startActivity(i);
            // Finishing removes the intro from the back stack, so Back from MainActivity does not
            // reopen it.
            finish();
        }
    }

    @Override
    public void onSlideChanged() {
        //In slide Change this method does nothing intentionally
    }
}
