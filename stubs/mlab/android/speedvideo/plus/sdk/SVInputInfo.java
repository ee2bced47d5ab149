/*
 * Stand-in for the video MOS test SDK's (mlab.android.speedvideo) test description: the video to
 * play (address, bit rate, length, size) and how to test it.
 */
package mlab.android.speedvideo.plus.sdk;

public class SVInputInfo {
    private String originalUrl;
    private int bitrate;
    private int duration;
    private int width;
    private int height;
    private String testCount;
    private String testDuration;
    private String testInterval;
    private boolean testFirstHop;
    private String quality;
    private long videoSize;
    private int testType;
    private boolean shouldDirectTest;

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTestCount(String testCount) {
        this.testCount = testCount;
    }

    public void setTestDuration(String testDuration) {
        this.testDuration = testDuration;
    }

    public void setTestInterval(String testInterval) {
        this.testInterval = testInterval;
    }

    public void setTestFirstHop(boolean testFirstHop) {
        this.testFirstHop = testFirstHop;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public void setShouldDirectTest(boolean shouldDirectTest) {
        this.shouldDirectTest = shouldDirectTest;
    }
}
