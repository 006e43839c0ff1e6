/*
 * Shows a list of accounts through `AccountListAdapter`. Each `onResume` empties `accountList` and
 * runs a background task given this fragment. When message 105 arrives at the main-thread handler,
 * the handler copies the current `accountList` into the adapter. `onDestroyView` drops queued
 * messages and the adapter, so a late result does not touch a detached view.
 */
package com.android.calendar.settings;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.a_2;

import java.util.ArrayList;

import app.calendar.dispatch.AccountListAdapter;
import app.util2.ThreadUtils;

/**
 * Lists the phone's Google accounts, each opening its calendars' settings. The accounts are read
 * off the main thread (androidx.room.a_2 kind 6), which then posts message 105 to show them.
 */
public class AccountFragment extends Fragment {
    /** Request code of the account screens opened from this list. */
    public static final int REQUEST_CODE = 1;
    /**
     * The only message `mHandler` handles; any other `what` returns false.
     */
    static final int MSG_ACCOUNTS_LOADED = 105;

    /**
     * Only read by the handler, which copies it into the adapter.
     */
    public final ArrayList<Account> accountList = new ArrayList<>();
    public boolean hasAccounts;
    public Handler mHandler;
    public AccountListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new AccountListAdapter(requireActivity());
        recyclerView.setAdapter(adapter);
        // Bound to the main looper, so the adapter is only updated on the UI thread whichever
        // thread sends the message.
        mHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what != MSG_ACCOUNTS_LOADED) {
                return false;
            }
            if (adapter != null) {
                // The adapter gets a copy, so clearing `accountList` on the next resume does not
                // empty the shown rows.
                adapter.setItems(new ArrayList<Object>(accountList));
            }
            return true;
        });
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before each reload so a resume does not add the same accounts twice.
        accountList.clear();
        // A new task is started on every resume, so returning to the page reloads the list.
        ThreadUtils.execute(new a_2(6, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Drops a message 105 that is still queued, and the handler is set to null so nothing
            // more is delivered through it.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        adapter = null;
    }
}
