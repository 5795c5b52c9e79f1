/*
 * Wraps the banner reply in nested inner classes: Wallet holds a response code and message plus a
 * DataCollection, whose Screens holds the Screen list of OfferModels. Each class is inner and
 * non-static, so it needs an enclosing instance.
 */
package com.tornetro.oxigenwallet.network.models.response.integrator;

import com.tornetro.oxigenwallet.offers.OfferModels;

import java.util.ArrayList;

/** The AppDashboard / owoffers integrator reply: Wallet.DataCollection.Screens.Screen is the list of offer banners. */
public class BannerIntegratorResponseModel {
    private WalletIntegratorModel Wallet;

    public WalletIntegratorModel getWallet() {
        return Wallet;
    }

    public class Screens {
        private ArrayList<OfferModels> Screen;

        public ArrayList<OfferModels> getScreen() {
            return Screen;
        }
    }

    public class DataCollection {
        private Screens Screens;

        public Screens getScreens() {
            return Screens;
        }
    }

    public class WalletIntegratorModel {
        /**
         * Starts as "-1" whenever the object is built through its constructor, so a code left
         * unset then reads as "-1" rather than null.
         */
        private String ResponseCode = "-1";
        private String ResponseMessage;
        private DataCollection DataCollection;

        public String getResponseCode() {
            return ResponseCode;
        }

        public String getResponseMessage() {
            return ResponseMessage;
        }

        public DataCollection getDataCollection() {
            return DataCollection;
        }
    }
}
