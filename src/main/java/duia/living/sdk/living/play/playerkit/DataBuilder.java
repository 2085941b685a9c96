package duia.living.sdk.living.play.playerkit;

import duia.living.sdk.core.model.LivingConfigEntity;

/**
 * The room's data from the live server: the lesson's function configuration. The live server is
 * not part of this build, so no configuration arrives (getLivingConfigEntity stays null and the
 * room keeps only its chat page).
 */
public class DataBuilder {
    private LivingConfigEntity livingConfigEntity;
    private IFuntionRequestSuccess funtionRequestSuccess;

    public LivingConfigEntity getLivingConfigEntity() {
        return livingConfigEntity;
    }

    public void setOnFuntionFequestSuccess(IFuntionRequestSuccess listener) {
        funtionRequestSuccess = listener;
    }

    public interface IFuntionRequestSuccess {
        void onFuntionFequestSuccess(String function);
    }
}
