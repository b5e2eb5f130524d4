// Stand-in for the splash library's configuration model, written for this project (not the
// library's code). Holds the splash settings an AwesomeSplash subclass fills in initSplash.
package com.viksaa.sssplash.lib.model;

import com.daimajia.androidanimations.library.Techniques;

public class ConfigSplash {

    // colours are colour resource ids, durations are ms; the path and reveal settings are taken
    // but not drawn by this stand-in
    private int backgroundColor;
    private int animCircularRevealDuration;

    private int logoSplash;
    private int animLogoSplashDuration;
    private Techniques animLogoSplashTechnique;

    private int animPathStrokeDrawingDuration;
    private int animPathFillingDuration;

    private String titleSplash;
    private int titleTextColor;
    private float titleTextSize;
    private int animTitleDuration;
    private Techniques animTitleTechnique;

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setAnimCircularRevealDuration(int animCircularRevealDuration) {
        this.animCircularRevealDuration = animCircularRevealDuration;
    }

    public void setRevealFlagX(int revealFlagX) {
    }

    public void setRevealFlagY(int revealFlagY) {
    }

    public void setLogoSplash(int logoSplash) {
        this.logoSplash = logoSplash;
    }

    public void setAnimLogoSplashDuration(int animLogoSplashDuration) {
        this.animLogoSplashDuration = animLogoSplashDuration;
    }

    public void setAnimLogoSplashTechnique(Techniques animLogoSplashTechnique) {
        this.animLogoSplashTechnique = animLogoSplashTechnique;
    }

    /**
     * The library uses the original size to scale the drawn path to the screen; this stub drops
     * it, as it does the other empty setters here.
     */
    public void setOriginalHeight(int originalHeight) {
    }

    public void setOriginalWidth(int originalWidth) {
    }

    public void setAnimPathStrokeDrawingDuration(int animPathStrokeDrawingDuration) {
        this.animPathStrokeDrawingDuration = animPathStrokeDrawingDuration;
    }

    public void setPathSplashStrokeSize(int pathSplashStrokeSize) {
    }

    public void setPathSplashStrokeColor(int pathSplashStrokeColor) {
    }

    public void setAnimPathFillingDuration(int animPathFillingDuration) {
        this.animPathFillingDuration = animPathFillingDuration;
    }

    public void setPathSplashFillColor(int pathSplashFillColor) {
    }

    public void setTitleSplash(String titleSplash) {
        this.titleSplash = titleSplash;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setAnimTitleDuration(int animTitleDuration) {
        this.animTitleDuration = animTitleDuration;
    }

    public void setAnimTitleTechnique(Techniques animTitleTechnique) {
        this.animTitleTechnique = animTitleTechnique;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getAnimCircularRevealDuration() {
        return animCircularRevealDuration;
    }

    public int getLogoSplash() {
        return logoSplash;
    }

    public int getAnimLogoSplashDuration() {
        return animLogoSplashDuration;
    }

    public Techniques getAnimLogoSplashTechnique() {
        return animLogoSplashTechnique;
    }

    public int getAnimPathStrokeDrawingDuration() {
        return animPathStrokeDrawingDuration;
    }

    public int getAnimPathFillingDuration() {
        return animPathFillingDuration;
    }

    public String getTitleSplash() {
        return titleSplash;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public int getAnimTitleDuration() {
        return animTitleDuration;
    }

    public Techniques getAnimTitleTechnique() {
        return animTitleTechnique;
    }
}
