/*
 * Runs every frame class listed by ListTrameClass through a request and answer round trip, and
 * checks a few data definitions whose size or bytes depend on their fields. answerBytes forges the
 * bytes a device would send from the frame's own header, footer and answer type, and exchange
 * feeds them to a fresh instance of the same class. Failures are gathered as text and reported
 * together, so one broken class does not hide the others. A further test feeds one frame a corrupt
 * reply and two good replies and checks how the replies are stored.
 */
package com.fenvodex.trames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvodex.trames.commun.TrameOpenCloseDialog;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.SoundConfig;
import com.fenvodex.trames.dataDefinition.encodeur.DataWriteKeySector1356;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataChangeKeySetting;
import com.fenvodex.trames.dataDefinition.i10e10s.DataSetModeAlarm;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSetParamPhoneNumber;
import com.fenvodex.trames.errors.TrameEmptyLengthError;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TrameCodecTest {

    /** Answer bytes as a device sends them: the frame's own header with the answer type and length. */
    static byte[] answerBytes(AbstractTrame t, byte[] data) {
        byte[] header = t.getHeader();
        // The buffer is little-endian, so the type and length shorts below go low byte first; its
        // capacity is the full frame of header, data and footer.
        ByteBuffer b = ByteBuffer.allocate(header.length + data.length + t.getFooterLength()).order(ByteOrder.LITTLE_ENDIAN);
        b.put(header).put(data);
        // type after the start code (none in e-capsule485), then the length; token headers have neither
        int at = t.getProtocol() == Protocols.ECAPSULE485 ? 0 : 1;
        // A header shorter than two bytes from at has no room for the two-byte type.
        if (header.length >= at + 2) {
            b.putShort(at, t.getMessageTypeAnswer());
        }
        if (header.length >= 5 && at == 1) {
            // The length field at offset 3 holds the whole frame size: a 5-byte header, 4 data
            // bytes and a 2-byte footer give 11.
            b.putShort(3, (short) b.capacity());
        }
        // The footer is asked for only after the type and length are in the buffer, so it is
        // computed over the final header.
        b.put(t.getFooter(b));
        return b.array();
    }

    /** A new frame of class c sends its request and receives data as answer: gives the answer's data back, null if refused. */
    private static byte[] exchange(Class<? extends AbstractTrame> c, byte[] data, List<String> failures) throws Exception {
        AbstractTrame received = c.getDeclaredConstructor().newInstance();
        // The request is built first, as when the frame is really sent, before the answer is
        // parsed.
        received.getBytes();
        byte[] bytes = answerBytes(received, data);
        if (received.setAnswerValuesFromTrame(bytes)) {
            return received.getAnswer().getData();
        }
        // a frame of header and footer only is an empty answer, refused by design (see TrameErrorsTest)
        if (!(bytes.length < 7 && received.getLastError() instanceof TrameEmptyLengthError)) {
            failures.add(c.getName() + " answer " + ByteBufferLogger.toString(bytes) + " refused: " + received.getLastError());
        }
        return null;
    }

    @Test
    public void everyFrameBuildsItsRequestAndParsesItsAnswer() throws Exception {
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (Class<? extends AbstractTrame> c : ListTrameClass.get()) {
            count++;
            try {
                AbstractTrame t = c.getDeclaredConstructor().newInstance();
                byte[] request = t.getBytes();
                // a token (2-byte header) carries no type
                if (request.length != t.getLength() || !t.checkCRC(request)
                        || (t.getHeaderLength() > 2 && t.getMessageType(request) != t.getMessageType())) {
                    failures.add(c.getName() + " request " + ByteBufferLogger.toString(request));
                    continue;
                }
                // Frames that expect no answer stop after the request check.
                if (!t.awaitedAnswer() || t instanceof TrameWithoutAnswer) {
                    continue;
                }
                // A fresh frame's default answer data are the payload; parsing them must give the
                // same bytes back.
                byte[] sent = t.getAnswer().getData();
                byte[] read = exchange(c, sent, failures);
                if (read != null && !Arrays.equals(sent, read)) {
                    failures.add(c.getName() + " answer " + ByteBufferLogger.toString(sent) + " read as " + ByteBufferLogger.toString(read));
                }
            } catch (Exception | Error e) {
                // Errors are caught too, so a class that cannot even be built counts as a failure
                // instead of ending the loop.
                failures.add(c.getName() + " " + e);
            }
        }
        // Guards against ListTrameClass finding nothing, which would let the loop pass without
        // checking anything.
        assertTrue("no frame class found", count > 100);
        assertEquals(failures.size() + " of " + count + " frames fail:\n" + String.join("\n", failures), 0, failures.size());
    }

    @Test
    public void repliesAreKeptAndRebuiltInTheirOrder() throws Exception {
        // sender only serves to build the two reply frames, with idApplication 0x24 and 0x25.
        TrameOpenCloseDialog sender = new TrameOpenCloseDialog();
        byte[][] replies = new byte[2][];
        for (int i = 0; i < 2; i++) {
            sender.getAnswer().idApplication.setValue(0x24 + i);
            replies[i] = answerBytes(sender, sender.getAnswer().getData());
        }
        byte[] bad = replies[0].clone();
        // Flips the lowest bit of the last byte, which is in the footer.
        bad[bad.length - 1] ^= 1;
        // a reply with a wrong checksum, then both replies, the second after a leading 0xFF
        byte[] second = new byte[replies[1].length + 1];
        second[0] = (byte) 0xFF;
        System.arraycopy(replies[1], 0, second, 1, replies[1].length);
        TrameOpenCloseDialog t = new TrameOpenCloseDialog();
        // Its result is not checked; the assertions at index 0 below show that it is not kept as a
        // reply.
        t.setAnswerValuesFromTrame(bad);
        assertTrue(t.setAnswerValuesFromTrame(replies[0]));
        assertTrue(t.setAnswerValuesFromTrame(second));
        assertEquals(0x25, t.getAnswer(1).idApplication.intValue());
        // getBruteAnswer keeps the bytes as received, leading 0xFF included, while getBytesAnswer
        // gives the frame without it.
        assertArrayEquals(replies[0], t.getBruteAnswer(0));
        assertArrayEquals(second, t.getBruteAnswer(1));
        assertArrayEquals(replies[0], t.getBytesAnswer(0));
        assertArrayEquals(replies[1], t.getBytesAnswer(1));
    }

    @Test
    public void requestsFollowTheFieldsThatDriveThem() throws Exception {
        DataWriteKeySector1356 sector = new DataWriteKeySector1356();
        sector.sectorNum.setValue(32);
        // The field is set to 32 and then to 5, and the length checked below, 3 + 3 × 16 = 51,
        // follows the last value.
        sector.sectorNum.setValue(5);
        assertEquals(3 + 3 * 16, sector.getData().length);
        DataSetModeAlarm alarm = new DataSetModeAlarm();
        alarm.enabled.setValue(true);
        alarm.invertedMode.setValue(true);
        assertEquals((byte) 0x81, alarm.getData()[1]);
        // A new DataChangeKeySetting already has 9 in byte 1, with no field set.
        assertEquals(9, new DataChangeKeySetting().getData()[1]);
        DataSetParamPhoneNumber phones = new DataSetParamPhoneNumber();
        phones.nbPhoneNumber.setValue(0);
        // With no phone numbers, the data shrink to 4 bytes.
        assertEquals(4, phones.getData().length);
        SoundConfig sounds = new SoundConfig();
        // As a short, 0x8000 is -32768, and the sound list still holds one item.
        sounds.physicalSoundNumber.setValue((short) 0x8000);
        assertEquals(1, sounds.sound.getItemCount());
    }
}
