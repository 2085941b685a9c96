package pay.webview;

/**
 * Tells the pay page to show the result page at url; the next back press closes it.
 */
public class FinishPayWebEvent {
    private String url;

    public FinishPayWebEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
