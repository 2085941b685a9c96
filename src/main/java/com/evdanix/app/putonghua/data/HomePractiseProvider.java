/*
 * Supplies the fixed list of home practice entries and keeps a seen flag in preferences under the
 * HomePractise key. The single instance is created by the holder class the first time getInstance
 * runs. getHomePractises builds a new list on each call.
 */
package com.evdanix.app.putonghua.data;

import android.annotation.SuppressLint;

import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.application.PTHAppLike;
import com.evdanix.app.putonghua.bean.HomePractise;

import java.util.ArrayList;

public class HomePractiseProvider {

	/**
	 * Bit 0 of the stored int; markSeen keeps the other bits as read.
	 */
	private static final int FLAG_SEEN = 1 << 0;

	private static final String PRACTISE = "HomePractise";


	private static class InstanceHolder {
		private static HomePractiseProvider instance = new HomePractiseProvider();
	}

	public static HomePractiseProvider getInstance() {
		return InstanceHolder.instance;
	}

	private HomePractiseProvider() {
	}

	/**
	 * The read, OR and write run under the instance lock, so concurrent calls on this instance do
	 * not lose each other's bits.
	 */
	public synchronized void markSeen() {
		int flags = PrefsHelper.getInt(PTHAppLike.getInstance(), PRACTISE, 0);
		flags |= FLAG_SEEN;
		PrefsHelper.setInt(PTHAppLike.getInstance(), PRACTISE, flags);
	}

	@SuppressLint("ResourceType")
	public ArrayList<HomePractise> getHomePractises() {

		@SuppressWarnings("unused")
		int flags = PrefsHelper.getInt(PTHAppLike.getInstance(), PRACTISE, 0);

		ArrayList<HomePractise> dataList = new ArrayList<>();
		dataList.add(new HomePractise(5, R.string.home_practise_teacher, R.drawable.sy_kjs));
		dataList.add(new HomePractise(7, R.string.home_practise_autoditacte, R.drawable.sy_zk));
		dataList.add(new HomePractise(8, R.string.home_practise_english_word, R.drawable.sy_yy));
		dataList.add(new HomePractise(9, R.string.home_practise_more, R.drawable.more));

		// Inserting at index 0 puts the basic practises first, giving ids 1, 2, 3, 4, 5, 7, 8, 9
		// in that order.
		dataList.addAll(0, getBasicPractises());

		return dataList;
	}

	@SuppressLint("ResourceType")
	private ArrayList<HomePractise> getBasicPractises() {
		ArrayList<HomePractise> basicPractises = new ArrayList<>();
		basicPractises.add(new HomePractise(1, R.string.home_practise_monosyllable, R.drawable.sy_dyj));
		basicPractises.add(new HomePractise(2, R.string.home_practise_disyllable, R.drawable.sy_syj));
		basicPractises.add(new HomePractise(3, R.string.home_practise_essay, R.drawable.sy_dw));
		basicPractises.add(new HomePractise(4, R.string.home_practise_speak, R.drawable.sy_sh));
		return basicPractises;
	}
}
