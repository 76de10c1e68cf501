/*
 * Holds one static FaceuVideoFilter reference, which starts as null.
 */
package com.dalrilia.mryan.quanminzhibo.a_faceu.utils;

import com.dalrilia.mryan.quanminzhibo.a_faceu.FaceuVideoFilter;

public class CommonUtils {
    private static FaceuVideoFilter mFaceFilter = null;
}
