/*
 * Answer frame contract: adds validity, ignore and error reporting to the request contract, plus
 * reading back the parent frame stored by setParentTrame.
 */
package com.fenvodex.trames.dataDefinition;

import com.fenvodex.trames.AbstractTrame;

public interface IDataDefinitionAnswer extends IDataDefinitionRequest {
	public void setData(byte[] data);
	
	public boolean isValid();
	public boolean isInformed();
	public boolean isIgnored();
	
	public byte getErrorCode();
	public String getErrorStr();
	
	public AbstractTrame getParentTrame();
}
