/*
 * Runs the Searcher24 scan unchanged, but sends the module_ipervoice TrameSearchDevice frame as
 * the search request.
 */
package com.fenvodex.ipsearch.searchers;

import com.fenvodex.ipsearch.Materiel;
import com.fenvodex.trames.module_ipervoice.TrameSearchDevice;

public class Searcher3B extends Searcher24 {

    public Searcher3B(Materiel mat) {
        super(mat);
    }

    @Override
    protected TrameSearchDevice getTrameSearch() {
        return new com.fenvodex.trames.module_ipervoice.TrameSearchDevice();
    }
}
