/*
 * Shows account settings: a PalmID account row whose title and avatar follow the login state and
 * profile, and a list of Google accounts found on the device. attachPresenter wires the views and
 * adds the activity once to each PalmAccountManager list and to PalmID's auth listeners, and
 * onDestroy removes it from them. onPostCreate reads device accounts on the IO dispatcher and
 * passes them to the adapter on the main dispatcher. Auth and profile callbacks switch to the main
 * dispatcher before calling showProfileInfo, because it changes views.
 */
package com.android.calendar.settings

import app.account.PalmAccountManager
import android.accounts.Account
import android.accounts.AccountManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.p_2
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.R
import com.android.calendar.base.ui.BaseActivity
import com.transsion.calendar.widgets.InterceptRecyclerView
import com.transsion.palmsdk.PalmID
import com.transsion.palmsdk.data.VelbeLorResult
import com.transsion.widgetslib.view.OverBoundNestedScrollView
import com.transsion.widgetslistitemlayout.OSListItemView
import com.transsion.widgetslistitemlayout.OSSmoothRoundCorner
import app.calendar.dispatch.AccountListAdapter
import app.calendar.dispatch.ClickActionListener
import ui.display.DisplayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import subscribe.SubscribeManager2
import app.calendar.ui.ActionClickDispatcher
import app.ui.util.DebouncedClickListener

class AccountActivity : BaseActivity(), PalmAccountManager.PalmAccountListener,
    PalmID.BooleanCallback, PalmID.ProfileCallback {

    lateinit var mItemPalmAccountContainer: ViewGroup
    lateinit var mItemPalmAccount: OSListItemView
    lateinit var mItemLocalAccount: OSListItemView
    lateinit var mRecyclerView: InterceptRecyclerView
    lateinit var mAccountItemAdapter: AccountListAdapter

    val mPalmAccountManager: PalmAccountManager

    init {
        // The !! makes construction throw NullPointerException if getInstance returns null.
        this.mPalmAccountManager = PalmAccountManager.getInstance()!!
    }

    override fun isTransparentStatusBar(): Boolean
        = false

    override fun getLayoutId(): Int
        = R.layout.activity_account

    /**
     * Re-reads whatever profile PalmID now holds, so a cancelled sign-in leaves the row showing
     * the current state.
     */
    override fun onAuthCancel() {
        lifecycleScope.launch(Dispatchers.Main) {
            this@AccountActivity.refreshProfileInfo()
        }
    }

    override fun attachPresenter() {
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        mToolbar.setNavigationOnClickListener(
            ClickActionListener(
                5,
                this
            )
        )

        val scrollView = findViewById<OverBoundNestedScrollView>(R.id.scroll_view)
        scrollView.s()
        DisplayUtils.applyHorizontalPadding(scrollView)

        mItemPalmAccountContainer = findViewById(R.id.item_palm_account_item)
        mItemPalmAccount = findViewById(R.id.item_palm_account)
        mItemLocalAccount = findViewById(R.id.item_local_account)
        mRecyclerView = findViewById(R.id.account_recycler)
        mAccountItemAdapter = AccountListAdapter(this)

        mRecyclerView.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        mRecyclerView.setAdapter(mAccountItemAdapter)
        mRecyclerView.setNotAllowedInterceptEvent(true)

        // Let the account name take the full row width and truncate on a single line
        val mTitle = mItemPalmAccount.viewTitle
        // -1 is MATCH_PARENT; the parent is widened too, so the container does not cap the title's
        // width.
        mTitle?.layoutParams?.width = -1
        (mTitle?.parent as ViewGroup?)?.layoutParams?.width = -1
        mTitle?.maxLines = 1
        mTitle?.ellipsize = TextUtils.TruncateAt.END
        mTitle?.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        mTitle?.gravity = 8388611

        val dispatcher = ActionClickDispatcher(2, this)
        mItemPalmAccount.setOnClickListener(DebouncedClickListener(dispatcher))

        // The PalmID row is hidden (8, GONE) unless CalendarAccountManager reports authorization,
        // and shown (0, VISIBLE) otherwise.
        if (!account.CalendarAccountManager.getInstance().isAuthorized) {
            mItemPalmAccountContainer.visibility = 8
        } else {
            mItemPalmAccountContainer.visibility = 0
        }

        // Each contains check keeps the activity at most once per list, even if attachPresenter
        // runs again.
        val listeners = mPalmAccountManager.listeners
        if (!listeners.contains(this)) {
            listeners.add(this)
        }

        val pendingObjects = mPalmAccountManager.pendingObjects
        if (!pendingObjects.contains(this)) {
            pendingObjects.add(this)
        }

        val pendingTasks = mPalmAccountManager.pendingTasks
        if (!pendingTasks.contains(this)) {
            pendingTasks.add(this)
        }

        val applicationContext = getApplicationContext()
        val palmID = PalmID.getInstance(applicationContext)
        val authListeners = palmID.authListeners
        if (!authListeners.contains(this)) {
            authListeners.add(this)
        }

        PalmAccountManager.registerCallback(getApplicationContext(), this)
    }

    override fun onPostCreate() {
        // The AccountManager query runs off the main thread, and the filtered list is posted back
        // to Main for the adapter.
        lifecycleScope.launch(Dispatchers.IO) {
            val accountManager = AccountManager.get(applicationContext)
            val accounts = accountManager.accounts
            val list = mutableListOf<Account>()
            // Only Google accounts are listed
            for (account in accounts) {
                // This is a prefix match, so "com.google" and any longer type beginning with it
                // both pass.
                if (account.type.startsWith("com.google")) {
                    list.add(account)
                }
            }
            lifecycleScope.launch(Dispatchers.Main) {
                mAccountItemAdapter.setItems(list)
                // An empty list hides the recycler (GONE) and calls c() on the local item;
                // otherwise the recycler is shown and i() is called.
                if (list.isNotEmpty()) {
                    mRecyclerView.visibility = 0
                    mItemLocalAccount.i()
                } else {
                    mItemLocalAccount.c()
                    mRecyclerView.visibility = 8
                }
            }
        }
        // This runs at once on the calling thread and does not wait for the account coroutine.
        refreshProfileInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // These removals undo the registrations made in attachPresenter, and also drop the
        // activity from PalmID's stateCallbacks.
        mPalmAccountManager.listeners.remove(this)
        mPalmAccountManager.pendingObjects.remove(this)
        mPalmAccountManager.pendingTasks.remove(this)
        PalmID.getInstance(applicationContext).authListeners.remove(this)
        PalmID.getInstance(applicationContext).stateCallbacks.remove(this)
    }

    /**
     * The changed flag is ignored, so every result triggers a refresh.
     */
    override fun onResult(changed: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            this@AccountActivity.refreshProfileInfo()
        }
    }

    /**
     * The profile is read synchronously on the calling thread; callbacks from other threads switch
     * to Main before calling this.
     */
    fun refreshProfileInfo() {
        val applicationContext = getApplicationContext()
        val profile = PalmID.getInstance(applicationContext)
            .getProfile()
        showProfileInfo(profile)
    }

    override fun onProfile(profile: PalmID.Profile?) {
        lifecycleScope.launch(Dispatchers.Main) {
            showProfileInfo(profile)
        }
    }

    /**
     * There are three outcomes: logged out shows the placeholder string and launcher account icon;
     * logged in with a profile shows its nickname and avatar; logged in with a null profile only
     * logs and leaves the row unchanged.
     */
    fun showProfileInfo(profile: PalmID.Profile?) {
        val applicationContext = getApplicationContext()
        if (PalmAccountManager.isLoggedIn(applicationContext)) {
            if (profile != null) {
                val title = mItemPalmAccount.getViewTitle()
                title?.text = profile.nickname
                val avatar: OSSmoothRoundCorner? = mItemPalmAccount.d()
                if (avatar != null) {
                    p_2.d0(avatar, profile.avatarUrl)
                }
            } else {
                Log.d("AccountActivity", "showCalendarProfileInfo: start call profile info")
            }
        } else {
            mItemPalmAccount.getViewTitle()?.setText(R.string.calendar_account_secret)
            val icon: AppCompatImageView? = mItemPalmAccount.d()
            icon?.setImageResource(R.drawable.ic_launcher_account)
        }
    }

    /**
     * Builds a profile from the auth result and shows it, then moves the subscription manager to
     * the current user id with false passed as the second argument.
     */
    override fun onAuthSuccess(velbeLorResult: VelbeLorResult?) {
        lifecycleScope.launch(Dispatchers.Main) {
            val profile = PalmAccountManager.buildProfile(velbeLorResult)
            showProfileInfo(profile)
            val userId = app.account.UserAccountManager.getUserId(applicationContext)
            SubscribeManager2.getInstance()
                .changeUser(userId, false)
        }
    }

    /**
     * A failure leaves the row exactly as it was.
     */
    override fun onAuthFailure() {}
}
