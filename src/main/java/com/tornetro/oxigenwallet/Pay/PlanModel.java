/*
 * Holds one den plan as a name, a price and a plan id, all kept as strings.
 */
package com.tornetro.oxigenwallet.Pay;

import java.io.Serializable;

/** A utility plan of a "den" biller: its name, price and plan id. */
public class PlanModel implements Serializable {
    private String name;
    /**
     * value is the price; PlanSelectedListener copies it into the amount field as it is.
     */
    private String value;
    /**
     * planId identifies the plan that is paid for.
     */
    private String planId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }
}
