/*
 * Holds the string fields describing one video. Every value is kept as a String, including views,
 * created and duration, so callers must parse them themselves.
 */
package com.example.mako.tv1rwanda.models;

public class Videos {
    String title, description, views, created, filename, poster, duration;

    /**
     * Leaves every field null, so each getter returns null until code in this package assigns the
     * package-private fields directly.
     */
    public Videos() {
    }

    public Videos(String title, String description, String views, String created, String filename, String poster, String duration) {
        this.title = title;
        this.description = description;
        this.views = views;
        this.created = created;
        this.filename = filename;
        this.poster = poster;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getViews() {
        return views;
    }

    public String getCreated() {
        return created;
    }

    public String getFilename() {
        return filename;
    }

    public String getPoster() {
        return poster;
    }

    public String getDuration() {
        return duration;
    }
}
