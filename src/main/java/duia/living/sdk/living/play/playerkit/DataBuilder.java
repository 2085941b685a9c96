package duia.living.sdk.living.play.playerkit;

import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.LivingConfigEntity;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.core.net.ServiceGenerator;

/**
 * The room's data from the live server: the lesson's function configuration, asked for once per
 * room. A failed request leaves getLivingConfigEntity null (the room keeps only its chat page).
 */
public class DataBuilder {
    private LivingConfigEntity livingConfigEntity;
    private IFuntionRequestSuccess funtionRequestSuccess;
    private boolean requested;

    public LivingConfigEntity getLivingConfigEntity() {
        return livingConfigEntity;
    }

    public void setOnFuntionFequestSuccess(IFuntionRequestSuccess listener) {
        funtionRequestSuccess = listener;
    }

    /**
     * Asks the living API for the lesson's function config; the answer is kept and the first
     * config's function string goes to the listener on the main thread.
     */
    public void requestFunction() {
        if (requested) {
            return;
        }
        requested = true;
        ServiceGenerator.getCustomService(DevelopHelper.apiURL(), LivingRestApi.class)
                .getLiveConfig(LVDataTransfer.getInstance().getLvData().classID)
                .compose(RxSchedulers.<BaseModel<LivingConfigEntity>>compose())
                .subscribe(new BaseObserver<LivingConfigEntity>() {
                    @Override
                    protected void onSuccess(LivingConfigEntity entity) {
                        livingConfigEntity = entity;
                        if (entity != null && entity.getAppLiveConfigs().size() > 0 && funtionRequestSuccess != null) {
                            funtionRequestSuccess.onFuntionFequestSuccess(entity.getAppLiveConfigs().get(0).getFunction());
                        }
                    }
                });
    }

    public interface IFuntionRequestSuccess {
        void onFuntionFequestSuccess(String function);
    }
}
