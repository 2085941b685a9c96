package duia.living.sdk.core.helper.init.chain;

/**
 * One step of the living module's init chain. A step does its work and hands the message on with
 * chain.proceed.
 */
public interface DuiaInterceptor {

    void intercept(DuiaChain chain, StateMessage stateMessage);

    interface DuiaChain {
        void proceed(StateMessage stateMessage);
    }
}
