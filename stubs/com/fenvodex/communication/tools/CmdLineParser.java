/*
 * STAND-IN: small replacement for a command line parser the project shipped in this package and
 * that is not available. Written from its callers (Serial.setConfig): only the members they use.
 */
package com.fenvodex.communication.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses "-x value", "--name value" and "--name=value" arguments; other arguments are ignored.
 */
public class CmdLineParser {

    public static class Option {

	private final char shortForm;
	private final String longForm;
	private final boolean integer;

	private Option(char shortForm, String longForm, boolean integer) {
	    this.shortForm = shortForm;
	    this.longForm = longForm;
	    this.integer = integer;
	}
    }

    private final List<Option> options = new ArrayList<>();
    private final Map<Option, Object> values = new HashMap<>();

    public Option addIntegerOption(char shortForm, String longForm) {
	Option opt = new Option(shortForm, longForm, true);
	options.add(opt);
	return opt;
    }

    public Option addStringOption(char shortForm, String longForm) {
	Option opt = new Option(shortForm, longForm, false);
	options.add(opt);
	return opt;
    }

    /**
     * @throws Exception on an unknown option, a missing value or a value that is not an integer
     */
    public void parse(String[] args) throws Exception {
	values.clear();
	for (int i = 0; i < args.length; i++) {
	    String name = args[i];
	    if (name.length() < 2 || name.charAt(0) != '-') {
		continue;
	    }
	    String value = null;
	    int eq = name.indexOf('=');
	    if (eq > 0) {
		value = name.substring(eq + 1);
		name = name.substring(0, eq);
	    }
	    Option opt = null;
	    for (Option o : options) {
		if (name.equals("--" + o.longForm) || name.equals("-" + o.shortForm)) {
		    opt = o;
		    break;
		}
	    }
	    if (opt == null) {
		throw new Exception("Unknown option " + name);
	    }
	    if (value == null) {
		if (i + 1 >= args.length) {
		    throw new Exception("Missing value for option " + name);
		}
		value = args[++i];
	    }
	    try {
		values.put(opt, opt.integer ? (Object) Integer.valueOf(value) : value);
	    } catch (NumberFormatException ex) {
		throw new Exception("Illegal value '" + value + "' for option " + name);
	    }
	}
    }

    public Object getOptionValue(Option opt, Object def) {
	Object value = values.get(opt);
	return value != null ? value : def;
    }
}
