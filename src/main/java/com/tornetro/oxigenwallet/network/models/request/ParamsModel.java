/*
 * Holds only param_1 and param_3, each set through its setter and otherwise null; there is no
 * getter.
 */
package com.tornetro.oxigenwallet.network.models.request;

/**
 * The free parameters (params) of a "_service" request; unset ones are left out.
 */
public class ParamsModel {
    private String param_1;
    private String param_3;

    public void setParam_1(String param_1) {
        this.param_1 = param_1;
    }

    public void setParam_3(String param_3) {
        this.param_3 = param_3;
    }
}
