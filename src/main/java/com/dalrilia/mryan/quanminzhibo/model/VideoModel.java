/*
 * Empty model that satisfies VideoContract.Model and declares no methods.
 */
package com.dalrilia.mryan.quanminzhibo.model;

import com.dalrilia.mryan.quanminzhibo.contract.VideoContract;

public class VideoModel implements VideoContract.Model {
}
