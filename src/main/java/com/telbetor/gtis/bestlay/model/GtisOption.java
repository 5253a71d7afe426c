package com.telbetor.gtis.bestlay.model;

/**
 * One home screen card: MenuAdapter opens the screen chosen by its description.
 */
public class GtisOption {
    String title;
    String description;
    int photoId;

    public GtisOption(String title, String description, int photoId) {
        this.title = title;
        this.description = description;
        this.photoId = photoId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getPhotoId() {
        return photoId;
    }
}
