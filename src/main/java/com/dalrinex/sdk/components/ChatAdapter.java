/*
 * Builds every row fresh in getView from an in-memory list of ChatMessage. The text is parsed as
 * HTML, and the first link found in it makes the text tappable. An optional listicle follows, and
 * for lines flagged as recommendations the stored cards are queried by message id and shown as
 * buttons. Button taps go back to the fragment given to setListener. The list changes only through
 * setMessages and addMessage, and each of them triggers a redraw.
 */
package com.dalrinex.sdk.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrinex.sdk.config.NikiChatFragment;
import com.dalrinex.sdk.database.DaoSession;
import com.dalrinex.sdk.model.ChatMessage;
import com.dalrinex.sdk.model.Recommendation;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's lines: the user's own (type 1) on the right, the assistant's on the left with their
 * list and the buttons of their recommendations, whose tap sends the button's title. A tap on a
 * line with a link opens the link in NikiWebViewActivity.
 */
public class ChatAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChatMessage> messages = new ArrayList<>();
    /**
     * This stays null until setListener runs, and button taps are ignored until then.
     */
    private SuggestionListener listener;

    public ChatAdapter(Context context) {
        this.context = context;
    }

    public void setListener(NikiChatFragment fragment) {
        listener = fragment;
    }

    public void addMessage(ChatMessage message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    public void setMessages(List<ChatMessage> history) {
        messages.clear();
        messages.addAll(history);
        notifyDataSetChanged();
    }

    /** Redraws the lines (after the domain has ended). */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = messages.get(position);
        // A null type counts as the assistant's line, so it is laid out on the left.
        boolean mine = message.getType() != null && message.getType() == 1;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(mine ? Gravity.END : Gravity.START);
        row.setPadding(16, 8, 16, 8);
        TextView text = new TextView(context);
        // A null message is shown as an empty line.
        Spanned body = Html.fromHtml(message.getMessage() == null ? "" : message.getMessage());
        text.setText(body);
        final URLSpan[] links = body.getSpans(0, body.length(), URLSpan.class);
        // Only the first link is opened, passed in the url_string extra; text without links gets
        // no click handler.
        if (links.length > 0) {
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, NikiWebViewActivity.class).putExtra("url_string", links[0].getURL()));
                }
            });
        }
        text.setTextColor(mine ? Color.rgb(0x21, 0x3D, 0x92) : Color.BLACK);
        row.addView(text);
        if (message.getListicle() != null) {
            TextView list = new TextView(context);
            list.setText(message.getListicle());
            row.addView(list);
        }
        // Buttons appear only when the flag is true and an id exists. The query runs on every
        // redraw of the row, so cards stored after the line was first shown appear on the next
        // redraw.
        if (Boolean.TRUE.equals(message.getIsRecommendation()) && message.getMessageId() != null) {
            for (final Recommendation r : DaoSession.get(context).getRecommendationDao().queryByMessageId(message.getMessageId())) {
                Button button = new Button(context);
                button.setText(r.getTitle());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button's title is sent as though the user had typed it.
                        if (listener != null) listener.onButtonTap(r.getTitle());
                    }
                });
                row.addView(button);
            }
        }
        return row;
    }
}
