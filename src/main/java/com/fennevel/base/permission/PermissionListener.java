package com.fennevel.base.permission;

import java.util.List;

/**
 * 权限申请回调
 */

public interface PermissionListener {

    /**
     * 全部权限允许
     */
    void onGranted();

    /**
     * 部分权限允许
     * @param deniedPermission 已被拒绝的权限列表
     */
    void onDenied(List<String> deniedPermission);

    /**
     * 权限被拒绝（手动拒绝不再提示）
     * @param deniedPermission
     */
    void onShouldShowRationale(List<String> deniedPermission);

    /**
     * 全部权限被拒绝
     * @param deniedPermission
     */
    void AllDenied(List<String> deniedPermission);
}
