/*
 * Builds a test report across every group that GroupDao returns for the test, with one card per
 * content item. getCards flattens the groups into cards tagged with content and group ids.
 * buildReport walks the groups again and finds each content's card by id to read its total score.
 * Groups and cards persist to the shared store as Gson JSON.
 */
package com.evdanix.app.putonghua.activity.immediate.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.app.libraries.cache.DataCache;
import com.evdanix.app.pthcore.dao.PTHContent;
import com.evdanix.app.pthcore.dao.PTHGroup;
import com.evdanix.app.putonghua.bean.CardContent;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;
import com.evdanix.app.putonghua.db.GroupDao;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GroupReport extends ReportProvider {

    List<PTHGroup> groups;
    List<CardContent> cardContents;

    public GroupReport(Context context) {
        super(context);
        groups = GroupDao.getInstance().getGroupByTest(context);
    }

    /**
     * Ignores the type and builds the flat list once. Each card reuses its content's title list
     * and records contentId so that findCardByContentId can match it later.
     */
    @Override
    public List<CardContent> getCards(int type) {
        if (cardContents == null) {
            cardContents = new ArrayList<>();
        } else {
            return cardContents;
        }
        // With no groups the empty list is already cached, and it is returned on every later call.
        if (groups == null || groups.size() == 0) {
            return cardContents;
        }

        for (int i = 0; i < groups.size(); i++) {
            List<PTHContent> list = groups.get(i).getPthContentList();
            for (PTHContent content : list) {
                CardContent cardContent = new CardContent();
                cardContent.setContentId(content.getId());
                cardContent.setGroupId(content.getGroup_id());
                cardContent.setTitles(content.getPthTitles());
                cardContents.add(cardContent);
            }
        }
        return cardContents;
    }

    /**
     * Produces one group bean per group with one content bean per content, scored from the
     * matching card's totalScore. Unlike the other reports it adds no per-title beans, time or
     * audio paths.
     */
    @Override
    public Bundle buildReport(Intent intent) {
        PTHTestServerBean report = new PTHTestServerBean();
        List<PTHTestServerBean.GroupBean> groupBeans = new ArrayList<>();
        Bundle bundle = new Bundle();
        for (int i = 0; i < groups.size(); i++) {
            PTHTestServerBean.GroupBean groupBean = new PTHTestServerBean.GroupBean();
            groupBean.setGroupName(groups.get(i).getGroup_name());
            List<PTHTestServerBean.GroupBean.ContentBean> contentBeans = new ArrayList<>();
            for (int j = 0; j < groups.get(i).getPthContentList().size(); j++) {
                PTHTestServerBean.GroupBean.ContentBean contentBean = new PTHTestServerBean.GroupBean.ContentBean();
                contentBean.setTitle(groups.get(i).getPthContentList().get(j).getTitle());
                contentBean.setScore(findCardByContentId(groups.get(i).getPthContentList().get(j).getId()).getResult().totalScore);
                contentBeans.add(contentBean);
            }

            groupBean.setContents(contentBeans);

            groupBeans.add(groupBean);
        }
        report.setGroups(groupBeans);
        bundle.putSerializable("REPORT_DATA_KEY", report);
        return bundle;
    }

    @Override
    public void saveToStore(DataCache sharedStore) {
        sharedStore.put("mGroups", new Gson().toJson(groups));
        sharedStore.put("mCardContents", new Gson().toJson(cardContents));
    }

    @Override
    public void loadFromStore(DataCache sharedStore) {
        Type type = new TypeToken<List<PTHGroup>>() {
        }.getType();
        groups = new Gson().fromJson(sharedStore.getAsString("mGroups"), type);
        type = new TypeToken<List<CardContent>>() {
        }.getType();
        cardContents = new Gson().fromJson(sharedStore.getAsString("mCardContents"), type);
    }

    /**
     * Linear search that returns the first card with that content id. When none matches, it
     * returns a fresh CardContent rather than null.
     */
    public CardContent findCardByContentId(long mContentId) {
        for (CardContent card : getCards(0)) {
            if (card.getContentId() == mContentId) {
                return card;
            }
        }
        return new CardContent();
    }
}
