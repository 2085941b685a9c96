package duia.living.sdk.living.play.bean;

/**
 * Version of the emoji/gift resources and the path of their image zip.
 */
public class EmojiVersionEntity {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "EmojiVersionEntity{version='" + version + "', url='" + url + "'}";
    }
}
