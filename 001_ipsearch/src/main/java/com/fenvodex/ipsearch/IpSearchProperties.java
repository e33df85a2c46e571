/*
 * Application properties set up under the name "IpSearch".
 */
package com.fenvodex.ipsearch;

import com.fenvodex.ipsearch.tools.ApplicationProperties;

public class IpSearchProperties extends ApplicationProperties
{
    public IpSearchProperties()
    {
        super("IpSearch");
    }    
}
