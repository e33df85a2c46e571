/*
 * Pairs a DataGetStatus request with a DataGetStatusAnswer reply, and fixes the recommended
 * timeout at 50 whatever the request holds.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.commun.DataGetStatus;
import com.fenvodex.trames.dataDefinition.commun.DataGetStatusAnswer;

public class TrameGetStatus extends AbstractTrame<DataGetStatus, DataGetStatusAnswer> {

  public TrameGetStatus() {
    super(new DataGetStatus(), new DataGetStatusAnswer());
  }

  @Override
  public int getRecommendedTimeout() {
    return 50;
  }
}
