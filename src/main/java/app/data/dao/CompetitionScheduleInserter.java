/*
 * Turns one Competition object into a row of competition_schedule. createQuery supplies a
 * 32-column insert, and e fills its placeholders in the same order as the column list, sending SQL
 * NULL for every null reference field. ContentDaoImpl keeps one instance in a field and calls its
 * g method inside a transaction from insertCompetitionSchedule. Placeholder numbers and column
 * positions must stay in step, because placeholder n always feeds the n-th listed column.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.g_2;

import entity.Competition;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CompetitionScheduleInserter extends g_2 {
   public CompetitionScheduleInserter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // OR ABORT makes a constraint clash, such as a repeated id if that column is unique, abort
      // this statement with an error instead of replacing the existing row.
      return "INSERT OR ABORT INTO `competition_schedule` (`id`,`user_id`,`sport_id`,`tournament_id`,`tournament_name`,`lang`,`time`,`status`,`neutral`,`time_played`,`time_remaining`,`time_running`,`show_reverse`,`round`,`round_type`,`home_team_id`,`home_team_name`,`home_team_logo`,`home_team_score`,`home_team_normal_time_score`,`home_team_half_time_score`,`home_team_detail`,`away_team_id`,`away_team_name`,`away_team_logo`,`away_team_score`,`away_team_normal_time_score`,`away_team_half_time_score`,`away_team_detail`,`detail`,`update_time`,`update_time_str`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void e(SupportSQLiteStatement statement, Object item) {
      Competition entity = (Competition) item;
      // The id is bound as given, with no nullif wrapper as in the user_subscribe and
      // today_in_history inserters, so a zero id is written as 0.
      statement.bindLong(1, (long)entity.id);
      // Each nullable text field follows one pattern: null becomes bindNull, and anything else
      // goes to bindString at the same index.
      if (entity.userId == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.userId);
      }

      // sportId, tournamentId and the two team ids have no null branch and are always bound as
      // numbers.
      statement.bindLong(3, (long)entity.sportId);
      statement.bindLong(4, (long)entity.tournamentId);
      if (entity.tournamentName == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, entity.tournamentName);
      }

      if (entity.lang == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, entity.lang);
      }

      if (entity.time == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, entity.time);
      }

      // Optional numeric fields such as status are null-checked first and, when set, widened to
      // long for bindLong; a value of 0 is stored as 0, and only null becomes SQL NULL.
      if (entity.status == null) {
         statement.bindNull(8);
      } else {
         statement.bindLong(8, (long)entity.status);
      }

      if (entity.neutral == null) {
         statement.bindNull(9);
      } else {
         statement.bindLong(9, (long)entity.neutral);
      }

      if (entity.timePlayed == null) {
         statement.bindNull(10);
      } else {
         statement.bindLong(10, (long)entity.timePlayed);
      }

      if (entity.timeRemaining == null) {
         statement.bindNull(11);
      } else {
         statement.bindLong(11, (long)entity.timeRemaining);
      }

      if (entity.timeRunning == null) {
         statement.bindNull(12);
      } else {
         statement.bindLong(12, (long)entity.timeRunning);
      }

      if (entity.showReverse == null) {
         statement.bindNull(13);
      } else {
         statement.bindLong(13, (long)entity.showReverse);
      }

      if (entity.round == null) {
         statement.bindNull(14);
      } else {
         statement.bindString(14, entity.round);
      }

      if (entity.roundType == null) {
         statement.bindNull(15);
      } else {
         statement.bindString(15, entity.roundType);
      }

      // Placeholders 16 to 22 hold the home team's fields, mirrored for the away team at 23 to 29.
      statement.bindLong(16, (long)entity.homeTeamId);
      if (entity.homeTeamName == null) {
         statement.bindNull(17);
      } else {
         statement.bindString(17, entity.homeTeamName);
      }

      if (entity.homeTeamLogo == null) {
         statement.bindNull(18);
      } else {
         statement.bindString(18, entity.homeTeamLogo);
      }

      if (entity.homeTeamScore == null) {
         statement.bindNull(19);
      } else {
         statement.bindLong(19, (long)entity.homeTeamScore);
      }

      if (entity.homeTeamNormalTimeScore == null) {
         statement.bindNull(20);
      } else {
         statement.bindLong(20, (long)entity.homeTeamNormalTimeScore);
      }

      if (entity.homeTeamHalfTimeScore == null) {
         statement.bindNull(21);
      } else {
         statement.bindLong(21, (long)entity.homeTeamHalfTimeScore);
      }

      if (entity.homeTeamDetail == null) {
         statement.bindNull(22);
      } else {
         statement.bindString(22, entity.homeTeamDetail);
      }

      statement.bindLong(23, (long)entity.awayTeamId);
      if (entity.awayTeamName == null) {
         statement.bindNull(24);
      } else {
         statement.bindString(24, entity.awayTeamName);
      }

      if (entity.awayTeamLogo == null) {
         statement.bindNull(25);
      } else {
         statement.bindString(25, entity.awayTeamLogo);
      }

      if (entity.awayTeamScore == null) {
         statement.bindNull(26);
      } else {
         statement.bindLong(26, (long)entity.awayTeamScore);
      }

      if (entity.awayTeamNormalTimeScore == null) {
         statement.bindNull(27);
      } else {
         statement.bindLong(27, (long)entity.awayTeamNormalTimeScore);
      }

      if (entity.awayTeamHalfTimeScore == null) {
         statement.bindNull(28);
      } else {
         statement.bindLong(28, (long)entity.awayTeamHalfTimeScore);
      }

      if (entity.awayTeamDetail == null) {
         statement.bindNull(29);
      } else {
         statement.bindString(29, entity.awayTeamDetail);
      }

      if (entity.detail == null) {
         statement.bindNull(30);
      } else {
         statement.bindString(30, entity.detail);
      }

      // Once the null case is handled, updateTime goes to bindLong unboxed with no cast; a null
      // value maps to SQL NULL like the other optional fields.
      if (entity.updateTime == null) {
         statement.bindNull(31);
      } else {
         statement.bindLong(31, entity.updateTime);
      }

      if (entity.updateTimeStr == null) {
         statement.bindNull(32);
      } else {
         statement.bindString(32, entity.updateTimeStr);
      }

   }
}
