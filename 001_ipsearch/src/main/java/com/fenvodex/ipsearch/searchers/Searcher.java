/*
 * Base for searching the devices behind one Materiel over a TCP connection that is opened on first
 * use to its maintenance port. login sends an encrypted FDI login frame built from the user, the
 * Materiel's MAC and the password. On certain error codes it asks the user for credentials and
 * tries again. Subclasses implement search and use getCom and login to reach the Materiel.
 */
package com.fenvodex.ipsearch.searchers;

import com.fenvodex.communication.TcpIp;
import com.fenvodex.ipsearch.FrmLoginMateriel;
import com.fenvodex.ipsearch.Materiel;
import com.fenvodex.tools.crypto.FDICipher;
import com.fenvodex.trames.commun.TrameLoginCryptFDI;
import com.fenvodex.trames.communications.TrameEntry;
import com.fenvodex.trames.consts.Protocols;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Searcher {
    private Materiel mat;
    private TcpIp com;

    protected static int NB_TEST_LOGIN = 3;

    /**
     * Default credentials, replaced by those typed into the login dialog, so later logins by this
     * searcher reuse them.
     */
    protected String user = "admin";
    protected String pass = "admin";

    public Searcher(Materiel mat) {
        this.mat = mat;
    }

    public Materiel getMat() {
        return mat;
    }

    public final boolean login() {
        return login(1);
    }

    /**
     * test counts attempts from 1. After an attempt rejected with error 0x10 or 0x48, a modal
     * dialog is shown, and on OK login recurses with test+1, so at most NB_TEST_LOGIN (3) attempts
     * are made. Cancel or any other error returns false.
     */
    protected boolean login(int test) {
        TrameEntry<TrameLoginCryptFDI> te = new TrameEntry<TrameLoginCryptFDI>(new TrameLoginCryptFDI());


        te.getTrame().getRequest().macAdress.setValue(getMat().getAdresseMac());

        FDICipher fdiCipher = new FDICipher(FDICipher.ModeCryptes.FDI);
        // The cipher input is the user, the MAC and the password in that order, and its byte
        // length is sent ahead of the bytes themselves.
        byte[] crypt = fdiCipher.asBytes(FDICipher.ModeCryptes.FDI, new String[]{user, getMat().getAdresseMac(), pass});

        te.getTrame().getRequest().mdpLength.setValue(crypt.length);
        te.getTrame().getRequest().mdp.fromBytes(crypt);
        te.setTimeout(500);
        if (te.run(getCom(), Protocols.FDI)) {
            return true;
        } else {
            Logger.getLogger("application").log(Level.FINEST, "login Fail ({0})", te.getTrame().getAnswer().errorCode.intValue());
            int errorCode = te.getTrame().getAnswer().errorCode.intValue();
            if (test < NB_TEST_LOGIN && (errorCode == 0x10 || errorCode == 0x48)) {
                Logger.getLogger("application").log(Level.FINEST, "On demande à l'utilisateur de saisir le login et mot de passe");
                FrmLoginMateriel frmLogin = new FrmLoginMateriel(null, true, getMat());
                frmLogin.setDisplayOnly(true);
                frmLogin.setVisible(true);
                if (frmLogin.isClickOk()) {
                    user = frmLogin.getLogin();
                    pass = frmLogin.getPassword();
                    return login(test + 1);
                }
            } else if (test > NB_TEST_LOGIN) {
                Logger.getLogger("application").log(Level.FINEST, "Nombre de tests de login atteind");
            } else {
                Logger.getLogger("application").log(Level.FINEST, "Login fail");
            }
        }
        return false;
    }

    public TcpIp getCom() {
        if(com == null) {
            // Built on first use and cached, so connect, login frames and close in a search all
            // act on one connection object.
            com = new TcpIp("tcp://"+mat.getAdresseIP()+":"+mat.getPortMaintenance(1872));
        }
        return com;
    }
    
    public abstract void search(List dev);

}
