package duia.living.sdk.core.view.control.living;

/**
 * Close of the question list.
 */
public interface LivingQuestionCloseCallBack {
    void QuestionPostsClose();
}
