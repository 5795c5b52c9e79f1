/*
 * Backs a RecyclerView of language names. Each row of item_select_list shows one entry of the
 * array and is put in the selected state when it matches the current language. A tap passes that
 * row's language to the activity's getLangauge.
 */
package com.tornetro.oxigenwallet.userservice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;

/** The list of languages, the chosen one marked; a tap hands the language back. */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    private final SelectLanguageActivity activity;
    private final String[] languages;
    private final String selected;

    public LanguageAdapter(SelectLanguageActivity activity, String[] languages, String selected) {
        this.activity = activity;
        this.languages = languages;
        this.selected = selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String language = languages[position];
        holder.name.setText(language);
        // Compared ignoring case, so "english" marks "English"; a null selected marks no row.
        holder.name.setSelected(language.equalsIgnoreCase(selected));
        // A new listener is set on every bind, so a recycled row always hands back the language it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.getLangauge(language);
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txvItemName);
        }
    }
}
