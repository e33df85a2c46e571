package com.fenvodex.ipsearch;

import com.fenvodex.communication.TcpIp;
import com.fenvodex.trames.commun.TrameReadWriteIpPort;
import com.fenvodex.trames.communications.TrameEntry;
import com.fenvodex.trames.communications.events.ReceiverListener;
import com.fenvodex.trames.consts.Applications;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.commun.DataGetSetDateTimeAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataOpenCloseDialogAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteIpPort;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteIpPortAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteNetworkInfoAnswer;
import com.fenvodex.trames.dataDefinition.commun.EnumIPMode;
import com.fenvodex.trames.dataDefinition.commun.EnumIpTargetTCP;
import com.fenvodex.trames.dataDefinition.commun.EnumLoadFirmwareType;
import com.fenvodex.trames.dataDefinition.commun.EnumNetworkConnectors;

import java.text.SimpleDateFormat;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Class Materiel.
 *
 */
public class Materiel
{

    /**
     * The data net word.
     */
    private DataReadWriteNetworkInfoAnswer dataNetWork;
    /**
     * The data version.
     */
    private DataOpenCloseDialogAnswer dataVersion;
    /**
     * The data version hard.
     */
    private DataOpenCloseDialogAnswer dataVersionHard;
    /**
     * The data date time.
     */
    private DataGetSetDateTimeAnswer dataDateTime;
    /**
     * The list data port.
     */
    private CopyOnWriteArrayList<DataReadWriteIpPortAnswer> listDataPort;

    @SuppressWarnings("FieldMayBeFinal")
    /**
     * The adresse ip.
     */
    private String adresseIP;

    /**
     * The adresse mac.
     */
    private String adresseMac;

    /**
     * The protocols.
     */
    private Protocols protocols;

    /**
     * Derived once in the constructor from getNumAppli(), so later changes to the network or
     * version data do not update it.
     */
    private EnumTypeAppli typeAppli;

    /**
     * The old loading.
     */
    private boolean oldLoading;

    /**
     * The port maintenance.
     */
    private int portMaintenance;

    /**
     * The port internet.
     */
    private int portInternet;
    private String searchUrl;

    /**
     * Gets the data net word.
     *
     * @return the dataNetWork
     */
    public DataReadWriteNetworkInfoAnswer getDataNetWork()
    {
        return dataNetWork;
    }

    /**
     * Gets the data version.
     *
     * @return the dataVersion
     */
    public DataOpenCloseDialogAnswer getDataVersion()
    {
        return dataVersion;
    }

    /**
     * Gets the data version hard.
     *
     * @return the dataVersionHard
     */
    public DataOpenCloseDialogAnswer getDataVersionHard()
    {
        return dataVersionHard;
    }

    /**
     * Instantiates a new materiel.
     *
     * @param data the data
     * @param protocols the protocols
     */
    public Materiel(DataReadWriteNetworkInfoAnswer data, Protocols protocols)
    {
        adresseIP = data.ipAddress.toString();
        adresseMac = data.macAddress.toString();
        dataNetWork = data;
        listDataPort = new CopyOnWriteArrayList<>();
        this.protocols = protocols;
        // dataNetWork is already set here, so the application id comes from the network answer.
        typeAppli = EnumTypeAppli.getEnum(getNumAppli());
        oldLoading = false;
        portInternet = -1;
    }

    /**
     * Gets the protocols.
     *
     * @return the protocols
     */
    public Protocols getProtocols()
    {
        return protocols;
    }

    /**
     * Instantiates a new materiel.
     *
     * @param data the data
     * @param adresseIP the adresse ip
     * @param protocols the protocols
     */
    public Materiel(DataOpenCloseDialogAnswer data, String adresseIP, Protocols protocols)
    {
        this.adresseIP = adresseIP;
        adresseMac = data.macAdresse.toString();
        this.protocols = protocols;
        oldLoading = false;
        // dataNetWork and listDataPort stay null with this constructor, and portInternet is left
        // at 0.
        setDataVersion(data);
        // dataVersion is set, so the application id comes from the version answer.
        typeAppli = EnumTypeAppli.getEnum(getNumAppli());

    }

    /**
     * Sets the data version.
     *
     * @param dataVersion the new data version
     */
    public void setDataVersion(DataOpenCloseDialogAnswer dataVersion)
    {
        this.dataVersion = dataVersion;
        // Drops the first two characters of the version and parses the rest as a decimal number; a
        // non-numeric remainder throws NumberFormatException.
        int numVersion = new Integer(this.dataVersion.version.toString().substring(2));
        // Version 1030 or lower of MODULEIP_VITWO switches to the old loading mode; the flag is
        // only ever set here, never cleared.
        if (numVersion <= 1030 && getNumAppli() == EnumTypeAppli.MODULEIP_VITWO.getValue())
        {
            setOldLoading(true);
        }
    }

    /**
     * Sets the data net word.
     *
     * @param dataNetwork the new data net work
     */
    public void setDataNetworkInfo(DataReadWriteNetworkInfoAnswer dataNetwork)
    {
        dataNetWork = dataNetwork;
    }

    /**
     * Sets the data version hard.
     *
     * @param dataVersionHard the new data version hard
     */
    public void setDataVersionHard(DataOpenCloseDialogAnswer dataVersionHard)
    {
        this.dataVersionHard = dataVersionHard;
    }

    /**
     * Sets the data date time.
     *
     * @param dataDateTime the new data date time
     */
    public void setDataDateTime(DataGetSetDateTimeAnswer dataDateTime)
    {
        this.dataDateTime = dataDateTime;
    }

    /**
     * Gets the data date time.
     *
     * @return the data date time
     */
    public DataGetSetDateTimeAnswer getDataDateTime()
    {
        return dataDateTime;
    }

    /**
     * Gets the adresse mac.
     *
     * @return the adresseMac
     */
    public String getAdresseMac()
    {
        return adresseMac;
    }

    /**
     * Gets the macprod.
     *
     * @return the macprod
     */
    public String getMacprod()
    {
        // Removes the colons, then keeps the last four bytes, e.g. "00:11:22:33:44:55"
        // gives "22334455".
        return getAdresseMac().replace(":", "").substring(4);
    }

    /**
     * Gets the num appli.
     *
     * @return the num appli
     */
    public int getNumAppli()
    {
        // The network answer takes priority over the version answer; 0 when neither is present.
        if (dataNetWork != null)
        {
            return dataNetWork.idApplication.getValue().intValue();
        }
        if (dataVersion != null)
        {
            return dataVersion.idApplication.getValue().intValue();
        }
        return 0;
    }

    /**
     * Gets the appli lib.
     *
     * @return the appli lib
     */
    public String getAppliLib()
    {
        return typeAppli.toString();
    }

    public EnumTypeAppli getTypeAppli()
    {
        return typeAppli;
    }

    public EnumLoadFirmwareType getFileLoadType()
    {
        return Applications.getFirmwareType(typeAppli.getValue());
    }

    /**
     * Gets the adresse ip.
     *
     * @return the adresseIP
     */
    public String getAdresseIP()
    {
        return adresseIP;
    }

    /**
     * Gets the mask.
     *
     * @return the mask
     */
    public String getMask()
    {
        if (dataNetWork != null)
        {
            return dataNetWork.maskIp.toString();
        }
        return "???";
    }

    /**
     * Gets the gateway.
     *
     * @return the gateway
     */
    public String getGateway()
    {
        if (dataNetWork != null)
        {
            return dataNetWork.gateway.toString();
        }
        return "???";
    }

    /**
     * Gets the version.
     *
     * @return the version
     */
    public String getVersion()
    {
        if (dataVersion != null)
        {
            return dataVersion.version.toString();
        }
        return "???";
    }

    /**
     * Gets the nom.
     *
     * @return the nom
     */
    public String getNom()
    {
        if (dataVersion != null)
        {
            return dataVersion.name.toString();
        }
        return "???";
    }

    /**
     * Gets the date version.
     *
     * @return the date version
     */
    public String getDateVersion()
    {
        if (dataVersion != null)
        {
            return dataVersion.dateVersion.toString();
        }
        return "???";
    }

    /**
     * Gets the version hard.
     *
     * @return the version hard
     */
    public String getVersionHard()
    {
        if (dataVersionHard != null)
        {
            // A hardware version is shown only when it starts with "00"; any other prefix gives a
            // blank, and a missing answer gives "???".
            if (dataVersionHard.version.toString().substring(0, 2).toUpperCase().equals("00"))
            {
                return dataVersionHard.version.toString() + '-' + dataVersionHard.name.toString();
            }
            return " ";
        }
        return "???";
    }

    /**
     * Gets the date time.
     *
     * @return the date time
     */
    public String getDateTime()
    {
        if (dataDateTime != null)
        {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            return sdf.format(dataDateTime.dateTime.getValue());
        }
        return " ";
    }

    /**
     * Gets the dns1.
     *
     * @return the dns1
     */
    public String getDns1()
    {
        if (dataNetWork != null)
        {
            return dataNetWork.dns1.toString();
        }
        return "???";
    }

    /**
     * Gets the dns2.
     *
     * @return the dns2
     */
    public String getDns2()
    {
        if (dataNetWork != null)
        {
            return dataNetWork.dns2.toString();
        }
        return "???";
    }

    /**
     * Checks if is wifi.
     *
     * @return true, if is wifi
     */
    public boolean isWifi()
    {
        if (dataNetWork != null)
        {
            return dataNetWork.connector.isSet(EnumNetworkConnectors.WIFI);
        }
        return false;
    }

    /**
     * Checks if is dhcp.
     *
     * @return true, if is dhcp
     */
    public boolean isDHCP()
    {
        if (dataNetWork != null)
        {
            return dataNetWork.mode.isSet(EnumIPMode.DHCP);
        }
        // With no network data the device is reported as DHCP.
        return true;

    }

    /**
     * Sets the old loading.
     *
     * @param oldLoading the new old loading
     */
    public void setOldLoading(boolean oldLoading)
    {
        this.oldLoading = oldLoading;
    }

    /**
     * Checks if is old loading.
     *
     * @return true, if is old loading
     */
    public boolean isOldLoading()
    {
        return oldLoading;
    }

    /**
     * Gets the port maintenance.
     *
     * @param def the def
     * @return the port maintenance
     */
    public int getPortMaintenance(int def)
    {
        // Zero or negative means no maintenance port is known, so the caller's default is used.
        if (portMaintenance <= 0)
        {
            return def;
        }
        return portMaintenance;
    }

    /**
     * Gets the port maintenance.
     *
     * @return the port maintenance
     */
    public int getPortMaintenance()
    {
        return getPortMaintenance(0);
    }

    /**
     * Sets the port maintenance.
     *
     * @param portMaintenance the new port maintenance
     */
    public void setPortMaintenance(int portMaintenance)
    {
        Logger.getLogger("application").log(Level.FINEST, getAdresseIP() + "  => setPortMaintenance(" + portMaintenance + ")");
        this.portMaintenance = portMaintenance;
    }

    /**
     * Gets the list data port.
     *
     * @return the list data port
     */
    public CopyOnWriteArrayList<DataReadWriteIpPortAnswer> getListDataPort()
    {
        return listDataPort;
    }

    public String getSearchUrl()
    {
        return searchUrl;
    }

    public void setSearchUrl(String addr)
    {
        searchUrl = addr;
    }

    public String getNoMultiCastAddress()
    {
        Pattern p = Pattern.compile("((ssl|mcast|tcp|udp)://)?((([0-9]+\\.){3}[0-9]+)|([a-z0-9\\._-]+))(:([0-9]+))?", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(searchUrl);
        if (matcher.matches() && matcher.group(2) != null && matcher.group(2).toUpperCase().matches("MCAST|UDP"))
        {
            return "udp://" + getAdresseIP() + ":" + matcher.group(8);
        }
        return searchUrl;
    }

    public String getMultiCastAddress()
    {
        return searchUrl;
    }

    /**
     * Gets the port internet.
     *
     * @return the port internet
     */
    public int getPortInternet()
    {
        // Only a positive port counts as cached; the constructors leave it at -1 or 0, so both
        // trigger a request.
        if (portInternet > 0)
        {
            return portInternet;
        }

        TcpIp device;
        if (isOldLoading())
        {
            // Old-loading devices are queried by unicast, newer ones over multicast filtered by
            // MAC below.
            device = new TcpIp(getNoMultiCastAddress());
        } else
        {
            device = new TcpIp(getMultiCastAddress());
        }
        TrameEntry<TrameReadWriteIpPort> te = new TrameEntry<>(new TrameReadWriteIpPort());
        if (isOldLoading())
        {
            // Request version 0 carries no MAC; version 1 targets this device's MAC so multicast
            // answers from other devices can be told apart.
            te.getTrame().getRequest().version.setValue(0);
        } else
        {
            te.getTrame().getRequest().version.setValue(1);
            te.getTrame().getRequest().macReadWrite.setValue(getAdresseMac());
        }
        te.getTrame().getRequest().isTCP.setValue(true);
        te.getTrame().getRequest().ipTarget.setValue(EnumIpTargetTCP.HTTP);

        te.setTimeout(Application.getTpsEcoute());
        final Materiel _this = this;
        te.addReciever(new ReceiverListener()
        {
            @Override
            public void doRun()
            {
                try
                {
                    DataReadWriteIpPortAnswer data = (DataReadWriteIpPortAnswer) getTrame().getLastAnswer();

                    // In old loading mode any answer is accepted, since the request was sent to
                    // this device's IP alone.
                    if ((_this.isOldLoading() || _this.getAdresseMac().equals(data.macAdress.toString())) && data.port.getValue().intValue() != 0)
                    {
                        portInternet = data.port.getValue() & 0xFFFF;
                    }

                    Logger.getLogger("application").log(Level.FINEST, ">data {0}", data);
                } catch (Exception ex)
                {
                    Logger.getLogger("application").log(Level.SEVERE, null, ex);
                }
            }
        });

        if (te.run(device, getProtocols(), false))
        {
            Logger.getLogger("application").log(Level.FINEST, Application.getBundle().getString("RUN OK"));
        } else
        {
            Logger.getLogger("application").log(Level.FINEST, Application.getBundle().getString("RUN KO"));
        }
        device.close();

        // When no answer arrives portInternet stays at -1 or 0, so the default 80 is returned.
        if (portInternet <= 0)
        {
            return 80;
        }
        return portInternet;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Identity is the MAC address only; casting assumes obj is a Materiel and not null.
        return adresseMac.equals(((Materiel) obj).adresseMac);
    }

    @Override
    public int hashCode()
    {
        // Consistent with equals, which compares only the MAC.
        return adresseMac.hashCode();
    }

    @Override
    public String toString()
    {
        return "Materiel{" + "adresseIP=" + adresseIP + ",macAdreses=" + getAdresseMac() + ",version=" + getVersion() + "}";
    }
}
