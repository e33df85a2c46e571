/*
 * IP-module frame that always uses the MAC protocol and can carry its own start code, with zero in
 * startCode meaning the inherited code applies.
 */
package com.fenvodex.trames;

import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.IDataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.IDataDefinitionRequest;

/**
 * Trame destinée au module IP.<br/>
 * Le protocole est toujours forcé en MAC et le code de début peut être surchargé.
 */
public class AbstractTrameModuleIP<
				R extends IDataDefinitionRequest, 
				A extends IDataDefinitionAnswer> 
	extends AbstractTrame<R, A> 
	implements NotEncapsulatable, TrameWithStartCodeUpdatable
{
	private byte startCode;
	
	
	public AbstractTrameModuleIP(R data, A answer) {
		super(data, answer);
		setProtocol(Protocols.MAC);
	}
	
	
	/**
	 * Any requested protocol is ignored; MAC is always passed up.
	 */
	@Override
	public void setProtocol(Protocols protocol) {
		super.setProtocol(Protocols.MAC);
	}
	
	/**
	 * Setting the inherited code, or zero, clears the override, so isOverritedStartCode then
	 * returns false.
	 */
	public void setStartCode(byte pStartCode) {
		if (pStartCode != super.getStartCode()) {
			this.startCode = pStartCode;
		}
		else {
			startCode = 0;
		}
	}
	
	@Override
	public byte getStartCode() {
		if (startCode == 0) {
			return super.getStartCode();
		}
		return startCode;
	}
	
	public boolean isOverritedStartCode() {
		return startCode != 0;
	}
	@Override
	public int getRecommendedTimeout() {
		return 150;
	}

	
}
