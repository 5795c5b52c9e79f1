/*
 * Every param starts as an empty string, not null, so a param left unset holds an empty value. A
 * setter can still put null back, because none of them checks its argument.
 */
package com.tornetro.oxigenwallet.network.model.request;

/** The "params" block of a service request: five free parameters, empty unless set. */
public class ParamModel {
    private String param_1 = "";
    private String param_2 = "";
    private String param_3 = "";
    private String param_4 = "";
    private String param_5 = "";

    public void setParam_1(String param_1) {
        this.param_1 = param_1;
    }

    public void setParam_2(String param_2) {
        this.param_2 = param_2;
    }

    public void setParam_3(String param_3) {
        this.param_3 = param_3;
    }

    public void setParam_4(String param_4) {
        this.param_4 = param_4;
    }

    public void setParam_5(String param_5) {
        this.param_5 = param_5;
    }
}
