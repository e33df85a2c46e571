/*
 * Standalone check that reads a gzip-compressed tar archive and prints each file entry's name. For
 * the entry whose name matches the bundle's header key, it copies the contents into memory and
 * prints fields read at fixed byte offsets. It prints the byte at 16, text from 20 to 35, a
 * firmware version from 36 to 41, and trimmed text from 42 to 51.
 */
package com.fenvodex.ipsearch;

import com.fenvodex.trames.FirmwareVersionString;
import com.ice.tar.TarEntry;
import com.ice.tar.TarInputStream;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

public class testTar
{

    /**
     * @param args
     *
     * the command line arguments
     */
    public static void main(String[] args)
    {
        // Starts as null so the finally block closes the stream only if it was opened.
        TarInputStream tis = null;
        try
        {
            // The file path comes from the bundle; bytes flow from file to gunzip to tar reader.
            tis = new TarInputStream(new GZIPInputStream(new FileInputStream(Application.getBundle().getString("C:/TEMP/TRANSITIP.BIN"))));
            TarEntry tarEntry;
            while ((tarEntry = tis.getNextEntry()) != null)
            {
                // Directory entries are skipped, so only file names are printed.
                if (tarEntry.isDirectory())
                {
                    continue;
                }

                System.out.println(tarEntry.getName());
                if (tarEntry.getName().equals(Application.getBundle().getString("HEADER.BIN")))
                {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    tis.copyEntryContents(bos);
                    byte[] dataHead = bos.toByteArray();
                    System.out.println(dataHead);
                    // Prints the byte at offset 16 as a signed value after the bundle's label.
                    System.out.println(Application.getBundle().getString("IDAPPLI:") + dataHead[16]);
                    byte[] tmp = new byte[16];
                    // The header must hold at least 52 bytes, or these copies throw an index
                    // exception that the IOException catch does not handle.
                    System.arraycopy(dataHead, 20, tmp, 0, 16);
                    System.out.println(new String(tmp));

                    tmp = new byte[6];
                    System.arraycopy(dataHead, 36, tmp, 0, 6);
                    System.out.println(new FirmwareVersionString(new String(tmp)));

                    tmp = new byte[10];
                    System.arraycopy(dataHead, 42, tmp, 0, 10);
                    System.out.println(new String(tmp).trim());

                }
            }
            tis.close();
        } catch (IOException ex)
        {
            Logger.getLogger(testTar.class.getName()).log(Level.SEVERE, null, ex);
        } finally
        {
            try
            {
                // Closes the stream if an IOException left it open, logging any error from the
                // close.
                if (tis != null)
                {
                    tis.close();
                }
            } catch (IOException ex)
            {
                Logger.getLogger(testTar.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
