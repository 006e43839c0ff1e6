package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import app.calendar.config.CalendarEnvironment;
import app.calendar.config.FansApi;
import app.calendar.config.HolidayApi;
import app.calendar.config.PageStyleApi;
import app.calendar.config.SubscribeApi;

import app.holiday.CalendarHolidayInterceptor;
import app.holiday.CommonParamsInterceptor;
import app.holiday.JsonBodyInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the single Retrofit instance used by the app's API interfaces: a custom Gson, an OkHttp
 * client with shared interceptors, and Retrofit's converter and call-adapter factories.
 */
public final class ApiClient {
    
    /**
     * Holder idiom: INSTANCE is created the first time ClientHolder is touched, and JVM class
     * initialization makes that creation happen once across threads.
     */
    public static final class ClientHolder {
        public static final ApiClient INSTANCE = new ApiClient();
    }
    
    public final Retrofit retrofit;
    
    public ApiClient() {
        // 构建 Gson 实例，为 long/Long 注册日期类型处理
        // Registered for both primitive long and boxed Long, so every long field in a response
        // goes through DateTypeAdapter and accepts either numeric strings or date text.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(long.class, new DateTypeAdapter())
                .registerTypeAdapter(Long.class, new DateTypeAdapter())
                .create();
        
        // Interceptors run in the order they are added.
        // 设置超时时间
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(new JsonBodyInterceptor())
                .addInterceptor(new CalendarHolidayInterceptor())
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
        
        // Retrofit resolves relative paths against the base URL, so it must end in /.
        // 添加转换器
        retrofit = new Retrofit.Builder()
                .baseUrl(CalendarEnvironment.INSTANCE.getBaseUrl())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
    
    // 服务实例缓存
    public volatile HolidayApi firstService;
    public volatile SubscribeApi secondService;
    public volatile PageStyleApi thirdService;
    public volatile FansApi fourthService;
    
    /**
     * Double-checked lazy creation. The volatile field lets other threads see the finished proxy,
     * and the lock on the interface class means create runs at most once.
     */
    public final SubscribeApi getSecondService() {
        if (secondService == null) {
            synchronized (SubscribeApi.class) {
                if (secondService == null) {
                    secondService = retrofit.create(SubscribeApi.class);
                }
            }
        }
        return secondService;
    }
    
    public final PageStyleApi getThirdService() {
        if (thirdService == null) {
            synchronized (PageStyleApi.class) {
                if (thirdService == null) {
                    thirdService = retrofit.create(PageStyleApi.class);
                }
            }
        }
        return thirdService;
    }
    
}
