/*
 * Singleton that only builds a DynamicService proxy on first use and offers no request methods.
 */
package com.dalrilia.mryan.quanminzhibo.network.manager;

import com.dalrilia.mryan.quanminzhibo.network.CommonHelper;
import com.dalrilia.mryan.quanminzhibo.network.api.DynamicService;

public class DynamicRequestManager {
    private static DynamicRequestManager instance=null;
    DynamicService dynamicService =CommonHelper.createApi(DynamicService.class);

    /**
     * Creates the instance on the first call without any locking and returns it on every call
     * after that.
     */
    public static  DynamicRequestManager getInstance(){
        if(instance==null){
            instance =new DynamicRequestManager();
        }
        return instance;
    }
    private DynamicRequestManager(){

    }


}
