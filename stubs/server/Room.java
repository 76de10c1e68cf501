// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A live room: one anchor's broadcast from room/room/create until room/room/finish. */
public class Room {
    public final long id;
    public final User anchor;
    /** The chat room's id at the IM service (numeric, the app reads it as a long). */
    public final String imRoomId;
    public final String topic;
    public final long roomTypeId;
    public final String roomKey;
    public boolean live = true;
    /** Viewers in the room now, in order of entry. */
    public final Set<Long> viewers = new LinkedHashSet<>();
    /** Diamonds each user gave the anchor in this room (gifts and paid bullets). */
    public final Map<Long, BigDecimal> contributions = new LinkedHashMap<>();
    /** Tickets the anchor earned in this room. */
    public BigDecimal earnings = BigDecimal.ZERO;
    public final List<RedEnvelope> envelopes = new ArrayList<>();
    /** Viewers who asked to link their camera with the anchor. */
    public final Set<Long> linkMicApplicants = new LinkedHashSet<>();
    /** Guests linked with the anchor now, on the room's big screen. */
    public final Set<Long> linkMicGuests = new LinkedHashSet<>();
    /** Viewers kicked out of the room: they cannot join it again. */
    public final Set<Long> kicked = new LinkedHashSet<>();

    Room(long id, User anchor, String imRoomId, String topic, long roomTypeId, String roomKey) {
        this.id = id;
        this.anchor = anchor;
        this.imRoomId = imRoomId;
        this.topic = topic;
        this.roomTypeId = roomTypeId;
        this.roomKey = roomKey;
    }

    /** A red envelope: totalAmount diamonds split into totalCount shares, grabbed until it expires. */
    public static class RedEnvelope {
        public final String id;
        public final User sender;
        public final int totalCount;
        public final long totalAmount;
        public final long expireAt;
        /** Who grabbed how much, in order. */
        public final Map<Long, Long> grabbed = new LinkedHashMap<>();

        RedEnvelope(String id, User sender, int totalCount, long totalAmount, long expireAt) {
            this.id = id;
            this.sender = sender;
            this.totalCount = totalCount;
            this.totalAmount = totalAmount;
            this.expireAt = expireAt;
        }

        long left() {
            long sum = 0;
            for (long amount : grabbed.values()) sum += amount;
            return totalAmount - sum;
        }
    }
}
