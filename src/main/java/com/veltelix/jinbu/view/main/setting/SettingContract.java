/*
 * Declares the settings screen's presenter and view roles: the presenter takes the menu clicks and
 * the version request, and the view opens the chosen screens and shows the version check's
 * outcome.
 */
package com.veltelix.jinbu.view.main.setting;

public interface SettingContract {
    interface Presenter {
        void attachView(View view);

        void onClickProfile();

        void onClickCashHistory();

        void onClickChangeBackground();

        void onClickTOS();

        void onClickFAQ();

        void onClickCS();

        void onClickPrivateSecurity();

        void setCurrentVersion(String currentVersion);

        void getVersion();
    }

    interface View {
        void moveProfileActivity();

        void moveCashHistoryActivity();

        void moveSelectBackgroundImage();

        void moveTOS();

        void moveFQA();

        void movePrivateSecurity();

        void moveCS();

        /**
         * Receives the comparison outcome and the latest version name; the implementer in this
         * document keeps storeUrl for its update button.
         */
        void onSuccessGetVersion(SettingPresenter.VersionStatus status, String latestVersion, String storeUrl);

        void onFailedGetVersion();
    }
}
