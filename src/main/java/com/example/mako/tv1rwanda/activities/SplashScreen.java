package com.example.mako.tv1rwanda.activities;

import android.content.Intent;

import com.daimajia.androidanimations.library.Techniques;
import com.example.mako.tv1rwanda.R;
import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public class SplashScreen extends AwesomeSplash {

    @Override
    public void initSplash(ConfigSplash configSplash) {

        configSplash.setBackgroundColor(R.color.colorPrimary); //any color you want form colors.xml
        configSplash.setAnimCircularRevealDuration(500); //int ms
        configSplash.setRevealFlagX(4);
        configSplash.setRevealFlagY(2);

        configSplash.setLogoSplash(R.mipmap.notification_icon); //or any other drawable
        configSplash.setAnimLogoSplashDuration(1000); //int ms
        configSplash.setAnimLogoSplashTechnique(Techniques.FadeInDown); //choose one form Techniques

        configSplash.setOriginalHeight(300); //in relation to your svg (path) resource
        configSplash.setOriginalWidth(300); //in relation to your svg (path) resource
        configSplash.setAnimPathStrokeDrawingDuration(500);
        configSplash.setPathSplashStrokeSize(2);
        configSplash.setPathSplashStrokeColor(R.color.colorAccent); //any color you want form colors.xml
        configSplash.setAnimPathFillingDuration(1000);
        configSplash.setPathSplashFillColor(R.color.colorPrimaryDark); //path object filling color

        configSplash.setTitleSplash("Stay updated with us");
        configSplash.setTitleTextColor(R.color.colorWhite);
        configSplash.setTitleTextSize(20f); //float value
        configSplash.setAnimTitleDuration(1000);
        configSplash.setAnimTitleTechnique(Techniques.BounceInDown);



    }

    @Override
    public void animationsFinished() {
        Intent intent = new Intent( getApplicationContext(), MainActivity.class );
        finish();
        startActivity(intent);
        //activate the transition
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }
}
