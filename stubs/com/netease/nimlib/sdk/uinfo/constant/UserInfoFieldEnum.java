// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.uinfo.constant;

/**
 * Fields of a user's info (UserService.updateUserInfo); GENDER takes an Integer, the others a
 * String.
 */
public enum UserInfoFieldEnum {
    Name,
    AVATAR,
    SIGNATURE,
    GENDER,
    BIRTHDAY,
    EXTEND
}
