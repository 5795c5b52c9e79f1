/*
 * Loads saved chat history for the chat fragment on a background thread. Back on the main thread,
 * it either gives the whole list to the fragment's adapter or, when the list is null or empty,
 * adds a single greeting message built from a stored user name.
 */
package com.dalrinex.sdk.config;

import android.os.AsyncTask;

import com.dalrinex.sdk.model.ChatMessage;
import com.dalrinex.sdk.database.ChatHistoryDao;
import com.dalrinex.sdk.utils.SessionPrefs;

import java.util.List;

class HistoryLoadTask extends AsyncTask<Void, Void, List<ChatMessage>> {

    /**
     * The fragment whose activity is the context for the database and prefs reads, and whose
     * chatAdapter gets the result.
     */
    final NikiChatFragment owner;

    HistoryLoadTask(NikiChatFragment fragment) {
        owner = fragment;
    }

    @Override
    protected List<ChatMessage> doInBackground(Void... params) {
        // Runs on the background thread, so the DAO read does not block the UI.
        return ChatHistoryDao.load(owner.getActivity());
    }

    @Override
    protected void onPostExecute(List<ChatMessage> chatMessagesList) {
        super.onPostExecute(chatMessagesList);
        // A null list and an empty list are handled alike: both fall through to the welcome
        // message.
        if (chatMessagesList != null && chatMessagesList.size() > 0) {
            owner.chatAdapter.setMessages(chatMessagesList);
        } else {
            // no history yet: show the welcome message
            ChatMessage msg = new ChatMessage();
            // When a name is stored, it goes inside HTML bold tags in the greeting. A null name
            // picks the generic text instead.
            String userName = SessionPrefs.getInstance(owner.getActivity()).get("oxigen_niki_user_name");
            if (userName != null)
                msg.setMessage("Dear <b>" + userName + "</b>, welcome! To get started, simply start typing or select from the available options. I can help you with:");
            else
                msg.setMessage("Dear user, welcome! To get started, simply start typing or select from the available options. I can help you with:");
            msg.setListicle("Prepaid Recharge, Postpaid bill, Landline,Broadband bill, DTH, Datacard, Gas, Electricity");
            // Type 0 differs from the 1 that NikiChatFragment.dispatchMessage sets on messages the
            // user types.
            msg.setType(Integer.valueOf(0));
            msg.setMessageType(Integer.valueOf(2));
            owner.chatAdapter.addMessage(msg);
        }
    }
}
