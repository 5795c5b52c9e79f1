/*
 * Holds a hash request: the user, plus a Transaction_Data with a service type and a list of
 * HashType entries, each naming one type. Values go in only through setters and nothing here reads
 * them back.
 */
package com.tornetro.oxigenwallet.network.model.request;

import java.util.ArrayList;

public class GetHashRequest extends ServiceRequestModel {

    private User user;

    public void setUser(User user) {
        this.user = user;
    }


    public void setTransaction_data(Transaction_Data transaction_data) {
        this.transaction_data = transaction_data;
    }

    private Transaction_Data transaction_data;



    public static class Transaction_Data {

        /**
         * The list is stored by reference, not copied.
         */
        ArrayList<HashType> method;

        public void setService_type(String service_type) {
            this.service_type = service_type;
        }

        public void setMethod(ArrayList<HashType> method) {
            this.method = method;
        }

        String service_type;
    }

      public static class HashType {

          public void setType(String type) {
              this.type = type;
          }

          String type;

    }

}
