package com.dalrilia.mryan.quanminzhibo.a_bean;

import com.dalrilia.mryan.quanminzhibo.a_app.Beans;

//邀请详情的实体
public class InviteDetailBean extends Beans {

}
