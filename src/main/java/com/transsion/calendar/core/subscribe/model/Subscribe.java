/*
 * Serializable bean holding one server subscription: an id, a numeric type, a name, a description,
 * an icon, a link and two URLs, narrowUrl and wideUrl. It has no logic beyond getters and setters,
 * so each field holds whatever was last set.
 */
package com.transsion.calendar.core.subscribe.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A subscription offered by the server (its type says which content it brings: holidays,
 * today in history, sports …).
 */
public class Subscribe implements Serializable {
    /**
     * With no constructor, numeric fields start at 0 and strings at null until they are set.
     */
    private int id;
    /**
     * The type is a bare int; this class attaches no meaning or range to it.
     */
    private int type;
    private String name;
    private String description;
    private String icon;
    private String link;
    private String narrowUrl;
    private String wideUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getNarrowUrl() {
        return narrowUrl;
    }

    public void setNarrowUrl(String narrowUrl) {
        this.narrowUrl = narrowUrl;
    }

    public String getWideUrl() {
        return wideUrl;
    }

    public void setWideUrl(String wideUrl) {
        this.wideUrl = wideUrl;
    }

    @NonNull
    @Override
    public String toString() {
        // Only id, type and name are printed; description, icon, link and the URLs are left out.
        return "Subscribe{id=" + id + ", type=" + type + ", name='" + name + "'}";
    }
}
