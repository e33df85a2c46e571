package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * Request to write a data file, type 0xEA. Both length and data start at 64, and data is linked to
 * length for display.
 */
@TrameMessageType(value=0xEA, lastUpdate="2011-05-03")
public class DataWriteDataFileAccess extends AbstractDataDefinition
{
	/** Version du protocole utilisé */
	@TrameField
	public ByteField version;
	/** Numéro de fichier */
	@TrameField
	public ByteField fileID;
	/** Offset du premier octet écrit */
	@TrameField
	public ByteField offset;
	/** Taille des données à écrire */
	@TrameField
	@TrameFieldDisplay(linkedField="data")
	public ShortField length = new ShortField(64);
	/** Donnees a ecrire */
	@TrameField
	public ArrayByteField data = new ArrayByteField(64, true);
	
	/**
	 * Keeps the data array size tied to length, so the two fields stay consistent when length
	 * changes after construction.
	 */
	public DataWriteDataFileAccess()
	{
		// La taille du tableau de données suit la valeur de length
		this.length.addChangeListener(new FieldTrameChangeListener()
		{
			// Resizes data to the new length value on every change. Setting length to 10 leaves a
			// 10-byte data array.
			@Override
			public void change(IFieldTrameType field, Object oldValue, Object newValue)
			{
				DataWriteDataFileAccess.this.data.setLength(DataWriteDataFileAccess.this.length.intValue());
			}
		});
	}
}
