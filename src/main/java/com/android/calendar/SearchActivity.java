/*
 * Runs the calendar search screen: a search bar above a container that swaps between a suggestions
 * fragment and an agenda results fragment. attachPresenter builds both fragments, wires the edit
 * text and gets the SearchViewModel. If no query is stored yet, it takes one from a SEARCH intent.
 * handleSearchIntent may replace that query with the title or location of a matching calendar
 * event, saves it as a recent suggestion and caps it at 100 characters. updateFragments adds both
 * fragments once, then shows suggestions when emptyQuery is set and results keyed by the query
 * otherwise. The text watcher, onNewIntent and attachPresenter all set emptyQuery before calling
 * it.
 */
package com.android.calendar;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.SearchRecentSuggestions;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.w0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.android.calendar.base.ui.BaseActivity;
import com.android.calendar.main.AgendaFragment;
import com.android.calendar.main.CalendarViewModel;
import com.transsion.widgetslib.util.FoldUtils;
import com.transsion.widgetslib.widget.SearchBar;

import app.util2.LogUtils;
import app.util2.ThreadUtils;

import compat.ResourceHelper;

import java.util.regex.Pattern;

import app.calendar.dispatch.AppUtils;
import app.calendar.dispatch.CacheClearTask;
import app.calendar.dispatch.ClickActionHandler;
import app.calendar.dispatch.FinishOnAnimationEnd;
import app.calendar.dispatch.SearchViewModel;
import app.calendar.dispatch.ShowSearchErrorAction;
import app.calendar.events.EventItemAdapter;
import app.calendar.index.MaxLengthInputFilter;
import app.alarm.AlarmLayoutFragment;
import app.ui.util.KeyboardUtilsKt;
import search.anim.SearchAnimManager;
import ui.display.DisplayUtils;

public class SearchActivity extends BaseActivity {

    public EditText searchEditText;
    /**
     * Recorded in onPause and read in onResume to decide whether to post the delayed task.
     */
    public boolean wasSearchFocused;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Starts false on each new activity instance and is never reset here, so the container is
     * rebuilt only on the first updateFragments call.
     */
    public boolean fragmentsAdded = false;
    public AlarmLayoutFragment suggestionsFragment;
    public AgendaFragment resultsFragment;
    /**
     * Set from the query before the first updateFragments call, so a search opened without one
     * shows the suggestions; the text watcher flips it only when the query changes between empty
     * and non-empty.
     */
    public Boolean emptyQuery = false;
    /**
     * Obtained through ViewModelProvider, so the query it holds outlives a configuration change of
     * this activity.
     */
    public SearchViewModel searchViewModel;
    public SearchBar searchBar;

    @Override
    public final void updateTheme() {
        FoldUtils.applyTheme(this, R.style.Theme_Calendar_Base, R.style.ThemeIndicatorActivity, R.style.ThemeOverlayLocked, true);
    }

    @Override
    public final boolean isTitleVisible() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public final void attachPresenter() {
        this.suggestionsFragment = new AlarmLayoutFragment();
        this.resultsFragment = new AgendaFragment();
        // A search list from its first view on, also when the suggestions are shown first.
        this.resultsFragment.searchEnabled = true;
        SearchBar searchBar = findViewById(R.id.search_view);
        this.searchBar = searchBar;
        searchBar.setBackClickListener(new ClickActionHandler(0, this));
        EditText editText = this.searchBar.getEditText();
        this.searchEditText = editText;
        // Direction 5 is View.TEXT_DIRECTION_LOCALE, so the field follows the locale's direction
        // instead of the typed characters.
        editText.setTextDirection(5);
        this.searchEditText.post(new androidx.room.b_2(4, this));
        EditText editText2 = this.searchEditText;
        // setFilters replaces any filters the edit text already had with this single length
        // filter.
        editText2.setFilters(new InputFilter[]{new MaxLengthInputFilter(new ShowSearchErrorAction())});
        this.searchEditText.addTextChangedListener(new TextWatcher() { // from class: com.android.calendar.SearchActivity.1
            @Override // android.text.TextWatcher
            public final void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String text = charSequence.toString();
                // Trimming makes a query of only spaces count as empty, which shows the
                // suggestions.
                String strTrim = text == null ? null : text.trim();
                SearchViewModel searchViewModel = SearchActivity.this.searchViewModel;
                searchViewModel.query = strTrim;
                // The trimmed query is also published through the shared CalendarViewModel's
                // timeZoneId value.
                CalendarViewModel.getInstance().timeZoneId.setValue(strTrim);
                // An empty query always rebuilds the view as suggestions. For non-empty text,
                // updateFragments runs only on the switch from empty: typing "a" then "ab" calls
                // it for "a" only. Later edits change just the view model query and the timeZoneId
                // value.
                if (TextUtils.isEmpty(strTrim)) {
                    SearchActivity.this.emptyQuery = true;
                    SearchActivity.this.updateFragments();
                } else {
                    if (!SearchActivity.this.emptyQuery.booleanValue()) {
                        return;
                    }
                    SearchActivity.this.emptyQuery = false;
                    SearchActivity.this.updateFragments();
                }
            }
        });
        // Created on first use and kept in the base activity's field for later lookups.
        if (this.viewModelProvider == null) {
            this.viewModelProvider = new ViewModelProvider(this);
        }
        this.searchViewModel = this.viewModelProvider.get(SearchViewModel.class);
        Intent intent = getIntent();
        // Only a view model without a query takes one from the intent, so after recreation the
        // kept query is not overwritten.
        if (this.searchViewModel.query == null) {
            if ("android.intent.action.SEARCH".equals(intent.getAction())) {
                this.searchViewModel.query = intent.getStringExtra("query");
            }
            // Any SEARCH intent's query is run again through handleSearchIntent, which may replace
            // it; other actions leave it as read above.
            handleSearchIntent(getIntent());
        }
        this.emptyQuery = TextUtils.isEmpty(this.searchViewModel.query);
        updateFragments();
    }

    public final void handleSearchIntent(Intent intent) {
        String[] strArr;
        // Any other intent action leaves the query and suggestions untouched.
        if ("android.intent.action.SEARCH".equals(intent.getAction())) {
            String stringExtra2 = intent.getStringExtra("query");
            Pattern pattern = AppUtils.pattern;
            Uri data = intent.getData();
            LogUtils.infoWithTag("CalUtils", "queryDataFromIntent data:" + data + " query:" + intent.getStringExtra("query"));
            Cursor cursorQuery = null;
            // The current time in milliseconds, as a string, is the start value used when no event
            // row is read.
            String valueOf = String.valueOf(System.currentTimeMillis());
            String[] strArr2 = {"_id", "dtstart", "dtend", "eventTimezone", "title", "eventLocation"};
            String stringExtra3 = intent.getStringExtra("query");
            try {
                if (!TextUtils.isEmpty(stringExtra3)) {
                    // A result of 0 is PackageManager.PERMISSION_GRANTED; without the permission
                    // the cursor stays null and no event replaces the query.
                    if (ResourceHelper.checkSelfPermission(this, "android.permission.READ_CALENDAR") == 0) {
                        LogUtils.debug("111");
                        String[] strArr3 = {"_id", "dtstart", "dtend", "eventTimezone", "title", "eventLocation", "description"};
                        StringBuilder sb = new StringBuilder();
                        sb.append("%");
                        sb.append(stringExtra3);
                        sb.append("%");
                        // Wrapping in % makes LIKE match the text anywhere, so "gym" becomes
                        // "%gym%" and matches the title, location or description "Evening gym
                        // class".
                        String string = sb.toString();
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("title  LIKE ?  or eventLocation LIKE ? or description LIKE ?");
                        cursorQuery = getContentResolver().query(CalendarContract.Events.CONTENT_URI, strArr3, sb2.toString(), new String[]{string, "%" + stringExtra3 + "%", "%" + stringExtra3 + "%"}, null);
                    }
                } else if (data != null && data.toString().startsWith(CalendarContract.Events.CONTENT_URI.toString())) {
                    cursorQuery = getContentResolver().query(data, strArr2, null, null, null);
                }
                // Only the first matching row is used.
                if (cursorQuery != null && cursorQuery.moveToFirst()) {
                    valueOf = cursorQuery.getString(cursorQuery.getColumnIndex("dtstart"));
                    // Query text takes priority; the row's title is used only when it is empty,
                    // and the location only when the title is empty too.
                    stringExtra3 = TextUtils.isEmpty(stringExtra3) ? cursorQuery.getString(cursorQuery.getColumnIndex("title")) : stringExtra3;
                    if (TextUtils.isEmpty(stringExtra3)) {
                        stringExtra3 = cursorQuery.getString(cursorQuery.getColumnIndex("eventLocation"));
                    }
                    LogUtils.debugWithTag("CalUtils", "queryDataFromIntent _id:" + cursorQuery.getInt(cursorQuery.getColumnIndex("_id")) + " dtend:" + cursorQuery.getString(cursorQuery.getColumnIndex("dtend")) + " dtstart:" + valueOf + " timezone:" + cursorQuery.getString(cursorQuery.getColumnIndex("eventTimezone")) + " title:" + stringExtra3);
                    strArr = new String[]{valueOf, stringExtra3};
                } else {
                    strArr = null;
                }
            } catch (Exception e) {
                LogUtils.infoWithTag("CalUtils", "queryDataFromIntent query fail:" + e);
                e.printStackTrace();
                // Any failure falls back to the current time and the query extra, so the search
                // still runs with what the intent gave.
                strArr = new String[]{valueOf, stringExtra3};
            } finally {
                if (cursorQuery != null) {
                    cursorQuery.close();
                }
            }
            // Only index 1, the resolved text, is used. An empty query with data pointing at an
            // event titled "Dentist" makes "Dentist" the search.
            if (strArr != null && strArr.length > 1) {
                stringExtra2 = strArr[1];
            }
            // Mode 1 is SearchRecentSuggestions.DATABASE_MODE_QUERIES; the authority is the
            // package name plus ".CalendarRecentSuggestionsProvider".
            new SearchRecentSuggestions(this, getPackageName() + ".CalendarRecentSuggestionsProvider", 1).saveRecentQuery(stringExtra2, null);
            SearchViewModel searchViewModel = this.searchViewModel;
            searchViewModel.query = stringExtra2;
            searchViewModel.query = stringExtra2;
            // The query is capped at 100 characters
            if (stringExtra2 != null && stringExtra2.length() > 100) {
                // substring(0, 100) keeps characters 0 to 99, so a 150 character query is cut to
                // its first 100.
                this.searchViewModel.query = stringExtra2.substring(0, 100);
            }
            String strQuery = this.searchViewModel.query;
            // The capped query, not the raw extra, reaches the timeZoneId value.
            CalendarViewModel.getInstance().timeZoneId.setValue(this.searchViewModel.query);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Touches outside the focused field close the keyboard before normal dispatch continues.
        KeyboardUtilsKt.hideKeyboardOnTouchOutside(this, motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    public final void updateFragments() {
        // The container's horizontal padding is reapplied on each call.
        DisplayUtils.applyHorizontalPadding((FrameLayout) findViewById(R.id.container));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (!this.fragmentsAdded) {
            // On the first call, any fragment already in the container, such as one restored after
            // recreation, is removed. That leaves just the two new instances from attachPresenter.
            for (Fragment fragment : supportFragmentManager.getFragments()) {
                if (fragment.getId() == R.id.container) {
                    transaction.remove(fragment);
                }
            }
            transaction.add(R.id.container, this.resultsFragment);
            transaction.add(R.id.container, this.suggestionsFragment);
            this.fragmentsAdded = true;
        }
        // Clearing the adapter items when suggestions are shown keeps old results from reappearing
        // when the results fragment is next shown.
        if (this.emptyQuery.booleanValue()) {
            transaction.show(this.suggestionsFragment);
            transaction.hide(this.resultsFragment);
            EventItemAdapter eventItemAdapter = this.resultsFragment.agendaAdapter;
            if (eventItemAdapter != null && eventItemAdapter.items != null) {
                eventItemAdapter.items.clear();
                eventItemAdapter.notifyDataSetChanged();
            }
        } else {
            transaction.show(this.resultsFragment);
            transaction.hide(this.suggestionsFragment);
            SearchViewModel searchViewModel = this.searchViewModel;
            String queryStr = searchViewModel.query;
            searchViewModel.query = queryStr;
            // The same 100 character cap as in handleSearchIntent is applied, since the text
            // watcher stores the query uncapped.
            if (queryStr != null && queryStr.length() > 100) {
                this.searchViewModel.query = queryStr.substring(0, 100);
            }
            String strQuery = this.searchViewModel.query;
            AgendaFragment agendaFragment = this.resultsFragment;
            agendaFragment.searchKeyword = strQuery;
        }
        // commitAllowingStateLoss lets the change commit even after the state has been saved, as
        // when onNewIntent arrives while the activity is stopped.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onBackPressed() {
        // Back handling runs first; under action policy 1 a FinishOnAnimationEnd listener is added
        // to the exit animator set. Any exception from the animation manager is caught so back
        // still completes.
        super.onBackPressed();
        try {
            if (SearchAnimManager.getInstance().getActionPolicy() == 1) {
                SearchAnimManager.getInstance().createExitAnimatorSetA().addListener(new FinishOnAnimationEnd(this));
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Mode 3 is Activity.DEFAULT_KEYS_SEARCH_LOCAL, so unhandled key presses start a local
        // search.
        setDefaultKeyMode(3);
        applyNavigationBarColor();
        this.searchBar = (SearchBar) findViewById(R.id.search_view);
        View viewFindViewById = findViewById(R.id.search_layout);
        if (SearchAnimManager.getInstance().getActionPolicy() == 1) {
            SearchAnimManager.getInstance().initSecondPageStatus(this.searchBar, viewFindViewById);
            this.searchBar.post(new CacheClearTask());
        } else {
            this.searchBar.post(new w0_2(7, this));
        }
        View backView = this.searchBar.getBackView();
        if (backView != null) {
            // Gives the back view an accessibility label taken from the search string.
            backView.setContentDescription(getString(R.string.search));
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this instance; only SEARCH intents change the query, and the empty
        // check is then redone on the trimmed query.
        handleSearchIntent(intent);
        String newQuery = this.searchViewModel.query;
        this.emptyQuery = TextUtils.isEmpty(newQuery == null ? null : newQuery.trim());
        updateFragments();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Focus is remembered and cleared while paused; onResume posts its task 300 ms later only
        // if the field had focus.
        boolean zHasFocus = this.searchEditText.hasFocus();
        this.wasSearchFocused = zHasFocus;
        if (zHasFocus) {
            this.searchEditText.clearFocus();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.wasSearchFocused) {
            ThreadUtils.postDelayed(new androidx.activity.b_2(8, this), 300L);
        }
    }
}
