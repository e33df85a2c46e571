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

    @Test
    public void wavIsCutIntoUploadFrames() throws Exception {
        // 0.25 s of a 440 Hz tone, 16 kHz 16-bit mono
        int samples = 4000;
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            pcm.putShort((short) (12000 * Math.sin(2 * Math.PI * 440 * i / 16000)));
        }
        AudioFormat format = new AudioFormat(16000, 16, 1, true, false);
        File wav = folder.newFile("tone.wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm.array()), format, samples), AudioFileFormat.Type.WAVE, wav);

        TrameUploadSound trame = new TrameUploadSound();
        DataUploadSound request = trame.getRequest();
        request.fileName.setValue(wav.getPath());
        request.bitrate.setValue(EnumSoundBitrate.F8K);
        request.sound.setValue(5);
        Level level = Logger.getLogger("").getLevel();
        Logger.getLogger("").setLevel(Level.OFF); // else the resampled sound is written to the home folder
        try {
            assertTrue(trame.build());
        } finally {
            Logger.getLogger("").setLevel(level);
        }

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
            assertEquals(i % 2 + 1, frame.pieceNum.intValue());
            assertEquals(i / 2 + 1, frame.pageNum.intValue());
            total += length;
        }
        // resampled to 8 kHz on 8 bits (one byte a sample at half the rate), silences trimmed
        assertTrue("sound of " + total + " bytes", total > samples / 4 && total <= samples / 2);
        for (DataUploadSound frame : frames) {
            assertEquals((total + 263) / 264, frame.pageCount.intValue());
        }
    }
}
