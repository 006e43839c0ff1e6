/*
 * Declares the data calls of the subscription database, grouped by table, each with insert,
 * update, read, count or delete calls. The reads, the count and the deletes of user subscriptions
 * take a user id string, alone or with a subscribe id, so one user's rows can be read or dropped
 * together.
 */
package app.data.dao;

import entity.Article;
import entity.Competition;
import entity.HistoryItem;
import entity.Subscribe2;
import entity.UserSubscribe;

import java.util.ArrayList;

/**
 * Room DAO of the subscription database: subscribe, user_subscribe, holiday_and_festival,
 * today_in_history and competition_schedule. ContentDaoImpl holds the SQL.
 */
public interface ContentDao {
    long insertSubscribe(Subscribe2 subscribe);

    ArrayList<Subscribe2> getSubscribes();

    Subscribe2 getSubscribeById(int id);

    int clearSubscribes();

    long insertUserSubscribe(UserSubscribe userSubscribe);

    int updateUserSubscribe(UserSubscribe userSubscribe);

    ArrayList<UserSubscribe> getUserSubscribes(String userId);

    int countUserSubscribes(int subscribeId, String userId);

    int deleteUserSubscribe(int subscribeId, String userId);

    int deleteUserSubscribesByUser(String userId);

    long insertHoliday(Article holiday);

    void updateHoliday(Article holiday);

    Article getHolidayById(int id);

    /** Holidays from today on, five days ahead, at most three. */
    ArrayList<Article> getUpcomingHolidays(String today);

    int deleteHolidayByYear(int year, String lang);

    long insertTodayInHistory(HistoryItem historyItem);

    int updateTodayInHistory(HistoryItem historyItem);

    /**
     * Today-in-history items are looked up by a String id, while subscriptions and holidays take
     * int ids.
     */
    HistoryItem getTodayInHistoryById(String id);

    ArrayList<HistoryItem> getTodayInHistoryByDate(String date);

    long insertCompetitionSchedule(Competition competition);

    ArrayList<Competition> getCompetitionSchedules(String userId);

    int clearCompetitionSchedules();
}
