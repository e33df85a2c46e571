/*
 * Runnable that asks ipSearch's tableMat to refresh its UI when run.
 */
package com.fenvodex.ipsearch;

class TableUpdater implements Runnable
{

    final IpSearch ipSearch;

    TableUpdater(IpSearch ipSearch)
    {
        this.ipSearch = ipSearch;
    }

    @Override
    public void run()
    {
        ipSearch.tableMat.updateUI();

    }
}
