/*
 * Holds one titled section of a list together with its rows. Each row is a FavouriteServiceModel
 * of plain text fields that are only stored and returned, with no parsing or checks.
 */
package com.tornetro.oxigenwallet.wallet.model;

import java.util.ArrayList;

/**
 * One section of the loyalty list: a header and its items.
 */
public class DataModel {
    private String headerTitle;
    /**
     * Null until it is set. The getter hands back this same list, so changes to the list show in
     * the section.
     */
    private ArrayList<FavouriteServiceModel> allItemsInSection;

    public String getHeaderTitle() { return headerTitle; }
    public void setHeaderTitle(String headerTitle) { this.headerTitle = headerTitle; }
    public ArrayList<FavouriteServiceModel> getAllItemsInSection() { return allItemsInSection; }
    public void setAllItemsInSection(ArrayList<FavouriteServiceModel> allItemsInSection) { this.allItemsInSection = allItemsInSection; }

    /**
     * This class is not static, so a row can only be made through an enclosing DataModel instance,
     * e.g. section.new FavouriteServiceModel().
     */
    public class FavouriteServiceModel {
        /**
         * The amount and the due date are kept as text, exactly as they were set.
         */
        private String amount, bottomButtonText, customerId, dueDate, serviceName;

        public String getAmount() { return amount; }
        public void setAmount(String amount) { this.amount = amount; }
        public String getBottomButtonText() { return bottomButtonText; }
        public void setBottomButtonText(String bottomButtonText) { this.bottomButtonText = bottomButtonText; }
        public String getCustomerId() { return customerId; }
        public void setCustomerId(String customerId) { this.customerId = customerId; }
        public String getDueDate() { return dueDate; }
        public void setDueDate(String dueDate) { this.dueDate = dueDate; }
        public String getServiceName() { return serviceName; }
        public void setServiceName(String serviceName) { this.serviceName = serviceName; }
    }
}
