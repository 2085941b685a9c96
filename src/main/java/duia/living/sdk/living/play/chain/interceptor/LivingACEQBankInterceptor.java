package duia.living.sdk.living.play.chain.interceptor;

import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.control.living.LivingACEQbankCallback;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * Step that checks the class test (随堂考) can run: its instruction has arrived. Success or error
 * goes to the callback, then the chain (if any) goes on.
 */
public class LivingACEQBankInterceptor implements DuiaInterceptor {
    private final ViewBuilder mViewBuilder;
    private final LivingACEQbankCallback mCallback;

    public LivingACEQBankInterceptor(ViewBuilder viewBuilder, LivingACEQbankCallback callback) {
        mViewBuilder = viewBuilder;
        mCallback = callback;
    }

    @Override
    public void intercept(DuiaChain chain, StateMessage stateMessage) {
        try {
            if (LVDataTransfer.getInstance().getDataBean().instructMsg != null && mViewBuilder != null) {
                mCallback.onSuccess();
            } else {
                mCallback.onError();
            }
        } catch (RuntimeException e) {
            mCallback.onException();
        }
        if (chain != null) {
            chain.proceed(stateMessage);
        }
    }
}
