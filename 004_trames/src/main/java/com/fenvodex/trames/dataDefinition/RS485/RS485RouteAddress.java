package com.fenvodex.trames.dataDefinition.RS485;

import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * Représentation du mot de routage RS485 avec les fonction outils pour décomposer l'information.
 *
 */
public class RS485RouteAddress extends ShortField {
	
	/**
	 * Both broadcast identifiers lie at the top of the 10-bit idn range that setIdn accepts.
	 */
	public static final int IDN_BROADCAST_WITHOUT_ANSWER = 0x03FE; // 1022
	public static final int IDN_BROADCAST = 0x03FF; // 1023

	/**
	 * Enumération des différents niveaux RS485.<br />
	 * 0: communication par RS485 entre le cablage et la supervision (connexion directe par câble ou via modem),<br />
	 * 1: communication par une adresse directe (idn: Identifiant Node),<br />
	 * 2: communication par une adresse numérique partiellement utilisée (broadcast),<br />
	 * 3: numéro de diffusion générale (le message sera traité mais pas de réponse, le message n'est pas répèter sur le réseau).<br />
	 *
	 */
	public static enum RS485Level {
		/**
		 * - 0: communication par RS485 entre le cablage et la supervision (connexion directe par câble ou via modem) (rst)
		 */
		LVL0,
		/**
		 * - 1: communication par une adresse directe (idn: Identifiant Node) (get)
		 */
		LVL1,
		/**
		 * - 2: communication par une adresse numérique partiellement utilisée (broadcast) (brd)
		 */
		LVL2,
		/**
		 * - 3: numéro de diffusion générale (le message sera traité mais pas de réponse) (brdw)
		 */
		LVL3;
	}
	
	/**
	 * Identifiant d'un VT ou équipement qui doit alimenter le VT (circuit espion ou parent).
	 * u10, valeur maximum = 1023
	 */
	private int idn = 0;
	
	/**
	 * Invalidation de l'adresse utilisée (un défaut se produit sur l'occurence d'une télécommande)
	 */
	private boolean error = false;
	
	private RS485Level level = RS485Level.LVL0;
	
	private boolean managed = false;
	
	public RS485RouteAddress() {
		
	}
	
	/**
	 * 
	 * @param level
	 * @param idn
	 * @throws Exception
	 */
	public RS485RouteAddress(RS485Level level, int idn) throws Exception {
		// Level is set before idn. If setIdn throws, the constructor fails and no object is
		// produced.
		this();
		setLevel(level);
		setIdn(idn);
	}
	
	/**
	 * 
	 * @param level
	 * @param idn
	 * @param managed
	 * @throws Exception
	 */
	public RS485RouteAddress(RS485Level level, int idn, boolean managed) throws Exception {
		this(level, idn);
		setManaged(managed);
	}
	
	/**
	 * 
	 * @param value
	 * @throws Exception
	 */
	public RS485RouteAddress(int value) throws Exception {
		this();
		// The int is cast to short, so only its low 16 bits count; 0x8000 and above arrive as a
		// negative short with managed set.
		setValue((short)value);
	}

	/**
	 * @return the error
	 */
	public boolean isError() {
		return error;
	}

	/**
	 * @param error the error to set
	 */
	public void setError(boolean error) {
		this.error = error;
		updateValue();
	}
	
	/**
	 * Identifiant de la cible
	 */
	public int getIdn() {
		return idn;
	}

	/**
	 * 
	 * @param idn
	 * @throws Exception 
	 */
	public void setIdn(int idn) throws Exception {
		// Checked before any assignment, so an out-of-range idn leaves the earlier state untouched
		// and throws.
		if (idn  >= 0 && idn <= 1023) {
			this.idn = idn;
			updateValue();
		} else {
			throw new Exception("ID_N incorrect ("+idn+")");
		}
	}

	/**
	 * @return the level
	 */
	public RS485Level getLevel() {
		return level;
	}

	/**
	 * @param level the level to set
	 */
	public void setLevel(RS485Level level) {
		this.level = level;
		updateValue();
	}

	/**
	 * @return the managed
	 */
	public boolean isManaged() {
		return managed;
	}

	/**
	 * @param managed the managed to set
	 */
	public void setManaged(boolean managed) {
		this.managed = managed;
		updateValue();
	}

	/**
	 * 1ere entrée 16bits => 1er octet, poids fort (ordre little endian)<br />
	 * &lt;managed&gt;: bit[15]<br />
	 * &lt;error&gt;: bit[14]<br />
	 * &lt;reserved&gt;: bit[13]<br />
	 * &lt;level&gt;: bit[12..11]<br />
	 * &lt;idn&gt;: IDentifiant Node bit[9..0]<br />
	 */
	@Override
	public Short getValue() {
		// Packs idn into bits 0-9 and the level ordinal into bits 11-12, so LVL2 with idn 5 gives
		// 5 + (2<<11) = 0x1005. idn stays at or below 1023 here because setIdn rejects anything
		// larger.
		short result = (short) (idn + (level.ordinal() << 11));

		if (error) {
			result+= (1<<14);
		}
		
		if (managed) {
			// Adding 1<<15 to a short wraps it negative, so a managed address returns a negative
			// Short. setValue reads it back with masks, so the sign does not matter there.
			result+= (1<<15);
		}
		return result;
	}

	/**
	 * 1ere entrée 16bits => 1er octet, poids fort (ordre little endian)<br />
	 * &lt;manage&gt;: bit[15]<br />
	 * &lt;error&gt;: bit[14]<br />
	 * &lt;reserved&gt;: bit[13]<br />
	 * &lt;level&gt;: bit[12..11]<br />
	 * &lt;idn&gt;: IDentifiant Node [9..0]<br />
	 */
	@Override
	public void setValue(Short value) {
		managed = (value & 0x8000) != 0;
		error = (value & 0x4000) != 0;
		for (RS485Level lvl : RS485Level.values()) {
			// The mask 0x1C00 also covers bit 10, which the level does not use. Once shifted right
			// by 11 it only yields 0-3, so one of the four levels always matches and level is
			// never left unset.
			if (lvl.ordinal() == ((value & 0x1C00) >> 11)) {
				this.level = lvl;
				break;
			}
		}
		// Only the low 10 bits are kept, so idn from a raw word always lies in 0..1023, the same
		// range setIdn enforces.
		this.idn  = (short) (value & 0x3FF);
		super.setValue(value);
	}

	@Override
	public String toString() {
		return getLevel()+" "+getIdn()+" "+isManaged();
	}

	/**
	 * Mise à jours de la valeur du slot représentant ce champs en vue de son transfert.
	 */
	private void updateValue() {
		// Every setter calls this so the stored slot value stays in step with the fields. It
		// re-parses its own encoding, and bit 13 (reserved) is always written as zero.
		setValue(getValue());
	}
}
