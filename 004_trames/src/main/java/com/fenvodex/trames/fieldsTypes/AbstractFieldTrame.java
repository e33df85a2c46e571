/*
 * Base for typed frame fields, holding an updated flag and a lazily created list of change
 * listeners shared by every subclass. Parsers in subclasses keep the previous value, store the new
 * one, then call the protected fireChangeListener, which sets the flag and notifies listeners only
 * on a real change. The public no-argument variant notifies unconditionally with null values. It
 * also parses JSON text for fromString implementations and reverses byte arrays.
 */
package com.fenvodex.trames.fieldsTypes;

import com.fenvodex.trames.fieldsTypes.json.JSONTokener;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractFieldTrame<T> implements IFieldTrameType<T> {

    /**
     * Stays null until the first listener is added; every reader checks for null first.
     */
    private ArrayList<FieldTrameChangeListener> changeListeners = null;

    private boolean updated = false;

    @Override
    public String asString() {
        return this.asString(false);
    }

    public boolean isUpdated() {
        return updated;
    }

    public void addChangeListener(FieldTrameChangeListener listener) {
        if (this.changeListeners == null) {
            this.changeListeners = new ArrayList<>();
        }
        // Duplicates, judged by equals, are ignored, so repeated registration (ArrayField.getItem
        // registers on each access) still notifies once.
        if (!this.changeListeners.contains(listener)) {
            this.changeListeners.add(listener);
        }
    }

    public void removeChangeListener(FieldTrameChangeListener listener) {
        if (this.changeListeners != null) {
            this.changeListeners.remove(listener);
        }
    }

    public void fireChangeListener() {
        if (this.changeListeners != null) {
            for (FieldTrameChangeListener change : this.changeListeners) {
                change.change(this, null, null);
            }
        }
    }

    /**
     * Récupération d'un objet JSON depuis le texte
     * @return la valeur JSON, ou null si le texte est vide ou invalide
     */
    public Object getJSONObject(String text) {
        // Null or empty text returns null before any parsing; a ParseException is logged and also
        // yields null.
        if (text == null || text.isEmpty()) {
            return null;
        }
        JSONTokener tok = new JSONTokener(text);
        try {
            return tok.nextValue();
        } catch (ParseException ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }
        return null;
    }

    protected void fireChangeListener(Object oldValue, Object newValue) {
        // The flag is set even when the values are equal or no listener is registered.
        this.setUpdated(true);

        if (this.changeListeners != null) {
            // Notifies on null to non-null, non-null to null, or values unequal by equals; two
            // nulls or equal values notify nobody.
            if ((oldValue == null && newValue != null)
                    || (oldValue != null && newValue == null)
                    || (oldValue != null && !oldValue.equals(newValue))) {
                for (FieldTrameChangeListener change : this.changeListeners) {
                    change.change(this, oldValue, newValue);
                }
            }
        }
    }

    protected void setUpdated(boolean updated) {
        this.updated = updated;
    }

    protected byte[] reverse(byte[] data) {
        // Writes into a new array, e.g. {1, 2, 3} gives {3, 2, 1}, leaving the input untouched.
        ByteBuffer result = ByteBuffer.allocate(data.length);
        for (int i = data.length - 1; i >= 0; i--) {
            result.put(data[i]);
        }

        return result.array();
    }
}
