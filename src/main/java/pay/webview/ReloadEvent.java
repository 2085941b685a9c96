package pay.webview;

/**
 * Sticky event: pay pages reload their web page.
 */
public class ReloadEvent {
}
