/*
 * Plain holder for one saved translation, filled through its setters and read back through its
 * getters. Every field is a String, the fav flag included, and no value is checked or converted.
 */
package com.brirotra.koreandictionary;

/**
 * One stored translation as Jsk__Favorite lists it: the row id, both texts, both language tags
 * and the fav flag.
 */
public class Jsk_Message {
    private String ID;
    private String StrLang1;
    private String StrLang2;
    private String TagLang1;
    private String TagLang2;
    /**
     * The tests store this flag as the text "1" for a favorite and "0" for a plain history row.
     */
    private String Fav;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getStrLang1() {
        return StrLang1;
    }

    public void setStrLang1(String strLang1) {
        StrLang1 = strLang1;
    }

    public String getStrLang2() {
        return StrLang2;
    }

    public void setStrLang2(String strLang2) {
        StrLang2 = strLang2;
    }

    public String getTagLang1() {
        return TagLang1;
    }

    public void setTagLang1(String tagLang1) {
        TagLang1 = tagLang1;
    }

    public String getTagLang2() {
        return TagLang2;
    }

    public void setTagLang2(String tagLang2) {
        TagLang2 = tagLang2;
    }

    public String getFav() {
        return Fav;
    }

    public void setFav(String fav) {
        Fav = fav;
    }
}
