/*
 * Holds one entry's English word, Korean word and word id, plus an optional favourite marker, and
 * is Serializable so instances can go through Java serialization.
 */
package com.brirotra.koreandictionary.jskmodel;

import java.io.Serializable;

public class ListItem implements Serializable {
    public String WordId;
    public String EnglishWord;
    public String KoreanWord;
    public String Fav;

    /**
     * Fav stays null with this constructor.
     */
    public ListItem(String eWord,String kWord,String wId){
        this.EnglishWord = eWord;
        this.KoreanWord = kWord;
        this.WordId = wId;
    }
    public ListItem(String eWord,String kWord,String wId,String fav){
        this.EnglishWord = eWord;
        this.KoreanWord = kWord;
        this.WordId = wId;
        this.Fav = fav;
    }
}
