/*
 * Builds a practice report for one content item, loaded with its titles from ContentDao. getCards
 * splits the titles into cards once and caches them. buildReport walks those cards and turns each
 * card's recognition result into per-title or per-character beans, an average score, a total time
 * and a joined audio path string, then packs them into a Bundle. saveToStore and loadFromStore
 * round-trip the content and the cached cards through Gson JSON, so the card list survives a
 * restore.
 */
package com.evdanix.app.putonghua.activity.immediate.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.app.libraries.cache.DataCache;
import com.evdanix.app.pthcore.dao.PTHContent;
import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.bean.CardContent;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;
import com.evdanix.app.putonghua.db.ContentDao;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ContentReport extends ReportProvider {
    PTHContent content;
    /**
     * Card cache built on first use. Once it is non-null it is returned as is, which is also how
     * cards restored from the store take effect.
     */
    List<CardContent> cardContents;

    public ContentReport(Context context, long contentId) {
        super(context);
        content = new ContentDao().getContentAndTitles(context, contentId);
    }

    /**
     * The type argument is ignored; the split depends only on the content's child type. Child
     * types 1 and 2 pack titles in order into cards of maxCount, child type 3 gives one card per
     * title, and any other value leaves the list empty.
     */
    @Override
    public List<CardContent> getCards(int type) {
        if (cardContents == null) {
            cardContents = new ArrayList<>();
            List<PTHTitle> titles = content.getPthTitles();
            int chinldType = content.getChild_type();
            // A null title list returns the empty list, and because that list is now cached, later
            // calls return it empty too.
            if (titles == null) {
                return cardContents;
            }
            if (chinldType == 1 || chinldType == 2) {
                int maxCount = PthUtils.getMaxWordRotation(context, chinldType) * 3;
                // Ceiling division: with a rotation of 4, maxCount is 12, and 30 titles give 30 /
                // 12 + 1 = 3 cards holding 12, 12 and 6 titles; the bound check in the inner loop
                // trims the last card.
                int cardCount = (titles.size() % maxCount == 0) ? titles.size() / maxCount :
                        titles.size() / maxCount + 1;

                for (int i = 0; i < cardCount; i++) {
                    CardContent card = new CardContent();
                    List<PTHTitle> pthTitles = new ArrayList<>();
                    for (int j = i * maxCount; j < (i + 1) * maxCount; j++) {
                        if (j < titles.size()) {
                            pthTitles.add(titles.get(j));
                        }
                    }

                    card.setTitles(pthTitles);
                    cardContents.add(card);
                }
            } else if (chinldType == 3) {
                for (PTHTitle title : titles) {
                    CardContent card = new CardContent();
                    List<PTHTitle> pthTitles = new ArrayList<>();
                    pthTitles.add(title);
                    card.setTitles(pthTitles);
                    cardContents.add(card);
                }
            }
        }
        return cardContents;
    }

    /**
     * Reports everything as one group holding one content bean. Card order decides the order of
     * the title beans and of the audio paths.
     */
    @Override
    public Bundle buildReport(Intent intent) {
        PTHTestServerBean report = new PTHTestServerBean();
        List<PTHTestServerBean.GroupBean> groups = new ArrayList<>();
        PTHTestServerBean.GroupBean group = new PTHTestServerBean.GroupBean();
        group.setSecondType(content.getChild_type());
        List<PTHTestServerBean.GroupBean.ContentBean> contents = new ArrayList<>();
        PTHTestServerBean.GroupBean.ContentBean contentBean = new PTHTestServerBean.GroupBean.ContentBean();
        contentBean.setTitle(content.getTitle());
        // Every card must already hold a result. With no cards the average is 0.
        contentBean.setScore(getAverageScore());
        List<PTHTestServerBean.GroupBean.ContentBean.TitleBean> titleBeans = new ArrayList<>();
        StringBuilder audios = new StringBuilder();
        int timeLen = 0;
        for (int i = 0; i < getAllCards().size(); i++) {
            CardContent card = getAllCards().get(i);
            for (int j = 0; j < card.getTitles().size(); j++) {
                PTHTitle title = card.getTitles().get(j);
                // Word titles map to one bean each, marked right or wrong by looking the character
                // up in the card's result.
                if (title.getType() == 1 ||
                        title.getType() == 2) {
                    PTHTestServerBean.GroupBean.ContentBean.TitleBean titleBean =
                            new PTHTestServerBean.GroupBean.ContentBean.TitleBean();
                    titleBean.setCharacter(title.getCharacter());
                    titleBean.setIsRight(PthUtils.getCardResultByCharacter(title.getCharacter(),
                            card.getResult()));
                    titleBeans.add(titleBean);
                } else if (title.getType() == 3) {
                    String titleText = title.getCharacter();
                    if (!TextUtils.isEmpty(titleText)) {
                        int biaodianCount = 0;
                        for (int z = 0; z < titleText.length(); z++) {
                            PTHTestServerBean.GroupBean.ContentBean.TitleBean titleBean =
                                    new PTHTestServerBean.GroupBean.ContentBean.TitleBean();

                            // Characters that pass isBiaodian are always marked right and are
                            // counted, because the result is indexed without them: if positions 1
                            // and 4 pass, position 5 reads result index 3.
                            if (PthUtils.isBiaodian(titleText.substring(z, z + 1))) {
                                biaodianCount++;
                                titleBean.setIsBiaodianfuhao(1);
                                titleBean.setIsRight(1);
                            } else {
                                //判断识别结果是否正确
                                titleBean.setIsRight(PthUtils.getCardResultByIndex(z - biaodianCount, card.getResult()));
                                titleBean.setIsBiaodianfuhao(0);
                            }
                            titleBean.setCharacter(titleText.substring(z, z + 1));
                            titleBean.setPart(title.getPart());
                            titleBeans.add(titleBean);
                        }
                    }
                }
            }
            // Each card's audio path is followed by a semicolon, so two cards give "a;b;" with a
            // trailing separator.
            audios.append(card.getAudioPath());
            audios.append(";");
            timeLen += card.getTimeLen();
        }
        // Rounds the summed time up to whole thousands: 2500 gives 3 and 3000 gives 3.
        contentBean.setTimeLen(timeLen % 1000 == 0 ? timeLen / 1000 : timeLen / 1000 + 1);
        contentBean.setTitles(titleBeans);
        contents.add(contentBean);
        group.setContents(contents);
        groups.add(group);
        report.setGroups(groups);
        Bundle report_bundle = new Bundle();
        report_bundle.putSerializable("REPORT_DATA_KEY", report);
        // The receiver gets the content's full title list alongside the report, plus the content
        // id and the joined audio paths.
        report_bundle.putSerializable("PRACTICE_TITLE_LIST", (ArrayList<PTHTitle>) content.getPthTitles());
        report_bundle.putLong("CONTENT_ID_INTENT_KEY", content.getId());
        report_bundle.putString("AUDIO_PATH_INTENT_KEY", audios.toString());
        return report_bundle;
    }

    /**
     * Writes under the keys mContent and mCardContents. The store is static in ReportProvider, so
     * mCardContents is the same key that GroupReport writes.
     */
    @Override
    public void saveToStore(DataCache sharedStore) {
        sharedStore.put("mContent", new Gson().toJson(content));
        sharedStore.put("mCardContents", new Gson().toJson(cardContents));
    }

    @Override
    public void loadFromStore(DataCache sharedStore) {
        // Replaces both fields. Because cardContents is then non-null, getCards returns the
        // restored cards instead of rebuilding them from the titles.
        content = new Gson().fromJson(sharedStore.getAsString("mContent"), PTHContent.class);
        Type type = new TypeToken<List<CardContent>>() {
        }.getType();
        cardContents = new Gson().fromJson(sharedStore.getAsString("mCardContents"), type);
    }

    /**
     * Plain mean of totalScore across cards (0-5 scale); for example, 4.0 and 4.5 give 4.25.
     */
    public double getAverageScore() {
        double score = 0.0;
        for (int i = 0; i < getAllCards().size(); i++) {
            score += getAllCards().get(i).getResult().totalScore;
        }
        if (getAllCards().size() > 0) {
            score = score / getAllCards().size();
        }
        return score;
    }

    /**
     * Passes a type of 0, which getCards ignores, so this returns the cached card list.
     */
    public List<CardContent> getAllCards() {
        return getCards(0);
    }
}
