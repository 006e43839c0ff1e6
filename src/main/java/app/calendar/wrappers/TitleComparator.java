/*
 * Orders EventInfo objects by title, lowercasing both titles and then comparing them with the
 * default locale's Collator; a null title throws NullPointerException.
 */
package app.calendar.wrappers;

import com.transsion.calendar.events.bean.EventInfo;

import java.text.Collator;
import java.util.Comparator;

public final class TitleComparator implements Comparator {

    /**
     * Created once per comparator and reused by every compare call.
     */
    public final Collator collator = Collator.getInstance();

    public TitleComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        EventInfo firstInfo = (EventInfo) first;
        EventInfo secondInfo = (EventInfo) second;
        String firstTitle = firstInfo.title.toLowerCase();
        String secondTitle = secondInfo.title.toLowerCase();
        return this.collator.compare(firstTitle, secondTitle);
    }
}
