/*
 * Runs the lock-screen search UI, where one RecyclerView switches between saved history (empty
 * input) and server suggestions (typed input). Text changes are throttled by two 500 ms
 * CountDownTimers: a cool-down timer lets at most one suggestion request through per window, and a
 * typing-end timer sends one trailing request for the latest text once typing pauses. History is
 * read from and written to ZumSearchHistoryProvider, and the history adapter is refreshed after
 * every write. Selections, IME submits, deletes and copies come back through
 * OnZumSearchItemClickListener and the editor callbacks.
 */
package com.veltelix.jinbu.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.lockscreen.LockScreenRepo;
import com.dalritix.util.network.model.ZumSearchWord;
import com.veltelix.jinbu.BaseActivity;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.DalriTixCommonWebviewActivity;
import com.veltelix.jinbu.adapter.ZumSearchHistoryListAdapter;
import com.veltelix.jinbu.adapter.ZumSearchSuggestListAdapter;
import com.veltelix.jinbu.listener.OnZumSearchItemClickListener;
import com.veltelix.jinbu.util.ZumSearchHistoryProvider;

import java.util.ArrayList;

/**
 * Search screen shown over the lock screen. With empty input the list shows saved history;
 * otherwise it shows server suggestions for the typed text. Picking a result opens it in
 * DalriTixCommonWebviewActivity and records its title in history.
 */
public class SearchZumActivity extends BaseActivity implements OnZumSearchItemClickListener {
    /**
     * The query is appended to this base after Uri.encode, both when the IME submits and when a
     * suggestion has no detail URL.
     */
    public static final String SEARCH_ZUM_BASE_URL = "https://m.search.zum.com/search.zum?method=uni&option=accu&qm=f_typing.dalritix&query=";

    @BindView(R.id.iv_zum_icon)
    ImageView iv_zum_icon;
    @BindView(R.id.iv_zum_back_arrow)
    ImageView iv_zum_back_arrow;
    @BindView(R.id.iv_zum_delete_btn)
    ImageView iv_zum_delete_btn;
    @BindView(R.id.rv_search_list)
    RecyclerView rv_search_list;
    @BindView(R.id.et_zum_search)
    EditText et_zum_search;
    @BindView(R.id.tv_empty_history)
    TextView tv_empty_history;

    /**
     * Both adapters stay alive and are swapped on rv_search_list; rv_search_list.getAdapter()
     * tells which list is showing.
     */
    private ZumSearchHistoryListAdapter mHistoryAdapter;
    private ZumSearchSuggestListAdapter mSuggestAdapter;
    /**
     * Cool-down window: while it runs, mIsTextChangeCoolDown blocks further immediate suggestion
     * requests.
     */
    private CountDownTimer mTextChangeTimer;
    /**
     * Restarted on every keystroke, so it only finishes after 500 ms with no text change.
     */
    private CountDownTimer mTypingEndTimer;
    /**
     * Used as both duration and tick interval for both timers, so ticks carry no work.
     */
    private final int COOL_DOWN_MAX_MILLIS = 500;
    /**
     * Latest non-empty input, or null when the field is empty or a search was just submitted; the
     * typing-end timer sends a request only when this is non-empty.
     */
    private String mFinalTypoString;
    private ZumSearchHistoryProvider mHistoryProvider = new ZumSearchHistoryProvider();
    /**
     * Set when an immediate request goes out and cleared by the cool-down timer's onFinish or by
     * onPause.
     */
    private boolean mIsTextChangeCoolDown = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_zum);
        // Binding must come before initListAdapter, which uses rv_search_list and
        // tv_empty_history.
        ButterKnife.bind(this);
        // Lets this window appear above the keyguard and asks the system to dismiss a non-secure
        // keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        initTextChangeTimer();
        initListAdapter();
    }

    @OnTextChanged(R.id.et_zum_search)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cancel then start restarts the trailing 500 ms wait on every change, including a change
        // to empty.
        mTypingEndTimer.cancel();
        mTypingEndTimer.start();
        // Empty input clears mFinalTypoString, so a pending typing-end timer sends no request and
        // the history list stays shown.
        if (s.length() == 0) {
            mFinalTypoString = null;
            rv_search_list.setAdapter(mHistoryAdapter);
            iv_zum_delete_btn.setVisibility(View.GONE);

            refreshHistoryEmptyText();
        } else {
            mFinalTypoString = s.toString();
            iv_zum_icon.setVisibility(View.GONE);
            iv_zum_back_arrow.setVisibility(View.VISIBLE);
            iv_zum_delete_btn.setVisibility(View.VISIBLE);

            // Highlighting follows every keystroke, even while a request is being held back by the
            // cool-down.
            mSuggestAdapter.refreshHighlightWord(s.toString());

            // Example: "a" at 0 ms sends a request and starts the cool-down; "ab" at 200 ms sends
            // nothing but moves the trailing timer to 700 ms; with no more typing, "ab" is
            // requested at 700 ms.
            if (!mIsTextChangeCoolDown) {
                mIsTextChangeCoolDown = true;
                mTextChangeTimer.start();

                requestGetSuggestWordsAPI(s.toString());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, so returning from the web view shows the keyboard again.
        openKeyboard();
    }

    private void initTextChangeTimer() {
        mTextChangeTimer = new CountDownTimer(COOL_DOWN_MAX_MILLIS, COOL_DOWN_MAX_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Reopens the gate so the next keystroke can request at once.
                mIsTextChangeCoolDown = false;
            }
        };

        mTypingEndTimer = new CountDownTimer(COOL_DOWN_MAX_MILLIS, COOL_DOWN_MAX_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Trailing request for the last text typed; it repeats the request if that text
                // was already sent when the cool-down opened.
                if (!TextUtils.isEmpty(mFinalTypoString)) {
                    requestGetSuggestWordsAPI(mFinalTypoString);
                }
            }
        };
    }

    private void initListAdapter() {
        mHistoryAdapter = new ZumSearchHistoryListAdapter();
        // History is loaded once here and reloaded after each put or delete.
        mHistoryAdapter.setList(mHistoryProvider.getHistory());
        mHistoryAdapter.setListItemClickListener(this);
        // Both adapters report taps to this activity through the listener interface.
        mSuggestAdapter = new ZumSearchSuggestListAdapter(this);
        mSuggestAdapter.setListItemClickListener(this);

        rv_search_list.setLayoutManager(new LinearLayoutManager(this));
        rv_search_list.setAdapter(mHistoryAdapter);

        refreshHistoryEmptyText();
    }

    @OnClick({R.id.et_zum_search, R.id.iv_zum_delete_btn, R.id.iv_zum_back_arrow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_zum_back_arrow:
                onBackPressed();
                break;
            case R.id.iv_zum_delete_btn:
                // Clearing the field also fires onTextChanged with empty text, which switches back
                // to the history list.
                mFinalTypoString = null;
                et_zum_search.setText(null);
                break;
            case R.id.et_zum_search:
                // Tapping the field swaps the search icon for the back arrow, the same state
                // typing produces.
                iv_zum_icon.setVisibility(View.GONE);
                iv_zum_back_arrow.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnEditorAction(R.id.et_zum_search)
    public boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Trimming means input made only of spaces shows the toast instead of searching.
            String query = et_zum_search.getText().toString().trim();
            if (TextUtils.isEmpty(query)) {
                Toast.makeText(this, "검색어를 입력해주세요.", Toast.LENGTH_SHORT).show();
            } else {
                openExternalBrowser(SEARCH_ZUM_BASE_URL + Uri.encode(query));
                mHistoryProvider.putHistory(query);
                mHistoryAdapter.setList(mHistoryProvider.getHistory());
                // Clearing it stops a pending typing-end timer from requesting suggestions after
                // the search screen was left.
                mFinalTypoString = null;
                return true;
            }
        }

        // False for other actions or empty input, so the TextView goes on with its default
        // handling.
        return false;
    }

    @Override
    protected void onPause() {
        // A cancelled CountDownTimer never calls onFinish, so the flag is reset here; otherwise
        // immediate requests would stay blocked after returning.
        mTextChangeTimer.cancel();
        mIsTextChangeCoolDown = false;
        mTypingEndTimer.cancel();
        super.onPause();
    }

    private void requestGetSuggestWordsAPI(String word) {
        // An empty word falls back to the history list with no network call.
        if (TextUtils.isEmpty(word)) {
            rv_search_list.setAdapter(mHistoryAdapter);
            return;
        }

        // The suggestion list is attached before the reply arrives, so old suggestions show until
        // it comes.
        rv_search_list.setAdapter(mSuggestAdapter);

        LockScreenRepo.getInstance().getSuggestWords(DalriTixApp.token, word,
                new CallbackListener<ArrayList<ZumSearchWord.Result>>() {
                    @Override
                    public void onSuccess(ArrayList<ZumSearchWord.Result> results) {
                        // The empty-history label is hidden only while suggestions are showing, so
                        // a late reply leaves the history label alone once the input is cleared.
                        if (rv_search_list.getAdapter() == mSuggestAdapter) {
                            tv_empty_history.setVisibility(View.GONE);
                        }
                        // The list is updated even when history is showing, so it is current the
                        // next time suggestions are shown.
                        mSuggestAdapter.setList(results);
                    }

                    @Override
                    public void onFailed() {
                        // Failure and error change nothing on screen; the previous suggestions
                        // remain.
                        super.onFailed();
                    }

                    @Override
                    public void onError(com.dalritix.util.network.model.Error error) {
                        super.onError(error);
                    }
                });
    }

    @Override
    public void moveWordItem(ZumSearchWord.Result word) {
        // Without a detail URL the title is searched; either way the title, not the URL, goes into
        // history.
        if (TextUtils.isEmpty(word.getDetailUrl())) {
            openExternalBrowser(SEARCH_ZUM_BASE_URL + Uri.encode(word.getTitle()));
        } else {
            openExternalBrowser(word.getDetailUrl());
        }
        mHistoryProvider.putHistory(word.getTitle());

        mHistoryAdapter.setList(mHistoryProvider.getHistory());
    }

    @Override
    public void deleteWord(ZumSearchWord.Result word) {
        mHistoryProvider.deleteHistory(word.getTitle());
        mHistoryAdapter.setList(mHistoryProvider.getHistory());

        refreshHistoryEmptyText();
    }

    @Override
    public void copyWord(ZumSearchWord.Result word) {
        // Setting the text fires onTextChanged, which fetches suggestions for the copied title.
        et_zum_search.setText(word.getTitle());
    }

    /**
     * Despite the name, this opens the URL inside DalriTixCommonWebviewActivity through the
     * "url" extra.
     */
    private void openExternalBrowser(String url) {
        Intent intent = new Intent(this, DalriTixCommonWebviewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void openKeyboard() {
        // The keyboard is shown 500 ms after the post instead of at once; a null input method
        // service skips it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(et_zum_search, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 500);
    }

    private void refreshHistoryEmptyText() {
        // Checks only the history adapter, so this is meaningful only when history is the list
        // showing.
        if (mHistoryAdapter.getItemCount() == 0) {
            tv_empty_history.setVisibility(View.VISIBLE);
        } else {
            tv_empty_history.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // getIsOpenedForDrawer is checked before finishing so the caller receives RESULT_OK.
        if(getIsOpenedForDrawer()) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
        // Called after super.onBackPressed so the exit uses slide_out_right with no enter
        // animation.
        overridePendingTransition(R.anim.none, R.anim.slide_out_right);
    }
}
