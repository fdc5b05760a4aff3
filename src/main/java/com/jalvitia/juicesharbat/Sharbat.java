/*
 * Plain holder for one recipe row: id, title, description, image string and a status flag.
 * DatabaseHelper fills it through the setters, always with status 0, and other code reads it back
 * through the getters.
 */
package com.jalvitia.juicesharbat;

public class Sharbat {

    private int id;
    private String title;
    private String description;
    private String image;
    private int status;

    public Sharbat() {
        this.status = 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
