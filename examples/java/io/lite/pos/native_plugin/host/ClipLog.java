/*
 * A Robolectric shadow for SoundPool that records the name of each clip as it plays. load keeps a
 * map from sound id to resource entry name, and _play looks the name up in that map and appends it
 * to played. Both collections are static, so they last across tests until something clears them.
 */
package io.lite.pos.native_plugin.host;

import android.content.Context;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric's SoundPool shadow that also keeps the order in which clips are played, by name.
 */
@Implements(SoundPool.class)
public class ClipLog extends ShadowSoundPool {
    /**
     * Appends happen under a lock on this list, so a reader that locks it as well sees complete
     * entries.
     */
    public static final List<String> played = new ArrayList<>();
    private static final Map<Integer, String> names = new HashMap<>();

    @Implementation
    protected int load(Context context, int resId, int priority) {
        int soundId = super.load(context, resId, priority);
        // The entry name is the last part of the resource name, with no type or package. A sound
        // that was not loaded through this shadow has no entry, so its play is recorded as null.
        names.put(soundId, context.getResources().getResourceEntryName(resId));
        return soundId;
    }

    @Implementation
    protected int _play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId) {
        String name = names.get(soundId);
        synchronized (played) {
            played.add(name);
        }
        System.out.println("[SoundPool] play " + name);
        return super._play(soundId, leftVolume, rightVolume, priority, loop, rate, playerIId);
    }
}
