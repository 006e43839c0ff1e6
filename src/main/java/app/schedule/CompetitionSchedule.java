/*
 * Holds one match entry as read from JSON with Gson. Each private field is bound to the JSON key
 * in its @SerializedName, so field names can change freely but the keys cannot. Gson fills the
 * fields directly, and the getters and setters only read and write them, with no checks or derived
 * values. Primitive int fields read as 0 when their key is missing, while Integer fields read as
 * null, so callers must null-check scores, status and timing values before unboxing. The four
 * STATUS constants are plain values to compare against status; nothing here converts or validates
 * it.
 */
package app.schedule;

import com.google.gson.annotations.SerializedName;

public final class CompetitionSchedule {
    /**
     * Status codes run from 1 to 4. Null-check getStatus() before comparing, since unboxing a null
     * Integer in status == STATUS_RUNNING throws NullPointerException.
     */
    public static final int STATUS_CANCEL = 4;
    public static final int STATUS_FINISH = 3;
    public static final int STATUS_IDLE = 1;
    public static final int STATUS_RUNNING = 2;
    /**
     * The detail strings for each team are passed through untouched; this class never reads or
     * parses them.
     */
    @SerializedName("awayTeamDetail")
    private String awayTeamDetail;
    /**
     * Scores are Integer so that a key absent from the JSON leaves null, which stays distinct from
     * a real score of 0. The home-side scores work the same way.
     */
    @SerializedName("awayTeamHalfTimeScore")
    private Integer awayTeamHalfTimeScore;
    /**
     * The team, match, sport and tournament ids are primitive int, so a missing key silently
     * becomes 0 and cannot be told apart from an id of 0.
     */
    @SerializedName("awayTeamId")
    private int awayTeamId;
    @SerializedName("awayTeamLogo")
    private String awayTeamLogo;
    @SerializedName("awayTeamName")
    private String awayTeamName;
    @SerializedName("awayTeamNormalTimeScore")
    private Integer awayTeamNormalTimeScore;
    @SerializedName("awayTeamScore")
    private Integer awayTeamScore;
    /**
     * Bound to the JSON key link, not detail. getDetail and setDetail use the field name, so code
     * working with the raw JSON must look for link.
     */
    @SerializedName("link")
    private String detail;
    @SerializedName("homeTeamDetail")
    private String homeTeamDetail;
    @SerializedName("homeTeamHalfTimeScore")
    private Integer homeTeamHalfTimeScore;
    @SerializedName("homeTeamId")
    private int homeTeamId;
    @SerializedName("homeTeamLogo")
    private String homeTeamLogo;
    @SerializedName("homeTeamName")
    private String homeTeamName;
    @SerializedName("homeTeamNormalTimeScore")
    private Integer homeTeamNormalTimeScore;
    @SerializedName("homeTeamScore")
    private Integer homeTeamScore;
    @SerializedName("id")
    private int id;
    @SerializedName("lang")
    private String lang;
    /**
     * Kept as an Integer with no mapping to a boolean; it is null when the key is absent.
     */
    @SerializedName("neutral")
    private Integer neutral;
    @SerializedName("round")
    private String round;
    @SerializedName("roundType")
    private String roundType;
    @SerializedName("showReverse")
    private Integer showReverse;
    @SerializedName("sportId")
    private int sportId;
    @SerializedName("status")
    private Integer status;
    /**
     * Bound to the key matchTime and kept as the raw string; no date parsing or time zone handling
     * happens in this class.
     */
    @SerializedName("matchTime")
    private String time;
    /**
     * The timing values are nullable Integers copied straight from the JSON; their units are
     * whatever the JSON sends, since nothing here converts them.
     */
    @SerializedName("timePlayed")
    private Integer timePlayed;
    @SerializedName("timeRemaining")
    private Integer timeRemaining;
    @SerializedName("timeRunning")
    private Integer timeRunning;
    @SerializedName("tournamentId")
    private int tournamentId;
    @SerializedName("tournamentName")
    private String tournamentName;

    public String getAwayTeamDetail() {
        return this.awayTeamDetail;
    }

    public Integer getAwayTeamHalfTimeScore() {
        return this.awayTeamHalfTimeScore;
    }

    public int getAwayTeamId() {
        return this.awayTeamId;
    }

    public String getAwayTeamLogo() {
        return this.awayTeamLogo;
    }

    public String getAwayTeamName() {
        return this.awayTeamName;
    }

    public Integer getAwayTeamNormalTimeScore() {
        return this.awayTeamNormalTimeScore;
    }

    public Integer getAwayTeamScore() {
        return this.awayTeamScore;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getHomeTeamDetail() {
        return this.homeTeamDetail;
    }

    public Integer getHomeTeamHalfTimeScore() {
        return this.homeTeamHalfTimeScore;
    }

    public int getHomeTeamId() {
        return this.homeTeamId;
    }

    public String getHomeTeamLogo() {
        return this.homeTeamLogo;
    }

    public String getHomeTeamName() {
        return this.homeTeamName;
    }

    public Integer getHomeTeamNormalTimeScore() {
        return this.homeTeamNormalTimeScore;
    }

    public Integer getHomeTeamScore() {
        return this.homeTeamScore;
    }

    public int getId() {
        return this.id;
    }

    public String getLang() {
        return this.lang;
    }

    public Integer getNeutral() {
        return this.neutral;
    }

    public String getRound() {
        return this.round;
    }

    public String getRoundType() {
        return this.roundType;
    }

    public Integer getShowReverse() {
        return this.showReverse;
    }

    public int getSportId() {
        return this.sportId;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getTime() {
        return this.time;
    }

    public Integer getTimePlayed() {
        return this.timePlayed;
    }

    public Integer getTimeRemaining() {
        return this.timeRemaining;
    }

    public Integer getTimeRunning() {
        return this.timeRunning;
    }

    public int getTournamentId() {
        return this.tournamentId;
    }

    public String getTournamentName() {
        return this.tournamentName;
    }

    public void setAwayTeamDetail(String awayTeamDetail) {
        this.awayTeamDetail = awayTeamDetail;
    }

    public void setAwayTeamHalfTimeScore(Integer awayTeamHalfTimeScore) {
        this.awayTeamHalfTimeScore = awayTeamHalfTimeScore;
    }

    public void setAwayTeamId(int awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public void setAwayTeamLogo(String awayTeamLogo) {
        this.awayTeamLogo = awayTeamLogo;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setAwayTeamNormalTimeScore(Integer awayTeamNormalTimeScore) {
        this.awayTeamNormalTimeScore = awayTeamNormalTimeScore;
    }

    public void setAwayTeamScore(Integer awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

    /**
     * Writes the field that Gson serializes under the key link.
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setHomeTeamDetail(String homeTeamDetail) {
        this.homeTeamDetail = homeTeamDetail;
    }

    public void setHomeTeamHalfTimeScore(Integer homeTeamHalfTimeScore) {
        this.homeTeamHalfTimeScore = homeTeamHalfTimeScore;
    }

    public void setHomeTeamId(int homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public void setHomeTeamLogo(String homeTeamLogo) {
        this.homeTeamLogo = homeTeamLogo;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setHomeTeamNormalTimeScore(Integer homeTeamNormalTimeScore) {
        this.homeTeamNormalTimeScore = homeTeamNormalTimeScore;
    }

    public void setHomeTeamScore(Integer homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNeutral(Integer neutral) {
        this.neutral = neutral;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public void setRoundType(String roundType) {
        this.roundType = roundType;
    }

    public void setShowReverse(Integer showReverse) {
        this.showReverse = showReverse;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    /**
     * Accepts any Integer, including null or values outside 1..4; no check against the STATUS
     * constants is made.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimePlayed(Integer timePlayed) {
        this.timePlayed = timePlayed;
    }

    public void setTimeRemaining(Integer timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public void setTimeRunning(Integer timeRunning) {
        this.timeRunning = timeRunning;
    }

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    @Override // java.lang.Object
    public String toString() {
        // Lists the fields from id through awayTeamName. The away logo, the away scores, both team
        // detail fields and the link value are left out, so the output shows home scores only.
        // Quoted values print as 'null' when the String is null.
        return "CompetitionSchedule{id=" + this.id + ", sportId=" + this.sportId + ", tournamentId=" + this.tournamentId + ", tournamentName='" + this.tournamentName + "', lang='" + this.lang + "', time='" + this.time + "', status=" + this.status + ", neutral=" + this.neutral + ", timePlayed=" + this.timePlayed + ", timeRemaining=" + this.timeRemaining + ", timeRunning=" + this.timeRunning + ", showReverse=" + this.showReverse + ", round='" + this.round + "', roundType='" + this.roundType + "', homeTeamId=" + this.homeTeamId + ", homeTeamName='" + this.homeTeamName + "', homeTeamLogo='" + this.homeTeamLogo + "', homeTeamScore=" + this.homeTeamScore + ", homeTeamNormalTimeScore=" + this.homeTeamNormalTimeScore + ", homeTeamHalfTimeScore=" + this.homeTeamHalfTimeScore + ", awayTeamId=" + this.awayTeamId + ", awayTeamName='" + this.awayTeamName + '\'' + '}';
    }
}
