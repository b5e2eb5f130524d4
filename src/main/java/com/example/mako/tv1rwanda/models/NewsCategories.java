/*
 * Immutable holder for one news category: an image id, the category name and the category id, set
 * once in the constructor and read through getters.
 */
package com.example.mako.tv1rwanda.models;

public class NewsCategories {
    private String image_id, category, id;

    public NewsCategories(String image_id, String category, String id) {
        this.image_id = image_id;
        this.category = category;
        this.id = id;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }
}
