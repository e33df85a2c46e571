/*
 * A MotFile variant whose constructor sets the header position to 206.
 */
package com.fenvodex.trames.files;

public class MotRL78File extends MotFile
{
    public MotRL78File()
    {
        super();
        posHeader = 206;
    }
}
