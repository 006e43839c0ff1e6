/*
 * Retrofit endpoint that posts with no parameters and returns the fans configuration in a
 * BaseResult.
 */
package app.calendar.config;

import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.bean.FansConfig;

import retrofit2.Call;

import retrofit2.http.POST;

public interface FansApi {
    @POST("/calendar/fans/query")
    Call<BaseResult<FansConfig>> queryFansConfig();
}
