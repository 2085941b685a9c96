package com.evdanix.zhibo.zhibo;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.evdanix.zhibo.bean.VideoList;

/**
 * Live class list. A tapped class that has ended goes to the host's JumpRecordCallback (replay),
 * any other to its JumpLivingCallback; the host activity implements them. Classes are given with
 * setVideoList; without any the list shows its empty text.
 */
public class ZhiboFragment extends Fragment {

    public interface JumpRecordCallback {
        void jumpRecord(VideoList data);
    }

    public interface JumpLivingCallback {
        void jumpLiving(VideoList data);
    }

    private final List<VideoList> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public void setVideoList(List<VideoList> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(titles());
        }
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (VideoList item : items) {
            titles.add(item.getTitle() + "  " + (item.getStartTime() == null ? "" : item.getStartTime()));
        }
        return titles;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ListView listView = new ListView(context);
        TextView empty = new TextView(context);
        empty.setText("暂无直播课程");
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles());
        listView.setAdapter(adapter);
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemTap(items.get(position));
            }
        });
        android.widget.FrameLayout root = new android.widget.FrameLayout(context);
        root.addView(listView);
        root.addView(empty);
        return root;
    }

    private void onItemTap(VideoList item) {
        Object host = getActivity();
        if (hasEnded(item)) {
            if (host instanceof JumpRecordCallback) {
                ((JumpRecordCallback) host).jumpRecord(item);
            }
        } else if (host instanceof JumpLivingCallback) {
            ((JumpLivingCallback) host).jumpLiving(item);
        }
    }

    /**
     * Ended: the end time ("yyyy-MM-dd HH:mm:ss" or "HH:mm" of today) lies in the past.
     */
    private static boolean hasEnded(VideoList item) {
        String end = item.getEndTime();
        if (end == null) {
            return false;
        }
        try {
            if (end.length() <= 5) {
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date());
                end = today + " " + end + ":00";
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(end).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
