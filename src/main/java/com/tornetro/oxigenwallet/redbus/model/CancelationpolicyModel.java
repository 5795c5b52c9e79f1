/*
 * Holds one cancellation rule as four strings. fromJson fills them from an org.json object,
 * changing this instance and returning it.
 */
package com.tornetro.oxigenwallet.redbus.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelationpolicyModel {
    private String dc;

    private String fixedCost;

    private String fromHr;

    private String toHr;

    public String getDc ()
    {
        return dc;
    }

    public void setDc (String dc)
    {
        this.dc = dc;
    }

    public String getFixedCost ()
    {
        return fixedCost;
    }

    public void setFixedCost (String fixedCost)
    {
        this.fixedCost = fixedCost;
    }

    public String getFromHr ()
    {
        return fromHr;
    }

    public void setFromHr (String fromHr)
    {
        this.fromHr = fromHr;
    }

    public String getToHr ()
    {
        return toHr;
    }

    public void setToHr (String toHr)
    {
        this.toHr = toHr;
    }


    /**
     * Reads the keys to, from, fc and dc in that order, and getString throws when a key is
     * missing. With only to and from present, toHr and fromHr change while fixedCost and dc keep
     * their old values. Numbers come back as text, so 10 becomes "10". A null argument returns
     * this unchanged.
     */
    public CancelationpolicyModel fromJson(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {

                this.toHr = jsonObject.getString("to");
                this.fromHr = jsonObject.getString("from");
                this.fixedCost = jsonObject.getString("fc");
                this.dc = jsonObject.getString("dc");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }
}
