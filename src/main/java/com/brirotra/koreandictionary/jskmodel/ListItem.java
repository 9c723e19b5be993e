package com.brirotra.koreandictionary.jskmodel;

import java.io.Serializable;

public class ListItem implements Serializable {
    public String WordId;
    public String EnglishWord;
    public String HindiWord;
    public String Fav;

    /**
     * Leaves Fav null; only the four-argument constructor sets it, so readers must handle a null
     * Fav.
     */
    public ListItem(String eWord,String hWord,String wId){
        this.EnglishWord = eWord;
        this.HindiWord = hWord;
        this.WordId = wId;
    }
    public ListItem(String eWord,String hWord,String wId,String fav){
        this.EnglishWord = eWord;
        this.HindiWord = hWord;
        this.WordId = wId;
        this.Fav = fav;
    }
}
