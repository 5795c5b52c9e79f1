/*
 * Six String fields with no accessors, flags such as is_service_no included.
 */
package com.tornetro.oxigenwallet.network.models.request;

/** One answer of a biller payment's service_entities. */
public class BillDeskServiceEntities {
    private String type, value, name, is_service_no, is_not_question, question_mapping_id;
}
