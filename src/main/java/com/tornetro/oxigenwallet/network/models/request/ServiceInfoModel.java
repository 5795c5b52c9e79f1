/*
 * Holds two strings, an operator and a category, each stored by its setter and returned unchanged
 * by its getter.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class ServiceInfoModel {
    private String operator;
    private String category;

    public String getCategory() {
        return category;
    }

    public String getOperator() {
        return operator;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
