package com.dalrilia.mryan.quanminzhibo.h_http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.BankInfo;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.AlipayCardBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RechangeActivityBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.UserInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalActivityBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalStatusBean;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeManager;
import com.dalrilia.mryan.quanminzhibo.d_jpush.JPushUtils;
import com.dalrilia.mryan.quanminzhibo.h_http_callback.SendGiftCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.fennevel.base.util.ToastUtils;
import com.yanzhenjie.nohttp.rest.Response;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Each method below builds one request, sends it, and on success parses the JSON "data" field into
 * the callback's type. The callback's onFinish is forwarded from the listener's onFinish.
 */
public class Https extends BaseHttps {

    /**
     * Shared by the methods that assign it, so each call replaces the previous reference. Methods
     * that declare a local Http shadow it and leave it untouched.
     */
    private Http http;

    /**
     * num is sent as totalCount and sum as totalAmount. On success the raw response text is passed
     * through unparsed. A body that isNormal rejects produces only onFinish.
     */
    public void createBonusPackage(long num, long sum, long roomId, final HttpsCallback.OnResponseCallback<String> onResponseCallback) {
        Http http = new Http(NewUrl.CREATE_BONUS_PACKAGE);
        http.put("userId", UserData.getUid());
        http.put("totalCount", num).put("totalAmount", sum).put("roomId", roomId)
                .start(1042, new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        LogUtil.e("创建红包:==", response.get());
                        Log.e("请求地址" + response.get());
                        if (isNormal(response.get())) {
                            onResponseCallback.onSucceed(response.get());

                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        onResponseCallback.onFinish();
                    }
                });
    }

    /**
     * Needs the token, unlike most calls here. A rejected body goes to onError with the server's
     * message; otherwise the grabbed amount is delivered.
     */
    public void getBonus(String bonusId, String roomId, final HttpsCallback.OnResponseErrorCallback<Long> onResponseCallback) {
        Http http = new Http(NewUrl.GET_BONUS);
        http.setToken().put("redEnvelopeId", bonusId);
        http.put("roomId", roomId);
        http.put("userId", UserData.getUid());
        http.start(1043, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("抢红包：" + response.get());
                if (!isError(response.get())) {
                    // getLongValue yields 0 when "price" is absent, so the callback sees 0 rather
                    // than null.
                    Long aLong = JSON.parseObject(response.get()).getJSONObject("data").getLongValue("price");
                    onResponseCallback.onSucceed(aLong);
                } else {
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }


    /**
     * Each array element is parsed on its own into a BankInfo. An empty "data" array yields an
     * empty list, not an error.
     */
    public void getBankListData(final HttpsCallback.OnResponseErrorCallback<ArrayList<BankInfo>> onResponseCallback) {
        http = new Http(NewUrl.GET_BANK_LIST);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("银行列表:" + response.get());
                if (!isError(response.get())) {
                    com.alibaba.fastjson.JSONArray jsonArray = JSON.parseObject(response.get()).getJSONArray("data");
                    ArrayList<BankInfo> bankInfosLists = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        BankInfo bankInfosList = JSON.parseObject(jsonArray.getString(i), BankInfo.class);
                        bankInfosLists.add(bankInfosList);
                    }
                    onResponseCallback.onSucceed(bankInfosLists);
                } else {
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
                onResponseCallback.onFinish();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }

    /**
     * The callback gets the gift and amount echoed from the arguments. Only diamond and level come
     * from the server.
     */
    public void sendGift(final String toUid, final GiftBean giftBean, final int amount, final int type, String
            roomKey, final HttpsCallback.OnResponseCallback<SendGiftCallback> callback) {
        http = new Http(NewUrl.GIFT_SEND);
        http.put("userId", UserData.getUid()).put("toUserId", toUid).put("giftId", giftBean.getId()).put("amount", amount).put("roomId", roomKey)
                .start(1604, new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        LogUtil.e("发送礼物: ==", response.get());
                        if (isNormal(response.get())) {
                            JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                            SendGiftCallback sendGiftCallback = new SendGiftCallback();
                            sendGiftCallback.setGiftBean(giftBean);
                            // Kept as BigDecimal so the balance is not rounded through a double.
                            sendGiftCallback.setDiamond(data.getBigDecimal("diamond"));
                            // A missing "level" reads as 0.
                            sendGiftCallback.setLevel(data.getIntValue("level"));
                            sendGiftCallback.setAmount(amount);
                            callback.onSucceed(sendGiftCallback);
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        callback.onFinish();
                    }
                });
    }


    /**
     * "data" is taken back out as text and parsed again into UserInfoBean.
     */
    public void getUserInfo(String userId, final HttpsCallback.OnResponseCallback<UserInfoBean> callback) {
        http = new Http(NewUrl.INFO_USER);
        http.put("userId", userId);
        http.start(1402, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("获取用户信息:" + response.get());
                Log.e("用户信息" + response.get());
                if (isNormal(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    UserInfoBean userInfo = JSON.parseObject(data, UserInfoBean.class);
                    callback.onSucceed(userInfo);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }


    /**
     * Always sends one gift of type 1. The response is not read and no caller is notified.
     */
    public void sendEventGift(final String receiveUserId, final String roomKey) {
        http = new Http(Url.ACTIVITY_SEND_GIFT);
        http.put("sendUserId", UserData.getUid());
        http.put("receiveUserId", receiveUserId);
        http.put("giftType", 1);
        http.put("giftNum", 1);
        http.put("roomKey", roomKey);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });

    }


    /**
     * The status and broadcast flag both come from "data". If isNormal rejects the body, only
     * onFinish is called.
     */
    public void authenticationStatus(final HttpsCallback.OnPageCallback<Integer> callback) {
        http = new Http(NewUrl.USER_AUTHENTICATION_STATUS);
        http.put("userId", UserData.getUid());
        http.start(1017, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (isNormal(response.get())) {
                    JSONObject object = JSON.parseObject(response.get());
                    LogUtil.e("HomeActivity response == ", response.get());
                    JSONObject data = object.getJSONObject("data");
                    int status = data.getIntValue("authenticationStatus");
                    // The flag is inverted: isBroadcast is true when the server sends 0. A missing
                    // key also reads as 0 through getIntValue, so it counts as true as well.
                    boolean isBroadcast = data.getIntValue("isBroadcast") == 0;
                    // The second argument is always false here.
                    callback.onSucceed(status, false, isBroadcast);
                }
            }


            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }

    /**
     * Uses request code 0.
     */
    public void giftList(final HttpsCallback.OnResponseCallback<JSONObject> callback) {
        http = new Http(NewUrl.GIFT_LIST);
        http.start(0, new OnHttpResultListener() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The whole text passes through the replace calls, string values included. A value
                // such as "a b" arrives as "ab", and any literal backslash inside a value is lost.
                if (isNormal(response.get())) {
                    // Strip backslashes and spaces from the raw response before parsing
                    String str = response.get().replace("\\", "").replace(" ", "");
                    System.out.println("礼物JSON：" + str);
                    JSONObject data = JSON.parseObject(str).getJSONObject("data");
                    callback.onSucceed(data);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }

    /**
     * Sends the token and a fixed type of 1. The server's "data" text is returned as is.
     */
    public void getAddNewCardData(String cardNum, final HttpsCallback.OnResponseErrorCallback<String> onResponseCallback) {
        Http http = new Http(NewUrl.ADD_NEW_CARD);
        http.setToken();
        http.put("cardNum", cardNum).put("userId", UserData.getUid()).put("type", 1);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("添加卡号状态:" + response.get());
                if (!isError(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    onResponseCallback.onSucceed(data);
                } else {
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }

    /**
     * account is the push tag name. anchorUid and attention are what the server receives.
     */
    public void fansAttention(final String account, final long anchorUid, final int attention, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        http = new Http(NewUrl.FANS_ATTENTION);
        http.put("userId", UserData.getUid());
        http.put("anchorUserId", anchorUid).put("type", attention)
                .start(new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        System.out.println("关注、取消关注：attention:" + attention + "  " + response.get());
                        if (isNormal(response.get())) {
                            // attention 0 removes the account's push tag. attention 1 adds it and
                            // bumps the local follow count. Any other value changes neither and
                            // only reports the server result.
                            final boolean isAttention = JSON.parseObject(response.get()).getBoolean("data");
                            if (attention == 0) {
                                Set<String> tagSet = new LinkedHashSet<>();
                                tagSet.add(account);
                                JPushUtils.deleteTag(tagSet);
                            }
                            if (attention == 1) {
                                Set<String> tagSet = new LinkedHashSet<>();
                                tagSet.add(account);
                                JPushUtils.addTags(tagSet);
                                // The incremented count is stored before checkTaskIsComplete runs,
                                // so 5 becomes 6 first.
                                int count = UserData.getFollowCount();
                                UserData.setFollowCount(++count);
                                ShakeManager.INSTANCE.checkTaskIsComplete();
                            }
                            // The tag and count updates above run even when no callback is
                            // supplied.
                            if (callBack != null) {
                                callBack.onSucceed(isAttention);
                            }
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        callBack.onFinish();
                    }
                });
    }

    /**
     * Asks whether the current user follows anchorUid.
     */
    public void getFollowHim(long anchorUid, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        getFollow(UserData.getUid(), anchorUid, callBack);
    }

    /**
     * Same query with the roles swapped: whether userId follows the current user.
     */
    public void getHimFollowMe(long userId, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        getFollow(userId, UserData.getUid(), callBack);
    }


    /**
     * userId is the follower and anchorUserId the one followed. "data" is read as a boolean.
     */
    public void getFollow(long userId, long anchorUserId, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        http = new Http(NewUrl.GET_FOLLOW_HIM);
        http.put("userId", userId);
        http.put("anchorUserId", anchorUserId).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("查询是否关注：" + response.get());
                if (isNormal(response.get())) {
                    final boolean isAttention = JSON.parseObject(response.get()).getBoolean("data");
                    if (callBack != null) {
                        callBack.onSucceed(isAttention);
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callBack.onFinish();

            }
        });
    }

    /**
     * type is passed to the server unchanged. Elements are parsed one by one, so an empty array
     * gives an empty list.
     */
    public void getAlipayCardListData(int type, final HttpsCallback.OnResponseErrorCallback<ArrayList<AlipayCardBean>> onResponseCallback) {
        Http http = new Http(NewUrl.GET_ALIPAY_CARD_LIST);
        http.put("userId", UserData.getUid()).put("type", type).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("支付宝列表:" + response.get());
                if (!isError(response.get())) {
                    com.alibaba.fastjson.JSONArray jsonArray = JSON.parseObject(response.get()).getJSONArray("data");
                    ArrayList<AlipayCardBean> cardListBeanArrayLists = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        AlipayCardBean alipayCardListBean = JSON.parseObject(jsonArray.getString(i), AlipayCardBean.class);
                        cardListBeanArrayLists.add(alipayCardListBean);
                    }
                    onResponseCallback.onSucceed(cardListBeanArrayLists);
                } else {
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
                onResponseCallback.onFinish();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }

    /**
     * Identified only by cardNum. No user id is sent.
     */
    public void deleteAlipayByIdData(String cardNum, final HttpsCallback.OnResponseErrorCallback<String> onResponseCallback) {
        Http http = new Http(NewUrl.DELETE_ALIPAY_BYID);
        http.put("cardNum", cardNum);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("删除支付宝:" + response.get());
                if (!isError(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    onResponseCallback.onSucceed(data);
                } else {
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }

    /**
     * Parses "data" into WithdrawalStatusBean. Errors go to onError with the server's message.
     */
    public void getUserStatusData(final HttpsCallback.OnResponseErrorCallback<WithdrawalStatusBean> onResponseCallback) {
        Http http = new Http(NewUrl.GET_USER_STATUS);
        http.put("userId", UserData.getUid());
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("查询实名认证状态:" + response.get());
                if (!isError(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    WithdrawalStatusBean withdrawalStatusBean = JSON.parseObject(data, WithdrawalStatusBean.class);
                    onResponseCallback.onSucceed(withdrawalStatusBean);
                } else {
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }

    /**
     * Success carries no value, so the callback receives null.
     */
    public void sendSmsCode(String mobile, final HttpsCallback.OnResponseCallback<Void> callback) {
        http = new Http(NewUrl.SMS_SEND);
        http.put("mobile", mobile).start(1008, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (isNormal(response.get())) {
                    callback.onSucceed(null);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }

    /**
     * The recharge info is parsed from "data" for the current user.
     */
    public void getPayMessageData(final HttpsCallback.OnResponseErrorCallback<RechangeActivityBean> onResponseCallback) {
        Http http = new Http(NewUrl.GET_ACTIVITY_RECHANRGE_INFO);
        http.put("userId", UserData.getUid());
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("活动充值比例:" + response.get());
                if (!isError(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    RechangeActivityBean rechangeActivityBean = JSON.parseObject(data, RechangeActivityBean.class);
                    onResponseCallback.onSucceed(rechangeActivityBean);
                } else {
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }

    /**
     * The withdrawal info is parsed from "data" for the current user.
     */
    public void getWithDrawarMessageData(final HttpsCallback.OnResponseErrorCallback<WithdrawalActivityBean> onResponseCallback) {
        Http http = new Http(NewUrl.GET_ACTIVITY_WITHDRAWALS_INFO);
        http.put("userId", UserData.getUid()).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("获取提现比例和信息以及用户活动提现额度接口:" + response.get());
                if (!isError(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    WithdrawalActivityBean withdrawalActivityBean = JSON.parseObject(data, WithdrawalActivityBean.class);
                    onResponseCallback.onSucceed(withdrawalActivityBean);
                } else {
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }


    /**
     * uid is sent as given instead of being read from UserData.
     */
    public void bindSina(final String uid, final String accessToken, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        http = new Http(NewUrl.BIND_SINA);
        http.put("userId", uid).put("accessToken", accessToken).start(1065,
                new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        System.out.println("绑定微博：" + response.get());
                        if (isNormal(response.get())) {
                            JSONObject object = JSON.parseObject(response.get());
                            // Reached only when isNormal accepted the body. A code other than 200
                            // still reports false and shows the server's message as a toast,
                            // rather than staying silent.
                            if (object.getIntValue("code") == 200) {
                                if (callBack != null) {
                                    callBack.onSucceed(true);
                                }
                            } else {
                                ToastUtils.showToast(App.getContext(), object.getString("message"));
                                if (callBack != null) {
                                    callBack.onSucceed(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        callBack.onFinish();
                    }
                });
    }

}
