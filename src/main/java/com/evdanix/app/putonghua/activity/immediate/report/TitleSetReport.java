/*
 * Builds a mock test report from a title list passed in an Intent, sorted by title type into three
 * sections. getCards builds and caches each section's cards on first request and registers them in
 * cardsByType. buildReport walks cardsByType to produce one group per section, with per-title
 * beans, a weighted score, a rounded time and audio paths saved to preferences. The sections,
 * cards and full list persist through the shared store as Gson JSON, and loadFromStore
 * re-registers restored card lists. A section only carries content in the report once getCards has
 * been called for its type or its cards were restored.
 */
package com.evdanix.app.putonghua.activity.immediate.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.app.libraries.cache.DataCache;
import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.bean.CardContent;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.library.duia_utils.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TitleSetReport extends ReportProvider {
    ArrayList<PTHTitle> titles;     // 题目列表
    ArrayList<PTHTitle> oneTitles;  // 单音节题目列表
    ArrayList<PTHTitle> moreTitles; // 双/多音节题目列表
    ArrayList<PTHTitle> essayTitles; // 短文朗读题目列表
    List<CardContent> oneCards;     // 单音节题目轮换卡片列表
    List<CardContent> moreCards;    // 双/多音节题目轮换卡片列表
    List<CardContent> essayCards;   // 短文朗读轮换卡片列表
    /**
     * Indexes 0, 1 and 2 hold the cards for title types 1, 2 and 3. An entry stays null until
     * getCards or loadFromStore fills it.
     */
    List<CardContent>[] cardsByType = new List[3];
    /**
     * Taken from the intent, defaulting to 0, and used in the preference keys and in the report
     * bundle.
     */
    long id = 0;

    public TitleSetReport(Context context, Intent intent) {
        super(context);
        titles = (ArrayList<PTHTitle>) intent.getSerializableExtra("ISE_DATA_INTENT_KEY");
        id = intent.getLongExtra("ISE_ID_INTENT_KEY", 0);
        oneTitles = new ArrayList<>();
        moreTitles = new ArrayList<>();
        essayTitles = new ArrayList<>();
        // Titles of any type other than 1, 2 or 3 stay only in titles. A missing extra leaves the
        // three section lists empty.
        if (titles != null) {
            for (PTHTitle title : titles) {
                if (title.getType() == 1) {
                    oneTitles.add(title);
                } else if (title.getType() == 2) {
                    moreTitles.add(title);
                } else if (title.getType() == 3) {
                    essayTitles.add(title);
                }
            }
        }
    }

    /**
     * Type 1 or 2 chunks that section's titles into cards of maxCount, and type 3 gives one card
     * per essay title. Any other type returns a new empty list that is not cached.
     */
    @Override
    public List<CardContent> getCards(int type) {
        List<CardContent> cards = new ArrayList<>();
        switch (type) {
            case 1:
            case 2:
                List<PTHTitle> curTitles;
                int maxCount;

                if (type == 1) {
                    curTitles = oneTitles;
                    // A section returns its cached list on later calls, so rotation settings read
                    // after the first build have no effect on it.
                    if (oneCards != null) {
                        return oneCards;
                    }
                    oneCards = new ArrayList<>();
                    // Registering the list here, before it is filled, is what makes this section
                    // visible to buildReport.
                    cardsByType[0] = oneCards;
                    cards = oneCards;
                    maxCount = PthUtils.getMaxWordRotation(context, 1) * 3;
                } else {
                    curTitles = moreTitles;
                    if (moreCards != null) {
                        return moreCards;
                    }
                    moreCards = new ArrayList<>();
                    cardsByType[1] = moreCards;
                    cards = moreCards;
                    maxCount = PthUtils.getMaxWordRotation(context, 2) * 3;
                }
                // Ceiling division, since each card holds at most maxCount titles: a rotation of 3
                // gives maxCount 9, and 20 titles make 3 cards holding 9, 9 and 2 titles.
                int cardCount = (curTitles.size() % maxCount == 0) ?
                        curTitles.size() / maxCount : curTitles.size() / maxCount + 1;

                for (int i = 0; i < cardCount; i++) {
                    CardContent card = new CardContent();
                    List<PTHTitle> titles = new ArrayList<>();
                    for (int j = i * maxCount; j < (i + 1) * maxCount; j++) {
                        if (j < curTitles.size()) {
                            titles.add(curTitles.get(j));
                        }
                    }

                    card.setTitles(titles);
                    cards.add(card);
                }
                break;
            case 3:
                if (essayCards != null) {
                    return essayCards;
                }
                essayCards = new ArrayList<>();
                cardsByType[2] = essayCards;
                for (int i = 0; i < essayTitles.size(); i++) {
                    CardContent card = new CardContent();
                    List<PTHTitle> titles = new ArrayList<>();
                    titles.add(essayTitles.get(i));
                    card.setTitles(titles);
                    essayCards.add(card);
                }
                cards = essayCards;
                break;
        }
        return cards;
    }

    /**
     * Always emits three groups in section order, even for a section whose cards were never built.
     * Such a group has no title beans, no score, a time of 0 and an empty audio string in
     * preferences. The bundle is also put into the given intent's extras.
     */
    @Override
    public Bundle buildReport(Intent intent) {
        Bundle bundle = new Bundle();
        PTHTestServerBean report = new PTHTestServerBean();
        List<PTHTestServerBean.GroupBean> groups = new ArrayList<>();
        for (int m = 0; m < cardsByType.length; m++) {
            PTHTestServerBean.GroupBean group = new PTHTestServerBean.GroupBean();
            List<PTHTestServerBean.GroupBean.ContentBean> contentBeans = new ArrayList<>();
            PTHTestServerBean.GroupBean.ContentBean contentBean = new PTHTestServerBean.GroupBean.ContentBean();
            String audios_key = "";
            int score = 0;
            // Each section gets its second type, its preference key suffix, its title and a score
            // weight of 10, 20 or 30.
            if (m == 0) {
                group.setSecondType(1);
                audios_key = String.valueOf(1);
                contentBean.setTitle("读单音节词");
                score = 10;
            } else if (m == 1) {
                group.setSecondType(2);
                audios_key = String.valueOf(2);
                contentBean.setTitle("读双音节词");
                score = 20;
            } else if (m == 2) {
                group.setSecondType(3);
                audios_key = String.valueOf(3);
                contentBean.setTitle("400字短文朗读");
                score = 30;
            }

            List<PTHTestServerBean.GroupBean.ContentBean.TitleBean> titleBeans = new ArrayList<>();
            StringBuilder audios = new StringBuilder();
            int timeLen = 0;

            if (cardsByType[m] != null) {
                for (int i = 0; i < cardsByType[m].size(); i++) {
                    CardContent card = cardsByType[m].get(i);
                    audios.append(card.getAudioPath());
                    audios.append(";");
                    timeLen += card.getTimeLen();
                    for (int j = 0; j < card.getTitles().size(); j++) {
                        PTHTitle title = card.getTitles().get(j);
                        // Word titles become one bean each, marked right or wrong by looking the
                        // character up in the card's result.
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

                                    // Characters that pass isBiaodian are marked right and
                                    // counted, so the remaining characters index the result
                                    // without them: if positions 0 and 3 pass, position 4 reads
                                    // result index 2.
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
                }
                // Scales the section's average card score by its weight: an average of 4.0 in the
                // type 2 section gives 4.0 / 5.0 * 20 = 16.0.
                contentBean.setScore(PthUtils.getAverageScore(cardsByType[m]) / 5.0 * score);
            }

            // Audio paths, each followed by a semicolon, are stored under a key that combines the
            // title set id and the section number, for example EXAM_AUDIO_PATH_SHARE_KEY_7_2 for
            // id 7 and type 2.
            PrefsUtils.putString(context, "EXAM_AUDIO_PATH_SHARE_KEY_" + id + "_" + audios_key, audios.toString());
            contentBean.setTitles(titleBeans);
            // Rounds the summed time up to whole thousands, so 1200 gives 2.
            contentBean.setTimeLen(timeLen % 1000 == 0 ? timeLen / 1000 : timeLen / 1000 + 1);
            contentBeans.add(contentBean);
            group.setContents(contentBeans);
            groups.add(group);
        }
        report.setGroups(groups);
        bundle.putSerializable("REPORT_DATA_KEY", report);
        bundle.putLong("ISE_ID_INTENT_KEY", id);
        bundle.putSerializable("ISE_DATA_INTENT_KEY", titles);
        // Marks the bundle with report type 2, alongside the id and the full title list.
        bundle.putInt("REPORT_TYPE_KEY", 2);
        intent.putExtras(bundle);
        return bundle;
    }

    /**
     * Saves all four title lists and the three card caches under separate keys. A section with no
     * cards yet is written as JSON null.
     */
    @Override
    public void saveToStore(DataCache sharedStore) {
        sharedStore.put("mTitles", new Gson().toJson(titles));
        sharedStore.put("mOneTitles", new Gson().toJson(oneTitles));
        sharedStore.put("mMoreTitles", new Gson().toJson(moreTitles));
        sharedStore.put("mEssayTitles", new Gson().toJson(essayTitles));

        sharedStore.put("mOneCardContents", new Gson().toJson(oneCards));
        sharedStore.put("mMoreCardContents", new Gson().toJson(moreCards));
        sharedStore.put("mEssayCardContents", new Gson().toJson(essayCards));
    }

    @Override
    public void loadFromStore(DataCache sharedStore) {
        Type type = new TypeToken<ArrayList<PTHTitle>>() {
        }.getType();
        titles = new Gson().fromJson(sharedStore.getAsString("mTitles"), type);
        oneTitles = new Gson().fromJson(sharedStore.getAsString("mOneTitles"), type);
        moreTitles = new Gson().fromJson(sharedStore.getAsString("mMoreTitles"), type);
        essayTitles = new Gson().fromJson(sharedStore.getAsString("mEssayTitles"), type);

        type = new TypeToken<List<CardContent>>() {
        }.getType();
        oneCards = new Gson().fromJson(sharedStore.getAsString("mOneCardContents"), type);
        moreCards = new Gson().fromJson(sharedStore.getAsString("mMoreCardContents"), type);
        essayCards = new Gson().fromJson(sharedStore.getAsString("mEssayCardContents"), type);
        // Only non-null restored lists replace cardsByType entries, so a section that was never
        // built stays unregistered and is reported empty.
        if (oneCards != null) {
            cardsByType[0] = oneCards;
        }
        if (moreCards != null) {
            cardsByType[1] = moreCards;
        }
        if (essayCards != null) {
            cardsByType[2] = essayCards;
        }
    }
}
