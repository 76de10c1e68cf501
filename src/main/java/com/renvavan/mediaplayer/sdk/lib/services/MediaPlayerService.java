/*
 * Static holder for one player, plus start and stop helpers for a started service that does no
 * work of its own. setMediaPlayer and getMediaPlayer share one static field, so storing a player
 * replaces the previous one and storing null clears it.
 */
package com.renvavan.mediaplayer.sdk.lib.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Keeps a player alive while its view is stopped: CNCVideoView parks the player here in onStop
 * and takes it back when the next view is built. Running as a started service keeps the process
 * at service priority meanwhile. Must be declared in the manifest.
 */
public class MediaPlayerService extends Service {
    private static IMediaPlayer sMediaPlayer;

    public static void start(Context context) {
        context.startService(new Intent(context, MediaPlayerService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, MediaPlayerService.class));
    }

    public static void setMediaPlayer(IMediaPlayer mediaPlayer) {
        sMediaPlayer = mediaPlayer;
    }

    public static IMediaPlayer getMediaPlayer() {
        return sMediaPlayer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }
}
