/*
 * Detail screen opened from the search list: it reads the ListItem that the caller put in the
 * intent and shows its two texts under the toolbar.
 */
package com.brirotra.koreandictionary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.brirotra.koreandictionary.jskmodel.ListItem;

/**
 * Shows the word passed by MainActivity as the "word" extra: the English word and its meaning.
 */
public class DetailActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsk_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The intent must carry a ListItem under "word", because the lines below read its fields
        // without a check.
        ListItem word = (ListItem) getIntent().getSerializableExtra("word");
        ((TextView) findViewById(R.id.tvWord)).setText(word.EnglishWord);
        ((TextView) findViewById(R.id.tvMeaning)).setText(word.KoreanWord);
    }
}
