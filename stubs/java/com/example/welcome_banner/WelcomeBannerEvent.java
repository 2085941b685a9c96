// Stand-in for the maker's welcome-banner library (com.example.welcome_banner.WelcomeBannerEvent):
// EventBus event posted when the banner is tapped.
package com.example.welcome_banner;

public class WelcomeBannerEvent {
    private final int clickType;
    private final String content;
    private final String logoImg;
    private final String url;

    public WelcomeBannerEvent(int clickType, String content, String logoImg, String url) {
        this.clickType = clickType;
        this.content = content;
        this.logoImg = logoImg;
        this.url = url;
    }

    public int getClickType() {
        return clickType;
    }

    public String getContent() {
        return content;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getUrl() {
        return url;
    }
}
