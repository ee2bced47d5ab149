package unnamed;

import java.io.Serializable;

/**
 * Game latency part of a Wi-Fi monitor run; the monitor keeps the field but fills nothing in it.
 */
public class GameSpeedResult implements Serializable {
    private static final long serialVersionUID = 1L;
}
