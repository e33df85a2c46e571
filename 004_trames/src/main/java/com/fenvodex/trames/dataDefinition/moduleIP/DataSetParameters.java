/*
 * Frame that sets the main connection parameters. In version 0 these are the alarm host and port,
 * connect timeout, sentinel time, keep-alive, answer timeout, event level and long keep-alive.
 * Fields tagged enableFromVersion=1 follow: retry counts, six daily connection hours, server
 * number, connection mode, SIM number and GPRS reconnection settings. Two reserved byte arrays
 * close the frame. version is annotated as the version field, and its default of 1 is the value
 * those later tags name.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.HourField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value=9234,lastUpdate="2012-07-17")
public class DataSetParameters extends AbstractDataDefinition {
	
	/**
	 * Defaults to 1, the same value as the enableFromVersion tags below; the two rfu arrays at the
	 * end carry no such tag.
	 */
	@TrameField(isVersionField=true)
	public ByteField		version				= new ByteField(1);
	
	// ------------> Version 0 (Obligatoire)
	@TrameField
	public StringField		hostAlarm			= new StringField(128);
	
	/**
	 * Among the version 0 shorts, only the port has no initialiser; the others start at 60, 60,
	 * 10, 10 and 120 in declaration order.
	 */
	@TrameField
	public ShortField		portIPAlarm;
	
	@TrameField
	public ShortField		timeoutConnectAlarm	= new ShortField(60);
	
	@TrameField
	public ShortField		timeSentinel		= new ShortField(60);
	
	@TrameField
	public ShortField		keepAlive			= new ShortField(10);
	
	@TrameField
	public ShortField		answerTimout		= new ShortField(10);
	
	/** Evenements a traiter */
	@TrameField
	public ByteField		levelAlrEvt			= new ByteField();
	
	/** Envoi de long keep Alive */
	@TrameField
	public ShortField		longKeepAlive		= new ShortField(120);
	
	// ------------> Version 1	
	@TrameField(enableFromVersion=1)
	public ByteField									retryErrorConnexion;
	
	/** Nombre nombre de retentative de communication entre une erreur et la suivante */
	@TrameField(enableFromVersion=1)
	public ByteField									retryErrorCommunication;
	
	/** Table 6 octets des possibilité de connexion dans la journée */
	@TrameField(enableFromVersion=1)
	public ArrayField<HourField>						horaireConnexion	= new ArrayField<HourField>(HourField.class, 6);
	
	@TrameField(enableFromVersion=1)
	public ByteField									numServer;
	
	/**
	 * Takes its values from EnumTypeConnexion and starts at 0, the position of ETHERNET in that
	 * enum.
	 */
	@TrameField(enableFromVersion=1)
	public EnumField<EnumTypeConnexion>				modeConnexion		= new EnumField<EnumTypeConnexion>(EnumTypeConnexion.class, 0);
	
	@TrameField(enableFromVersion=1)
	public HexaStringField								numSim				= new HexaStringField(10, false);
	
	/**
	 * The GPRS reconnection group starts at 60 for the delay, 3 for the retry count and 4 for the
	 * coefficient.
	 */
	@TrameField(enableFromVersion=1)
	public ShortField									gprsTimeBeforeReconnect = new ShortField(60);
	
	@TrameField(enableFromVersion=1)
	public ByteField									gprsRetryReconnect = new ByteField(3);
	
	@TrameField(enableFromVersion=1)
	public ByteField									gprsCoeffReconnect = new ByteField(4);
	
	/** RFU */
	@TrameFieldDisplay(visible=false)
	@TrameField
	public ArrayByteField	rfuGPRS		= new ArrayByteField(11);
	
	/** RFU */
	@TrameFieldDisplay(visible=false)
	@TrameField
	public ArrayByteField	rfu		= new ArrayByteField(10);
	
}
