package com.evdanix.living_sdk.core.utils;

/**
 * The clock the living SDK dates punch-cards by. The server sends no time here, so it reads the
 * device clock.
 */
public class ServerTimeClock {
    private static final ServerTimeClock instance = new ServerTimeClock();

    public static ServerTimeClock getInstance() {
        return instance;
    }

    public long getTime() {
        return System.currentTimeMillis();
    }
}
