/*
 * Package-private holder of a single code string, with a getter and setter.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

class TransactionData {

    String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }



}
