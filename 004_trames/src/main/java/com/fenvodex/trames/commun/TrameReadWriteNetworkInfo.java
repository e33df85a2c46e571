/*
 * Pairs a DataReadWriteNetworkInfo request with a DataReadWriteNetworkInfoAnswer reply, each
 * created new per instance.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteNetworkInfo;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteNetworkInfoAnswer;

public class TrameReadWriteNetworkInfo extends AbstractTrame<DataReadWriteNetworkInfo, DataReadWriteNetworkInfoAnswer> {
  public TrameReadWriteNetworkInfo() {
    super(new DataReadWriteNetworkInfo(), new DataReadWriteNetworkInfoAnswer());
  }
  
  /**
   * Fixed at 1100, the same as the com server and IP port trames. Unlike TrameReadWriteMac, it
   * does not look at the request.
   */
  @Override
  public int getRecommendedTimeout() {
    return 1100;
  }
}
