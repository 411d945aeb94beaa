/*
 * Builds a list adapter for multiple-choice options in which the row at answerIdx carries a check
 * mark. Each row is a TextView styled in code, not the simple_list_item_1 layout given to the
 * ArrayAdapter.
 */
package com.lanbera.gdm.gradesdontmatter.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class ChoiceAdapterFactory {

    public ArrayAdapter<String> createChoiceAdapter(String[] choices, Context context, int answerIdx) {
        return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, choices) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                final String choice = getItem(position);

                // A new TextView is made on every call, so convertView is never reused.
                TextView tv = new TextView(context);
                // The answer row gets a check mark, the others are indented to line up
                String choiceText;
                // With answerIdx 2, only row 2 reads "✓  " plus its choice; a negative or
                // out-of-range answerIdx marks no row.
                if (position == answerIdx) {
                    choiceText = "✓  " + choice;
                } else {
                    choiceText = "     " + choice;
                }

                tv.setText(choiceText);
                tv.setTag(position);
                tv.setTextSize(14);
                tv.setPadding(30, 20, 20, 30);
                tv.setTextColor(Color.BLACK);
                return tv;
            }
        };
    }
}
