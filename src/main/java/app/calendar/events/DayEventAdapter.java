/*
 * Binds the rows of a single day's list. bindItem fills an EventInfo row with title, time text and
 * location, and dims it once the event has ended. bindSpecialItem checks the item's class and
 * fills section titles, date headers with weather, subscription offers, competition cards, news,
 * web cards and banners. Event time text is stored back into EventInfo.displayTime together with
 * the 24-hour flag it was built with, so later binds reuse it. Listeners are created on every
 * bind, and competition and news cards share one spanSize-to-background mapping.
 */
package app.calendar.events;

import com.android.calendar.R;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.calendar.main.CalendarSettings;
import com.transsion.calendar.common.bean.WeatherInfo;
import com.transsion.calendar.common.widget.PointView;
import com.transsion.calendar.core.page.model.Banner;
import com.transsion.calendar.core.subscribe.model.Subscribe;
import com.transsion.calendar.events.bean.EventInfo;
import com.transsion.calendar.events.bean.GroupInfo;
import com.transsion.calendar.widgets.view.list.ListItemView;
import com.transsion.widgetslib.view.OSLoadingView;

import app.calendar.CalendarDate;
import app.calendar.DateFormatUtils;
import app.calendar.dispatch.ClickActionListener;
import app.calendar.dispatch.ViewTrackUtils;
import config.EventColorConfig;
import config.EventTimeConfig;
import app.calendar.ui.TertiaryClickListener;
import app.format.TemperatureFormatter;
import app.format.WeatherIconMapper;
import image.decode.DrawableLoader;
import app.list.adapter.ItemViewHolder;
import x6.ListItem;
import common.ApiLevelChecker;
import app.schedule.ArticleCard;
import app.schedule.ArticleDto;
import app.schedule.CompetitionSchedule;
import app.util2.AppHolder;
import app.util2.DateTimeUtils;
import app.util2.LogUtils;
import app.util2.ResourceHelper;
import compat.ColorCompat;
import holiday.HolidayCalendarHelper;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DayEventAdapter extends BaseEventAdapter {

    public MotionEvent lastTouchEvent;
    /**
     * Read once in the constructor from the system setting, so a later change to the setting only
     * applies after this field is set again or a new adapter is built.
     */
    public boolean is24Hour;
    public EventColorConfig colorConfig;
    public EventTimeConfig timeConfig;
    /**
     * Shown in place of an empty or null event title.
     */
    public final String untitledText;

    public DayEventAdapter(Context context) {
        super(context);
        this.is24Hour = DateFormat.is24HourFormat(context);
        this.untitledText = context.getString(R.string ._calendar_no_title_label);
        // Row clicks go to a listener that holds this adapter.
        this.itemClickListener = new DayEventItemClickListener(this);
    }

    @Override
    public final void onViewRecycled(ItemViewHolder holder) {
        // Only ListItemView rows are faded out on recycle, and other row views are left as they
        // are.
        View view = ((ItemViewHolder) holder).itemView;
        if (view instanceof ListItemView) {
            ((ListItemView) view).tryFadeOut(false, false);
        }
    }

    /**
     * Assumes the item is an EventInfo, because the cast runs before the null check.
     */
    @Override
    public final void bindItem(final ItemViewHolder holder, Object item, int position) {
        EventInfo eventInfo = (EventInfo) item;
        if (eventInfo != null) {
            TextView tValue = (TextView) holder.findView(R.id.tv_value);
            TextView tvTime = (TextView) holder.findView(R.id.tv_time);
            PointView colorDotView = (PointView) holder.findView(R.id.view_color_dot);
            PointView changedIndicatorDot = (PointView) holder.findView(R.id.view_changed_indicator_dot);
            TextView tvEventLocation = (TextView) holder.findView(R.id.tv_value_desc);
            // falls back to a color resource id when the event has no color
            int eventColor = eventInfo.displayColor != 0 ? eventInfo.displayColor : ColorCompat.Resolver.getColor(getActivity(), R.color.default_event_color);

            changedIndicatorDot.setVisibility(View.GONE);
            colorDotView.setVisibility(View.VISIBLE);

            boolean isHoliday = HolidayCalendarHelper.isHolidayAccount(eventInfo.ownerAccount);
            // The reference time depends on the event: UTC events use local wall-clock millis, and
            // other events use the current time in the home time zone from CalendarSettings. This
            // keeps the "has ended" test on the same clock as eventInfo.end.
            long currentMills;
            if (eventInfo.isUTC()) {
                currentMills = DateTimeUtils.localTimeMillis();
            } else {
                currentMills = DateTimeUtils.currentTimeInZone(CalendarSettings.getInstance().getHomeTimeZone());
            }

            // Events already over get the disabled text color on all three lines, and other events
            // get the normal item and description colors. Both branches set every color, so a
            // recycled view never keeps the previous row's state.
            if (eventInfo.end < currentMills) {
                tValue.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color._calendar_disable_text_color));
                tvTime.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color._calendar_disable_text_color));
                tvEventLocation.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color._calendar_disable_text_color));
            } else {
                tValue.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color._calendar_item_text_color));
                tvTime.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color._calendar_item_desc_text_color));
                tvEventLocation.setTextColor(ColorCompat.Resolver.getColor(getActivity(), R.color._calendar_item_desc_text_color));
            }

            // Holiday rows color the time line with the event's own color, overriding the color
            // just set.
            if (isHoliday) {
                if (eventInfo.end < currentMills) {
                    // An ended holiday keeps its hue at alpha 154 of 255, about 60% opaque. A
                    // displayColor of 0xFFFF0000 becomes argb(154, 255, 0, 0).
                    tvTime.setTextColor(Color.argb(154, Color.red(eventInfo.displayColor), Color.green(eventInfo.displayColor), Color.blue(eventInfo.displayColor)));
                } else {
                    tvTime.setTextColor(eventInfo.displayColor);
                }
            }

            // The dot uses eventColor, which falls back to the default event color, while the
            // holiday time text above uses displayColor directly.
            colorDotView.setBackgroundColor(eventColor);
            String title = eventInfo.title;
            tValue.setText(TextUtils.isEmpty(title) ? untitledText : title);
            // The cached displayTime is reused only if it exists and was built with the same
            // 24-hour flag. Otherwise it is rebuilt below and saved back into the EventInfo with
            // that flag.
            if (is24Hour == eventInfo.is24HourFormat && eventInfo.displayTime != null) {
                title = eventInfo.displayTime;
            } else {
                // The time line text is chosen in order: holidays show their description; all-day
                // events and middle days of a multi-day event show the all-day string; all other
                // events show begin and end formatted in the home time zone, such as "09:00 -
                // 10:30" in 24-hour mode.
                if (isHoliday) {
                    title = eventInfo.description;
                } else if (eventInfo.isAllDay() || (eventInfo.isMultipleDayEvent() && !eventInfo.isMultipleEdge())) {
                    title = getString2(R.string ._calendar_event_allday);
                } else {
                    String zoneId = CalendarSettings.getInstance().getHomeTimeZone();
                    title = String.format(Locale.getDefault(), "%s - %s", DateTimeUtils.formatTime(eventInfo.getDiffBegin(), TimeZone.getTimeZone(zoneId), is24Hour), DateTimeUtils.formatTime(eventInfo.getDiffEnd(), TimeZone.getTimeZone(zoneId), is24Hour));
                }
                // Stores the text and the flag it was built with on the shared EventInfo, so the
                // next bind can skip formatting.
                eventInfo.is24HourFormat = is24Hour;
                eventInfo.displayTime = title;
            }

            if (isHoliday) {
                tvTime.setText(title);
            } else {
                // Non-holiday rows add a multi-day suffix built from the day index and total days,
                // for example day 2 of 3. The suffix stays empty for single-day events.
                String s = "";
                if (eventInfo.isMultipleDayEvent()) {
                    s = ResourceHelper.getInstance().getFormattedString(R.string ._calendar_multi_date_no_extra, eventInfo.getMultipleDayIndex(), eventInfo.getMultipleDays());
                }
                // Important days wrap the time text, the important-days label and the suffix in
                // one template. The result is null when no activity is attached. Other events just
                // append the suffix.
                if (eventInfo.isImportantDay()) {
                    title = getActivity() != null ? getActivity().getString(R.string ._calendar_days_part_on_two_days, title, ResourceHelper.getInstance().getString(R.string ._calendar_importantdays_label), s) : null;
                } else {
                    title = String.format("%s%s", title, s);
                }
                tvTime.setText(title);
            }

            // An empty location both clears the text and hides the view, so the row shrinks
            // instead of keeping an empty line.
            if (TextUtils.isEmpty(eventInfo.eventLocation)) {
                tvEventLocation.setText("");
                tvEventLocation.setVisibility(View.GONE);
            } else {
                tvEventLocation.setText(eventInfo.eventLocation);
                tvEventLocation.setVisibility(View.VISIBLE);
            }
            // A new touch listener and long-click listener are attached on every bind. The
            // long-click one captures this row's EventInfo.
            View.OnTouchListener touchListener = new CardTouchListener(this);

            holder.itemView.setOnTouchListener(touchListener);
            holder.itemView.setOnLongClickListener(new CardLongClickListener(this, eventInfo));
        }
    }

    /**
     * Handles every non-event row by testing the item's class. A class with no matching branch
     * leaves the holder's views untouched.
     */
    @Override
    public final void bindSpecialItem(final ItemViewHolder holder, ListItem item, int position) {
        if (item instanceof CalendarSectionItem) {
            TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
            tvTitle.setText(R.string ._calendar_determine_date);
        } else if (item instanceof GroupHeaderItem) {
            // The header reads a date text plus either a relative-day string or, when that string
            // is empty, the "today" string, for example "<date>, today".
            GroupHeaderItem groupHeaderItem = (GroupHeaderItem) item;
            TextView tvGroupYear = (TextView) holder.findView(R.id.tv_group_year);
            LinearLayout mDateWeatherLayout = (LinearLayout) holder.findView(R.id.weather_layout);
            TextView mTemperatureView = (TextView) holder.findView(R.id.temperature_tv);
            ImageView mWeatherIconView = (ImageView) holder.findView(R.id.weather_icon_iv);
            GroupInfo groupInfo = groupHeaderItem.groupInfo;
            // With a null groupInfo none of the header views are updated.
            if (groupInfo != null) {
                StringBuilder monthBuilder = new StringBuilder();
                monthBuilder.append(groupInfo.getDateText());
                if (!TextUtils.isEmpty(groupInfo.getDiffDay())) {
                    monthBuilder.append(", ");
                    monthBuilder.append(groupInfo.getDiffDay());
                } else {
                    monthBuilder.append(", ");
                    monthBuilder.append(getString2(R.string ._calendar_op_today));
                }
                tvGroupYear.setText(monthBuilder.toString());
                // Without weather data the whole weather block is hidden.
                WeatherInfo info = groupInfo.getWeatherInfo();
                if (info == null) {
                    mDateWeatherLayout.setVisibility(View.GONE);
                } else {
                    WeatherIconMapper iconMapper = WeatherIconMapper.getInstance();
                    int weatherId = info.getWeatherId();
                    // weather ids 9, 10 and 11 use the half icon set
                    boolean sunflag = weatherId == 10 || weatherId == 9 || weatherId == 11;
                    // The icon is found in two lookups: the SDK icon id maps to an intermediate
                    // key, and that key is then looked up in the half or full icon map according
                    // to sunflag. The result is unboxed to an int, so each lookup must find an
                    // entry.
                    int iCons = iconMapper.sdkIconMap.get(info.getIconId());
                    iCons = (sunflag ? iconMapper.halfIconMap : iconMapper.iconMap).get(iCons);
                    mWeatherIconView.setImageDrawable(DrawableLoader.loadThemedDrawable(AppHolder.getContext(), iCons, null));
                    // Shows minimum and maximum temperatures through a string template. The text
                    // is null when no activity is attached.
                    mTemperatureView.setText(getActivity() != null ? getActivity().getString(R.string ._calendar_temperature_min_max, TemperatureFormatter.formatTemperature(info.getMinTemperature()), TemperatureFormatter.formatTemperature(info.getMaxTemperature())) : null);
                    mDateWeatherLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Shared by the subscription, news and web card branches, each of which loads it from
            // the same dimension.
            int defaultRadius;
            if(item instanceof SubscribeItem){
                SubscribeItem subItem = (SubscribeItem) item;
                ListItemView listItemView = (ListItemView) holder.findView(R.id.list_item_view);
                TextView subscribeName = (TextView) holder.findView(R.id.tv_name);
                TextView subscribeDesc = (TextView) holder.findView(R.id.tv_desc);
                ViewGroup subscribeContainer = (ViewGroup) holder.findView(R.id.cl_subscribe_container);
                TextView subscribeBtn = (TextView) holder.findView(R.id.btn_subscribe);
                View progressView = (OSLoadingView) holder.findView(R.id.subscribe_loading_cl);
                ImageView ivIcon = (ImageView) holder.findView(R.id.iv_icon);
                Button subscribeCloseBtn = (Button) holder.findView(R.id.btn_subscribe_close);
                Subscribe subscribe = subItem.subscribe;
                if (subscribe != null) {
                    // The description width in ems shrinks as the font scale grows: 1.45 gives 10,
                    // 1.3 gives 11, 1.15 gives 13, and any other scale gives 15. The compare is an
                    // exact float match, so a scale of 1.2 falls to 15.
                    float fontScale = ResourceHelper.getInstance().getResources().getConfiguration().fontScale;
                    int emCount;
                    if (fontScale == 1.45F) {
                        emCount = 10;
                    } else if (fontScale == 1.3F) {
                        emCount = 11;
                    } else if (fontScale == 1.15F) {
                        emCount = 13;
                    } else {
                        emCount = 15;
                    }
                    // Large screens always get 26 ems, whatever the font scale.
                    subscribeDesc.setEms(ApiLevelChecker.isLargeScreen() ? 26 : emCount);
                    // Tags the row view with a tracking id and the subscription's type for view
                    // tracking.
                    ViewTrackUtils.setTrackId(holder.itemView, 20230821);
                    ViewTrackUtils.setTrackType(holder.itemView, subscribe.getType());
                    subscribeName.setText(subscribe.getName());
                    subscribeDesc.setText(subscribe.getDescription());
                    defaultRadius = holder.getResources2().getDimensionPixelOffset(R.dimen._calendar_subscribe_icon_radius);
                    androidx.activity.p_2.b0(ivIcon, subscribe.getIcon(), defaultRadius,
                            R.drawable._calendar_shape_rect_round_eee);
                    // A selected subscription shows the loading view in place of the subscribe
                    // button. Both visibilities are set in each case so recycled rows stay
                    // consistent.
                    if (subItem.selected) {
                        progressView.setVisibility(View.VISIBLE);
                        subscribeBtn.setVisibility(View.GONE);
                    } else {
                        progressView.setVisibility(View.GONE);
                        subscribeBtn.setVisibility(View.VISIBLE);
                    }
                    // Both listeners receive the subscription and its adapter position.
                    subscribeContainer.setOnClickListener(new SubscribeClickListener(this, subscribe, position));
                    subscribeCloseBtn.setOnClickListener(new SubscribeCancelClickListener(this, subscribe, position));
                }
            }else if (item instanceof SubscribeCardItem){
                SubscribeCardItem subItem = (SubscribeCardItem) item;
                {
                    LogUtils.debugWithTag("DayEventAdapter", "==========bind competition item");
                    // The compact card variant only wires its two buttons and binds no match data.
                    if (subItem instanceof SubscribeCardItem.CompactSubscribeCardItem) {

                        SubscribeCardItem.CompactSubscribeCardItem subItemV2 = (SubscribeCardItem.CompactSubscribeCardItem) subItem;
                        Button btnSchedule = (Button) holder.findView(R.id.btn_schedules);
                        Button btnTeam = (Button) holder.findView(R.id.btn_team);

                        // Each button gets a listener built from an action code (1 and 4) and the
                        // holder.
                        btnSchedule.setOnClickListener(new TertiaryClickListener(1, holder));

                        btnTeam.setOnClickListener(new ClickActionListener(4, holder));
                    } else {
                        ListItemView listItemView = (ListItemView) holder.findView(R.id.list_item_view);
                        LinearLayout matchInfoLayout = (LinearLayout) holder.findView(R.id.layout_schedule_list);
                        ImageView statusIcon = (LottieAnimationView) holder.findView(R.id.iv_live);
                        TextView matchStatus = (TextView) holder.findView(R.id.competition_title);
                        TextView competitionDot = (TextView) holder.findView(R.id.tv_dot);
                        TextView competitionName = (TextView) holder.findView(R.id.tv_competition_name);
                        ImageView homeImage = (ImageView) holder.findView(R.id.home_team_logo_image);
                        TextView homeName = (TextView) holder.findView(R.id.home_team_name);
                        TextView homeScore = (TextView) holder.findView(R.id.home_team_score);

                        ImageView awayImage = (ImageView) holder.findView(R.id.away_team_logo_image);
                        TextView awayName = (TextView) holder.findView(R.id.away_team_name);
                        TextView awayScore = (TextView) holder.findView(R.id.away_team_score);
                        LinearLayout eventInfoLayout = (LinearLayout) holder.findView(R.id.ll_bet_and_subscribe);
                        Button betButton = (Button) holder.findView(R.id.btn_schedules);
                        Button subsrciButton = (Button) holder.findView(R.id.btn_team);

                        // A null schedule leaves the match card views as they were last bound.
                        CompetitionSchedule competitionSchedule = subItem.subscribe;

                        if (competitionSchedule != null) {
                            // Font scale above 1.2 narrows the competition name to 7 ems, and
                            // above 1.1 to 11 ems. At smaller scales setEms is not called here.
                            boolean isEnglish = (ResourceHelper.getInstance().resources.getConfiguration().fontScale > 1.2);
                            if (isEnglish) {
                                competitionName.setEms(7);
                            } else if (ResourceHelper.getInstance().resources.getConfiguration().fontScale > 1.1) {
                                competitionName.setEms(11);
                            }

                            // Every competition card is tracked with type 2.
                            ViewTrackUtils.setTrackId(holder.itemView, 20230822);
                            ViewTrackUtils.setTrackType(holder.itemView, 2);

                            //match status
                            if (competitionSchedule.getStatus() != null && competitionSchedule.getStatus().intValue() == 2) {
                                // Status 2 shows the live icon and the platform color at full
                                // opacity. Any other or null status hides the icon and uses the
                                // item text color at 40% alpha.
                                statusIcon.setVisibility(View.VISIBLE);
                                matchStatus.setTextColor(ResourceHelper.getInstance().getPlatformColor(matchStatus.getContext()));
                                matchStatus.setAlpha(1f);
                            } else {
                                statusIcon.setVisibility(View.GONE);
                                matchStatus.setTextColor(ResourceHelper.getInstance().getColor(R.color._calendar_item_text_color));
                                matchStatus.setAlpha(0.4f);
                            }
                            // The status line is replaced by the match time only when parsing
                            // gives a positive value. Otherwise it keeps the text it already had.
                            long time = DateFormatUtils.parseDate(competitionSchedule.getTime());
                            if (time > 0) {
                                CalendarDate date = new CalendarDate(time, TimeZone.getDefault().getID());
                                boolean is24Hour = DateFormat.is24HourFormat(AppHolder.getContext());
                                // The year is shown only when it differs from the current year. In
                                // 24-hour mode the same year gives "MM/dd HH:mm", such as "06/14
                                // 20:00", and another year gives "yyyy/MM/dd HH:mm".
                                if (date.getYear() != new CalendarDate().getYear()) {
                                    matchStatus.setText(DateFormatUtils.formatLocalDate(date, is24Hour ? "yyyy/MM/dd HH:mm" : "yyyy/MM/dd hh:mm a"));
                                } else {
                                    matchStatus.setText(DateFormatUtils.formatLocalDate(date, is24Hour ? "MM/dd HH:mm" : "MM/dd hh:mm a"));
                                }
                            }
                            // Competition
                            if (TextUtils.isEmpty(competitionSchedule.getTournamentName())) {
                                competitionName.setVisibility(View.GONE);
                                competitionDot.setVisibility(View.GONE);
                            } else {
                                competitionName.setText(competitionSchedule.getTournamentName());
                                competitionName.setVisibility(View.VISIBLE);
                                competitionDot.setVisibility(View.VISIBLE);
                            }
                            // Both team logos use the same radius and default team icon.
                            int radius = holder.getResources2().getDimensionPixelOffset(R.dimen._calendar_common_radius_12);
                            androidx.activity.p_2.b0(homeImage, competitionSchedule.getHomeTeamLogo(), radius,
                                    R.drawable._calendar_team_default_icon);
                            homeName.setText(competitionSchedule.getHomeTeamName());
                            // A null score shows an empty string, so matches not yet played show
                            // no numbers.
                            homeScore.setText(competitionSchedule.getHomeTeamScore() == null ? "" : ResourceHelper.getInstance().formatNumber(competitionSchedule.getHomeTeamScore()));

                            androidx.activity.p_2.b0(awayImage, competitionSchedule.getAwayTeamLogo(), radius,
                                    R.drawable._calendar_team_default_icon);
                            awayName.setText(competitionSchedule.getAwayTeamName());

                            awayScore.setText(competitionSchedule.getAwayTeamScore() == null ? "" : ResourceHelper.getInstance().formatNumber(competitionSchedule.getAwayTeamScore()));

                            // spanSize picks the card background: 1 gives style 0, 0 gives style
                            // 2, 2 gives style 3, and any other value gives style 1. Both
                            // backgroundStyle and the built background are set so they stay in
                            // step.
                            int styleType = subItem.spanSize;
                            if (1 == styleType) {
                                listItemView.backgroundStyle = 0;
                                listItemView.setBackground(listItemView.buildBackground(0));
                            } else if (styleType == 0) {
                                listItemView.backgroundStyle = 2;
                                listItemView.setBackground(listItemView.buildBackground(2));
                            } else if (2 == styleType) {
                                listItemView.backgroundStyle = 3;
                                listItemView.setBackground(listItemView.buildBackground(3));
                            } else {
                                listItemView.backgroundStyle = 1;
                                listItemView.setBackground(listItemView.buildBackground(1));
                            }
                            // When selected, the schedule and team buttons row is shown.
                            if (subItem.selected) {
                                eventInfoLayout.setVisibility(View.VISIBLE);
                            } else {
                                eventInfoLayout.setVisibility(View.GONE);
                            }

                            // New listeners bound to this holder open the schedule page and the
                            // team page.
                            betButton.setOnClickListener(new CompetitionInfoClickListener(holder));
                            subsrciButton.setOnClickListener(new CompetitionRuleClickListener(holder));
                        }
                    }
                }

            }else if (item instanceof NewsItem) {
                NewsItem itemNews = (NewsItem) item;
                ListItemView listItemView = (ListItemView) holder.findView(R.id.list_item_view);
                ViewGroup elementView = (ViewGroup) listItemView.findViewById(R.id.layout_schedule_list);
                ImageView ivIcon = (ImageView) holder.findView(R.id.iv_icon);
                TextView tvTitle = (TextView) holder.findView(R.id.tv_name);
                TextView tvDesc = (TextView) holder.findView(R.id.tv_desc);
                TextView tvDay = (TextView) holder.findView(R.id.tv_day);

                // Padding is cleared on every news bind.
                listItemView.setPadding(0, 0, 0, 0);
                ArticleDto articleDto = itemNews.article;
                // A null article leaves the news views unbound.
                if (articleDto != null) {

                    // News cards are tracked with type 1.
                    ViewTrackUtils.setTrackId(holder.itemView, 20230822);
                    ViewTrackUtils.setTrackType(holder.itemView, 1);

                    defaultRadius = holder.getResources2().getDimensionPixelOffset(R.dimen._calendar_subscribe_icon_radius);
                    androidx.activity.p_2.b0(ivIcon, articleDto.getPreview_url(), defaultRadius,
                            R.drawable._calendar_shape_rect_round_eee);

                    tvTitle.setText(articleDto.getTitle());
                    tvDesc.setText(articleDto.getDesc());

                    // the first parser that accepts the date wins
                    String startDateStr = articleDto.getDate();
                    Date beginDate = null;
                    // Each parser throws on input it does not accept, including a null date, and
                    // the loop moves on. If none accepts it, beginDate stays null.
                    for (java.text.DateFormat dayDateFormat : DateFormatUtils.getParsers()) {
                        try {
                            beginDate = dayDateFormat.parse(startDateStr);
                            break;
                        } catch (Exception ignored) {
                        }
                    }
                    // -1 means "no day label" and is the value kept when the date cannot be
                    // parsed.
                    int diffDay = -1;
                    if (beginDate != null) {
                        // itemNews.today is the reference day, and it must be set whenever the
                        // article date parses.
                        long time = beginDate.getTime() - itemNews.today.getTime();
                        // Integer division truncates toward zero, so 36 hours ahead gives 1
                        // (tomorrow), and 12 hours earlier gives -0.5, which becomes 0 and shows
                        // as today. Only dates at least a full day earlier become negative and
                        // hide the label.
                        diffDay = (int) (time / (1000 * 60 * 60 * 24));
                    }
                    if (diffDay >= 0) {
                        if (diffDay == 0) {
                            tvDay.setText(R.string ._calendar_op_today);
                            tvDay.setVisibility(View.VISIBLE);
                        } else if (diffDay == 1) {
                            // The tomorrow template also receives diffDay as a format argument,
                            // the same way the days-later template does.
                            tvDay.setText(String.format(Locale.getDefault(), getString2(R.string ._calendar_date_tomorrow), diffDay));
                            tvDay.setVisibility(View.VISIBLE);
                        } else {
                            tvDay.setText(String.format(Locale.getDefault(), getString2(R.string ._calendar_date_days_later), diffDay));
                            tvDay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvDay.setVisibility(View.GONE);
                    }

                    // Same spanSize-to-background mapping as the competition card.
                    int styleType = itemNews.spanSize;
                    if (1 == styleType) {
                        listItemView.backgroundStyle = 0;
                        listItemView.setBackground(listItemView.buildBackground(0));

                    } else if (styleType == 0) {
                        listItemView.backgroundStyle = 2;
                        listItemView.setBackground(listItemView.buildBackground(2));

                    } else if (2 == styleType) {
                        listItemView.backgroundStyle = 3;
                        listItemView.setBackground(listItemView.buildBackground(3));

                    } else {
                        listItemView.backgroundStyle = 1;
                        listItemView.setBackground(listItemView.buildBackground(1));
                    }
                }
            }else if (item instanceof WebCardItem) {
                // Web cards bind only icon, title and description, and skip all of them if the
                // card data is null.
                WebCardItem webCardItem = (WebCardItem) item;
                ImageView ivIcon = (ImageView) holder.findView(R.id.iv_icon);
                TextView tvTitle = (TextView) holder.findView(R.id.tv_name);
                TextView tvDesc = (TextView) holder.findView(R.id.tv_card_desc);
                ArticleCard articleCard = webCardItem.item;
                if (articleCard != null) {

                    // Web cards are tracked with type 3.
                    ViewTrackUtils.setTrackId(holder.itemView, 20230822);
                    ViewTrackUtils.setTrackType(holder.itemView, 3);

                    defaultRadius = holder.getResources2().getDimensionPixelOffset(R.dimen._calendar_subscribe_icon_radius);
                    androidx.activity.p_2.b0(ivIcon, articleCard.getPreview_url(), defaultRadius,
                            R.drawable._calendar_shape_rect_round_eee);

                    tvTitle.setText(articleCard.getTitle());
                    tvDesc.setText(articleCard.getDesc());
                }
            } else if (item instanceof BannerItem) {
                BannerItem bannerItem = (BannerItem) item;
                ConstraintLayout ctBanner = (ConstraintLayout) holder.findView(R.id.list_item_view);
                ImageView ivBanner = (ImageView) holder.findView(R.id.iv_banner);
                TextView tvTest = (TextView) holder.findView(R.id.tv_name);

                Banner banner = bannerItem.banner;
                if (banner != null) {
                    int defaultRaius = holder.getResources2().getDimensionPixelOffset(R.dimen._calendar_common_radius_8);
                    // Large screens in landscape use the wide image URL. Portrait large screens
                    // and all other screens use the standard image URL.
                    if (ApiLevelChecker.isLargeScreen()) {
                        boolean portrait = ApiLevelChecker.isPortrait();
                        if (portrait) {
                            androidx.activity.p_2.b0(ivBanner, banner.getImageUrl(), defaultRaius,
                                    R.drawable._calendar_shape_rect_round_f);
                        } else {
                            androidx.activity.p_2.b0(ivBanner, banner.getImageWidthUrl(), defaultRaius,
                                    R.drawable._calendar_shape_rect_round_f);
                        }
                    } else {
                        androidx.activity.p_2.b0(ivBanner, banner.getImageUrl(), defaultRaius,
                                R.drawable._calendar_shape_rect_round_f);
                    }
                    // Setting any click listener makes the banner clickable, so taps are taken by
                    // the banner and do nothing.
                    ctBanner.setOnClickListener(new EmptyClickListener());
                }
            }
        }
    }

    @Override
    public final int getSpecialLayoutId() {
        return R.layout._calendar_day_item_common;
    }
}
