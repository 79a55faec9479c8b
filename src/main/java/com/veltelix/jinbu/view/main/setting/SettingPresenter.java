/*
 * Drives the settings screen: it turns menu clicks into navigation calls on the attached view and
 * checks the app version against a downloaded version file. attachView and setCurrentVersion must
 * both run before use, because the click methods call mSettingView and getVersion compares against
 * mCurrentVersion. getVersion joins the response body into one string, validates it, splits it
 * into the latest version and a second value, and compares the version parts numerically. It then
 * reports either a VersionStatus or a failure to the view.
 */
package com.veltelix.jinbu.view.main.setting;

import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.version.VersionRepo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

public class SettingPresenter implements SettingContract.Presenter {
    /**
     * String.split takes a regular expression, but none of these three characters is special in
     * one, so they split literally.
     */
    private static final String SPLIT_STANDARD = "!@#";
    private SettingContract.View mSettingView;
    private String mCurrentVersion;

    @Override
    public void attachView(SettingContract.View settingView) {
        mSettingView = settingView;
    }

    @Override
    public void setCurrentVersion(String currentVersion) {
        mCurrentVersion = currentVersion;
    }

    @Override
    public void onClickProfile() {
        mSettingView.moveProfileActivity();
    }

    @Override
    public void onClickCashHistory() {
        mSettingView.moveCashHistoryActivity();
    }

    @Override
    public void onClickChangeBackground() {
        mSettingView.moveSelectBackgroundImage();
    }

    @Override
    public void onClickFAQ() {
        mSettingView.moveFQA();
    }

    @Override
    public void onClickCS() {
        mSettingView.moveCS();
    }

    @Override
    public void onClickTOS() {
        mSettingView.moveTOS();
    }

    @Override
    public void onClickPrivateSecurity() {
        mSettingView.movePrivateSecurity();
    }

    // The version file holds the latest version and a second value, separated by SPLIT_STANDARD.
    @Override
    public void getVersion() {
        VersionRepo.getInstance().getDownloadVersionFileTW(new CallbackListener<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    InputStream is = response.byteStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    // Lines are appended with no separator, so any line breaks in the file are
                    // dropped before parsing.
                    StringBuffer str = new StringBuffer();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        str.append(line);
                    }

                    reader.close();
                    String result = str.toString();

                    // Rejects bodies without the separator or with an empty second part; the first
                    // part is only tested later, when it is parsed.
                    if (!checkValidString(result)) {
                        mSettingView.onFailedGetVersion();
                        return;
                    }

                    String[] compressTotalString = result.split(SPLIT_STANDARD);
                    String latestVersion = compressTotalString[0];
                    String goToTabString = compressTotalString[1];

                    VersionStatus versionStatus = getVersionStatus(mCurrentVersion, latestVersion);
                    if(versionStatus == VersionStatus.VERSION_LOAD_FAILED) {
                        mSettingView.onFailedGetVersion();
                    } else {
                        mSettingView.onSuccessGetVersion(versionStatus, latestVersion, goToTabString);
                    }
                } catch (IOException | NumberFormatException e) {
                    mSettingView.onFailedGetVersion();
                    e.printStackTrace();
                } finally {
                    // The finally block closes the response on every path, including the early
                    // return for an invalid string.
                    response.close();
                }
            }

            @Override
            public void onFailed() {
                mSettingView.onFailedGetVersion();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                mSettingView.onFailedGetVersion();
            }
        });
    }

    private boolean checkValidString(String targetVersionString) {
        if (!targetVersionString.contains(SPLIT_STANDARD)) {
            return false;
        }

        String[] compressTotalString = targetVersionString.split(SPLIT_STANDARD);
        // split drops trailing empty strings, so "2.1!@#" yields a single element and fails here.
        if (compressTotalString.length < 2) return false;
        String goToTabString = compressTotalString[1];

        if (ObjectUtils.isEmpty(goToTabString)) return false;
        return true;
    }

    /**
     * Compares dot-separated parts numerically from the left. With current 1.2.3 and latest 1.3.0,
     * part 0 ties and part 1 gives 3 > 2, so the result is USING_OLD_VERSION; a part of 10
     * outranks 9.
     */
    private VersionStatus getVersionStatus(String current, String latest) {
        String[] curVer = current.split("\\.");
        String[] latestVer = latest.split("\\.");

        for (int i = 0; i < latestVer.length; i++) {
            // If latest has more parts than current, for example current 1.2 against latest 1.2.1,
            // the result is VERSION_LOAD_FAILED.
            if(i >= curVer.length || curVer[i] == null) {
                return VersionStatus.VERSION_LOAD_FAILED;
            }
            else {
                if (Integer.parseInt(latestVer[i]) < Integer.parseInt(curVer[i])) {
                    return VersionStatus.USING_LATEST_VERSION_SERVER_NOT_UPDATED;
                }

                if (Integer.parseInt(latestVer[i]) > Integer.parseInt(curVer[i])) {
                    return VersionStatus.USING_OLD_VERSION;
                }
            }

        }

        // Reached when every part of latest equals the matching part of current; extra parts of
        // current are ignored, so 1.2.3 against 1.2 counts as latest.
        return VersionStatus.USING_LATEST_VERSION;
    }

    public enum VersionStatus {
        USING_LATEST_VERSION, USING_LATEST_VERSION_SERVER_NOT_UPDATED, USING_OLD_VERSION, VERSION_LOAD_FAILED
    }
}
