/*
 * Pairs a DataSetPassword request with a DataSetPasswordAnswer reply, each created new per
 * instance.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.commun.DataSetPassword;
import com.fenvodex.trames.dataDefinition.commun.DataSetPasswordAnswer;

public class TrameSetPassword extends AbstractTrame<DataSetPassword, DataSetPasswordAnswer> {

  public TrameSetPassword() {
    super(new DataSetPassword(), new DataSetPasswordAnswer());
  }

  /**
   * Fixed at 150, three times the value used by TrameGetStatus and TrameReadVigikService,
   * regardless of request contents.
   */
  @Override
  public int getRecommendedTimeout() {
    return 150;
  }
}
