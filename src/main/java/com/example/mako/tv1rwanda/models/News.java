/*
 * Holds one article as nine strings that are set once in the constructor and have no setters.
 * Because it is Serializable, every field travels with the "data" extra, so any field added later
 * must be serializable too.
 */
package com.example.mako.tv1rwanda.models;

import java.io.Serializable;

/**
 * One article as the feed sends it. Serializable, so it can be passed to NewsPost as the "data"
 * extra.
 */
public class News implements Serializable {
    /**
     * Times and view counts stay as the strings the feed sent; formatting is left to whoever
     * displays them.
     */
    private String postId, poster, postTitle, post, image, category, postTime, views, rubrique;

    /**
     * All nine parameters are Strings, so arguments given in the wrong order still compile. The
     * order must match the declaration.
     */
    public News(String postId, String poster, String postTitle, String post, String image, String category, String postTime, String views, String rubrique) {
        this.postId = postId;
        this.poster = poster;
        this.postTitle = postTitle;
        this.post = post;
        this.image = image;
        this.category = category;
        this.postTime = postTime;
        this.views = views;
        this.rubrique = rubrique;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getPost() {
        return post;
    }

    public String getImage() {
        return image;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getViews() {
        return views;
    }

    public String getRubrique() {
        return rubrique;
    }
}
