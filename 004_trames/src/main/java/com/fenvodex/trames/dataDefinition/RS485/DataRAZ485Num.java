/*
 * Request payload for message type 65512 carrying a version byte and an idApp byte; both fields
 * are package-private, so code outside this package cannot set them directly.
 */
package com.fenvodex.trames.dataDefinition.RS485;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 65512, lastUpdate = "2011-10-24")
public class DataRAZ485Num extends AbstractDataDefinition {
    @TrameField(isVersionField = true)
    ByteField version;
    @TrameField
    ByteField idApp;
}
