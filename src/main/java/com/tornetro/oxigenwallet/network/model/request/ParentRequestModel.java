/*
 * Empty base type; RequestModel extends it and adds the request wrapper.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class ParentRequestModel {
}
