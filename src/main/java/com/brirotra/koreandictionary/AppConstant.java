/*
 * Static fields serve as process-wide state. Screens and tests read and assign them directly, so a
 * value set by one activity or test is what the next one sees until something reassigns it.
 */
package com.brirotra.koreandictionary;

import java.util.ArrayList;

/**
 * Values shared by the screens: the text size, the language pair and the current direction, the
 * favorites list that Jsk__Favorite shows, and the addresses of the two translation services.
 */
public class AppConstant {
    public static int fontsize = 20;
    public static String tran1 = "ko";
    public static String tran2 = "en";
    // The source label starts at language2 (English), so the first direction is tran2 to tran1.
    public static String lan1 = tran2;
    /**
     * Like lan1, this copies a tran value once, when the class initialises. Assigning tran1 or
     * tran2 later leaves lan1 and lan2 unchanged.
     */
    public static String lan2 = tran1;
    public static ArrayList<Jsk_Message> favoritelist = new ArrayList<Jsk_Message>();
    public static String googleTranslateUrl = "https://translate.google.com/translate_a/t";
    public static String myMemoryUrl = "http://mymemory.translated.net/api/get";
}
