// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A published short video. typeStatus 0 is a plain video, 1 a PK, 2 a relay (接龙); toVideoId is
 * the video a PK or relay entry answers, 0 for one that starts its own.
 */
public class Video {
    public final long id;
    public final long userId;
    public final String title;
    public final int typeStatus;
    public final long toVideoId;
    public String introduction = "";
    public String fileName = "";
    public String icon = "";
    public String musicName = "";
    public long musicId;
    public String place = "";
    public double lat;
    public double lng;
    /** Featured (精选). */
    public boolean select;
    public int deleteStatus;
    /** Sent with the upload: the topic (0 and "" when none). */
    public long topicId;
    public String topicName = "";
    /** Ids of the users who liked it. */
    public final Set<Long> likes = new LinkedHashSet<>();
    public long ticketCount;
    public int giftCount;
    public int shareCount;
    /** Reports: {user, reason's index}. */
    public final List<long[]> reports = new ArrayList<>();

    Video(long id, long userId, String title, int typeStatus, long toVideoId) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.typeStatus = typeStatus;
        this.toVideoId = toVideoId;
    }
}
