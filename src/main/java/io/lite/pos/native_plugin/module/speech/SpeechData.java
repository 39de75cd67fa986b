/*
 * Describes one queued announcement for LocalSpeechAction: the text to speak, an optional callback
 * and a cycle flag, which onSpeechFinish checks to decide whether to replay the message. Both
 * constructors start count at 1 and maxCount at 10. plusCount raises count, and isOverMaxCount
 * turns true once count exceeds maxCount, for example after 10 calls, when count is 11.
 */
package io.lite.pos.native_plugin.module.speech;

public class SpeechData {
    private String content;//内容
    /**
     * Run by LocalSpeechAction after each cycling playback. A cycling message must have one set.
     */
    private Runnable runnable;
    /**
     * The callback may clear this to stop the repeat, and the message then leaves the queue.
     */
    private boolean isCycle;//是否是循环
    private int count;
    private int maxCount;//最大条目

    public SpeechData() {
        this.count = 1;//条目
        this.maxCount = 10;//最大条目
    }

    public SpeechData(String speech, Runnable runnable, boolean isCycle) {
        this.content = speech;
        this.runnable = runnable;
        this.isCycle = isCycle;
        this.count = 1;
        this.maxCount = 10;
    }


    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Runnable getRunnable() {
        return this.runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public boolean isCycle() {
        return this.isCycle;
    }

    public void setCycle(boolean cycle) {
        this.isCycle = cycle;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void plusCount() {
        ++this.count;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isOverMaxCount() {
        return this.count > this.maxCount;
    }
}
