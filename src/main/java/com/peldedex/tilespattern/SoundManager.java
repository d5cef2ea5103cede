/*
 * Loads the block move effect once and plays any sound ID that SoundPool.load returned.
 */
package com.peldedex.tilespattern;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * The game's sound effects, loaded into one SoundPool.
 */
public class SoundManager {
    private static final String TAG = "SoundManager";
    SoundPool soundPool;
    public int blockMoveId;

    public SoundManager(Context context) {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // At most four effects play at the same time.
        soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
        blockMoveId = soundPool.load(context, R.raw.block_move, 1);
    }

    public void playSound(int soundId, boolean loop, float volume) {
        // A loop count of -1 repeats until stopped and 0 plays once. The volume goes to both
        // channels, at priority 1 and normal rate. Loading is asynchronous, so a sound that has
        // not finished loading does not play.
        soundPool.play(soundId, volume, volume, 1, loop ? -1 : 0, 1.0f);
    }
}
