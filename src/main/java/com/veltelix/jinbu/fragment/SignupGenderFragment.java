/*
 * Collects gender and birthday for the User carried through signup. The activity's date picker
 * returns through setBirthDay, which stores the date and fills the birthday box. The gender boxes
 * set mUser.gender and swap their styles. Next checks that both are filled, copies the birthday
 * onto the user and passes it to the listener's showWeight step. The listener and user come from
 * newInstance or, on rebuild, from onCreate.
 */
package com.veltelix.jinbu.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.SignupActivity;
import com.veltelix.jinbu.util.network.model.User;

import org.joda.time.DateTime;

public class SignupGenderFragment extends Fragment implements View.OnClickListener {
	/**
	 * Self-reference, set in onCreate.
	 */
	public SignupGenderFragment instance;
	
	private SignupFragmentListener mSignUpListener;

	private RelativeLayout rl_parent;
	private TextView tv_nickname;
	private TextView tv_birthday_box;
	private TextView tv_male;
	private TextView tv_female;
	private TextView tv_next_btn;

	private SharedPreferences mPref;
	private DateTime mBirthDay;
	private User mUser;

	/**
	 * Values held in GENDER; -1 means no box has been chosen yet, which isFillData treats as
	 * unfinished.
	 */
	private final int MALE = 0;
	private final int FEMALE = 1;

	private int GENDER = -1;

	/**
	 * Listener and user are held in fields, and the user in the arguments too, so that a fragment
	 * rebuilt through the empty constructor can take them back in onCreate.
	 */
	public static SignupGenderFragment newInstance(SignupFragmentListener listener, User user) {
		SignupGenderFragment mFragment = new SignupGenderFragment();
		mFragment.mSignUpListener = listener;
		mFragment.mUser = user;
		Bundle args = new Bundle();
		args.putSerializable("user", user);
		mFragment.setArguments(args);

		return mFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData reads these preferences later, from onCreateView.
		mPref = PreferenceManager.getDefaultSharedPreferences(getContext());
		instance = this;
		// Rebuilt through the empty constructor, the listener is the activity that holds it.
		if (mSignUpListener == null) {
			mSignUpListener = (SignupFragmentListener) getActivity();
			mUser = (User) getArguments().getSerializable("user");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_signup_gender, container, false);
		initView(rootView);
		initData();
		return rootView;
	}

	private void initView(View rootView) {

		TextView toolbar_title = (TextView)rootView.findViewById(R.id.toolbar_title);
		toolbar_title.setText(getResources().getString(R.string.s_signup_title));

		tv_nickname = (TextView) rootView.findViewById(R.id.tv_nickname);
		tv_birthday_box = (TextView) rootView.findViewById(R.id.tv_birthday_box);
		tv_male = (TextView) rootView.findViewById(R.id.tv_male);
		tv_female = (TextView) rootView.findViewById(R.id.tv_female);
		tv_next_btn = (TextView) rootView.findViewById(R.id.tv_next_btn);
		rl_parent = (RelativeLayout) rootView.findViewById(R.id.rl_parent);

		tv_birthday_box.setOnClickListener(this);
		tv_male.setOnClickListener(this);
		tv_female.setOnClickListener(this);
		tv_next_btn.setOnClickListener(this);

		rootView.findViewById(R.id.toolbar_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SignupGenderFragment.this.getActivity().onBackPressed();
			}
		});

	}

	private void initData() {
		// With no user given, a blank User is made so the later gender and birthday writes have a
		// target.
		if(mUser == null) {
			mUser = new User();
		}
		
		// A missing nickname falls back to the s_user string, stored both on the user and under
		// NICKNAME in preferences.
		if(mUser.nickname == null) {
			mUser.nickname = getString(R.string.s_user);
			mPref.edit().putString("NICKNAME", getString(R.string.s_user)).apply();
		}

		// String.replace swaps every literal %s, so the text needs no format arguments; a nickname
		// X fills each %s with X.
		tv_nickname.setText(getString(R.string.s_signup_gender_desc).replace("%s", mUser.nickname));

	}

	/**
	 * Starts from now and replaces year, month (1 to 12, as Joda counts) and day, so the time of
	 * day stays the current one. The day is set last, so 1990, 2, 28 comes out right even if the
	 * month step clamped the day. An impossible day makes Joda throw.
	 */
	public void setBirthDay(String desc, int year, int month, int day) {
		mBirthDay = new DateTime()
					.withYear(year)
					.withMonthOfYear(month)
					.withDayOfMonth(day);
		// isFillData checks this box text, not mBirthDay.
		tv_birthday_box.setText(desc);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_birthday_box:
				((SignupActivity) getActivity()).showDatePicker();
				break;
			case R.id.tv_male:
				clickGenderBox(view);
				break;
			case R.id.tv_female:
				clickGenderBox(view);
				break;
			case R.id.tv_next_btn:
				if(!isFillData()) {
					Snackbar.make(rl_parent, getString(R.string.s_signup_gender_toast), Snackbar.LENGTH_LONG).show();
					return;
				}
				// The birthday is copied onto the user only here, just before it is handed to
				// showWeight.
				mUser.birthday = mBirthDay;
				mSignUpListener.showWeight(mUser);
				break;
			default:
				break;
		}
	}

	/**
	 * Either box sets GENDER and the user's gender code, m or f, then gives the chosen box the
	 * dark style and the other box the light one, so only one looks selected.
	 */
	private void clickGenderBox(View v) {

		if(v.getId() == R.id.tv_male) {

			GENDER = MALE;
			mUser.gender = "m";

			tv_male.setBackgroundResource(R.drawable.round_box_5e5050);
			tv_male.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_ffffff));

			tv_female.setBackgroundResource(R.drawable.round_box_ffffff);
			tv_female.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_383838));

		} else if(v.getId() == R.id.tv_female) {

			GENDER = FEMALE;
			mUser.gender = "f";

			tv_male.setBackgroundResource(R.drawable.round_box_ffffff);
			tv_male.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_383838));

			tv_female.setBackgroundResource(R.drawable.round_box_5e5050);
			tv_female.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_ffffff));

		}

	}

	/**
	 * Needs both a chosen gender and non-empty birthday text; GENDER of -1 returns false whatever
	 * the date.
	 */
	private boolean isFillData() {
		if(GENDER == -1 || tv_birthday_box.getText().toString().isEmpty()) {
			return false;
		} else {
			return true;
		}
	}
}
