package com.fenvodex.trames.communications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvodex.communication.TcpIp;
import com.fenvodex.trames.communications.loaders.TrameEntryManagerLoaderXML;
import com.fenvodex.trames.communications.loaders.TrameEntryManagerLoaderCML;
import com.fenvodex.trames.communications.loaders.TrameEntryManagerLoaderZML;
import com.fenvodex.trames.communications.savers.TrameEntryManagerSaverXML;
import com.fenvodex.trames.dataDefinition.commun.DataLoginCryptFDI;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteIpPortAnswer;
import com.fenvodex.trames.moduleIP.TrameInfoCom;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

import stubs.device.DeviceStandIn;

public class TrameEntryManagerScriptTest {

    /** Ports read until the maintenance one (do-while on the answer), all of it twice (loop), then two refused logins. */
    static final String SCRIPT = "<trameEntries><info><protocol>FDI</protocol></info><entries>"
            + "<entry caption='open' timeout='1000'><trame class='com.fenvodex.trames.commun.TrameOpenCloseDialog'/></entry>"
            + "<entry caption='port' timeout='1000'><trame class='com.fenvodex.trames.commun.TrameReadWriteIpPort'>"
            + "<field name='isTCP'>true</field><field name='ipTarget'>\"HTTP\"</field></trame></entry>"
            + "<command class='com.fenvodex.trames.communications.commands.DoWhileCommand' restartAt='1' fieldName='port'"
            + " incFieldName='infoIP' condition='NE' value='1872' maxLoopCount='10'/>"
            + "<command class='com.fenvodex.trames.communications.commands.LoopCommand' maxLoopCount='2' restartAt='0'/>"
            + "<command class='com.fenvodex.trames.communications.commands.ResetStatsCommand'/>"
            + "<entry caption='ignored' maxRetryCount='1' timeout='100' ignoreError='true'><trame class='com.fenvodex.trames.commun.TrameLoginCryptFDI'/></entry>"
            + "<entry caption='clock' timeout='1000'><trame class='com.fenvodex.trames.commun.TrameGetSetDateTime'/></entry>"
            + "<entry caption='refused' maxRetryCount='1' timeout='100'><trame class='com.fenvodex.trames.commun.TrameLoginCryptFDI'>"
            + "<field name='mdpLength'>0x05</field></trame></entry>"
            + "<entry caption='never'><trame class='com.fenvodex.trames.commun.TrameOpenCloseDialog'/></entry>"
            + "</entries></trameEntries>";

    @Test(timeout = 30000)
    public void xmlScriptLoopsAndStopsAtTheFirstFailure() throws Exception {
        DeviceStandIn standIn = new DeviceStandIn(DeviceStandIn.properties("count=1", "search=127.0.2.1", "device.1.ip=127.0.2.3"));
        File xml = File.createTempFile("script", ".xml");
        TcpIp tcp = new TcpIp("tcp://127.0.2.3:1872");
        try {
            Files.write(xml.toPath(), SCRIPT.getBytes(StandardCharsets.UTF_8));
            TrameEntryManager m = new TrameEntryManager();
            // Filled from the manager's run listener; "!" marks an entry that failed.
            List<String> ran = Collections.synchronizedList(new ArrayList<>());
            List<Integer> ports = new ArrayList<>();
            m.addOnRunListener((te, ok) -> {
                ran.add(te.getCaption() + (ok ? "" : "!"));
                if (te.getTrame().getLastAnswer() instanceof DataReadWriteIpPortAnswer) {
                    ports.add(((DataReadWriteIpPortAnswer) te.getTrame().getLastAnswer()).port.intValue());
                }
            });
            assertTrue(new TrameEntryManagerLoaderXML().load(m, xml));
            // Commands count as entries: open, port, the three commands, ignored, clock, refused
            // and never make 9, so index 7 is "refused".
            assertEquals(9, m.size());
            // values are written in hexadecimal
            assertEquals(5, ((DataLoginCryptFDI) m.get(7).getTrame().getRequest()).mdpLength.intValue());

            // run returns the last entry it ran; "refused" fails, so "never" is not reached.
            TrameEntry last = m.run(tcp);
            assertEquals("refused", last.getCaption());
            // The do-while goes back to "port" until the answer is 1872, and the loop restarts
            // once from "open". "ignored" fails without stopping the run, and "refused" fails and
            // stops it.
            assertEquals("[open, port, port, port, open, port, port, port, ignored!, clock, refused!]", ran.toString());
            // Each pass reads port 80, then 2362, then 1872, where the do-while condition ends.
            assertEquals("[80, 2362, 1872, 80, 2362, 1872]", ports.toString());
            // ResetStatsCommand cleared what ran before it
            assertEquals(0, m.get(1).getStats().getSendCount());

            // saved, it loads back the same; its ZML form (Base64 of the gzipped XML) and its CML form too
            String saved = save(m);
            TrameEntryManager back = new TrameEntryManager();
            assertTrue(new TrameEntryManagerLoaderXML().load(back, new ByteArrayInputStream(saved.getBytes(StandardCharsets.UTF_8))));
            assertEquals(saved, save(back));
            ByteArrayOutputStream gz = new ByteArrayOutputStream();
            // The gzip stream is closed before gz is read, so all compressed bytes have been
            // written.
            try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
                out.write(saved.getBytes(StandardCharsets.UTF_8));
            }
            TrameEntryManager zml = new TrameEntryManager();
            assertTrue(new TrameEntryManagerLoaderZML().load(zml, new ByteArrayInputStream(Base64.getEncoder().encode(gz.toByteArray()))));
            assertEquals(saved, save(zml));
            TrameEntryManager cml = new TrameEntryManager();
            // cml is given seed 0x5A, nibble shift 7 and key byte position 3, and its result is
            // Base64-encoded as the ZML input is.
            assertTrue(new TrameEntryManagerLoaderCML().load(cml, new ByteArrayInputStream(Base64.getEncoder().encode(cml(gz.toByteArray(), 0x5A, 7, 3)))));
            assertEquals(saved, save(cml));
        } finally {
            tcp.close();
            standIn.close();
            xml.delete();
        }
    }

    @Test
    public void overriddenStartCodeLoadsBack() throws Exception {
        TrameInfoCom infoCom = new TrameInfoCom();
        // The start code is changed from the frame's default, so the reload shows that it was
        // saved.
        infoCom.setStartCode((byte) 0xA5);
        TrameEntryManager m = new TrameEntryManager();
        m.add(new TrameEntry(infoCom));
        TrameEntryManager back = new TrameEntryManager();
        assertTrue(new TrameEntryManagerLoaderXML().load(back, new ByteArrayInputStream(save(m).getBytes(StandardCharsets.UTF_8))));
        assertEquals((byte) 0xA5, back.get(0).getTrame().getStartCode());
    }

    /** The CML form of gzipped data (the loader's file format): xor from a seed, nibbles through a table, key byte inserted. */
    private static byte[] cml(byte[] gz, int seed, int per, int pos) {
        byte[] table = {6, 11, 5, 4, 8, 15, 13, 10, 12, 3, 0, 9, 1, 14, 2, 7};
        // There are three bytes more than gz: one for the position, one for the seed and one for
        // the inserted key byte.
        byte[] data = new byte[gz.length + 3];
        data[0] = (byte) pos;
        // j runs one ahead of i because data[0] holds the position.
        for (int i = 0, j = 1; i <= gz.length; i++, j++) {
            // With pos 3, data[1..3] hold the seed and the first two gz bytes, data[4] holds the
            // key byte 0x17, and the rest follow from data[5].
            if (j == pos + 1) {
                data[j++] = (byte) (0x10 | per); // mode FDI and nibble shift
            }
            // The first coded byte is the seed itself. Each gz byte after it is xored with the
            // seed plus its index, so gz[0] with 0x5A and gz[1] with 0x5B.
            int v = i == 0 ? seed : (gz[i - 1] ^ (seed + i - 1)) & 0xFF;
            // Each nibble is shifted by per modulo 16 and mapped through the table, and the two
            // nibbles swap places: the high one lands low.
            data[j] = (byte) (table[((v >> 4) + per) & 0xF] | table[((v & 0xF) + per) & 0xF] << 4);
        }
        return data;
    }

    private static String save(TrameEntryManager m) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The saver's result is asserted, so a failed save stops the test here.
        assertTrue(new TrameEntryManagerSaverXML().save(m, out));
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
