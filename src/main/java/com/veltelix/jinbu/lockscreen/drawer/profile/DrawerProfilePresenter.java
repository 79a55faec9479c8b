/*
 * Fills the profile view from stored user data and picks the member or guest layout from whether
 * the app-wide token is set. The photo URL comes from the repository passed to the constructor,
 * while name, team and points come from static UserStorage calls. attachView must run before any
 * load method, since each one writes to the view.
 */
package com.veltelix.jinbu.lockscreen.drawer.profile;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.data.UserStorage;
import com.veltelix.jinbu.data.UserStorageRepo;

/**
 * 프로필 Drawer Presenter
 */

public class DrawerProfilePresenter implements DrawerProfileContract.Presenter {

    private UserStorageRepo mUsRepo;

    private DrawerProfileContract.View mProfileView;

    public DrawerProfilePresenter(UserStorageRepo usRepo) {
        this.mUsRepo = usRepo;
    }

    @Override
    public void attachView(DrawerProfileContract.View profileView) {
        mProfileView = profileView;
    }

    @Override
    public void loadUserProfilePhoto(){
        mProfileView.setUserProfilePhoto(mUsRepo.getProfileImage());
    }

    @Override
    public void loadUserName(){
        String userName = UserStorage.getName();
        // Names over 8 characters become the first 8 plus "...": a 10-character name shows as 11
        // characters.
        if(userName.length() > 8) {
            userName = userName.substring(0, 8);
            userName += "...";
        }
        mProfileView.setUserName(userName);
    }

    @Override
    public void loadUserTeamName(){
        String teamName = UserStorage.getTeamName();
        // Team names over 6 characters are cut the same way: "ABCDEFGH" shows as "ABCDEF...".
        if(teamName.length() > 6) {
            teamName = teamName.substring(0, 6);
            teamName += "...";
        }
        mProfileView.setUserTeamName(teamName);
    }

    @Override
    public void loadUserPoint(){
        mProfileView.setUserPoint(UserStorage.getPointInt());
    }

    @Override
    public void checkLogout() {
        // Any non-null token, even an empty one, counts as logged in.
        if(DalriTixApp.token != null) {
            //회원
            mProfileView.showProfileLayout();
        } else {
            //비회원
            mProfileView.showSignUpLayout();
        }
    }
}
