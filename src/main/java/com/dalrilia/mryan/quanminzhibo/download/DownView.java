/*
 * Single-method callback that hands a finished DownProductBean to its implementer.
 */
package com.dalrilia.mryan.quanminzhibo.download;

import com.coder.download.bean.DownProductBean;

public interface DownView {
    void downLoadFinish(DownProductBean productModel);
}
