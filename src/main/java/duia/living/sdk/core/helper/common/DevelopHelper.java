package duia.living.sdk.core.helper.common;

/**
 * Hosts of the living module: the API and the file server the chat resources come from.
 */
public class DevelopHelper {
    public static String API_URL = "https://api.living.example/";
    public static String FILE_URL = "https://file.living.example/";

    public static String apiURL() {
        return API_URL;
    }

    public static String fileURL() {
        return FILE_URL;
    }
}
