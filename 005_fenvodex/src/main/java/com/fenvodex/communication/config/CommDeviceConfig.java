/*
 * Holds one free-form parameter string for a communication device and splits it into
 * whitespace-separated tokens on request.
 */
package com.fenvodex.communication.config;

public class CommDeviceConfig
{
    private String param = "";

    public CommDeviceConfig()
    {
    }

    public CommDeviceConfig(String param)
    {
        this();

        this.param = param;
    }

    public String getParam()
    {
        return param;
    }

    public String[] getParams()
    {
        return param.split("\\s{1,}");
    }

    public void setParam(String param)
    {
        // A null argument is stored as an empty string.
        this.param = (param == null) ? "" : param;
    }

}
