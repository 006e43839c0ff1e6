package app.network;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Maps JSON values to epoch milliseconds (Long) and writes Long values back as plain numbers.
 */
public final class DateTypeAdapter extends TypeAdapter<Object> {
    
    public final ArrayList< DateFormat > formats;
    
    /**
     * List order is the parse order.
     */
    public DateTypeAdapter() {
        this.formats = new ArrayList<>();
        Locale locale = Locale.US;
        formats.add(DateFormat.getDateTimeInstance(2, 2, locale));
        // The default-locale format is added only when it differs from US, which avoids trying the
        // same format twice.
        if (!Locale.getDefault().equals(locale)) {
            formats.add(DateFormat.getDateTimeInstance(2, 2));
        }
        if (JavaVersion.isJava9OrLater()) {
            formats.add(androidx.datastore.preferences.core.c_2.K(2, 2));
        }
        formats.add(new SimpleDateFormat("yyyy-MM-dd", locale));
        formats.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale));
    }
    
    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // The value is a Long: every long field goes through here, not only dates, so it is
        // written as the number itself, which read takes back unchanged.
        out.value((Long) value);
    }
    
    @Override
    public final Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        // 处理 null 值
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // 获取字符串值
        String dateStr = in.nextString();
        try {
            // Plain digits are taken as milliseconds unchanged; for example, "86400000" returns
            // 86400000L.
            long timestamp = Long.parseLong(dateStr);
            return timestamp;
        } catch (Exception e) {
            // 尝试使用每个格式解析
            // The first format that reads only the front of the text is kept for when nothing
            // reads all of it.
            Date partial = null;
            // DateFormat instances are not thread-safe, so every parse locks on the shared list.
            synchronized (formats) {
                for (DateFormat df : formats) {
                    try {
                        ParsePosition pos = new ParsePosition(0);
                        Date date = df.parse(dateStr, pos);
                        // Only a match of the whole text counts, so a shorter format cannot drop a time part.
                        if (date == null || pos.getIndex() != dateStr.length()) {
                            if (partial == null) {
                                partial = date;
                            }
                            throw new ParseException(dateStr, pos.getErrorIndex());
                        }
                        return date.getTime();
                    } catch (ParseException e2) {
                        // 继续尝试下一个格式
                    }
                }
            }
            // 最后尝试 ISO8601 格式
            try {
                // ISO 8601 is the last fallback. If it also fails, a JsonSyntaxException is thrown
                // carrying the JSON path.
                Date date = ISO8601Utils.parse(dateStr, new ParsePosition(0));
                return date.getTime();
            } catch (ParseException e2) {
                if (partial != null) {
                    return partial.getTime();
                }
                throw new JsonSyntaxException("Failed parsing '" + dateStr + "' as Date; at path " + in.getPreviousPath(), e2);
            }
        }
    }
    
}
