/*
 * Pairs the drawer profile screen with its presenter: the presenter reads stored user data and
 * pushes it to the view, which shows either the member profile block or the sign-up prompt.
 */
package com.veltelix.jinbu.lockscreen.drawer.profile;

public interface DrawerProfileContract {

    interface View {
        void setUserProfilePhoto(String profilePhotoUrl);
        void setUserName(String userName);
        void setUserTeamName(String userTeamName);
        void setUserPoint(int userPoint);

        void showProfileLayout();
        void showSignUpLayout();

    }

    interface Presenter {

        void attachView(DrawerProfileContract.View view);

        void loadUserProfilePhoto();
        void loadUserName();
        void loadUserTeamName();
        void loadUserPoint();
        void checkLogout();
    }

}
