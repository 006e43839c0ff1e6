/*
 * A plain data holder for one card: nine string fields, each with a getter and a setter that do no
 * checks, so any field stays null until it is set. Implementing Serializable lets the whole object
 * go through Java serialization.
 */
package app.schedule;

import androidx.annotation.NonNull;

import java.io.Serializable;

/** A "today in history" card as the server sends it; field names are the JSON keys. */
public class ArticleCard implements Serializable {
    /**
     * Kept as a String, unlike ArticleDto's int id, so whatever the server sends for it is held as
     * text.
     */
    private String id;
    private String title;
    private String desc;
    private String preview_url;
    private String pre_square_url;
    private String detail_url;
    private String author;
    private String date;
    private String lang;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getPreview_url() {
        return preview_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public String getPre_square_url() {
        return pre_square_url;
    }

    public void setPre_square_url(String pre_square_url) {
        this.pre_square_url = pre_square_url;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    @NonNull
    @Override
    public String toString() {
        // Only id, title, date and lang appear in the text. The description, the author and the
        // three URL fields are left out.
        return "ArticleCard{id='" + id + "', title='" + title + "', date='" + date + "', lang='" + lang + "'}";
    }
}
