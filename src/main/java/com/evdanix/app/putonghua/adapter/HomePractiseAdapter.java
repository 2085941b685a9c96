/*
 * Shows each practise entry as a label and an icon, both taken from resource ids held by the item.
 */
package com.evdanix.app.putonghua.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.HomePractise;

import java.util.List;

public class HomePractiseAdapter extends BaseQuickAdapter<HomePractise, BaseViewHolder> {

    public HomePractiseAdapter(@Nullable List<HomePractise> datas) {
        super(R.layout.item_home_practise, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePractise item) {
        // The label is passed as a resource id, so the text is looked up from resources and is not
        // shown as the number.
        helper.setText(R.id.tv_label,item.getLabelId());
        helper.setImageResource(R.id.iv_icon,item.getImgId());
    }
}
