/*
 * Tells greenrobot EventBus, ahead of time, which handler methods each subscriber class has, so
 * registration can use a table instead of scanning classes by reflection. A static block fills one
 * class-keyed map through putIndex during class initialization. EventBus later calls
 * getSubscriberInfo with each class it examines while registering an object. Each entry lists
 * method names with the event type they take, plus optional thread mode, priority and sticky flag.
 * The strings must match the real handler methods exactly, so renaming a handler or changing its
 * parameter type means editing its entry here too.
 */
package com.meltelin.android;

import com.meltelin.android.archive.comms.ArchiveCardEvent;
import com.meltelin.android.archive.comms.ArchiveNavigationEvent;
import com.meltelin.android.archive.comms.ArchiveSearchEvent;
import com.meltelin.android.camera.people.comms.PendingVideoEvent;
import com.meltelin.android.events.notifications.comms.NotificationSelectedEvent;
import com.meltelin.android.events.notifications.comms.NotificationsFilterEvent;
import com.meltelin.android.ftue.event.FtueEvent;
import com.meltelin.android.ftue.event.ShowAddCameraEvent;
import com.meltelin.android.login.event.CloseCustomTabEvent;
import com.meltelin.android.login.event.CreateAccountEvent;
import com.meltelin.android.login.event.CreateEmailEvent;
import com.meltelin.android.login.event.CreateOrgEvent;
import com.meltelin.android.login.event.CreateShortNameEvent;
import com.meltelin.android.login.event.Login2FAEvent;
import com.meltelin.android.login.event.LoginAccountSwitchEvent;
import com.meltelin.android.login.event.LoginEvent;
import com.meltelin.android.login.event.LoginPasswordEvent;
import com.meltelin.android.login.event.LoginShortNameEvent;
import com.meltelin.android.login.event.LoginSwitch2FAEvent;
import com.meltelin.android.login.event.Setup2FAAuthAppEvent;
import com.meltelin.android.login.event.Setup2FACompleteEvent;
import com.meltelin.android.login.event.Setup2FAMethodEvent;
import com.meltelin.android.login.event.Setup2FASmsEvent;
import com.meltelin.android.login.event.Verify2FAAuthAppEvent;
import com.meltelin.android.login.event.Verify2FASmsEvent;
import com.meltelin.android.navigation.EditModeController;
import com.meltelin.android.navigation.comms.BottomNavigationEvent;
import com.meltelin.android.navigation.comms.BottomTabActionEvent;
import com.meltelin.android.navigation.comms.DrawerActionEvent;
import com.meltelin.android.navigation.comms.DrawerEvent;
import com.meltelin.android.navigation.comms.LoadingDialogEvent;
import com.meltelin.android.notification.comms.DeepLinkEvent;
import com.meltelin.android.search.comms.OrgSearchTabEvent;
import com.meltelin.android.sensor.event.SensorContextCameraSelectEvent;
import com.meltelin.android.sensor.event.SensorContextCameraSelectedEvent;
import com.meltelin.android.sensor.event.SitesSensorScaleEvent;
import com.meltelin.android.sensor.event.TimelineSensorContextCameraEvent;
import com.meltelin.android.sites.comms.AdminCacheEvent;
import com.meltelin.android.sites.comms.SingleEditEvent;
import com.meltelin.android.sites.comms.SiteEmptyEvent;
import com.meltelin.android.sites.comms.SiteSearchEvent;
import com.meltelin.android.sites.comms.SitesEvent;
import com.meltelin.android.sites.comms.SitesFilterEvent;
import com.meltelin.android.sites.comms.StreamAnalyticsEvent;
import com.meltelin.android.sites.comms.UpdateAdminCacheEvent;
import com.meltelin.android.sites.comms.UpdateGroupsEvent;
import com.meltelin.android.skyline.SkylineFragment;
import com.meltelin.android.skyline.SkylineTimelineController;
import com.meltelin.android.skyline.comms.ArchiveEvent;
import com.meltelin.android.skyline.comms.BottomTabEvent;
import com.meltelin.android.skyline.comms.BottomTabVisibilityEvent;
import com.meltelin.android.skyline.comms.CardActionEvent;
import com.meltelin.android.skyline.comms.NavigationEvent;
import com.meltelin.android.skyline.comms.OfflineCameraEvent;
import com.meltelin.android.skyline.comms.SensorScrollEvent;
import com.meltelin.android.skyline.comms.SensorScrollStateEvent;
import com.meltelin.android.skyline.comms.SitesEditCountEvent;
import com.meltelin.android.skyline.comms.SitesEditEvent;
import com.meltelin.android.skyline.comms.SystemUIVisibilityEvent;
import com.meltelin.android.skyline.comms.TimelineCameraRetentionEvent;
import com.meltelin.android.skyline.comms.TimelineOverlayDismissEvent;
import com.meltelin.android.skyline.comms.TimelineOverlayEvent;
import com.meltelin.android.skyline.comms.TimelineScrollEvent;
import com.meltelin.android.skyline.comms.TimelineScrollStateEvent;
import com.meltelin.android.skyline.comms.ViewHistoryEvent;
import com.meltelin.android.skyline.comms.ViewNotificationsEvent;
import com.meltelin.android.skyline.viewpager.SkylineViewPagerFragment;
import com.meltelin.android.stats.comms.DashboardEvent;
import com.meltelin.android.timeline.BaseTimelineController;
import com.meltelin.android.timeline.EnableCrossCameraMode;
import com.meltelin.android.timeline.TimelineCrossCamEvent;
import com.meltelin.android.timeline.TimelineSingleCamEvent;
import com.meltelin.android.timeline.comms.TimelineEnableRotationEvent;
import com.meltelin.android.util.AppInitRefreshEvent;
import com.meltelin.android.util.config.RemoteConfigEvent;
import com.meltelin.cameras.comms.VideoAspectRatioEvent;
import com.meltelin.core_ui.recycler.BottomTabScrollEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements SubscriberInfoIndex, the lookup interface an EventBus built with this index as an
 * added index consults before falling back to reflection.
 */
public class VKEventBusIndex implements SubscriberInfoIndex {
  /**
   * Maps a subscriber class to its handler list; written only inside the static block and read
   * only by getSubscriberInfo afterward.
   */
  private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

  static {
    // A plain HashMap keyed on Class, so a second putIndex for the same class would replace the
    // first entry rather than merge the method lists.
    SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

    // Every entry passes true as the second SimpleSubscriberInfo argument, the check-superclass
    // flag. A SubscriberMethodInfo built with only a name and event type gets ThreadMode.POSTING,
    // priority 0 and no sticky delivery. Both handlers here use MAIN, so a scroll event posted off
    // the main thread is queued to the main thread before the fragment sees it.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.sensor.alert.view.SensorAlertFragment.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onSensorScrollEvent", SensorScrollEvent.class,
                    ThreadMode.MAIN),
                new SubscriberMethodInfo("onTimelineScrollEvent", TimelineScrollEvent.class,
                    ThreadMode.MAIN),
            }));

    // onDrawerActionEvent gives no thread mode, so it defaults to POSTING and runs on whatever
    // thread posted the DrawerActionEvent; onAdminCacheEvent is forced onto the main thread.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.navigation.DrawerController.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onAdminCacheEvent", AdminCacheEvent.class,
                    ThreadMode.MAIN),
                new SubscriberMethodInfo("onDrawerActionEvent", DrawerActionEvent.class),
            }));

    // The first two handlers run on the main thread. sensorContextCameraSelectedEvent has no mode,
    // so it runs synchronously on the poster's thread.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.sensor.view.SensorDetailsFragment.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onTimelineScrollEvent", TimelineScrollEvent.class,
                    ThreadMode.MAIN),
                new SubscriberMethodInfo("onTimelineScrollStateEvent",
                    TimelineScrollStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("sensorContextCameraSelectedEvent",
                    SensorContextCameraSelectedEvent.class),
            }));

    // Both handlers default to POSTING with priority 0 and no sticky replay, so they only receive
    // events posted after registration.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.search.view.U2Fragment.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onOrgSearchTabEvent", OrgSearchTabEvent.class),
                new SubscriberMethodInfo("onBottomTabEvent", BottomTabEvent.class),
            }));

    // The method name differs from the event type's name; EventBus matches on the exact string and
    // parameter type, so both must stay in sync with the fragment.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.siteselector.view.SiteSelectorFragment.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onAdminCacheUpdate", AdminCacheEvent.class,
                    ThreadMode.MAIN),
            }));

    // The five-argument form sets thread mode, priority 0 and sticky true. For onNavigationEvent,
    // MAIN_ORDERED always queues delivery on the main thread, even when the post comes from the
    // main thread. Sticky true means that on registration the fragment immediately receives the
    // latest NavigationEvent posted with postSticky. The same sticky replay applies to
    // onSiteEmptyEvent. showCrossHairEvent takes a nested class of SkylineFragment, referenced
    // through the import of that class.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.skyline.SkylineFragment.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onTimelineOverlayEvent", TimelineOverlayEvent.class),
                new SubscriberMethodInfo("showCrossHairEvent", SkylineFragment.CrossHairVisibilityEvent.class,
                        ThreadMode.MAIN),
                new SubscriberMethodInfo("onTimelineOverlayDismissEvent", TimelineOverlayDismissEvent.class),
                new SubscriberMethodInfo("onNavigationEvent", NavigationEvent.class,
                    ThreadMode.MAIN_ORDERED, 0, true),
                new SubscriberMethodInfo("onCardActionEvent", CardActionEvent.class,
                    ThreadMode.MAIN),
                new SubscriberMethodInfo("onVideoAspectRatioEvent",
                    VideoAspectRatioEvent.class),
                new SubscriberMethodInfo("onSitesEditEnabled", SitesEditEvent.class,
                    ThreadMode.MAIN),
                new SubscriberMethodInfo("onSiteEmptyEvent", SiteEmptyEvent.class,
                    ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onAdminCacheEvent", AdminCacheEvent.class,
                    ThreadMode.MAIN),
                new SubscriberMethodInfo("timelineSensorContextCameraEvent",
                    TimelineSensorContextCameraEvent.class),
                new SubscriberMethodInfo("timelineCameraRetentionEvent",
                    TimelineCameraRetentionEvent.class),
                new SubscriberMethodInfo("sensorContextCameraSelectEvent",
                    SensorContextCameraSelectEvent.class),
            }));

    // An entry keyed on a base class only supplies methods when EventBus reaches that exact class
    // while examining a registered object, because getSubscriberInfo does no hierarchy walk of its
    // own.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.timeline.BaseTimelineController.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onFullScreenDismiss",
                    BaseTimelineController.FullScreenDismiss.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onOfflineCameraEvent", OfflineCameraEvent.class,
                    ThreadMode.MAIN),
            }));

    // Like the other base-class entry, this one is looked up only under the exact class
    // BaseSkylineFragment. onBottomTabEvent runs on the posting thread.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.skyline.BaseSkylineFragment.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onBottomTabEvent", BottomTabEvent.class),
            }));

    // onArchiveNavigationEvent is sticky on the main thread, so a fragment registered after the
    // last ArchiveNavigationEvent was posted with postSticky still gets it at registration. The
    // other two handlers run on the posting thread.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.archive.view.ArchiveFragment.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onSearchClick", ArchiveSearchEvent.class),
                new SubscriberMethodInfo("onArchiveNavigationEvent", ArchiveNavigationEvent.class,
                    ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onArchiveCardEvent", ArchiveCardEvent.class),
            }));

    // ArchiveSearchEvent is also handled by ArchiveFragment above; EventBus delivers one event to
    // every registered subscriber of that type, so both fragments receive each post.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.archive.view.ArchiveListFragment.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onSearchTextChanged", ArchiveSearchEvent.class),
            }));

    // The largest single entry. Five handlers are sticky on the main thread: onUpdateGroupsEvent,
    // onSitesEvent, onDeepLinkEvent, onSingleEditEvent and the Edit-mode-free onSitesEvent among
    // them replay on registration. The last three are sticky yet use POSTING, so their replayed
    // event arrives on the thread that calls register. Nested event classes of EditModeController
    // and SkylineViewPagerFragment are referenced through their outer classes.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.sites.SitesFragment.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onSitesFilterEvent", SitesFilterEvent.class,
                    ThreadMode.MAIN),
                new SubscriberMethodInfo("onUpdateGroupsEvent", UpdateGroupsEvent.class,
                    ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onSitesEvent", SitesEvent.class, ThreadMode.MAIN,
                    0, true),
                new SubscriberMethodInfo("onDeepLinkEvent", DeepLinkEvent.class,
                    ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onAdminCacheEvent", AdminCacheEvent.class,
                    ThreadMode.MAIN),
                new SubscriberMethodInfo("onSingleEditEvent", SingleEditEvent.class,
                    ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onEditModeConfirmed",
                    EditModeController.EditModeConfirmationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEditModeSelectAll",
                    EditModeController.EditModeSelectAllEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onStartTransitionEnd",
                    SkylineViewPagerFragment.StartUpComplete.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSiteSearchEvent", SiteSearchEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onDashboardEvent", DashboardEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onStreamAnalyticsEvent", StreamAnalyticsEvent.class,
                    ThreadMode.POSTING, 0, true),
            }));

    // A single default-mode handler: runs on the posting thread, priority 0, no sticky replay.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.sensor.adapter.SensorGraphCarouselItem.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onSitesSensorScaleEvent",
                    SitesSensorScaleEvent.class),
            }));

    // EnableCrossCameraMode is also handled by OrgSearchTimelineController below, so one post
    // reaches both controllers if both are registered.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.timeline.TimelineCrossCameraController.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("enableCrossCameraMode", EnableCrossCameraMode.class,
                    ThreadMode.MAIN),
            }));

    // onNotificationSelectedEvent is sticky, so a freshly registered fragment receives the most
    // recent NotificationSelectedEvent posted with postSticky.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.events.notifications.ui.NotificationsFragment.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onNotificationsFilterEvent",
                    NotificationsFilterEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onNotificationSelectedEvent",
                    NotificationSelectedEvent.class, ThreadMode.MAIN, 0, true),
            }));

    // onViewNotificationsEvent uses MAIN_ORDERED, so it is always queued and runs after the
    // posting code returns, never inline. onShowArchive uses MAIN and runs inline when posted from
    // the main thread.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.events.notifications.ui.EventsPlayerController.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onViewNotificationsEvent",
                    ViewNotificationsEvent.class, ThreadMode.MAIN_ORDERED),
                new SubscriberMethodInfo("onShowArchive", ArchiveEvent.class,
                    ThreadMode.MAIN),
            }));

    // This handler list matches part of SkylineTimelineController's entry, taking the same nested
    // TimelineConfig and TimelineRotationEvent types. Each class still needs its own entry,
    // because lookup is by exact class.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.search.controller.OrgSearchTimelineController.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("adjustTimelineConfig",
                    SkylineTimelineController.TimelineConfig.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onViewHistoryEvent", ViewHistoryEvent.class,
                    ThreadMode.MAIN_ORDERED),
                new SubscriberMethodInfo("onLegacyDrawerEvent", BottomTabActionEvent.class,
                    ThreadMode.MAIN),
                new SubscriberMethodInfo("onRotate",
                    SkylineTimelineController.TimelineRotationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("enableCrossCameraMode", EnableCrossCameraMode.class,
                    ThreadMode.MAIN),
            }));

    // Several handlers here are sticky on the main thread (updateAdminCache,
    // onBottomTabActionEvent, onRemoteConfigUpdated, onTimelineEnableRotationEvent,
    // onLoginAccountSwitchEvent, onLoadingDialogFragment). The activity therefore gets the last
    // posted sticky event of each type as soon as it registers. Those with no mode run on the
    // posting thread.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.MeltelinActivity.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("updateAdminCache", UpdateAdminCacheEvent.class,
                    ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onSystemUIVisibilityEvent",
                    SystemUIVisibilityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onBottomTabScrollEvent", BottomTabScrollEvent.class),
                new SubscriberMethodInfo("onBottomTabActionEvent", BottomTabActionEvent.class,
                    ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onBottomNavigationEvent", BottomNavigationEvent.class),
                new SubscriberMethodInfo("onDrawerEvent", DrawerEvent.class),
                new SubscriberMethodInfo("onSitesEditEnabled", SitesEditEvent.class,
                    ThreadMode.MAIN),
                new SubscriberMethodInfo("onSitesEditCountChanged", SitesEditCountEvent.class,
                    ThreadMode.MAIN),
                new SubscriberMethodInfo("onShowAddCamera", ShowAddCameraEvent.class,
                    ThreadMode.MAIN),
                new SubscriberMethodInfo("onBottomTabVisibilityEvent",
                    BottomTabVisibilityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRemoteConfigUpdated", RemoteConfigEvent.class,
                    ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onTimelineEnableRotationEvent",
                    TimelineEnableRotationEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onLoginAccountSwitchEvent",
                    LoginAccountSwitchEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onLoadingDialogFragment", LoadingDialogEvent.class,
                    ThreadMode.MAIN, 0, true),
            }));

    // Every handler except onFtueAction is sticky with POSTING. On registration, each replayed
    // login or 2FA event runs on the thread that calls register. Later posts run on the posting
    // thread. onFtueAction is a plain default-mode handler.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.login.AuthActivity.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onSignInSuccessful", LoginEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onLoginSwitch2FAEvent", LoginSwitch2FAEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onSetup2FAMethodEvent", Setup2FAMethodEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onSetup2FASmsEvent", Setup2FASmsEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onSetup2FAAuthAppEvent", Setup2FAAuthAppEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onSetup2FACompleteEvent", Setup2FACompleteEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onVerify2FASmsEvent", Verify2FASmsEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onVerify2FAAuthAppEvent",
                    Verify2FAAuthAppEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onLogin2FAEvent", Login2FAEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onLoginPasswordEvent", LoginPasswordEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onLoginShortNameEvent", LoginShortNameEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onCreateEmailEvent", CreateEmailEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onCreateOrgEvent", CreateOrgEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onCreateShortEvent", CreateShortNameEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onCreateAccountEvent", CreateAccountEvent.class,
                    ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onFtueAction", FtueEvent.class),
            }));

    // A single sticky main-thread handler: a CloseCustomTabEvent posted sticky before this
    // activity registers is still delivered once it does.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.login.SSOActivity.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onCloseEvent", CloseCustomTabEvent.class,
                    ThreadMode.MAIN, 0, true),
            }));

    // onPendingVideoEvent runs on the posting thread, while the two timeline camera handlers are
    // moved to the main thread when posted from elsewhere.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.camera.people.view.FaceSearchResultsFragment.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onPendingVideoEvent", PendingVideoEvent.class),
                new SubscriberMethodInfo("onTimelineCrossCamEvent", TimelineCrossCamEvent.class,
                    ThreadMode.MAIN),
                new SubscriberMethodInfo("onTimelineSingleCamEvent",
                    TimelineSingleCamEvent.class, ThreadMode.MAIN),
            }));

    // Sticky on the main thread, so the last AppInitRefreshEvent posted with postSticky is
    // delivered when the fragment registers, even if it was posted earlier.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.dashboard.view.OrgDashboardFragment.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onAppInitRefresh", AppInitRefreshEvent.class,
                    ThreadMode.MAIN, 0, true),
            }));

    // Shares adjustTimelineConfig, onViewHistoryEvent, onLegacyDrawerEvent and onRotate with
    // OrgSearchTimelineController, and also takes sensor scroll events and the nested LiveLock.
    // onViewHistoryEvent is the only MAIN_ORDERED handler here.
    putIndex(
        new SimpleSubscriberInfo(
            com.meltelin.android.skyline.SkylineTimelineController.class,
            true,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("adjustTimelineConfig",
                    SkylineTimelineController.TimelineConfig.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onViewHistoryEvent", ViewHistoryEvent.class,
                    ThreadMode.MAIN_ORDERED),
                new SubscriberMethodInfo("onLegacyDrawerEvent", BottomTabActionEvent.class,
                    ThreadMode.MAIN),
                new SubscriberMethodInfo("onSensorScrollEvent", SensorScrollEvent.class,
                    ThreadMode.MAIN),
                new SubscriberMethodInfo("onSensorScrollStateEvent",
                    SensorScrollStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRotate",
                    SkylineTimelineController.TimelineRotationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("lockToLive", SkylineTimelineController.LiveLock.class,
                    ThreadMode.MAIN),
            }));
  }

  /**
   * Keys each entry by the class the SubscriberInfo itself reports, so the class argument given to
   * SimpleSubscriberInfo decides which subscriber the list applies to.
   */
  private static void putIndex(SubscriberInfo info) {
    // put overwrites silently, so a repeated class in the static block would keep only the last
    // list registered for it.
    SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
  }

  /**
   * Called by EventBus for each class it examines while registering a subscriber, including
   * superclasses it walks up to.
   */
  @Override
  public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
    // Exact-class lookup: a subclass of an indexed class gets null here unless it has its own
    // entry.
    SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
    // A null result is the signal EventBus uses to fall back to finding that class's handler
    // methods by reflection.
    if (info != null) {
      return info;
    } else {
      // Returning null for an unlisted class is expected behaviour, not an error; EventBus treats
      // it as "no index data for this class".
      return null;
    }
  }
}
