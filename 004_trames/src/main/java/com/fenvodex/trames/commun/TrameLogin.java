/*
 * Builds a login request; the password constructor first runs the no-argument one so the request
 * exists before its password field is set.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.commun.DataLogin;
import com.fenvodex.trames.dataDefinition.commun.DataLoginAnswer;

public class TrameLogin extends AbstractTrame<DataLogin, DataLoginAnswer> {	

	public TrameLogin() {
		super(new DataLogin(), new DataLoginAnswer());
	}

    public TrameLogin(String password) {
        this();

        getRequest().password.setValue(password);
    }
}
