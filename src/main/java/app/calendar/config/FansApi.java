package app.calendar.config;

import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.bean.FansConfig;

import retrofit2.Call;

import yf.o_2;

public interface FansApi {
    /**
     * Takes no parameters; the response wraps a FansConfig in BaseResult.
     */
    @o_2("/calendar/fans/query")
    Call<BaseResult<FansConfig>> queryFansConfig();
}
