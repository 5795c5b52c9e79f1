/*
 * Each domain page is a fragment that carries only its domain id in its arguments. When its view
 * is built, it reads that domain's suggestions from the SUGGESTION table into a plain list. The
 * select listener is static and shared by every page, and it is looked up at tap time, so it may
 * be set after the pages exist.
 */
package com.dalrinex.sdk.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dalrinex.sdk.database.DaoSession;
import com.dalrinex.sdk.model.Domain;
import com.dalrinex.sdk.model.Suggestion;

import java.util.List;

/** The page of a domain in the chat's options sheet: its suggestions, a tap sends one. */
public class FragmentFactory {
    private static SuggestionSelectListener listener;

    public static Fragment create(Domain domain) {
        Fragment page = new DomainPage();
        Bundle args = new Bundle();
        // Only the id travels in the arguments, so the page can be rebuilt from its bundle without
        // the Domain object.
        args.putString("domain", domain.getId());
        page.setArguments(args);
        return page;
    }

    public static synchronized void setSelectListener(SuggestionSelectListener selectListener) {
        listener = selectListener;
    }

    static synchronized SuggestionSelectListener listener() {
        return listener;
    }

    public static class DomainPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ListView list = new ListView(getActivity());
            // The list is fetched once each time the view is created. The same list backs the tap
            // handler, so a tapped position maps to the matching suggestion.
            final List<Suggestion> suggestions = DaoSession.get(getActivity()).getSuggestionDao().queryById(getArguments().getString("domain"));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
            for (Suggestion s : suggestions) adapter.add(s.getSuggestion());
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SuggestionSelectListener l = listener();
                    if (l != null) l.onSuggestionSelected(suggestions.get(position));
                }
            });
            return list;
        }
    }
}
