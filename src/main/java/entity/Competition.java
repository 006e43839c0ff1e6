package entity;

/**
 * A row of the competition_schedule table. Ids are primitive; status, scores and match-clock
 * values are boxed so that an absent value stays NULL.
 */
public class Competition {
    public int id;
    public String userId;
    public int sportId;
    public int tournamentId;
    public String tournamentName;
    public String lang;
    public String time;
    public Integer status;
    public Integer neutral;
    public Integer timePlayed;
    public Integer timeRemaining;
    public Integer timeRunning;
    public Integer showReverse;
    public String round;
    public String roundType;
    public int homeTeamId;
    public String homeTeamName;
    public String homeTeamLogo;
    public Integer homeTeamScore;
    public Integer homeTeamNormalTimeScore;
    public Integer homeTeamHalfTimeScore;
    public String homeTeamDetail;
    public int awayTeamId;
    public String awayTeamName;
    public String awayTeamLogo;
    public Integer awayTeamScore;
    public Integer awayTeamNormalTimeScore;
    public Integer awayTeamHalfTimeScore;
    public String awayTeamDetail;
    public String detail;
    /** Nullable here, unlike the other entities: a row without it keeps NULL. */
    public Long updateTime;
    public String updateTimeStr;

    public long getCreateTime() {
        return updateTime == null ? 0L : updateTime;
    }

    public void setCreateTime(long createTime) {
        this.updateTime = createTime;
    }

    public String getCreateTimeText() {
        return updateTimeStr;
    }

    public void setCreateTimeText(String createTimeText) {
        this.updateTimeStr = createTimeText;
    }

    @Override
    public String toString() {
        return "Competition{id=" + id + ", tournamentName='" + tournamentName + "', time='" + time + "', status=" + status + "}";
    }
}
