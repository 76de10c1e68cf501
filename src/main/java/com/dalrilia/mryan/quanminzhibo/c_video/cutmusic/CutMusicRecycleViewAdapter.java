package com.dalrilia.mryan.quanminzhibo.c_video.cutmusic;

/**
 * The music-cut list's adapter: EditVideoActivity declares a field of this type and calls none of
 * its members.
 */
public class CutMusicRecycleViewAdapter {
}
