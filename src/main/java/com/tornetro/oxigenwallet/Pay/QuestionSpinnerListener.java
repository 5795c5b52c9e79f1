/*
 * Opens the child questions of a dropdown question once an answer is picked, using that answer's
 * value.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;
import android.widget.AdapterView;

/**
 * An answer picked in a question's list (items "<Item><Text>..</Text><Value>..</Value></Item>",
 * shown after the question's own name): the questions that hang on it are opened for that value.
 */
class QuestionSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final BroadbandActivity activity;
    /**
     * items is the question's raw item markup, which is parsed again on every pick.
     */
    private final String items;
    private final String questionNo;

    QuestionSpinnerListener(BroadbandActivity activity, String items, String questionNo) {
        this.activity = activity;
        this.items = items;
        this.questionNo = questionNo;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the question's name, and a question without child questions has nothing to
        // open.
        if (position == 0 || activity.questionNos.get(questionNo).getChildQuestionNo() == null) return;
        // Example: items
        // "<Item><Text>A</Text><Value>1</Value></Item><Item><Text>B</Text><Value>2</Value></Item>"
        // at position 2 give part 1, "<Item><Text>B</Text><Value>2</Value>", and so the value "2".
        String item = items.split("</Item>")[position - 1];
        String value = item.substring(item.indexOf("<Value>") + "<Value>".length(), item.indexOf("</Value>"));
        activity.getChildQuestions(questionNo, value);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
