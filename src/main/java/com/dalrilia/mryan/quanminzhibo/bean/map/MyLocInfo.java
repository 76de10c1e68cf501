/*
 * Serializable holder for one location: latitude and longitude as doubles plus address name, city,
 * province and district as text.
 */
package com.dalrilia.mryan.quanminzhibo.bean.map;

import java.io.Serializable;

public class MyLocInfo implements Serializable {
    public double lat;
    public double lon;
    public String addr_name;
    public String city;
    public String province;
    public String district;
}
