/*
 * Collects the user's height and weight during signup, checks them, writes them onto the User it
 * was given, and passes an Intent for AuthSMSActivity to the listener, which decides how to show
 * the phone step. The fragment is meant to be built with newInstance; if the system rebuilds it,
 * onCreate takes the listener from the host activity and the user from the arguments. initView
 * fills the greeting with a nickname, and if that step throws, resetAndRestartApp drops the login
 * state and restarts from SplashActivity. The Next button runs checkData before anything is parsed
 * or sent.
 */
package com.veltelix.jinbu.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.AuthSMSActivity;
import com.veltelix.jinbu.activity.SplashActivity;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.model.User;

import kr.co.diordna.simplesharedpreferences.SSP;

public class SignupWeightFragment extends Fragment {

    private SharedPreferences mPref;

    private SignupFragmentListener listener;
    private TextView tv_nickname;
    private EditText et_height;
    private EditText et_weight;
    private RelativeLayout rl_parent;

    /**
     * The user being built up across the signup steps; Next fills its height and weight and then
     * sends it in the USER_INFO extra.
     */
    private User mUser;

    public SignupWeightFragment() {}

    /**
     * Listener and user are kept in fields, and the user in the arguments too, so that a fragment
     * rebuilt through the empty constructor can take them back in onCreate.
     */
    public static SignupWeightFragment newInstance(SignupFragmentListener listener, User user) {
        SignupWeightFragment f = new SignupWeightFragment();
        f.listener = listener;
        f.mUser = user;
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        f.setArguments(args);
        return f;
    }

    /**
     * Only the field changes here, not the "user" argument, so a fragment rebuilt later still
     * takes the user stored by newInstance.
     */
    public void setUser(User user) {
        this.mUser = user;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Rebuilt through the empty constructor, the listener is the activity that holds it.
        if (listener == null) {
            // The host activity must implement SignupFragmentListener, or this cast throws
            // ClassCastException.
            listener = (SignupFragmentListener) getActivity();
            mUser = (User) getArguments().getSerializable("user");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_signup_weight, container, false);
        initView(v);
        return v;
    }

    private void initView(final View v) {
        TextView toolbar_title = (TextView) v.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.s_signup_title));

        tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);

        try {
            // The "%s" token is swapped by plain text replacement, so only that literal is
            // replaced; with no nickname on the user, the stored NICKNAME is used, with a fixed
            // fallback word.
            if(mUser.nickname != null) {
                tv_nickname.setText(getString(R.string.s_signup_weight_desc).replace("%s", mUser.nickname));
            } else {
                tv_nickname.setText(getString(R.string.s_signup_weight_desc).replace("%s", SSP.getString("NICKNAME", "用戶")));
            }
        } catch (Exception e) {
            Toast.makeText(DalriTixApp.getGlobalApplicationContext(), DalriTixApp.string(R.string.s_sign_client_timeout_error), Toast.LENGTH_LONG).show();
            resetAndRestartApp();
        }

        et_height = (EditText) v.findViewById(R.id.et_height);
        et_weight = (EditText) v.findViewById(R.id.et_weight);

        rl_parent = (RelativeLayout) v.findViewById(R.id.rl_parent);

        View tv_next_btn = v.findViewById(R.id.tv_next_btn);
        tv_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // checkData shows its own snackbar, so a failed check just returns and leaves the
                // user unchanged.
                if(!checkData()) return;

                mUser.height = Integer.valueOf(et_height.getText().toString());
                mUser.weight = Integer.valueOf(et_weight.getText().toString());

                // The "signup" type and the serialized user go with the intent; the listener, not
                // this fragment, starts it.
                Intent intent = new Intent(getActivity(), AuthSMSActivity.class);
                intent.putExtra("type", "signup");
                Bundle b = new Bundle();
                b.putSerializable("USER_INFO", mUser);
                intent.putExtras(b);
                listener.showAuthPhone(intent);

            }
        });

        View toolbar_back_btn = v.findViewById(R.id.toolbar_back_btn);
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

    }

    /**
     * 닉네임 세팅오류시 처리
     * */
    private void resetAndRestartApp(){
        // Clears the in-memory token and user fields and calls clear on the SSP editor before the
        // restart.
        DalriTixApp.token = null;
        DalriTixApp.u = null;
        SSP.openEdit().clear();

        Intent intent = new Intent(getActivity(), SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK ends the current task's activities, so the splash
        // screen starts a fresh task as its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: both fields filled, then the
     * height range, then the weight range. For example, an empty height with weight 70 shows only
     * the "input" snackbar, and neither range is tested.
     */
    private boolean checkData(){

        String height = et_height.getText().toString();
        String weight = et_weight.getText().toString();

        if(TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)){
            Snackbar.make(rl_parent, getString(R.string.s_signup_weight_toast_input), Snackbar.LENGTH_LONG).show();
            return false;
        }

        if (!Utils.isRangeHeight(Integer.valueOf(height))) {
            Snackbar.make(rl_parent, getString(R.string.s_signup_weight_tall_limit), Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (!Utils.isRangeWeight(Integer.valueOf(weight))) {
            Snackbar.make(rl_parent, getString(R.string.s_signup_weight_weight_limit), Snackbar.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

}
