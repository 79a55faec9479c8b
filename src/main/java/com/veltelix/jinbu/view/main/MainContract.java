/*
 * Pairs the main screen's presenter and view: MainActivity implements View and calls the
 * Presenter's load, upload and check methods, while the presenter drives the pager page, the
 * first-launch lock screen and the back-button mode through View.
 */
package com.veltelix.jinbu.view.main;

public interface MainContract {

    interface Presenter {
        void attachView(View view);

        void loadIntentData();

        void checkFirstLunch();

        void loadUserData();

        void setBaseEnvironment();

        void uploadSteps();

        void dayStepUploadCheck();

        void checkVersion();

        void registerPushId();

        void requestMoviGameId();

        void setParticipateStepBet();
    }

    interface View {
        void setViewPagerPage(int page);

        void isFirstLunch();

        void onInputBridgeMenu(boolean isInput);
    }
}
