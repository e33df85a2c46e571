package com.fenvodex.trames.communications.loaders;

import com.fenvodex.trames.communications.AbstractTrameEntryManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import javax.xml.bind.DatatypeConverter;

/**
 * Loader de fichier zml
 * 
 */
public class TrameEntryManagerLoaderZML extends TrameEntryManagerLoaderXML {

	/**
	 * Charge le fichier zml depuis l'inputStream dans le manager
	 * 
	 * @param manager
	 *            manager qui reçoit les données
	 * @param stream
	 *            input stream qui contient les données
	 * @return succès du chargement
	 */
	@Override
	public boolean load(AbstractTrameEntryManager manager, InputStream stream) {
		try {
			Writer writer = new StringWriter();
			char[] buffer = new char[1024];
			Reader reader = null;

			try {
				reader = new BufferedReader(new InputStreamReader(stream,
						"UTF-8"));

				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}

				// The same pipeline as the cml format without the custom decoding step: Base64,
				// then gzip, then XML.
				byte[] bData = DatatypeConverter.parseBase64Binary(writer
						.toString());

				return super.load(manager, new GZIPInputStream(
						new ByteArrayInputStream(bData)));
			} finally {
				// Always closes the caller's stream, even when decoding fails.
				stream.close();
			}
		} catch (IOException ex) {
			Logger.getLogger("tramesComm").log(Level.SEVERE, null, ex);
		}
		return false;
	}
}
