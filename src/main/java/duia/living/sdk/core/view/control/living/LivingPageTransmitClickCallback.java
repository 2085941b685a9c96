package duia.living.sdk.core.view.control.living;

/**
 * Clicks on the chat page that the room handles: the quiz and the course score.
 */
public interface LivingPageTransmitClickCallback {
    void ClickQuestion();

    void ClickScore();
}
