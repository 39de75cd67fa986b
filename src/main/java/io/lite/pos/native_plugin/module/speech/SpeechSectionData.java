/*
 * One clip to play: a SoundPool sound id, and the number of milliseconds to wait after starting it
 * before the next clip plays.
 */
package io.lite.pos.native_plugin.module.speech;

public class SpeechSectionData {
    private int soundId;
    private int duration;

    public SpeechSectionData() {
    }

    public SpeechSectionData(int soundId) {
        this.soundId = soundId;
        // 380 ms is the gap after single digits, units and 元. Longer phrases pass their own
        // duration.
        this.duration = 380;
    }

    public SpeechSectionData(int soundId, int duration) {
        this.soundId = soundId;
        this.duration = duration;
    }

    public int getSoundId() {
        return this.soundId;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
