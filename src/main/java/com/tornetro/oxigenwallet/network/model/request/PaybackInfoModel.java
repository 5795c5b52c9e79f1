/*
 * The five fields cover both kinds of request, so a caller sets only the ones its request needs
 * and the rest stay null; points and pin are strings, kept exactly as given.
 */
package com.tornetro.oxigenwallet.network.model.request;

/**
 * The payback block of a PAYBACK_* request: enrolment details or the points and PIN to redeem.
 */
public class PaybackInfoModel {
    private String dob;
    private String email;
    private String zip_code;
    private String points;
    private String pin;

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
