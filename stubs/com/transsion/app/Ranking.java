// Stand-in for the vendor framework's notification Ranking (com.transsion.app): the key and rank of one muted notification.
package com.transsion.app;

public class Ranking {
    public final String key;
    public final int rank;

    public Ranking(String key, int rank) {
        this.key = key;
        this.rank = rank;
    }
}
