/*
 * Builds its screen in code: an empty-state text above a list that fills the rest. onCreate wires
 * the adapter and row clicks; onResume replaces the message list from MsgDao for
 * AppHelper.getSkuId() and tells the adapter to redraw. The inner adapter reads the activity's
 * messages field directly, so the field and the adapter share one list and swapping the field plus
 * notifyDataSetChanged is all a refresh needs. A tapped row's fields are passed as intent extras
 * to WebMessageShowActivity.
 */
package com.evdanix.app.putonghua.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.app.pthcore.dao.MsgInfo;
import com.evdanix.app.putonghua.activity.other.WebMessageShowActivity;
import com.evdanix.app.putonghua.db.MsgDao;
import com.evdanix.app.putonghua.utils.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息中心: the stored messages of the current sku (newest first, cleaned ones left out). Opening
 * one shows it in WebMessageShowActivity, which also marks it read.
 */
public class MessageListActivity extends AppCompatActivity {

    private ListView listView;
    private TextView emptyView;
    /**
     * Starts empty so the adapter shows no rows before the first onResume load.
     */
    private List<MsgInfo> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        emptyView = new TextView(this);
        emptyView.setText("暂无消息");
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        emptyView.setPadding(padding, padding, padding, padding);
        // The empty text is part of the layout, and setEmptyView below makes the list show or hide
        // it according to the adapter count.
        root.addView(emptyView);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        setTitle("消息中心");

        listView.setEmptyView(emptyView);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one to one onto the messages list, so position indexes it directly.
                openMessage(messages.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a message read in the detail page shows as read here.
        messages = MsgDao.getInstance().findAllBySkuId(this, AppHelper.getSkuId());
        adapter.notifyDataSetChanged();
    }

    private void openMessage(MsgInfo msg) {
        Intent intent = new Intent(this, WebMessageShowActivity.class);
        // Each extra key goes with one field of the message; the detail page receives its id,
        // address, title, sku, image and type.
        intent.putExtra("htmlID", msg.getMsgId());
        intent.putExtra("htmlUrl", msg.getUrl());
        intent.putExtra("title", msg.getTitle());
        intent.putExtra("sku", msg.getSkuId());
        intent.putExtra("imgurl", msg.getMsgImgUrl());
        intent.putExtra("msgType", msg.getMsgType());
        startActivity(intent);
    }

    private class MessageAdapter extends BaseAdapter {

        /**
         * One formatter is kept per adapter and reused for every row; a time prints as, for
         * example, "2020-01-05 08:30".
         */
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            // A null list gives zero rows, which also brings up the empty text.
            return messages == null ? 0 : messages.size();
        }

        @Override
        public MsgInfo getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // No stable ids; a row's position serves as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused when they are TextViews; otherwise a new TextView is made.
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(MessageListActivity.this);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            MsgInfo msg = getItem(position);
            // Unread messages are marked with a dot before the title.
            view.setText((msg.getHasRead() ? "" : "● ") + msg.getTitle() + "\n"
                    + format.format(new Date(msg.getPublishTime())));
            return view;
        }
    }
}
