/*
 * Declares a single inject method that receives the home activity.
 */
package com.dalrilia.mryan.quanminzhibo.component;

import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;

/**
 * MainComponent
 */
public interface MainComponent {

    void inject(HomeActivity homeActivity);

}
