package com.fenvodex.trames.communications;

import static org.junit.Assert.assertEquals;

import com.fenvodex.communication.TcpIp;
import com.fenvodex.tools.crypto.FDICipher;
import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.commun.TrameLoginCryptFDI;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSearchDevice;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubs.device.DeviceStandIn;

public class TrameEntryFamiliesTest {

    /**
     * One frame of each family whose request type no other frame shares (the stand-in answers by type); the 0x3B
     * child search needs the login first.
     */
    static final String[] FRAMES = {"module_ipervoice.TrameSearchDevice", "commun.TrameGetStatus", "cerbere.TrameReadFile",
        "encodeur.TrameGetMemorySize", "encodeur.desfire.TrameOpenCloseDialogDesfire", "i10e10s.TrameSetOutputs",
        "interface_sarah.TrameReadParameters", "microLE.TrameReadPlatine", "moduleIP.TrameReadInputRecord",
        "srvAlarm.TrameUpdateLog", "touch_screen.TrameGetDateTime",
        "Lecteurs_TTL_B2F.TrameReadSoundConfig", "PIO.TrameReadInputState", "RS485.TrameGetOrSetIdn",
        "T1356_clavier_2f_125k.TrameWriteBlock"};

    @Test(timeout = 30000)
    public void aFrameOfEachFamilyIsAnswered() throws Exception {
        DeviceStandIn standIn = new DeviceStandIn(DeviceStandIn.properties("count=1", "search=127.0.2.1", "device.1.ip=127.0.2.6", "device.1.appId=0x3B"));
        TcpIp tcp = new TcpIp("tcp://127.0.2.6:1872");
        try {
            TrameLoginCryptFDI login = new TrameLoginCryptFDI();
            // The password is ciphered from the password, the MAC and the user name. The same MAC
            // is set in the request, and the length field is set from the ciphered size before the
            // bytes are loaded.
            byte[] mdp = new FDICipher().asBytes("1234", "00:50:c2:00:00:01", "admin");
            login.getRequest().macAdress.fromString("00:50:c2:00:00:01");
            login.getRequest().mdpLength.setValue(mdp.length);
            login.getRequest().mdp.fromBytes(mdp);
            List<String> failed = new ArrayList<>();
            if (!run(login, tcp)) {
                failed.add("login");
            }
            for (String name : FRAMES) {
                // Names in FRAMES are relative to com.fenvodex.trames, so "commun.TrameGetStatus"
                // gives com.fenvodex.trames.commun.TrameGetStatus.
                AbstractTrame t = (AbstractTrame) Class.forName("com.fenvodex.trames." + name).getDeclaredConstructor().newInstance();
                if (t.getRequest() instanceof DataSearchDevice) {
                    ((DataSearchDevice) t.getRequest()).num.setValue(0xFF); // restart the search
                    t.setCentrale("C2000001"); // of the device: its MAC's last 4 bytes
                }
                if (!run(t, tcp)) {
                    failed.add(name + " " + t.getLastError());
                }
            }
            // Comparing with "[]" makes a failure print the list of frames that went unanswered.
            assertEquals("[]", failed.toString());
        } finally {
            tcp.close();
            standIn.close();
        }
    }

    private static boolean run(AbstractTrame t, TcpIp tcp) {
        // Each frame gets a fresh TrameEntry, run over the shared connection with the FDI
        // protocol.
        TrameEntry<AbstractTrame> te = new TrameEntry<>(t);
        te.setTimeout(1000); // a late answer on a cold JVM would be read by the next frame
        return te.run(tcp, Protocols.FDI);
    }
}
