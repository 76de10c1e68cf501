/*
 * Empty Serializable type with no fields, so its instances carry no data.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

import java.io.Serializable;

public class WithDrawalSetting implements Serializable {
}
