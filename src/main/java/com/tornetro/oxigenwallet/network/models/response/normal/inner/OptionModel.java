/*
 * Holds one selectable option: its id, parent id, type, value and linked question and option id
 * lists. It prints as its name.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import java.util.ArrayList;

public class OptionModel {
    String id;
    String name;
    String parent_id;
    String type_of_option;
    String value;

    ArrayList<String> question_id;
    ArrayList<String> option_id;

    /**
     * The only constructor sets just the name and marks type_of_option as "hint". Every other
     * field stays null, and with no setters only same-package code can assign them.
     */
    public OptionModel(String name) {
        this.name = name;
        type_of_option = "hint";
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getOption_id() {
        return option_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public ArrayList<String> getQuestion_id() {
        return question_id;
    }

    public String getType_of_option() {
        return type_of_option;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns just the name, which is what string-based display of the option shows.
     */
    @Override
    public String toString() {
        return name;
    }
}
