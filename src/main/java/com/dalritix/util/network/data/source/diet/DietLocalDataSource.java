/*
 * Builds the fixed set of diet shortcuts from three parallel arrays. The icon resource name, title
 * and redirect URL at each index are paired into one DietShortcut. No I/O is involved, and
 * onSuccess is called synchronously before getShortcuts returns.
 */
package com.dalritix.util.network.data.source.diet;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.DietShortcut;

import java.util.ArrayList;

public class DietLocalDataSource implements DietLocalSource {

    @Override
    public void getShortcuts(CallbackListener<ArrayList<DietShortcut>> callbackListener) {
        // Icons are kept as resource names, not resource ids. The three arrays must stay the same
        // length and in the same order, since entry i of each describes one shortcut.
        String[] iconResNames = {
                "ic_popular_yellow",
                "ic_talk_yellow",
                "ic_review_yellow",
                "ic_note_yellow",
                "ic_bikini_yellow",
                "ic_scale_yellow",
                "ic_apple_yellow",
                "ic_tip_yellow",
                "ic_lunch_yellow",
                "ic_health_yellow",
                "ic_video_yellow",
                "ic_analysis_yellow"
        };

        String[] titles = {
                "인기글",
                "수다방",
                "후기모음",
                "다이어트일기",
                "자극짤",
                "몇Kg일까?",
                "오늘의 식단",
                "다이어트꿀팁",
                "식단Q&A",
                "운동Q&A",
                "운동영상",
                "인바디분석"
        };

        String[] redirectUrls = {
                "http://bit.ly/2SXG15R",
                "http://bit.ly/2qC1G6s",
                "http://bit.ly/2Oz8481",
                "http://bit.ly/2PP15g7",
                "http://bit.ly/2AUNtYt",
                "http://bit.ly/2F9TZyr",
                "http://bit.ly/2JNZykS",
                "http://bit.ly/2zGC5gK",
                "http://bit.ly/2yZ55ki",
                "http://bit.ly/2qAYgB9",
                "http://bit.ly/2F9UpF1",
                "http://bit.ly/2yZw3bU"
        };

        ArrayList<DietShortcut> dietShortcutList = new ArrayList<>();
        // The loop length comes from iconResNames alone, so a shorter titles or redirectUrls array
        // would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < iconResNames.length; i++) {
            DietShortcut dietShortcut = new DietShortcut();
            dietShortcut.setIconResName(iconResNames[i]);
            dietShortcut.setTitle(titles[i]);
            dietShortcut.setRedirectUrl(redirectUrls[i]);
            dietShortcutList.add(dietShortcut);
        }
        // A new list is built on every call, so a caller's changes to it do not affect later
        // calls.
        callbackListener.onSuccess(dietShortcutList);
    }
}
