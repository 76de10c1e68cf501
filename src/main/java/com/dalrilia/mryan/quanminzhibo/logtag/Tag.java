/*
 * Defines the fixed set of log tags as static instances of the xlog LogTag type, each pairing a
 * numeric index with a tag string. Code elsewhere refers to these constants by name instead of
 * building tags itself, so every constant exists once the class loads. Tag strings are not unique:
 * index 1 and 14 both carry "PassWordLoginActivity", and 6 and 29 both carry "VideoItemView", so
 * the index is the only value that tells those pairs apart.
 */
package com.dalrilia.mryan.quanminzhibo.logtag;

import com.tencent.mars.xlog.LogTag;

public class Tag extends LogTag {

  /**
   * Sets the index and tag fields inherited from LogTag directly, because the constructor takes no
   * other action and calls the superclass's no-argument constructor implicitly.
   */
  public Tag(int index, String tag) {
    this.index = index;
    this.tag = tag;
  }

  /**
   * The constants are public, static and not final, so any caller can reassign one and change the
   * tag used everywhere else for that name.
   */
  public static Tag homeActivity = new Tag(0, "homeActivity");
  public static Tag passWordLoginActivity = new Tag(1, "PassWordLoginActivity");
  public static Tag CrashHandler = new Tag(2, "CrashHandler");
  public static Tag PlayerActivity = new Tag(3, "PlayerActivityTest");
  public static Tag liveActivity = new Tag(4, "LiveActivity");
  public static Tag WrapContentGridLayoutManager = new Tag(5, "WrapContentGridLayoutManager");
  public static Tag videoItemView = new Tag(6, "VideoItemView");
  public static Tag shareUtils = new Tag(7, "ShareUtils");
  public static Tag SmallVideoFragment = new Tag(8, "SmallVideoFragment");
  public static Tag Https = new Tag(9, "Https");
  public static Tag ChatUtils = new Tag(10, "ChatUtils");
  public static Tag VideoAdapter = new Tag(11, "VideoAdapter");
  public static Tag OnLineListener = new Tag(12, "OnLineListener");
  /**
   * Some tag strings differ from the constant name, as here with a "Test" suffix, so searching
   * logs by the constant name alone will not find these entries.
   */
  public static Tag RecordVideoActivity = new Tag(13, "RecordVideoActivityTest");
  public static Tag PassWordLoginActivity = new Tag(14, "PassWordLoginActivity");
  public static Tag SearchActivity = new Tag(15, "SearchActivity");
  public static Tag SingleVideoActivity = new Tag(16, "SingleVideoActivity");
  public static Tag UploadActivity = new Tag(17, "UploadActivity");
  public static Tag AliUpload = new Tag(18, "AliUpload");
  public static Tag ServerHttp = new Tag(19, "ServerHttp");
  public static Tag ChatPresenter = new Tag(20, "ChatPresenter");
  public static Tag LiveRoportManager = new Tag(21, "LiveRoportManager");
  public static Tag AliUploadImg = new Tag(22, "AliUploadImg");
  public static Tag NetMonitorReportManager = new Tag(23, "NetMonitorReportManager");
  public static Tag LinkMicUtils = new Tag(24, "LinkMicUtils");
  public static Tag ZipDownLoadPresenter = new Tag(25, "ZipDownLoadPresenter");
  public static Tag GiftJsonUtils = new Tag(26, "GiftJsonUtils");
  public static Tag GiftAnimUtils = new Tag(27, "GiftAnimUtils");
  public static Tag JPushReceiver = new Tag(28, "JPushReceiver");
  public static Tag VideoItemView = new Tag(29, "VideoItemView");
  public static Tag UploadVideoIds = new Tag(30, "UploadVideoIds");
  public static Tag EditVideoActivity = new Tag(31, "EditVideoActivity");
  public static Tag NvsPresenter = new Tag(32, "NvsPresenter");
  public static Tag LiveRoomAdminDialog = new Tag(33, "LiveRoomAdminDialog");
  /**
   * Numbering jumps from 33 to 35, so indices are not a dense range and cannot be taken as a count
   * of tags.
   */
  public static Tag NearbyVideoItemViewAdapter = new Tag(35, "NearbyVideoItemViewAdapter");
  public static Tag MapLocationActivity = new Tag(36, "MapLocationActivity");
  public static Tag NewNearbyFragment = new Tag(37, "NewNearbyFragment");
  public static Tag CommDialogFragment = new Tag(38, "CommDialogFragment");
  public static Tag ChoicenessFragment = new Tag(39, "ChoicenessFragment");
  public static Tag CommDialog = new Tag(40, "CommDialog");
  public static Tag OnlyPlayerVideoActivity = new Tag(41, "OnlyPlayerVideoActivity");
  public static Tag FilterSelectDialog = new Tag(42, "FilterSelectDialog");
  public static Tag VideoPresenter = new Tag(43, "VideoPresenterTest");
  public static Tag NearbyVideoActivity = new Tag(44, "NearbyVideoActivity");
  public static Tag NearbyVideoItemView = new Tag(45, "NearbyVideoItemView");
}
