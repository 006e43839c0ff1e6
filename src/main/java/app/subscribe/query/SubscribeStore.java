/*
 * Keeps the subscription feature's local Room data and syncs the user's followed subscription ids
 * from the server. The constructor builds the database with its migrations and keeps one DAO,
 * which every method then uses. Reads filter rows and copy them into Subscribe, ArticleDto or
 * ArticleCard objects; writes either clear a table and refill it or insert-or-update row by row.
 * Subscribe and user-subscribe access is serialised on the static subscribeLock, schedule and
 * history writes on the per-instance writeLock, and the two schedule and history read methods take
 * no lock. fetchRemoteSubscribeIds stores the server list through updateUserSubscribe before
 * returning it.
 */
package app.subscribe.query;

import android.content.Context;
import android.text.TextUtils;

import androidx.datastore.preferences.core.c_2;
import androidx.room.RoomDatabase;

import app.alert.SubscribeIdMapper;
import app.data.dao.ContentDao;
import entity.Article;
import entity.Competition;
import entity.HistoryItem;
import entity.Subscribe2;
import entity.UserSubscribe;
import app.network.ApiClient;
import app.schedule.ArticleCard;
import app.schedule.ArticleDto;
import app.util.AppUtils;
import app.util2.AppHolder;
import app.util2.CollectionUtils;
import app.util2.LogUtils;

import com.android.calendar.settings.ValueFilter;
import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.subscribe.db.SubscribeDatabase;
import com.transsion.calendar.core.subscribe.model.Subscribe;
import com.transsion.calendar.core.subscribe.service.bean.SubscribeRequestOption;
import com.transsion.calendar.core.subscribe.service.common.SubscribeResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public final class SubscribeStore {

    private static final String TAG = "SubscribeServiceImpl";

    public final ContentDao dao;
    /**
     * Zero-length array used only as a monitor; it keeps schedule and history writes of one store
     * from running at once, but they can overlap with the subscribe methods, which lock
     * subscribeLock instead.
     */
    public final byte[] writeLock = new byte[0];

    public SubscribeStore() {
        Context context = AppHolder.getContext();
        RoomDatabase.Builder databaseBuilder = AppUtils.databaseBuilder(context, SubscribeDatabase.class, "calender_subscribe.db");
        // Room applies these in sequence, so a database file at any version from 1 to 7 is
        // upgraded step by step to 8; removing a step leaves no migration path for files still at
        // or below it.
        databaseBuilder.addMigrations(SubscribeDatabase.migration1To2);
        databaseBuilder.addMigrations(SubscribeDatabase.migration2To3);
        databaseBuilder.addMigrations(SubscribeDatabase.migration3To4);
        databaseBuilder.addMigrations(SubscribeDatabase.migration4To5);
        databaseBuilder.addMigrations(SubscribeDatabase.migration5To6);
        databaseBuilder.addMigrations(SubscribeDatabase.migration6To7);
        databaseBuilder.addMigrations(SubscribeDatabase.migration7To8);
        // The database object is not kept, only its DAO, which every method in this class goes
        // through.
        dao = ((SubscribeDatabase) databaseBuilder.build()).getSubscribeDao();
    }

    public final ArrayList<Subscribe> listSubscribes() {
        synchronized (subscribeLock) {
            List<Subscribe2> subscribeDbs = dao.getSubscribes();
            // Null is returned only when the DAO itself returns null; otherwise the result is a
            // list, possibly empty.
            if (subscribeDbs == null)
                return null;

            ArrayList<Subscribe> subscribes = new ArrayList<>();
            for (Subscribe2 subscribeDb : subscribeDbs) {
                Subscribe subscribe = c_2.r(subscribeDb);
                // Rows whose conversion yields null are dropped, so the result can be shorter than
                // the stored table.
                if (subscribe != null)
                    subscribes.add(subscribe);
            }
            return subscribes;
        }
    }

    public final ArrayList<ArticleDto> getCompetitionSchedules(String lang, String date) {

        // A null or empty date returns null before any query is made.
        if (TextUtils.isEmpty(date))
            return null;

        // Rows are filtered with MultiFilter kind 0, which casts each to Article and checks its
        // lang against the given lang; null, not an empty list, is returned when nothing passes.
        List<Article> listCompetition = CollectionUtils.filterList(dao.getUpcomingHolidays(date), new MultiFilter(lang, 0));
        if (CollectionUtils.isListEmpty(listCompetition))
            return null;

        ArrayList<ArticleDto> articles = new ArrayList<>();
        for (Article articleDb : listCompetition) {

            ArticleDto article = null;
            // A null row produces no DTO and is skipped, so the result can be shorter than the
            // filtered list.
            if (articleDb != null) {

                article = new ArticleDto();
                article.setId(articleDb.id);
                article.setTitle(articleDb.title);
                article.setDesc(articleDb.desc);
                article.setIcon(articleDb.icon);
                article.setLang(articleDb.lang);
                article.setPreview_url(articleDb.previewUrl);

                article.setDetail_url(articleDb.detailUrl);
                article.setDate(articleDb.date);
            }

            if (article != null)
                articles.add(article);
        }
        return articles;
    }

    public final ArrayList<ArticleCard> getTodayInHistory(String lang, String date) {
        ArrayList<ArticleCard> historyArticles = new ArrayList<>();

        // Unlike getCompetitionSchedules, an empty date yields an empty list after logging, not
        // null.
        if (TextUtils.isEmpty(date)) {
            LogUtils.errorWithTag(TAG, "getLocalTodayInHistory: the date is null");
            return historyArticles;
        }

        // Rows are filtered with ValueFilter kind 2 and the given lang; only non-null rows are
        // copied into ArticleCard.
        List<HistoryItem> historyDbs = CollectionUtils.filterList(
                dao.getTodayInHistoryByDate(date), new ValueFilter(2, lang));
        if (historyDbs.size() > 0)
            for (HistoryItem historyDb : historyDbs) {

                ArticleCard article = null;
                if (historyDb != null) {

                    article = new ArticleCard();
                    article.setId(historyDb.id);
                    article.setTitle(historyDb.title);
                    article.setDesc(historyDb.desc);
                    article.setPreview_url(historyDb.previewUrl);
                    article.setDetail_url(historyDb.detailUrl);

                    article.setAuthor(historyDb.author);
                    article.setDate(historyDb.date);
                    article.setLang(historyDb.lang);
                }

                if (article != null)
                    historyArticles.add(article);
            }

        return historyArticles;
    }

    public final List<Integer> fetchRemoteSubscribeIds(String mail) {
        if (TextUtils.isEmpty(mail)) {
            SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_PARAM_NULL.getErrorCode());
            return null;
        }

        SubscribeRequestOption requestOption = SubscribeRequestOption.createBaseRequestOption(mail);
        // execute() is a blocking Retrofit call, so this must run off the Android main thread.
        // Each failure (empty mail, non-2xx status, null body or data, any exception) logs its own
        // error code and returns null.
        try {
            Response<BaseResult<List<Integer>>> response = ApiClient.ClientHolder.INSTANCE.getSecondService().getFollowList(requestOption).execute();
            if (!response.isSuccessful()) {
                SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_UNSUCCESSFUL.getErrorCode());
                return null;
            }

            BaseResult<List<Integer>> responseBody = response.body();
            if (null != responseBody && null != responseBody.data) {
                List<Integer> subscribeLst = responseBody.data;
                LogUtils.debugWithTag(TAG, "getRemoteUserSubscribeInfo: response = " + subscribeLst);
                // A successful list replaces the user's stored ids before it is returned, so local
                // rows match the server; an empty list clears them.
                updateUserSubscribe(mail, subscribeLst);
                return subscribeLst;
            }

            SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_RESPONSE_BODY_NULL.getErrorCode());
            return null;

        } catch (Exception e) {
            e.printStackTrace();
            SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_EXCEPTION.getErrorCode());
            return null;
        }
    }

    public final List<Integer> getUserSubscribeIds(String mail) {
        LogUtils.debugWithTag(TAG, "getUserSubscribe:" + mail);
        synchronized (subscribeLock) {
            List<UserSubscribe> subscribeDbs = dao.getUserSubscribes(mail);
            // Read under subscribeLock so it cannot interleave with updateUserSubscribe's
            // delete-then-insert and see a half-written set.
            return CollectionUtils.mapList(subscribeDbs, new SubscribeIdMapper(1));
        }
    }

    public final void insertCompetitionSchedules(ArrayList<Competition> competitions) {

        synchronized (writeLock) {

            // The table is emptied before refilling, so it mirrors the given list; a failed insert
            // (negative row id) is logged and the loop goes on, leaving that row out.
            dao.clearCompetitionSchedules();

            for (Competition competition : competitions) {

                if (dao.insertCompetitionSchedule(competition) < 0)
                    LogUtils.errorWithTag(TAG, "insertCompetitionSchedule: insert competition failed");
            }
        }
    }

    public final void insertSubscribes(ArrayList<Subscribe2> subscribes) {

        synchronized (subscribeLock) {

            // Same clear-then-refill as competition schedules, but under subscribeLock, which
            // listSubscribes also reads under.
            dao.clearSubscribes();

            for (Subscribe2 subscribe : subscribes) {
                if (dao.insertSubscribe(subscribe) < 0)
                    LogUtils.errorWithTag(TAG, "insertSubscribe: insert subscribe failed");
            }
        }
    }

    public final void insertTodayInHistory(ArrayList<HistoryItem> history) {
        synchronized (writeLock) {
            for (HistoryItem item : history) {
                // Upsert keyed by id: an existing row's rowId is copied onto the incoming item,
                // mutating the caller's object, so updateTodayInHistory addresses the stored row
                // instead of inserting a second one.
                HistoryItem localItem = dao.getTodayInHistoryById(item.id);
                if (localItem != null) {
                    item.rowId = localItem.rowId;
                    dao.updateTodayInHistory(item);
                } else if (dao.insertTodayInHistory(item) < 0)
                    LogUtils.errorWithTag(TAG, "insertTodayInHistory: insert today in history failed");
            }
        }
    }

    public final void replaceCompetitionSchedules(String lang, int day, ArrayList<Article> competitions) {

        synchronized (writeLock) {
            // Rows for this day and lang are deleted first; then each article is looked up by id,
            // a row still found after the delete is updated and the rest inserted. Return values
            // are not checked here.
            dao.deleteHolidayByYear(day, lang);
            for (Article competitionLocal : competitions) {
                Article localCompetition = dao.getHolidayById(competitionLocal.id);
                if (localCompetition != null)
                    dao.updateHoliday(competitionLocal);
                else
                    dao.insertHoliday(competitionLocal);
            }
        }
    }

    public final void updateUserSubscribe(String mail, List<Integer> subscribes) {
        // A null list is only logged; an empty list still deletes all of the user's rows. Example:
        // mail with [3, 7] deletes that user's rows and inserts two, each stamped with the current
        // time.
        if (subscribes == null) {
            LogUtils.errorWithTag(TAG, "updateUserSubscribe: subscribeList is null");
            return;
        }

        synchronized (subscribeLock) {
            dao.deleteUserSubscribesByUser(mail);
            for (int subscribeId : subscribes) {
                UserSubscribe userSubscribe = new UserSubscribe();
                userSubscribe.userId = mail;
                userSubscribe.subscribeId = subscribeId;
                userSubscribe.updateTime = System.currentTimeMillis();
                userSubscribe.updateTimeStr = c_2.s(userSubscribe.updateTime);
                // Here a zero result also counts as failure, while the other insert checks test
                // only below zero.
                if (dao.insertUserSubscribe(userSubscribe) <= 0)
                    LogUtils.errorWithTag(TAG, "updateUserSubscribe: update user subscribeId = " + subscribeId + " failed");
            }
        }
    }

    public final void updateUserSubscribeSet(int subscribeId, String mail) {
        synchronized (subscribeLock) {

            // The count for this subscribeId and mail pair picks update over insert, so repeated
            // calls do not add duplicates; check and write both sit inside subscribeLock, so no
            // other subscribe write lands between them.
            boolean update = dao.countUserSubscribes(subscribeId, mail) > 0;

            UserSubscribe userSubscribe = new UserSubscribe();
            userSubscribe.userId = mail;
            userSubscribe.subscribeId = subscribeId;
            userSubscribe.updateTime = System.currentTimeMillis();
            userSubscribe.updateTimeStr = c_2.s(userSubscribe.updateTime);

            long result = update ?
                    dao.updateUserSubscribe(userSubscribe) :
                    dao.insertUserSubscribe(userSubscribe);

            if (result < 0)
                LogUtils.errorWithTag(TAG, "updateUserSubscribeSet: insert subscribeId = " + subscribeId + " failed");
        }
    }

    /**
     * Static, so it is shared by every SubscribeStore instance, unlike writeLock, which belongs to
     * one store.
     */
    public static final Object subscribeLock = new Object();

}
