/*
 * Builds lookup keys for a sports match from the ids the page sends, and finds the calendar event
 * tagged with such a key in the calendar provider's extended properties. MatchParams.parse turns
 * the bridge's JSON into fields. buildFullKey or buildKey joins those ids into a key, and
 * findEventByTournament looks the key up and checks that the event it points to still exists.
 * StatusBarEventHandler uses this chain to delete a match's event, and each instance also owns one
 * DelayedRefreshTask that TeamsHandler reschedules.
 */
package com.transsion.calendar.fragment.jsmethod;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import db.CursorUtils;
import manager.CalendarManager;
import model.EventInfo;
import app.calendar3.ExtendedProperty;
import app.util2.AppHolder;
import app.util2.ArrayUtils;
import app.util2.CollectionUtils;
import app.util2.GsonUtils;
import app.util2.LogUtils;
import app.util2.StringUtils;

public final class CalendarEventManager {
    /**
     * Returns null as soon as any of the three ids is blank, so a caller gets either a whole key
     * or nothing; sport 1, tournament 17 and match 900 give 1::17::900.
     */
    public static String buildKey(MatchParams params) {
        String[] arr = new String[]{params.sportId, params.tournamentId, params.matchId};
        if (StringUtils.isAnyBlank(params.sportId, params.tournamentId, params.matchId)) {
            return null;
        }
        return ArrayUtils.joinWithSeparator(arr, KEY_SPLITTER);
    }

    /**
     * Same join as buildKey with both team ids appended; a non-null result means all five ids are
     * non-blank, so buildKey on the same params cannot return null.
     */
    public static String buildFullKey(MatchParams params) {
        String[] arr = new String[]{params.sportId, params.tournamentId, params.matchId, params.homeTeamId, params.awayTeamId};
        if (StringUtils.isAnyBlank(params.sportId, params.tournamentId, params.matchId, params.homeTeamId, params.awayTeamId)) {
            return null;
        }
        return ArrayUtils.joinWithSeparator(arr, KEY_SPLITTER);
    }

    public static ExtendedProperty findEventByTournament(String tid) {
        String name = NAME_TOURNAMENT;
        ContentResolver cr = AppHolder.getContext().getContentResolver();
        List<ExtendedProperty> matchList;
        // val query: "key1::key2::key3"
        Cursor cursor = cr.query(
                CalendarContract.ExtendedProperties.CONTENT_URI,
                CalendarManager.EXTENDED_PROPERTIES_PROJECTION,
                "name=? AND value=?",
                new String[]{
                        name, tid
                }, null
        );
        if (cursor == null) {
            matchList = null;
        } else {
            matchList = new ArrayList<>();
            // A failure while reading rows is logged and the rows read so far are kept; the
            // finally block closes the cursor on both paths.
            try {
                while (cursor.moveToNext()) {
                    matchList.add(ExtendedProperty.fromCursor(cursor));
                }
            } catch (Exception e) {
                LogUtils.errorWithThrowable("CalendarManager", e);
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        // Only the first matching row is used, and a property whose event no longer exists counts
        // as not found, so callers get null for stale tags.
        if (CollectionUtils.isListNotEmpty(matchList)) {
            // ensure existed
            ExtendedProperty prop = matchList.get(0);
            EventInfo event = CalendarManager.getEventInfo(prop.eventId);
            if (event == null) {
                return null;
            }
            return prop;
        }
        return null;
    }

    private static final String NAME_TOURNAMENT = "tournamentId";
    private static final String KEY_SPLITTER = "::";
    /**
     * One task per manager, so removing and reposting this same instance debounces refreshes.
     */
    public final DelayedRefreshTask refreshTask = new DelayedRefreshTask();

    public static final class MatchParams {
        public String matchId;
        public String matchTime;
        public String tournamentName;
        public String tournamentId;
        public String sportId;
        public String sportName;
        public String timezone;
        public int reminderTime;
        public String homeTeamId;
        public String awayTeamId;

        public static MatchParams parse(JsonObject param) {
            if (param == null) {
                return null;
            }
            MatchParams result = new MatchParams();
            result.matchId = GsonUtils.getString(param, "matchId");
            result.matchTime = GsonUtils.getString(param, "matchTime");
            result.tournamentName = GsonUtils.getString(param, "tournamentName");
            result.tournamentId = GsonUtils.getString(param, "tournamentId");
            result.sportId = GsonUtils.getString(param, "sportId");
            result.sportName = GsonUtils.getString(param, "sportName");
            result.timezone = GsonUtils.getString(param, "timezone");
            // reminderTime falls back to 15 when the JSON lacks it; the string fields get no
            // default here.
            result.reminderTime = GsonUtils.getInt(param, "reminderTime", 15);
            result.homeTeamId = GsonUtils.getString(param, "homeTeamId");
            result.awayTeamId = GsonUtils.getString(param, "awayTeamId");
            return result;
        }
    }
}
