/*
 * Checks the bundled practice data after a new install. A first start through the welcome screen
 * copies the groups, contents and titles with their pinyin, and unpacks an audio file for each
 * title. Reading groups before any screen opens must also find the copied database.
 */
package com.evdanix.app.putonghua.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evdanix.app.pthcore.analytics.PthStorage;
import com.evdanix.app.pthcore.dao.PTHGroup;
import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.LaunchHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    @Before
    public void freshInstall() {
        LaunchHelper.newProcess();
        LaunchHelper.giveDeviceAnId();
    }

    @Test
    public void firstStartCopiesTheBundledTitlesAndTheirAudio() {
        LaunchHelper.answerPermissions(LaunchHelper.launch(), true);
        Context app = RuntimeEnvironment.getApplication();

        // Groups of module 2 sorted by order; the first content of the first group is followed
        // down to its titles.
        List<PTHGroup> practice = GroupDao.getInstance().getGroupIdByModuleSortByOrder(app, 2);
        assertEquals("单音节字词", practice.get(0).getGroup_name());
        long contentId = ContentDao.getInstance().getByModuleSortByOrder(app, practice.get(0).getId()).get(0).getId();
        List<PTHTitle> titles = TitleDao.getInstance().getTitleByContentId(app, contentId);
        assertEquals("八", titles.get(0).getCharacter());
        assertEquals("bā", titles.get(0).getPinyin());
        for (PTHTitle title : titles) {
            // The file name is the part of the URL after the last slash, and the whole string when
            // lastIndexOf finds none and returns -1.
            String name = title.getAudio_url().substring(title.getAudio_url().lastIndexOf('/') + 1);
            File audio = new File(PthStorage.getAudioPackageDir(app) + PthStorage.getSavedAudioPackage(app), name);
            // File.length returns 0 for a missing file, so a title whose audio was never unpacked
            // fails too.
            assertTrue(audio + " unpacked", audio.length() > 44);
        }
    }

    @Test
    public void wordDataReadBeforeTheWelcomeScreenOpensTheCopiedDatabase() {
        // With no launch in this test, the DAO call itself has to reach the copied database.
        List<PTHGroup> practice = GroupDao.getInstance().getGroupIdByModuleSortByOrder(RuntimeEnvironment.getApplication(), 2);
        assertEquals("单音节字词", practice.get(0).getGroup_name());
    }
}
