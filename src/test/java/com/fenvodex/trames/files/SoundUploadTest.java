/*
 * Writes a quarter second of sine tone as a 16 kHz 16-bit WAV, has TrameUploadSound build it at a
 * chosen bitrate, and checks the request with its child frames. Every piece holds 132 bytes except
 * a shorter last one, the sound number is kept, and piece and page numbers count two pieces a
 * page. Every frame also carries the same page count. The returned byte totals bound how much
 * sound each bitrate keeps.
 */
package com.fenvodex.trames.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvodex.trames.Lecteurs_TTL_B2F.TrameUploadSound;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataUploadSound;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SoundUploadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * 4000 samples at 16 kHz last 0.25 s; the bounds in the test are fractions of this count.
     */
    private static final int SAMPLES = 4000;

    @Test
    public void wavIsCutIntoUploadFrames() throws Exception {
        // resampled to 8 kHz on 8 bits (one byte a sample at half the rate), silences trimmed
        int total = upload(EnumSoundBitrate.F8K);
        // One byte a sample at half the rate caps the sound at 2000 bytes, and more than 1000 must
        // survive trimming.
        assertTrue("sound of " + total + " bytes", total > SAMPLES / 4 && total <= SAMPLES / 2);
        // already at 16 kHz: 8 bits of its own length, not the 16-bit buffer the low-pass padded
        total = upload(EnumSoundBitrate.F16K);
        // One byte a sample at the full rate gives at most 4000 bytes, more than 2000 after
        // trimming.
        assertTrue("sound of " + total + " bytes", total > SAMPLES / 2 && total <= SAMPLES);
    }

    /** 0.25 s of a 440 Hz tone, 16 kHz 16-bit mono, uploaded at bitrate: the bytes of sound in its frames. */
    private int upload(EnumSoundBitrate bitrate) throws Exception {
        // Two bytes a sample, little-endian, matching the signed little-endian format declared
        // below.
        ByteBuffer pcm = ByteBuffer.allocate(SAMPLES * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < SAMPLES; i++) {
            // Amplitude 12000 stays inside a short's range; each sample advances 440/16000 of a
            // cycle.
            pcm.putShort((short) (12000 * Math.sin(2 * Math.PI * 440 * i / 16000)));
        }
        AudioFormat format = new AudioFormat(16000, 16, 1, true, false);
        File wav = folder.newFile(bitrate + ".wav");
        // The length is given in sample frames, 4000, which this 16-bit mono format stores as 8000
        // bytes.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm.array()), format, SAMPLES), AudioFileFormat.Type.WAVE, wav);

        TrameUploadSound trame = new TrameUploadSound();
        DataUploadSound request = trame.getRequest();
        request.fileName.setValue(wav.getPath());
        request.bitrate.setValue(bitrate);
        request.sound.setValue(5);
        Level level = Logger.getLogger("").getLevel();
        Logger.getLogger("").setLevel(Level.OFF); // else the resampled sound is written to the home folder
        try {
            assertTrue(trame.build());
        } finally {
            // Restored in finally so that a failing build does not leave logging off for later
            // tests.
            Logger.getLogger("").setLevel(level);
        }

        // The request built first is frame 0; the child frames follow in order.
        List<DataUploadSound> frames = new ArrayList<>();
        frames.add(request);
        for (Object child : trame.getChilds()) {
            frames.add(((TrameUploadSound) child).getRequest());
        }
        int total = 0;
        for (int i = 0; i < frames.size(); i++) {
            DataUploadSound frame = frames.get(i);
            int length = frame.data.length();
            assertTrue(length == 132 || (i == frames.size() - 1 && length > 0 && length < 132));
            assertEquals(5, frame.sound.intValue());
            // Pieces alternate 1 and 2 while pages advance every second frame: i = 2 is piece 1 of
            // page 2.
            assertEquals(i % 2 + 1, frame.pieceNum.intValue());
            assertEquals(i / 2 + 1, frame.pageNum.intValue());
            total += length;
        }
        for (DataUploadSound frame : frames) {
            // Two 132-byte pieces fill a 264-byte page, so the count rounds up: 1900 bytes give
            // (1900 + 263) / 264 = 8 pages.
            assertEquals((total + 263) / 264, frame.pageCount.intValue());
        }
        return total;
    }
}
