package io.lite.pos.native_plugin.module.speech;

public class SpeechSectionData {
    /**
     * Holds the sample ID returned by SoundPool.load, which is the ID play expects.
     */
    private int streamId;
    private int duration;

    public SpeechSectionData() {
    }

    public SpeechSectionData(int streamId) {
        this.streamId = streamId;
        // A default pause of 380 ms after starting a clip, used for digits, units and 元.
        this.duration = 380;
    }

    public SpeechSectionData(int streamId, int duration) {
        this.streamId = streamId;
        this.duration = duration;
    }

    public int getStreamId() {
        return this.streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
