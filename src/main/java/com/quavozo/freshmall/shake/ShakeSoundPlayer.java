/*
 * Preloads two raw sound resources into a SoundPool of up to two streams on the system stream and
 * plays them on request. Key 0 holds the male shake sound and key 1 the match sound.
 */
package com.quavozo.freshmall.shake;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;

import com.quavozo.freshmall.R;

import java.util.HashMap;

public class ShakeSoundPlayer {

    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundIds;

    public ShakeSoundPlayer(Activity activity) {
        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        soundIds = new HashMap<>();

        soundIds.put(0,
                soundPool.load(activity,
                        R.raw.shake_sound_male, 1));
        soundIds.put(1,
                soundPool.load(activity,
                        R.raw.shake_match, 1));
    }

    public void playMaleSound() {
        // Plays at full volume on both sides with no loop, at 1.2 times normal rate;
        // SoundPool.load is asynchronous, so a play right after construction may be silent.
        soundPool.play(soundIds.get(0), 1, 1, 0, 0, 1.2f);
    }

    public void playMatchSound() {
        soundPool.play(soundIds.get(1), 1, 1, 0, 0, 1);
    }
}
