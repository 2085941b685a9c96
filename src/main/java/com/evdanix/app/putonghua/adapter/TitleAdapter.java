/*
 * Shows the character of each title as a row. Each row's height is set to a fifth of 200 dp, so
 * five rows fill that height. updateTitles copies the given titles into the adapter's own list and
 * repaints.
 */
package com.evdanix.app.putonghua.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.R;
import com.evdanix.library.duia_utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter {

    List<PTHTitle> titles;
    Context context;


    public TitleAdapter(Context context) {
        this.context = context;
        this.titles = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateHolder always returns a CharacterViewHolder.
        bindCharacter((CharacterViewHolder) holder, position);
    }

    public CharacterViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's own layout params are not taken from its parent. The
        // label's params come from inside the item layout, so the cast in bindCharacter needs the
        // label to sit in a LinearLayout.
        return new CharacterViewHolder(View.inflate(context, R.layout.item_card_tv, null));
    }

    public void bindCharacter(CharacterViewHolder holder, int position) {
        holder.label.setText(titles.get(position).getCharacter());
        // five rows share a 200dp high area
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.label.getLayoutParams();
        // Integer division drops the remainder, so at density 2, 400 px / 5 = 80 px, and at
        // density 1.5, 300 px / 5 = 60 px.
        params.height=DimenUtils.dipToPx(context,200f)/5;
        holder.label.setLayoutParams(params);
    }

    /**
     * Copies the elements, so later changes to the caller's list do not change the rows until this
     * is called again.
     */
    public void updateTitles(List<PTHTitle> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    class CharacterViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        public CharacterViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_character);

        }
    }
}
