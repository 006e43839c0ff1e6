/*
 * OkHttp interceptor that raises the connect, read and write timeouts to 120 seconds only for the
 * national and religion holiday query endpoints. It matches them by substring anywhere in the full
 * URL and passes every other request through unchanged.
 */
package app.holiday

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class CalendarHolidayInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val url = originRequest.url.toString()
        return if (url.contains("/calendar/national_holidays/query") || url.contains("/calendar/religion_holidays/query")) {
            // 节假日查询接口使用120秒的连接、读、写超时
            val newChain = chain
                .withConnectTimeout(12 * 10, TimeUnit.SECONDS)
                .withReadTimeout(12 * 10, TimeUnit.SECONDS)
                .withWriteTimeout(12 * 10, TimeUnit.SECONDS)
            newChain.proceed(originRequest)
        } else {
            chain.proceed(originRequest)
        }
    }

}
