package unnamed;

/**
 * One reply of a ping run as PingActivity cuts it from the ping output. A lost packet has neither
 * bytes nor source.
 */
public class PingResult {
    private boolean success;

    private String from;

    private String bytes;

    private String time;

    private String ttl;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getBytes() {
        return bytes;
    }

    public void setBytes(String bytes) {
        this.bytes = bytes;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTtl() {
        return ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }
}
