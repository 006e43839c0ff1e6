package entity;

/** A row of the user_subscribe table: one subscription id followed by one user. */
public class UserSubscribe {
    public int id;
    public String userId;
    public int subscribeId;
    public long updateTime;
    public String updateTimeStr;

    @Override
    public String toString() {
        return "UserSubscribe{id=" + id + ", userId='" + userId + "', subscribeId=" + subscribeId + "}";
    }
}
