package com.dalrilia.mryan.quanminzhibo.a_app;

import java.io.Serializable;

/**
 * Base of the list beans (AttentionBean, InviteDetailBean, MusicBean, MyBean, RankBean), so they
 * can travel in Intents and Bundles.
 */
public class Beans implements Serializable {
}
