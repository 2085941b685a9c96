/*
 * Base for the report types. Subclasses split their work into cards and build a report Bundle,
 * while this class routes saving and restoring of state to one DataCache shared by every instance.
 * The Bundle arguments are not used; state goes to the store instead.
 */
package com.evdanix.app.putonghua.activity.immediate.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.app.libraries.cache.DataCache;
import com.evdanix.app.putonghua.bean.CardContent;
import com.evdanix.app.putonghua.utils.AppContext;

import java.io.File;
import java.util.List;

public abstract class ReportProvider {
    Context context;
    // 所有报告共用的本地存储，用于保存和恢复页面状态
    private static DataCache sharedStore;

    public ReportProvider(Context context) {
        this.context = context;
        if (sharedStore == null) {
            // Created only on the first construction, in a pth_im_data directory under the app
            // files dir.
            sharedStore = DataCache.get(new File(AppContext.getApplication().getFilesDir(), "pth_im_data"));
        }
    }

    public void saveInstanceState(Bundle outState) {
        saveToStore(sharedStore);
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        loadFromStore(sharedStore);
    }

    public void clearStore() {
        sharedStore.clear();
    }

    public abstract List<CardContent> getCards(int type);

    public abstract Bundle buildReport(Intent intent);

    public abstract void saveToStore(DataCache sharedStore);

    public abstract void loadFromStore(DataCache sharedStore);
}
