package pay.webview;

/**
 * What the pay presenter asks of the pay web page.
 */
public interface IPayWebView {

    /**
     * After a purchase was shared the page reloads to show the new state.
     */
    void sharePurchaseReload();
}
