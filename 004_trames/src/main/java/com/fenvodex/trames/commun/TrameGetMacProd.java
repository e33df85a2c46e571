/*
 * Pairs a new DataGetMacProd request with a new DataGetMacProdAnswer reply per instance and keeps
 * the AbstractTrame default recommended timeout.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.commun.DataGetMacProd;
import com.fenvodex.trames.dataDefinition.commun.DataGetMacProdAnswer;

public class TrameGetMacProd extends AbstractTrame<DataGetMacProd, DataGetMacProdAnswer> {

  public TrameGetMacProd() {
    super(new DataGetMacProd(), new DataGetMacProdAnswer());
  }
}
