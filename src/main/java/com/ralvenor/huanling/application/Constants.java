package com.ralvenor.huanling.application;

public class Constants {
    // The game page. Its server is not part of this project: this points at this machine.
    public static final String WEB_GAME_URL = "http://localhost:8080/index.html";
    // The game's own ids, sent on the page URL.
    public static final String APP_ID = "1";
    public static final String CHANNEL_ID = "1";
}
