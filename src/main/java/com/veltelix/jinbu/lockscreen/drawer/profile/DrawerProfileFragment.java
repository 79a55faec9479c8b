/*
 * Drawer page that shows the user's photo, name, team and points, or a sign-up prompt for guests.
 * onCreateView binds the views with ButterKnife, then creates a presenter over the user storage
 * repository and attaches this fragment to it. Presenter callbacks write straight into the bound
 * fields. onResume refreshes only points and team name, while openDrawer reloads every field and
 * lets the presenter choose which layout is visible. The close button closes the host activity's
 * drawers and the sign-up link opens SplashActivity.
 */
package com.veltelix.jinbu.lockscreen.drawer.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.SplashActivity;
import com.veltelix.jinbu.data.UserStorageRepo;
import com.veltelix.jinbu.lockscreen.LockScreenActivity;
import com.veltelix.jinbu.lockscreen.drawer.DrawerFragment;
import com.veltelix.jinbu.util.ImageRequestOption;
import com.veltelix.jinbu.util.Utils;

public class DrawerProfileFragment extends DrawerFragment implements DrawerProfileContract.View{

    @BindView(R.id.tv_my_cash) TextView tv_my_cash;
    @BindView(R.id.iv_user_profile) ImageView iv_user_profile;
    @BindView(R.id.iv_close_btn) ImageView iv_close_btn;

    //회원인 경우
    @BindView(R.id.rl_profile_layout) RelativeLayout rl_profile_layout;
    @BindView(R.id.tv_user_name)TextView tv_user_name;
    @BindView(R.id.tv_team_name)TextView tv_team_name;

    //비회원인 경우
    @BindView(R.id.cl_go_to_signup_layout)ConstraintLayout cl_go_to_signup_layout;
    @BindView(R.id.tv_go_to_signup)TextView tv_go_to_signup;
    @BindString(R.string.s_user)String s_user;

    private DrawerProfileContract.Presenter mPresenter;

    /**
     * Factory; the attached bundle is empty and no arguments are read back.
     */
    public static DrawerProfileFragment getInstance(){
        DrawerProfileFragment profileFragment = new DrawerProfileFragment();

        Bundle bundle = new Bundle();
        profileFragment.setArguments(bundle);
        return profileFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_profile, container, false);
        // Views are bound before the presenter exists, so any presenter callback finds the fields
        // set.
        ButterKnife.bind(this, view);

        // A new presenter is made on each view creation; onResume and openDrawer dereference it,
        // so they depend on onCreateView having run.
        initPresenter();
        return view;
    }

    private void initPresenter() {
        mPresenter = new DrawerProfilePresenter(UserStorageRepo.getInstance());
        mPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only points and team name refresh on resume; photo, name and the member/guest layout
        // wait for openDrawer.
        mPresenter.loadUserPoint();
        mPresenter.loadUserTeamName();
    }

    @Override
    public void setUserProfilePhoto(String photoUrl) {

        // Needs an attached activity for both Glide and the drawable; the ic_profile drawable is
        // handed to the circular profile option.
        Glide.with(getActivity()).load(photoUrl).apply(ImageRequestOption.circleProfile(ContextCompat.getDrawable(getActivity(), R.drawable.ic_profile))).into(iv_user_profile);
    }

    @Override
    public void setUserName(String userName) {
       tv_user_name.setText(userName);
    }

    @Override
    public void setUserTeamName(String userTeamName) {
        tv_team_name.setText(userTeamName);
    }

    @Override
    public void setUserPoint(int userPoint) {
        // Number formatting is delegated to Utils.convertCashFormat with the activity context.
        tv_my_cash.setText(Utils.convertCashFormat(getActivity(), userPoint));
    }

    @Override
    public void showProfileLayout() {
        // The two blocks are toggled together so only one of them is visible at a time.
        rl_profile_layout.setVisibility(View.VISIBLE);
        cl_go_to_signup_layout.setVisibility(View.GONE);
    }

    @Override
    public void showSignUpLayout() {
        cl_go_to_signup_layout.setVisibility(View.VISIBLE);
        rl_profile_layout.setVisibility(View.GONE);
    }

    @Override
    public void hideDrawer() {

    }

    @Override
    public void openDrawer() {
        // checkLogout runs last and decides which of the just-filled blocks is shown.
        mPresenter.loadUserProfilePhoto();
        mPresenter.loadUserPoint();
        mPresenter.loadUserName();
        mPresenter.loadUserTeamName();
        mPresenter.checkLogout();
    }

    @OnClick({R.id.iv_close_btn, R.id.tv_go_to_signup})
    public void onClick(View view) {
        // Both ids share this handler through one @OnClick binding; other ids are ignored.
        switch (view.getId()) {
            case R.id.iv_close_btn :
                closeDrawer();
                break;
            case R.id.tv_go_to_signup :
                moveSignUp();
                break;
        }
    }

    private void closeDrawer() {
        // Casts the host to LockScreenActivity; closeDrawers closes every open drawer in its
        // drawer_layout, not only this one.
        LockScreenActivity activity = (LockScreenActivity) getActivity();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawers();
    }

    private void moveSignUp(){
        Intent intentStart = new Intent(getActivity(), SplashActivity.class);
        startActivity(intentStart);
    }
}
