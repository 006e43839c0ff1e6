/*
 * Gives each info subclass a toString that writes all its fields as JSON through Gson, or returns
 * an empty string when serialization throws.
 */
package com.transsion.sdk.oneid.data;

import com.google.gson.Gson;

import app.oneid.IdUtils;

public abstract class OneBaseInfo {
    @Override
    public String toString() {
        try {
            Gson gson = new Gson();
            return gson.toJson(this);
        } catch (Exception err) {
            IdUtils.logger.log(err);
        }
        return "";
    }
}
