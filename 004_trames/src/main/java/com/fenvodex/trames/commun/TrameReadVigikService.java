/*
 * Pairs a DataReadVigikService request with a DataReadVigikServiceAnswer reply, each created new
 * per instance.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.commun.DataReadVigikService;
import com.fenvodex.trames.dataDefinition.commun.DataReadVigikServiceAnswer;

public class TrameReadVigikService extends AbstractTrame<DataReadVigikService, DataReadVigikServiceAnswer> {

  public TrameReadVigikService() {
    super(new DataReadVigikService(), new DataReadVigikServiceAnswer());
  }

  /**
   * Constant 50, the same value TrameGetStatus returns, and it does not depend on the request
   * contents.
   */
  @Override
  public int getRecommendedTimeout() {
    return 50;
  }
}
