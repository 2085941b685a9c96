package duia.living.sdk.core.view.control.living;

/**
 * Close of the course score ranking.
 */
public interface LivingScoreCallBack {
    void ScoreCallBackClose();
}
