/*
 * Describes a serial link by speed, port name, data bits, stop bits and parity, all fixed at
 * construction, with an equality test that treats an empty port as matching any port.
 */
package com.fenvodex.communication.config;

public class SerialCommDeviceConfig extends CommDeviceConfig
{
    private String port = "";
    private int speed = 0;
    private int dataBits = 8;
    private int bitStop = 1;
    private int parity = 0;


    public SerialCommDeviceConfig(int speed, String port, int dataBits, int bitStop, int parity)
    {
        this.speed = speed;
        this.port = port;
        this.dataBits = dataBits;
        this.bitStop = bitStop;
        this.parity = parity;
    }

    public SerialCommDeviceConfig(int speed)
    {
        // An empty port name makes this config equal to one with the same line settings on any
        // port.
        this(speed,"");
    }

    public SerialCommDeviceConfig(int speed, String port)
    {
        // Defaults to 8 data bits, 1 stop bit and parity 0.
        this(speed, port, 8, 1, 0);
    }

    public int getSpeed()
    {
        return speed;
    }

    public String getPort()
    {
        return port;
    }

    public int getBitStop()
    {
        return bitStop;
    }

    public int getDataBits()
    {
        return dataBits;
    }

    public int getParity()
    {
        return parity;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final SerialCommDeviceConfig other = (SerialCommDeviceConfig) obj;
        if (this.speed != other.speed)
            return false;
        // si l'un ou l'autre des 2 port est vide on ne compare pas le port
        if (!this.port.isEmpty() && !other.port.isEmpty() && this.port.equals(other.port) == false)
        {
            return false;
        }
        if (this.bitStop != other.bitStop)
            return false;
        if (this.dataBits != other.dataBits)
            return false;
        if (this.parity != other.parity)
            return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        // Only the speed feeds the hash, so two configs that are equal despite different ports
        // (one of them empty) still hash alike; e.g. speed 9600 gives 89*7+9600 = 10223.
        hash = 89 * hash + this.speed;
        return hash;
    }

}
