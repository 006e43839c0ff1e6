package app.network;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;
import com.google.gson.i_2;
import com.google.gson.j_2;

import e6.r_2;
import e6.t_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.calendar.config.CalendarEnvironment;
import app.calendar.config.FansApi;
import app.calendar.config.HolidayApi;
import app.calendar.config.PageStyleApi;
import app.calendar.config.SubscribeApi;

import app.holiday.CalendarHolidayInterceptor;
import app.holiday.CommonParamsInterceptor;
import app.holiday.JsonBodyInterceptor;

import okhttp3.p_2;

import retrofit2.h_2;
import retrofit2.o_2;
import retrofit2.s_2;
import retrofit2.w_2;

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
    
    public final w_2 retrofit;
    
    public ApiClient() {
        // 构建 Gson 实例，为 long/Long 注册日期类型处理
        j_2 gsonBuilder = new j_2();
        Class<Long> primitiveLongType = long.class;
        // Registered for both primitive long and boxed Long, so every long field in a response
        // goes through DateTypeAdapter and accepts either numeric strings or date text.
        gsonBuilder.a(new DateTypeAdapter(), primitiveLongType);
        gsonBuilder.a(new DateTypeAdapter(), Long.class);
        ArrayList builderFactories = gsonBuilder.e;
        int builderFactoryCount = builderFactories.size();
        ArrayList builderHierarchyFactories = gsonBuilder.f;
        // Sized for the builder's factories, the hierarchy factories and up to three date
        // factories (Date, timestamp, SQL date) appended below.
        int factoryCapacity = builderHierarchyFactories.size() + builderFactoryCount + 3;
        ArrayList factories = new ArrayList<>(factoryCapacity);
        factories.addAll(builderFactories);
        // Reversed so the most recently registered factory is consulted first.
        Collections.reverse(factories);
        ArrayList hierarchyFactories = new ArrayList<>(builderHierarchyFactories);
        Collections.reverse(hierarchyFactories);
        factories.addAll(hierarchyFactories);
        
        // 按日期/时间样式追加 Date 及 SQL 日期类型的适配器工厂
        boolean sqlTypesSupported = h6.d_2.a;
        e6.d_2.a_2 dateType = e6.d_2.a_2.b;
        int dateStyle = gsonBuilder.g;
        // A style value of 2 counts as unset here; date factories are added only when both the
        // date style and the time style differ from 2.
        if (dateStyle != 2) {
            int timeStyle = gsonBuilder.h;
            if (timeStyle != 2) {
                e6.d_2 dateAdapter = new e6.d_2<>(dateType, dateStyle, timeStyle);
                t_2 unusedFactory = r_2.a;
                t_2 dateFactory = new t_2(Date.class, dateAdapter);
                t_2 timestampFactory;
                t_2 sqlDateFactory;
                if (sqlTypesSupported) {
                    e6.d_2.a_2 timestampType = h6.d_2.c;
                    e6.d_2 timestampAdapter = new e6.d_2<>(timestampType, dateStyle, timeStyle);
                    Class timestampClass = timestampType.a;
                    timestampFactory = new t_2(timestampClass, timestampAdapter);
                    e6.d_2.a_2 sqlDateType = h6.d_2.b;
                    e6.d_2 sqlDateAdapter = new e6.d_2<>(sqlDateType, dateStyle, timeStyle);
                    Class sqlDateClass = sqlDateType.a;
                    sqlDateFactory = new t_2(sqlDateClass, sqlDateAdapter);
                } else {
                    sqlDateFactory = null;
                    timestampFactory = null;
                }
                factories.add(dateFactory);
                // The timestamp and SQL date factories are built and added only when SQL types are
                // supported; otherwise they stay null and never enter the list.
                if (sqlTypesSupported) {
                    factories.add(timestampFactory);
                    factories.add(sqlDateFactory);
                }
            }
        }
        Object unusedGsonDefault = i_2.o;
        com.google.gson.internal.j_2 excluder = gsonBuilder.a;
        FieldNamingPolicy fieldNamingPolicy = gsonBuilder.c;
        HashMap builderInstanceCreators = gsonBuilder.d;
        HashMap instanceCreators = new HashMap<>(builderInstanceCreators);
        boolean serializeNulls = gsonBuilder.i;
        boolean complexMapKeySerialization = gsonBuilder.j;
        LongSerializationPolicy longSerializationPolicy = gsonBuilder.b;
        ArrayList factoriesCopy = new ArrayList<>(builderFactories);
        ArrayList hierarchyFactoriesCopy = new ArrayList<>(builderHierarchyFactories);
        ToNumberPolicy objectToNumberStrategy = gsonBuilder.k;
        ToNumberPolicy numberToNumberStrategy = gsonBuilder.l;
        LinkedList builderReflectionFilters = gsonBuilder.m;
        ArrayList reflectionFilters = new ArrayList<>(builderReflectionFilters);
        i_2 gson = new i_2(excluder, fieldNamingPolicy, instanceCreators, serializeNulls,
                complexMapKeySerialization, longSerializationPolicy, factoriesCopy, hierarchyFactoriesCopy,
                factories, objectToNumberStrategy, numberToNumberStrategy, reflectionFilters);
        
        s_2 platform = s_2.c;
        
        List converterFactories = new ArrayList<>();
        List< retrofit2.c_2.a_2 > adapterFactories = new ArrayList<>();
        
        String baseUrlString = CalendarEnvironment.baseUrl;
        Objects.requireNonNull(baseUrlString, "baseUrl == null");
        p_2.a_2 urlBuilder = new p_2.a_2();
        urlBuilder.c(null, baseUrlString);
        p_2 baseUrl = urlBuilder.b();
        List<String> pathSegments = baseUrl.f;
        // Retrofit resolves relative paths against the base URL, so its last path segment must be
        // empty. A path of /api/ gives segments [api, ""] and passes; /api gives [api] and throws.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        
        okhttp3.t_2.b_2 clientBuilder = new okhttp3.t_2.b_2();
        
        // Interceptors run in the order they are added.
        clientBuilder.a(new CommonParamsInterceptor());
        clientBuilder.a(new JsonBodyInterceptor());
        clientBuilder.a(new CalendarHolidayInterceptor());
        
        // 设置超时时间
        clientBuilder.s = bd.e_2.b(30L, TimeUnit.SECONDS);
        clientBuilder.t = bd.e_2.b(30L, TimeUnit.SECONDS);
        clientBuilder.u = bd.e_2.b(30L, TimeUnit.SECONDS);
        
        okhttp3.t_2 httpClient = new okhttp3.t_2(clientBuilder);
        
        // 添加转换器
        converterFactories.add(new xf.a_2(gson));
        
        // 构建 Callback Executor
        Executor callbackExecutor = platform.a();
        
        // 构建 CallAdapter Factories
        h_2 defaultAdapterFactory = new h_2(callbackExecutor);
        // When the platform flag is set, its adapter factory goes before the default one. Retrofit
        // uses the first factory that accepts a return type, so this order decides which one wins.
        if (platform.a) {
            adapterFactories.add(retrofit2.e_2.a);
        }
        adapterFactories.add(defaultAdapterFactory);
        
        // 构建 Converter Factories
        List convFactories = new ArrayList<>(1 + converterFactories.size() + (platform.a ? 1 : 0));
        // The built-in converter comes first, then Gson, then the optional platform converter. The
        // first factory that handles a type is used, so Gson only sees bodies the built-in
        // converter declines.
        convFactories.add(new retrofit2.a_2());
        convFactories.addAll(converterFactories);
        if (platform.a) {
            convFactories.add(o_2.a);
        }
        
        // The factory lists are wrapped as unmodifiable, so they cannot change after Retrofit is
        // built.
        retrofit = new w_2(
                httpClient,
                baseUrl,
                Collections.unmodifiableList(convFactories),
                Collections.unmodifiableList(adapterFactories)
        );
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
                    secondService = retrofit.b(SubscribeApi.class);
                }
            }
        }
        return secondService;
    }
    
    public final PageStyleApi getThirdService() {
        if (thirdService == null) {
            synchronized (PageStyleApi.class) {
                if (thirdService == null) {
                    thirdService = retrofit.b(PageStyleApi.class);
                }
            }
        }
        return thirdService;
    }
    
}
