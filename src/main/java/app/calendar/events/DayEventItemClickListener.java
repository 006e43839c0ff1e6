/*
 * Routes a tap on a day-list item by the item's runtime type. Calendar events open the event
 * detail screen. News, web-card and schedule-card items open their detail URL in the in-app web
 * view, and the subscription entry opens subscription management. Each of the three card branches
 * also sends a home-button click record whose button value tells the card kind (1 news, 3 web
 * card, 2 schedule card). Items of any other type are ignored, and the owning DayEventAdapter
 * supplies the activity for every launch.
 */
package app.calendar.events;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import app.math.EventTracker;
import listeners.ItemClickListener;
import app.schedule.ArticleCard;
import app.schedule.ArticleDto;
import app.schedule.CompetitionSchedule;
import app.tracking.Tracker;
import app.util2.GaidUtils;
import app.util2.LogUtils;
import app.util2.UrlUtils;

import com.transsion.calendar.model.callbacks.EventInfoActivity;
import com.android.calendar.settings.SubscriptionManagementActivity;
import com.transsion.calendar.R;
import com.transsion.calendar.common.track.TrackEvent;
import com.transsion.calendar.events.bean.EventInfo;
import com.transsion.calendar.ui.WebViewActivity;

/**
 * Click listener for day-card list items.
 */
public final class DayEventItemClickListener implements ItemClickListener {
    public final DayEventAdapter owner;

    public DayEventItemClickListener(DayEventAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, View view, Object itemBean) {
        LogUtils.debugWithTag("DayEventAdapter", "onItemClick: position = " + position + "   itemBean = " + itemBean);
        if(itemBean instanceof EventInfo){
            final EventInfo eventInfo = (EventInfo) itemBean;
            // Events that report isEmpty() open nothing and send no tracking.
            if (eventInfo.isEmpty()) {
                return;
            }
            Context activity = owner.getActivity();
            // A null activity skips the launch without any other effect.
            if (activity != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri eventsUri = CalendarContract.Events.CONTENT_URI;
                // The detail screen is addressed by the event's content URI; for example, event id
                // 42 yields the Events content URI with /42 appended.
                Uri uri = ContentUris.withAppendedId(eventsUri, eventInfo.eventId);
                intent.setData(uri);
                intent.setClass(activity, EventInfoActivity.class);
                // SINGLE_TOP with REORDER_TO_FRONT brings an already running detail activity
                // forward instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("beginTime", eventInfo.originalBegin);
                intent.putExtra("endTime", eventInfo.originalEnd);
                activity.startActivity(intent);
            }
        } else if(itemBean instanceof NewsItem){
            ArticleDto article = ((NewsItem) itemBean).article;
            // A null article skips the web view, but the click is still tracked below.
            if(null != article){
                WebViewActivity.WebViewParams param = new WebViewActivity.WebViewParams();
                param.useWebTitle = false;
                param.titleRes = R.string.essay_list_title;
                WebViewActivity.startWebView(owner.getActivity(), article.getDetail_url(), param);
            }
            // A news tap is recorded with button value 1 and card value 1.
            Tracker.TrackRecord trackRecord = Tracker.createRecord(TrackEvent.CLICK_HOME_BUTTON);
            trackRecord.putInt(1, "button");
            trackRecord.putInt(1, "card");
            trackRecord.send();
        } else if(itemBean instanceof WebCardItem){
            ArticleCard item = ((WebCardItem) itemBean).item;
            if(null != item){
                // Unlike the news branch, web and schedule cards pass the detail URL through
                // UrlUtils.appendGaid before loading it.
                String detailUrl = UrlUtils.appendGaid(item.getDetail_url(), GaidUtils.getGaid(owner.getActivity()));
                WebViewActivity.WebViewParams param = new WebViewActivity.WebViewParams();
                param.titleRes = R.string.upcoming_title;
                param.useWebTitle = false;
                // suitDarkMode is turned off only for web cards; the other branches keep the
                // WebViewParams default.
                param.suitDarkMode = false;
                WebViewActivity.startWebView(owner.getActivity(),detailUrl,param);
            }
            Tracker.TrackRecord trackRecord = Tracker.createRecord(TrackEvent.CLICK_HOME_BUTTON);
            trackRecord.putInt(3, "button");
            trackRecord.putInt(1, "card");
            trackRecord.send();
        } else if(itemBean instanceof SubscribeCardItem){
            CompetitionSchedule subscribe = ((SubscribeCardItem) itemBean).subscribe;
            // A null schedule skips the page, but tracking with button value 2 is still sent.
            if(null != subscribe){
                String detailUrl = UrlUtils.appendGaid(subscribe.getDetail(), GaidUtils.getGaid(owner.getActivity()));
                WebViewActivity.WebViewParams param = new WebViewActivity.WebViewParams();
                param.titleRes = R.string.subscribe;
                param.useWebTitle = false;
                WebViewActivity.startWebView(owner.getActivity(),detailUrl,param);
            }
            Tracker.TrackRecord trackRecord = Tracker.createRecord(TrackEvent.CLICK_HOME_BUTTON);
            trackRecord.putInt(2, "button");
            trackRecord.putInt(1, "card");
            trackRecord.send();
        } else if(itemBean instanceof SubscribeItem){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(owner.getActivity(), SubscriptionManagementActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            owner.getActivity().startActivity(intent);

            // The subscription entry is tracked through EventTracker.track with 2 as the card
            // value, not through a TrackRecord.
            EventTracker.track(TrackEvent.CLICK_HOME_BUTTON, 2, "card");
        }
    }
}
