package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateTime8Field;

/**
 * Answer to 0xff86. Field order is the frame order: error code, date and time, flags, then ciprox.
 */
@TrameMessageType(0xff87)
public class DataGetSetDateTimeAnswer extends DataDefinitionAnswer {
	
	/**
	 * Filled from the frame and has no default value.
	 */
	@TrameField
	public ByteField errorCode;

	@TrameField
	public DateTime8Field dateTime;
	
	/**
	 * Pour SiriuX
	 * 
	 * 	b0          : watchdog ghost1  service seul de télé-action
	 *  b1          : watchdog ghost2  gestion des FDI IN
	 *  b2          : watchdog          gestion des FDI OUT
	 *  b4b3b2b1  : watchdog gestion Accéléromètre
	 *  b4b3b2 : 
	 *    000  : fonction présente mais inactive
	 *    101   :fonction présente et active
	 *  b5 : vitesse de comm UART0     
	 *        0 : UART0 pour PC à 19200 bds 
	 *        1 : UART0 pour PC à 115200 bds
	 *  b6, b7 : watchdog ghost1: 
	 *      00 : pas de service telé-action activée
	 *      01 : télé-action activée
	 *      10 : télé-action activée et reset local
	 *      11 : télé-action activée et télé-chargement programme       
	 * 
	 * Pour Ciprox
	 * 
	 * poids fort            poids faible
	 *   b7 b6 b5 b4 b3 b2 b1 b0 
	 * readOnly -------------- 
	 * b0 : Mémoire FRAM
	 *     0 : FRAM connectée
	 *     1 : FRAM non connectée
	 * b1 : Module AU Bluetooth
	 *     0 : non connecté
	 *     1 : connecté
	 * b2 : Module WD Bluetooth
	 *     0 : non connecté
	 *     1 : connecté
	 * b3 : RFU
	 * b4 : Logiciel interne active
	 *     0 : non
	 *     1 : oui
	 *      
	 */
	@TrameField
	@TrameFieldDisplay(editorClassname="com.fenvodex.fdidebug.editors.BitsTrameFieldEditor")
	public ByteField bitsFlags;
	
	/**
	 * 1 pour la réponse Ciprox
	 */
	@TrameField
	public ByteField ciprox;
}
