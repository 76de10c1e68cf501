package com.dalrilia.mryan.quanminzhibo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalrilia.mryan.quanminzhibo.z_util.NumberConvertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void fixedResourceIdResolvesInTheBuiltResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(com.dalrilia.mryan.quanminzhibo.R.string.app_name),
                context.getString(com.example.log.R.string.app_name));
    }

    @Test
    public void countsFromTenThousandShowInUnitsOfW() {
        assertEquals("9999", NumberConvertUtils.convertToString(9999));
        assertEquals("1.9w", NumberConvertUtils.convertToString(19999));
        assertEquals("0", NumberConvertUtils.convertToString(-5L));
    }
}
