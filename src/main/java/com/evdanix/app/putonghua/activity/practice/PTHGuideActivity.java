/*
 * Shows a guide screen whose start button opens practice for the guide content and whose close
 * icon just leaves. onCreate inflates the layout and wires both views to this activity's single
 * click handler, which tells them apart by view id.
 */
package com.evdanix.app.putonghua.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.app.pthcore.dao.PTHContent;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.db.ContentDao;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

public class PTHGuideActivity extends RxFragmentActivity implements View.OnClickListener{
    private TextView mPthTvGuideButton;
    private ImageView mPthIvPracticeClose;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pthguide);
        initView();
    }

    private void initView() {
        mPthTvGuideButton = (TextView) findViewById(R.id.pth_tv_guide_button);
        mPthIvPracticeClose = (ImageView) findViewById(R.id.pth_iv_practice_close);
        mPthTvGuideButton.setOnClickListener(this);
        mPthIvPracticeClose.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pth_iv_practice_close:
                finish();
                break;
            case R.id.pth_tv_guide_button:
                // Looks up the content for guide 1 and expects one to be returned, because its id
                // goes into the extras below.
                PTHContent content= ContentDao.getInstance().getContentByGuide(this, 1);
                Intent intent=new Intent(PTHGuideActivity.this,PTHPracticeActivity.class);
                Bundle bundle=new Bundle();
                // These string keys are the ones the practice screen reads. The title passed here
                // is a fixed string rather than the content's own title.
                bundle.putInt("IM_SOURCE", 5);
                bundle.putLong("CONTENT_ID_INTENT_KEY",content.getId());
                bundle.putInt("PRACTICE_TYPE_KEY",1);
                bundle.putBoolean("PRACTICE_IS_SHOW_TEST",true);
                bundle.putString("TITLE_NAME_KEY","单音节");
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing after startActivity takes the guide off the back stack, so Back from
                // practice does not return here.
                finish();
                break;
        }
    }
}
