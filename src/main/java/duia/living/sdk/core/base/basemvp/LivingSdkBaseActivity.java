package duia.living.sdk.core.base.basemvp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;

/**
 * Base activity of the living SDK's MVP screens. onCreate takes the lesson from the intent (the
 * LivingVodHelper extra) into LVDataTransfer, creates the presenter, sets the layout and then runs
 * the steps in order: initDataBeforeView, findView, initView, initListener, initDataAfterView.
 */
public abstract class LivingSdkBaseActivity<V, P extends LivingSdkBasePresenter<V>> extends FragmentActivity
        implements View.OnClickListener {
    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LivingVodBean bean = (LivingVodBean) getIntent().getSerializableExtra(LivingVodHelper.EXTRA_BEAN);
        if (bean != null) {
            LVDataTransfer.getInstance().setLvData(bean);
        }
        mPresenter = createPresenter();
        setContentView(getCreateViewLayoutId());
        View root = findViewById(android.R.id.content);
        initDataBeforeView();
        findView(root, savedInstanceState);
        initView(root, savedInstanceState);
        initListener();
        initDataAfterView();
    }

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View view, Bundle bundle);

    public abstract void initView(View view, Bundle bundle);

    public abstract void initListener();

    protected abstract P createPresenter();

    public void initDataAfterView() {
    }

    public View FBIA(int id) {
        return findViewById(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
