/*
 * Describes one device found behind a Searcher. The application id and the address are fixed at
 * construction; the version and version date start empty and are filled in later through the
 * setters. Identity rests on the address alone: equals and hashCode ignore the owner, id and
 * version, so two entries with the same address count as one in sets and maps.
 */
package com.fenvodex.ipsearch;

import com.fenvodex.ipsearch.searchers.Searcher;
import com.fenvodex.trames.consts.Applications;

/**
 * Périphérique trouvé sur le bus RS485 derrière un matériel, identifié par son adresse (macprod)
 */
public class Device485
{

    private Searcher owner;
    private int idApp;
    private String address;
    /**
     * Stays empty until setVersion is called; canUpdateFirmware treats empty and null the same.
     */
    private String version = "";
    private String dateVersion = "";

    public Device485(Searcher owner, int idApp, String address)
    {
        this.owner = owner;
        this.idApp = idApp;
        this.address = address;
    }

    public Searcher getOwner()
    {
        return owner;
    }

    public int getIdApp()
    {
        return idApp;
    }

    /**
     * Adresse du périphérique (8 chiffres hexadécimaux)
     */
    public String getMacProd()
    {
        return address;
    }

    public String getName()
    {
        return Applications.asText(idApp);
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getDateVersion()
    {
        return dateVersion;
    }

    public void setDateVersion(String dateVersion)
    {
        this.dateVersion = dateVersion;
    }

    /**
     * Seul un périphérique qui a donné sa version (dialogue ouvert) peut recevoir un firmware
     */
    public boolean canUpdateFirmware()
    {
        // The null check is needed because setVersion stores whatever it is given, null included.
        return version != null && !version.isEmpty();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Device485))
        {
            return false;
        }
        return address.equals(((Device485) obj).address);
    }

    @Override
    public int hashCode()
    {
        return address.hashCode();
    }

    @Override
    public String toString()
    {
        return getName();
    }
}
