/*
 * A plain data holder for one article: an int id and seven string fields, each with a getter and a
 * setter that do no checks. Implementing Serializable lets the whole object go through Java
 * serialization.
 */
package app.schedule;

import androidx.annotation.NonNull;

import java.io.Serializable;

/** A holiday or festival article as the server sends it; field names are the JSON keys. */
public class ArticleDto implements Serializable {
    /**
     * A primitive int, so an article whose id was never set reads 0, never null.
     */
    private int id;
    private String title;
    private String desc;
    private String icon;
    private String date;
    private String lang;
    private String preview_url;
    private String detail_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    @NonNull
    @Override
    public String toString() {
        // Only id, title, date and lang appear in the text. The description, the icon and both URL
        // fields are left out.
        return "ArticleDto{id=" + id + ", title='" + title + "', date='" + date + "', lang='" + lang + "'}";
    }
}
