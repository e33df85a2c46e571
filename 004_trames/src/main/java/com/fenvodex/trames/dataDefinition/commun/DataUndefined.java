/*
 * Keeps a frame body with no specific layout as raw bytes in a 256-entry byte array and derives an
 * error code from it. getErrorCode returns the first byte for MAC and FDI frames. It returns 1
 * when there is no parent frame, for any other protocol, and for two MAC message types, and
 * getRealLength supplies the trimmed length used in that MAC test. setArrayContent resizes content
 * through setLength before copying into it.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.consts.ReturnCode;
import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.IDataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DataUndefined extends AbstractDataDefinition implements  IDataDefinitionAnswer{
	@TrameField
	public ArrayByteField content = new ArrayByteField(256);

	@Override
	public boolean isValid() {
		return isInformed();
	}

	public byte getErrorCode() {
		if (getParentTrame() == null) {
			return 1;
		}
		
		// MAC type 7072 always yields 1, and type 6048 yields 1 once more than one
		// non-zero-trimmed byte is present: content 05 02 00… has real length 2 and gives 1, while
		// content 05 00… gives 5.
		if (getParentTrame().getProtocol() == Protocols.MAC) {
			if (getParentTrame().getMessageType() == 7072 ||
				(getParentTrame().getMessageType() == 6048 && getRealLength() > 1)) {
				return 1;
			}
			byte[] dta = null;
			dta = content.asBytes();
			return dta[0];	
		} else if (getParentTrame().getProtocol() == Protocols.FDI) {
			byte[] dta = null;
			dta = content.asBytes();
			return dta[0];	
		} else {
			return 1;	
		}
	}
	
	public String getErrorStr() {
		return ReturnCode.asText((short)getErrorCode());
	}
	
	public void setArrayContent(byte[] data) throws Exception {
		setLength((short)data.length);
		// The length is set first so that content has an item at each index before getItem(i) is
		// called.
		for (int i = 0; i < data.length; i++) {
			content.getItem(i).setValue(data[i]);
		}
	}
	
	/**
	 * Retourne la longueur réel de la chaine (sans les zéros à la fin)
	 */
	public short getRealLength() {
		short result;
		byte[] dta = null;
		try {
			dta = content.asBytes();
		} catch (Exception ex) {
			Logger.getLogger("trames").log(Level.SEVERE, null, ex);
		}
		if (dta != null) {
			//CALCUL DE LA LONGUEUR REEL
			short zeroLen = -1;
			// Scans back to the last non-zero byte: {5,0,3,0,0} stops at index 2 and gives 3. All
			// zeros leave zeroLen at -1 and give 0, and so does a failed asBytes read.
			for (int i = dta.length -1; i >= 0; i--){
				if (dta[i] != 0){
					zeroLen = (short)(i + 1);
					break;
				}
			}		
			if (zeroLen != -1){
				result = (short)(dta.length - (dta.length - zeroLen));	
			} else {
				result = 0;
			}
		} else {
			result = 0;
		}
		
		return result;
	}
	
	@Override
	public boolean isIgnored() {
		return false;
	}
	
	@Override
	public void setLength(short length) throws Exception {
		// Skips the resize when the length is unchanged.
		if (length != getLength()) {
			content.setLength(length);
		}
	}
}
