// Stand-in for the splash library's activity, written for this project (not the library's code).
// Shows the configured logo and title on the configured background, animates them with YoYo and
// calls animationsFinished() once the configured durations have passed.
package com.viksaa.sssplash.lib.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public abstract class AwesomeSplash extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConfigSplash config;
    private ImageView logo;
    private TextView title;

    public abstract void initSplash(ConfigSplash configSplash);

    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new ConfigSplash();
        initSplash(config);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // The background colour appears at once, with no circular reveal, unlike the library,
        // which reveals it in a growing circle; the reveal time only delays the logo here.
        if (config.getBackgroundColor() != 0) {
            root.setBackgroundColor(ContextCompat.getColor(this, config.getBackgroundColor()));
        }

        logo = new ImageView(this);
        if (config.getLogoSplash() != 0) {
            logo.setImageResource(config.getLogoSplash());
        }
        logo.setVisibility(View.INVISIBLE);
        root.addView(logo, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(config.getTitleSplash());
        if (config.getTitleTextColor() != 0) {
            title.setTextColor(ContextCompat.getColor(this, config.getTitleTextColor()));
        }
        if (config.getTitleTextSize() > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTitleTextSize());
        }
        title.setVisibility(View.INVISIBLE);
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // timeline: reveal, then logo, then path stroke and filling, then title, then finished
        long logoStart = Math.max(0, config.getAnimCircularRevealDuration());
        long titleStart = logoStart + Math.max(0, config.getAnimLogoSplashDuration())
                + Math.max(0, config.getAnimPathStrokeDrawingDuration())
                + Math.max(0, config.getAnimPathFillingDuration());
        long end = titleStart + Math.max(0, config.getAnimTitleDuration());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(logo, config.getAnimLogoSplashTechnique(), config.getAnimLogoSplashDuration());
            }
        }, logoStart);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(title, config.getAnimTitleTechnique(), config.getAnimTitleDuration());
            }
        }, titleStart);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationsFinished();
            }
        }, end);
    }

    private static void show(View view, Techniques technique, int duration) {
        view.setVisibility(View.VISIBLE);
        if (technique != null) {
            YoYo.with(technique).duration(Math.max(0, duration)).playOn(view);
        }
    }

    @Override
    protected void onDestroy() {
        // a finished or destroyed splash must not run its pending steps
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
