/*
 * Shared singleton listener that starts any MediaPlayer as soon as it finishes preparing.
 */
package com.o1.shop.services

import android.media.MediaPlayer

class PlayerStartListener : MediaPlayer.OnPreparedListener {

    companion object {
        val instance = PlayerStartListener()
    }

    override fun onPrepared(player: MediaPlayer) {
        player.start()
    }
}
