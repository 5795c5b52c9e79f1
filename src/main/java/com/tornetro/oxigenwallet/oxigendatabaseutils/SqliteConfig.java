package com.tornetro.oxigenwallet.oxigendatabaseutils;

import com.tornetro.oxigenwallet.sendmoneymobile.P2PRecentTable;

public interface SqliteConfig {

    /**
     * Assign database name, database version, table names
     * and the queries to create and drop
     * */
    String DATABASE_NAME = "oxigen";
    /**
     * Raising this triggers onUpgrade, which only acts when the new version is 5.
     */
    int DATABASE_VERSION = 5;
    String[] CREATE_TABLE_QUERIES = {P2PRecentTable.CREATE_QUERY};
    String[] DROP_QUERIES = {P2PRecentTable.DROP_QUERY};
}
