/*
 * Pairs a new DataLoginCryptFDI request with a new DataLoginCryptFDIAnswer reply per instance. The
 * recommended timeout is left to the AbstractTrame default.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.commun.DataLoginCryptFDI;
import com.fenvodex.trames.dataDefinition.commun.DataLoginCryptFDIAnswer;

public class TrameLoginCryptFDI extends AbstractTrame<DataLoginCryptFDI, DataLoginCryptFDIAnswer> {

  public TrameLoginCryptFDI() {
    super(new DataLoginCryptFDI(), new DataLoginCryptFDIAnswer());
  }
}
