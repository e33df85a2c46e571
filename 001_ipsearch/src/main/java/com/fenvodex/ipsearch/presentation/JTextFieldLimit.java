/*
 * Swing document that keeps its text length at or below limit by refusing whole insertions.
 */
package com.fenvodex.ipsearch.presentation;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document de champ texte qui refuse toute saisie dépassant la longueur maximale
 */
public class JTextFieldLimit extends PlainDocument
{

    private int limit;

    public JTextFieldLimit(int limit)
    {
        this.limit = limit;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
    {
        // The text is not truncated. With limit 5 and 3 characters present, pasting "abc" gives 6,
        // so nothing is inserted. A null string is ignored.
        if (str != null && getLength() + str.length() <= limit)
        {
            super.insertString(offset, str, attr);
        }
    }
}
