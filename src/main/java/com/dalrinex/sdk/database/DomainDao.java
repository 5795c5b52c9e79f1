/*
 * Returns a new list on every call and does not use the context. A domain shows suggestions only
 * when its id equals a key of the suggestions object stored at registration, because DomainPage
 * queries SUGGESTION by this id.
 */
package com.dalrinex.sdk.database;

import android.content.Context;

import com.dalrinex.sdk.model.Domain;

import java.util.ArrayList;
import java.util.List;

/** The services the assistant handles, in tab order, under the ids the chat service uses. */
public class DomainDao {

    /**
     * Callers may change the returned list without affecting later calls.
     */
    public static List<Domain> load(Context context) {
        List<Domain> domains = new ArrayList<>();
        domains.add(new Domain("8f07253d28fa14f63531a3b82f1efbcd", "Mobile"));
        domains.add(new Domain("i5kxpa5huo1rptbzlj380xpfj2a3tj0h", "Postpaid"));
        domains.add(new Domain("f87834a66dd0078af46d43bf0184236f", "DTH"));
        domains.add(new Domain("8b39651a76c4ecea339a7428b3fe31fe", "Datacard"));
        domains.add(new Domain("f16bbdcf1dc47781ac414f3be85022f4", "Landline"));
        domains.add(new Domain("f16bbdcf1dc47781ac414f3be85022f41", "Broadband"));
        domains.add(new Domain("4fty64g5h5r45w3ftyu6r54egf5enh5s", "Electricity"));
        domains.add(new Domain("59ccc32c8c9eadd16778ec78ce849874", "Gas"));
        return domains;
    }
}
