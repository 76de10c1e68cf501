/*
 * Activity with no members of its own; all behaviour comes from BaseActivity.
 */
package com.dalrilia.mryan.quanminzhibo.c_live_anchor;

import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;

public class LiveMasterActivity extends BaseActivity {
}
