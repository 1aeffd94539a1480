/*
 * Plays a remote audio clip. onCreate builds the player, sets its audio type and starts
 * asynchronous preparation. onStartCommand attaches the shared listener that begins playback once
 * preparation ends, and onDestroy stops and releases the player.
 */
package com.o1.shop.services

import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.IBinder

class MediaPlayerService : Service() {

    private var mediaPlayer: MediaPlayer? = null

    override fun onCreate() {
        super.onCreate()
        mediaPlayer = MediaPlayer()
        // API 21 and later use audio attributes; older versions fall back to the music stream
        // type.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mediaPlayer?.setAudioAttributes(AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            )
        } else {
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
        val audioLink = "https://static-assets.example/audioWelComeMessage.mp3"
        mediaPlayer?.setDataSource(this, Uri.parse(audioLink))
        mediaPlayer?.prepareAsync()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.stop()
        mediaPlayer?.release()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        mediaPlayer?.setOnPreparedListener(PlayerStartListener.instance)
        // START_STICKY asks the system to recreate the service if its process is killed while it
        // is started.
        return Service.START_STICKY
    }

}
