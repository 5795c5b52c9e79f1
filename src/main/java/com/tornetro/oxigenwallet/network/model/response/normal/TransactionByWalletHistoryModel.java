/*
 * Empty class with no fields, methods or supertype other than Object.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class TransactionByWalletHistoryModel {
}
