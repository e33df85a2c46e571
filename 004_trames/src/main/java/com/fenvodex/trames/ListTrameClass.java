package com.fenvodex.trames;

import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ListTrameClass {

	/**
	 * Holds only request and answer codes plus class; equals and hashCode are not overridden, so
	 * the set never merges duplicates.
	 */
	private static class TrameIdentity {
		private int codeRequest;
		private int codeAnswer;
		private Class<? extends AbstractTrame> clazz;
		
		TrameIdentity(AbstractTrame trm) {
			codeRequest = trm.getMessageType();
			codeAnswer = trm.getMessageTypeAnswer();
			clazz = trm.getClass();
		}

		public int getCodeAnswer() {
			return codeAnswer;
		}

		public int getCodeRequest() {
			return codeRequest;
		}

		public Class<? extends AbstractTrame> getClazz() {
			return clazz;
		}
		
	}
	
	/**
	 * Contient toutes les classes de trame hors TrameRoutable
	 */
	private static final HashSet<TrameIdentity> trames = new HashSet<TrameIdentity>(); 
	

	static {
		// Runs once when the class loads; frame classes added later are not seen.
		enumClass();
	}
	
	/**
	 * Contient une liste des classes de trame de type inheritedof.
	 * Les trames contenu dans ces classes hérite de AbstractTrame
	 */
	@SuppressWarnings("unchecked")
	public static HashSet<Class<? extends AbstractTrame>> get(Class<? extends AbstractTrame> inheritedof) {
		HashSet<Class<? extends AbstractTrame>> result = new HashSet<Class<? extends AbstractTrame>>();
		for (TrameIdentity ti : trames) {
			if (inheritedof.isAssignableFrom(ti.getClazz())) {
				result.add( ti.getClazz());
			}
		}
		return result;
	}
	
	/**
	 * Contient une liste des classes de trame.
	 * Les trames contenu dans ces classes hérite de AbstractTrame
	 */
	public static HashSet<Class<? extends AbstractTrame>> get() {
		return get(AbstractTrame.class);
	}

	/**
	 * Returns the first match in hash set order, so with shared codes the choice is not fixed;
	 * null when none match.
	 */
	public static Class<? extends AbstractTrame> findByRequestCode(int code) {
		for (TrameIdentity ti : trames) {
			if (ti.getCodeRequest() == code) {
				return ti.getClazz();
			}
		}
		return null;
	}

	/**
	 * Same as findByRequestCode: first match in unspecified order, null if none.
	 */
	public static Class<? extends AbstractTrame> findByAnswerCode(int code) {
		for (TrameIdentity ti : trames) {
			if (ti.getCodeAnswer() == code) {
				return ti.getClazz();
			}
		}
		return null;
	}
	
	/**
	 * Ne charge dans la HashSet que les classes de type AbstractTrame déclarées dans un sous-paquet de com.fenvodex.trames.
	 */
	private static void enumClass() {
		try {
			String paquetBase = "com.fenvodex.trames";
			Class[] tramesClass = ClassUtils.getClasses(paquetBase);
			
			for (Class c : tramesClass) {
				if (AbstractTrame.class.isAssignableFrom(c)) {
					// Routable frames are left out of the registry.
					if (!TrameRoutable.class.isAssignableFrom(c)) {
						String paquet = c.getCanonicalName().substring(paquetBase.length()+1);
						// Keeps only classes in a sub-package, e.g. "x.Foo" is kept while a class
						// directly in the base package is not.
						if ((paquet.length()-c.getSimpleName().length()-1)>0) {
							try {
								// Requires a public no-argument constructor; abstract or failing
								// classes are logged and skipped.
								AbstractTrame trm = (AbstractTrame) c.newInstance();
								trames.add(new TrameIdentity(trm));
							} catch (Throwable ex) {
								Logger.getLogger("trames").log(Level.SEVERE, null, ex);
							}
						}
					}
				}
			}
		
		} catch (Exception ex) {
			Logger.getLogger("trames").log(Level.SEVERE, null, ex);
		}
	}
	
	
}
