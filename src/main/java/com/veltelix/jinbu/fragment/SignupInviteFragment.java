/*
 * Lets the user enter an optional invite code before registering. Typing toggles the Next button's
 * clickability and color. Next stores the trimmed code on the User, or null when it trims to
 * nothing; Skip stores null. Both then call the listener's register. ButterKnife binds the two
 * colors in onCreateView, and they are unbound in onDestroyView.
 */
package com.veltelix.jinbu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.network.model.User;

public class SignupInviteFragment extends Fragment {

    private EditText et_invite_code;
    private TextView tv_nickname;
    private TextView tv_next_btn;
    private TextView tv_skip;
    private SignupFragmentListener listener;
    private User mUser;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Filled by the binding class from color resources; the text watcher reads them to color Next.
     */
    @BindColor(R.color.c_d8d8d8) public int disableGray;
    @BindColor(R.color.c_5e5050) public int enableBrown;

    public static SignupInviteFragment newInstance(SignupFragmentListener listener, User user) {
        SignupInviteFragment fragment = new SignupInviteFragment();
        fragment.listener = listener;
        fragment.mUser = user;
        // The user is kept in the arguments too, for a fragment rebuilt through the empty
        // constructor.
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Replaces only the field; the arguments keep the user from newInstance, which onCreate reads
     * back only when the listener is null.
     */
    public void setUser(User user) {
        mUser = user;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt through the empty constructor, the listener is the activity that holds it.
        if (listener == null) {
            listener = (SignupFragmentListener) getActivity();
            mUser = (User) getArguments().getSerializable("user");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_invite, container, false);
        // initView runs before bind, yet the colors are only read once text changes, and by then
        // bind has filled them.
        initView(view);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initView(View view) {
        TextView toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.s_signup_title));

        tv_skip = (TextView) view.findViewById(R.id.tv_skip);
        tv_skip.setVisibility(View.VISIBLE);

        et_invite_code = (EditText) view.findViewById(R.id.et_invite_code);
        et_invite_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Uses the raw length, so spaces alone enable Next: three spaces turn it brown,
                // yet the click trims them and stores a null code.
                if (charSequence.length() > 0) {
                    tv_next_btn.setClickable(true);
                    tv_next_btn.setBackgroundColor(enableBrown);
                } else {
                    tv_next_btn.setClickable(false);
                    tv_next_btn.setBackgroundColor(disableGray);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        // mUser must be set here, from newInstance or the arguments, since its nickname fills the
        // text.
        tv_nickname.setText(String.format(getResources().getString(R.string.s_signup_recommend_desc), mUser.nickname));

        tv_next_btn = (TextView) view.findViewById(R.id.tv_next_btn);
        tv_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trims before checking, so the stored code never carries outer spaces.
                if (et_invite_code.getText().toString().trim().length() != 0) {
                    mUser.friendCode = et_invite_code.getText().toString().trim();
                } else {
                    mUser.friendCode = null;
                }
                listener.register(mUser);
            }
        });


        view.findViewById(R.id.toolbar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignupInviteFragment.this.getActivity().onBackPressed();
            }
        });

        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip clears any code typed earlier, so register sends none.
                mUser.friendCode = null;
                listener.register(mUser);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set in onCreateView, so this relies on that having run.
        unbinder.unbind();
    }
}
