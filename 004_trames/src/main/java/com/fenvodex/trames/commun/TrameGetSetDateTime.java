/*
 * Pairs a new DataGetSetDateTime request with a new DataGetSetDateTimeAnswer reply. With no
 * override, the recommended timeout comes from AbstractTrame.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.commun.DataGetSetDateTime;
import com.fenvodex.trames.dataDefinition.commun.DataGetSetDateTimeAnswer;

public class TrameGetSetDateTime extends AbstractTrame<DataGetSetDateTime, DataGetSetDateTimeAnswer> {

  public TrameGetSetDateTime() {
    super(new DataGetSetDateTime(), new DataGetSetDateTimeAnswer());
  }
}
