/*
 * Stores recent search words in preferences as one JSON array string, where each entry holds a
 * title and a time in milliseconds. putHistory removes any entry with the same title and then
 * appends the new one at the end, dropping the first entry when the array grows past 30.
 * getHistory parses the entries back in stored order, oldest first. deleteHistory rewrites the
 * array without the entries that match.
 */
package com.veltelix.jinbu.util;

import android.text.TextUtils;

import com.dalritix.util.network.model.ZumSearchWord;

import java.util.ArrayList;

import kr.co.diordna.simplesharedpreferences.SSP;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZumSearchHistoryProvider {

    /**
     * Field names inside each JSON entry; reading and writing must use the same keys.
     */
    private final String KEY_TITLE = "KEY_TITLE";
    private final String KEY_DATE = "KEY_DATE";

    public ZumSearchHistoryProvider() {

    }

    public ArrayList<ZumSearchWord.Result> getHistory() {

        ArrayList<ZumSearchWord.Result> result = new ArrayList<>();
        String recentSearchStr = SSP.getString("ZUM_SEARCH_WORDS", null);

        // With nothing stored, the list is empty, not null.
        if (TextUtils.isEmpty(recentSearchStr)) {
            return result;
        }

        // If parsing fails partway, the entries already parsed are still returned.
        try {
            JSONArray jSearchArray = new JSONArray(recentSearchStr);

            for (int i = 0; i < jSearchArray.length(); i++) {
                JSONObject jTempObj = jSearchArray.getJSONObject(i);
                ZumSearchWord.Result resultObj = new ZumSearchWord().getResultObject();

                resultObj.setTitle(jTempObj.getString(KEY_TITLE));
                resultObj.setDateMillis(jTempObj.getLong(KEY_DATE));
                result.add(resultObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    public void putHistory(String title) {
        // Deleting first moves a repeated title to the newest position instead of storing it
        // twice.
        deleteHistory(title);

        // Read after deleteHistory so the removal it saved is included.
        String recentSearchStr = SSP.getString("ZUM_SEARCH_WORDS", null);

        try {

            JSONArray newRecentSearchStr = new JSONArray();

            if (!TextUtils.isEmpty(recentSearchStr)) {
                newRecentSearchStr = new JSONArray(recentSearchStr);
            }

            JSONObject resultObject = new JSONObject();
            resultObject.put(KEY_TITLE, title);
            resultObject.put(KEY_DATE, DateTime.now().getMillis());

            newRecentSearchStr.put(resultObject);

            // keep at most 30 entries by dropping the oldest one
            if (newRecentSearchStr.length() > 30) {

                // The array holds at most 31 entries here; copying from index 1 drops the oldest
                // and leaves 30.
                JSONArray filteredResults = new JSONArray();
                for (int i = 1; i < newRecentSearchStr.length(); i++) {
                    filteredResults.put(newRecentSearchStr.get(i));
                }
                newRecentSearchStr = filteredResults;

            }

            SSP.openEdit().putString("ZUM_SEARCH_WORDS", newRecentSearchStr.toString()).apply();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void deleteHistory(String title) {
        String recentSearchStr = SSP.getString("ZUM_SEARCH_WORDS", null);

        // An empty title or an empty store leaves preferences unchanged.
        if (TextUtils.isEmpty(recentSearchStr) || TextUtils.isEmpty(title)) {
            return;
        }

        try {

            JSONArray jSearchArray = new JSONArray(recentSearchStr);
            JSONArray newRecentSearchStr = new JSONArray();

            for (int i = 0; i < jSearchArray.length(); i++) {

                JSONObject jTempObj = jSearchArray.getJSONObject(i);

                // Case-sensitive exact match; every entry with this title is removed.
                if (!title.equals(jTempObj.getString(KEY_TITLE))) {
                    newRecentSearchStr.put(jTempObj);
                }
            }

            SSP.openEdit().putString("ZUM_SEARCH_WORDS", newRecentSearchStr.toString()).apply();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
