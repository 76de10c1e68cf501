/*
 * Keeps a ranking of at most 20 viewers by running contribution total, plus a list of muted viewer
 * IDs for a chat room. addUser stores the latest raw count in map, adds the count to the viewer's
 * total or inserts a new entry, re-sorts in descending order and trims the lowest entry when the
 * list passes 20. sortAudience refreshes minCount, which the next addUser reads to decide whether
 * a new viewer may enter. resetMuteAll sends an unmute request to the NIM chat room service for
 * each stored ID.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMUserInfos {
    private ArrayList<Audience> audiences; //前20位观众信息
    private ArrayList<Integer> counts;
    private ArrayList<String> accids;
    /**
     * Reset on each addUser; set when the list still had room or when the sort comparator met a
     * pair whose first count was smaller.
     */
    private boolean changeTag;
    /**
     * Starts at 0 and keeps its last value once the list is emptied.
     */
    private int minCount;   //前20位观众中的最小贡献值
    private int size = 20;
    /**
     * addMute does not check for duplicates, so an ID can appear more than once.
     */
    private ArrayList<String> muteAccids = new ArrayList<>();


    /**
     * Holds the last count passed per accid, overwritten rather than summed as the Audience totals
     * are.
     */
    private Map<String, Long> map;

    public IMUserInfos() {
        audiences = new ArrayList<>();
        map = new HashMap<>();
    }

    public void addUser(String accid, int count) {
        map.put(accid, Long.valueOf(count));
        changeTag = false;
        // When the list is full, a count below minCount from an unranked viewer is dropped; a
        // count equal to minCount still enters.
        if (audiences.size() >= size) {
            if (count < minCount && !getAccounts().contains(accid)) {
                return;
            }
        } else {
            changeTag = true;
        }
        boolean isContain = false;
        // An existing entry gains the new count, e.g. total 30 plus count 5 becomes 35.
        for (int i = 0; i < audiences.size(); i++) {
            Audience audience = audiences.get(i);
            if (audience.getAccid().equals(accid)) {
                isContain = true;
                audiences.get(i).setCount(audience.getCount() + count);
            }
        }
        if (!isContain) {
            audiences.add(new Audience(accid, count));
        }
        // The sort must come first so that deleteAudience drops the lowest total.
        sortAudience();
        if (audiences.size() > size) {
            deleteAudience();
        }
    }

    public void removeUser(String accid) {
        for (int i = 0; i < audiences.size(); i++) {
            Audience audience = audiences.get(i);
            if (audience.getAccid().equals(accid)) {
                audiences.remove(i);
            }
        }
        // Re-sorting refreshes minCount from the new last entry.
        sortAudience();
    }

    /**
     * Removes the last entry, which holds the lowest count after sortAudience; the list must not
     * be empty.
     */
    private void deleteAudience() {
        audiences.remove(audiences.size() - 1);
    }

    private void sortAudience() {
        Collections.sort(audiences, new Comparator<Audience>() {
            @Override
            public int compare(Audience s1, Audience s2) {
                // Returning 1 when s1 is smaller puts larger counts first, e.g. 10, 40, 25 becomes
                // 40, 25, 10 with minCount 10.
                int result = -1;
                if (s1.getCount() < s2.getCount()) {
                    result = 1;
                    changeTag = true;
                } else {
                    result = s1.getCount() == s2.getCount() ? 0 : -1;
                }
                return result;
            }
        });
        if (!audiences.isEmpty() && audiences.size() > 0) {
            minCount = audiences.get(audiences.size() - 1).getCount();
        }
    }

    public boolean isChange() {
        return changeTag;
    }

    /**
     * Builds a new list in rank order on each call and replaces the accids field.
     */
    public List<String> getAccounts() {
        accids = new ArrayList<>();
        for (Audience audience : audiences) {
            accids.add(audience.getAccid());
        }
        return accids;
    }


    private List<Integer> getDiamonds() {
        counts = new ArrayList<>();
        for (Audience audience : audiences) {
            counts.add(audience.getCount());
        }
        return counts;
    }

    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < audiences.size(); i++) {
            array.add(audiences.get(i).getAccid());
        }
        obj.put("list", array);
        return obj.toJSONString();
    }

    private class Audience {
        private String accid;
        private int count;

        Audience(String accid, int count) {
            this.accid = accid;
            this.count = count;
        }

        public String getAccid() {
            return accid;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    //禁言逻辑
    public void addMute(String accide) {
        muteAccids.add(accide);
    }

    public void removeMute(String accide) {
        // List.remove(Object) drops only the first occurrence of the ID.
        if (muteAccids.size() > 0)
            muteAccids.remove(accide);
    }

    /*解除所有已禁言用户*/
    public void resetMuteAll(String imRoomId) {
        // The list is not cleared afterwards, so a later call sends the same unmute requests
        // again.
        if (muteAccids.size() > 0)
            for (String s : muteAccids) {
                MemberOption memberOption = new MemberOption(imRoomId, s);
                NIMClient.getService(ChatRoomService.class)
                        .markChatRoomMutedList(false, memberOption);
            }
    }
}
