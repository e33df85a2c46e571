/*
 * Builds firmware files in BIN, S-record and tar.gz forms in a temporary folder and loads each
 * through a TrameLoadFirmware request. It checks the header read from each (application id,
 * caption, version, date) and the number of frames built. It also checks refusal for another
 * application, an error on a failed save, version ordering and 32-bit S-records.
 */
package com.fenvodex.trames.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvodex.trames.FirmwareVersionString;
import com.fenvodex.trames.commun.TrameLoadFirmware;
import com.ice.tar.TarEntry;
import com.ice.tar.TarOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FirmwareFilesTest {

    /**
     * Each test gets a new folder, deleted after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Firmware image with the application id at appAt and the texts (caption, version, date) from textAt on. */
    public static byte[] image(int size, int appAt, int app, int textAt, String... texts) {
        // Zero-filled, with the application id as one byte at appAt.
        byte[] b = new byte[size];
        b[appAt] = (byte) app;
        for (String t : texts) {
            // Texts follow each other with no separator; t.length() is their byte count only for
            // ASCII text.
            System.arraycopy(t.getBytes(StandardCharsets.US_ASCII), 0, b, textAt, t.length());
            textAt += t.length();
        }
        return b;
    }

    /** Motorola S1 records of 16 bytes, then the S9 end record. */
    public static String mot(byte[] image) {
        StringBuilder sb = new StringBuilder();
        for (int addr = 0; addr < image.length; addr += 16) {
            int len = Math.min(16, image.length - addr);
            // The sum starts with the count byte (data, two address bytes and checksum) and both
            // address bytes, so addresses must stay under 64 KiB.
            int sum = len + 3 + (addr >> 8) + (addr & 0xFF);
            sb.append(String.format("S1%02X%04X", len + 3, addr));
            for (int i = addr; i < addr + len; i++) {
                sb.append(String.format("%02X", image[i]));
                sum += image[i] & 0xFF;
            }
            // The checksum is the ones' complement of the sum's low byte.
            sb.append(String.format("%02X%n", ~sum & 0xFF));
        }
        // Its checksum follows the same rule: the count 03 gives ~0x03 & 0xFF = 0xFC.
        return sb.append("S9030000FC\n").toString();
    }

    private static byte[] tarGz(String name, byte[] content) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Closing the tar stream finishes the gzip data before the bytes are taken, so the archive
        // is complete.
        try (TarOutputStream tar = new TarOutputStream(new GZIPOutputStream(bos))) {
            TarEntry entry = new TarEntry(name);
            // The size must be set before putNextEntry, because the entry header carries it.
            entry.setSize(content.length);
            tar.putNextEntry(entry);
            tar.write(content);
            tar.closeEntry();
        }
        return bos.toByteArray();
    }

    private File file(String name, byte[] content) throws Exception {
        // newFile fails if the name already exists in this test's folder.
        File f = folder.newFile(name);
        Files.write(f.toPath(), content);
        return f;
    }

    private static TrameLoadFirmware loader(File f, int application) {
        TrameLoadFirmware trame = new TrameLoadFirmware();
        // The application id the file's header must match for build to succeed.
        trame.getRequest().idApplication.setValue(application);
        trame.getRequest().fileName.setValue(f.getPath());
        return trame;
    }

    private static void assertLoaded(File f, int application, String caption, String date, int frames) {
        TrameLoadFirmware trame = loader(f, application);
        assertTrue(f.getName(), trame.build());
        FirmwareFile firmware = trame.getMfile();
        assertEquals(application, firmware.getIdApp());
        assertEquals(caption, firmware.getCaption());
        assertEquals("fv1.23", firmware.getVersion().toString());
        assertEquals(date, firmware.getMotDate());
        // The frame count is the child frames plus the request itself.
        assertEquals(frames, trame.getChilds().size() + 1);
    }

    @Test
    public void firmwareHeadersAreReadAndOtherApplicationsRefused() throws Exception {
        // BIN (module IPervoice, 59): header at 55, sent in frames of 256 bytes
        File bin = file("fw.bin", image(300, 55, 59, 56, "IPERVOIC", "fv1.23", "Dec 12 2026"));
        // 300 bytes in frames of 256 give 2 frames: 256 and 44.
        assertLoaded(bin, 59, "IPERVOIC", "Dec 12 2026", 2);
        // MOT (MicroLE, 10): header at 20 of the image, frames of 256 bytes and the end word
        File mot = file("fw.mot", mot(image(600, 21, 10, 22, "MICROLE ", "fv1.23", "Jan 05 2027")).getBytes(StandardCharsets.US_ASCII));
        // 600 bytes give 3 data frames (256, 256, 88) plus one for the end word, so 4.
        assertLoaded(mot, 10, "MICROLE ", "Jan 05 2027", 4);
        // tar.gz (touch screen, 46): header in HEADER.BIN at the root, the archive sent whole
        File tar = file("fw.tar.gz", tarGz("HEADER.BIN", image(64, 16, 46, 20, "ECRAN TACTILE\0\0\0", "fv1.23", "12/12/2026")));
        // The NUL padding in the image is not part of the caption read back, and the whole archive
        // goes in a single frame.
        assertLoaded(tar, 46, "ECRAN TACTILE", "12/12/2026", 1);
        TarGzFile header = new TarGzFile();
        // Reading the header straight from the path gives the same application id.
        header.readHeader(tar.getPath());
        assertEquals(46, header.getIdApp());

        // a MicroLE firmware is not sent to a keyboard (15)
        assertFalse(loader(mot, 15).build());
    }

    @Test(expected = IOException.class)
    public void aFileThatCannotBeSavedSaysSo() throws Exception {
        BinaryFile binary = new BinaryFile();
        binary.load(file("fw.bin", new byte[]{1, 2}));
        // The folder "missing" does not exist, so save must throw IOException.
        binary.save(new File(folder.getRoot(), "missing/fw.bin").getPath());
    }

    @Test
    public void versionsOrderAcrossLengthsAndLetters() {
        // Listed oldest first: letters come after the digits they follow, and fv1229 is older than
        // fv123 although it is longer.
        String[] ascending = {"fv1229", "fv123", "fv123a", "fv123D", "fv1231", "fv124"};
        // Checks each version against the one before it, for example fv123a against fv123, which
        // must compare below zero.
        for (int i = 1; i < ascending.length; i++) {
            // the newer version compares first
            assertTrue(ascending[i], new FirmwareVersionString(ascending[i]).compareTo(ascending[i - 1]) < 0);
        }
    }

    @Test
    public void motWith32BitAddressesIsRead() throws Exception {
        // the same MicroLE image as S3 records (32-bit addresses), a S5 record count and the S7 end record
        StringBuilder s3 = new StringBuilder();
        // Splits on any line break, since %n may write \r\n.
        for (String line : mot(image(600, 21, 10, 22, "MICROLE ", "fv1.23", "Jan 05 2027")).split("\\R")) {
            if (line.startsWith("S1")) {
                // Takes the count byte and the checksum of each S1 record.
                int len = Integer.parseInt(line.substring(2, 4), 16), sum = Integer.parseInt(line.substring(line.length() - 2), 16);
                // Two zero address bytes raise the count by 2 and add nothing else, so the
                // checksum drops by 2.
                s3.append(String.format("S3%02X0000%s%02X%n", len + 2, line.substring(4, line.length() - 2), (sum - 2) & 0xFF));
            }
        }
        // The S5 record counts 0x26 = 38 data records (37 full and one of 8 bytes); its checksum
        // is ~(0x03 + 0x26) & 0xFF = 0xD6.
        File mot = file("fw32.mot", s3.append("S5030026D6\nS70500000000FA\n").toString().getBytes(StandardCharsets.US_ASCII));
        // The same header and frame count must come from 32-bit addresses.
        assertLoaded(mot, 10, "MICROLE ", "Jan 05 2027", 4);
    }
}
