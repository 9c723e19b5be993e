/*
 * Adapter behind the search screen's list. It holds the full word list and a shown list that
 * starts as that same list. Android's Filter runs performFiltering on a worker thread and
 * publishResults on the UI thread, so shownItems is replaced only on the UI thread, and
 * notifyDataSetChanged then redraws. Each filtering pass starts from allItems, so deleting letters
 * widens the list again.
 */
package com.brirotra.koreandictionary.jskadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.brirotra.koreandictionary.R;
import com.brirotra.koreandictionary.jskmodel.ListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Word list of the search screen. Its filter keeps the words whose English word starts with the
 * typed text, ignoring case; positions refer to the filtered list.
 */
public class WordListBaseAdapter extends BaseAdapter implements Filterable {
    private final List<ListItem> allItems;
    private List<ListItem> shownItems;
    private final Context context;

    public WordListBaseAdapter(List<ListItem> items, Context context) {
        this.allItems = items;
        // The caller's list is shared, not copied, so before any filtering getCount counts every
        // word.
        this.shownItems = items;
        this.context = context;
    }

    public int getCount() {
        return shownItems.size();
    }

    public Object getItem(int position) {
        return shownItems.get(position);
    }

    public long getItemId(int position) {
        // The id is the position in the current filtered list, so the same word gets another id
        // whenever the filter changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one in. The row layout must contain tvWord
        // and tvMeaning.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.word_list_item, parent, false);
        ListItem item = shownItems.get(position);
        ((TextView) row.findViewById(R.id.tvWord)).setText(item.EnglishWord);
        ((TextView) row.findViewById(R.id.tvMeaning)).setText(item.KoreanWord);
        return row;
    }

    public Filter getFilter() {
        return filter;
    }

    // One filter, so that a newer text cancels the filtering still pending for an older one.
    private final Filter filter = new Filter() {
        protected FilterResults performFiltering(CharSequence constraint) {
            // Locale.ROOT keeps lowercasing independent of the device language. For example, "Ca"
            // becomes "ca" and matches "car" and "cat".
            String prefix = constraint.toString().toLowerCase(Locale.ROOT);
            List<ListItem> matches = new ArrayList<ListItem>();
            for (ListItem item : allItems) {
                if (item.EnglishWord.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                    matches.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            shownItems = (List<ListItem>) results.values;
            notifyDataSetChanged();
        }
    };
}
