/*
 * Holds one recommended video's icon, id and title as public fields.
 */
package com.dalrilia.mryan.quanminzhibo.b_seek;

public class RecommendVideoBean {

    public String icon;
    public Long id;
    public String title;

}
