/*
 * Turns Firebase data messages into local notifications or a silent point refresh.
 * onMessageReceived reads the payload's string fields, drops the message when notifications are
 * switched off, the type is missing, or the sender is the stored user, then switches on "type" to
 * one sender per kind. Each sender builds a target Intent and fills a string-resource template
 * with payload values, then hands off to oreoNotification on API 26+ or commonNotification below
 * it. Senders read the SharedPreferences field that onMessageReceived sets first. Point-related
 * types also reload the user through UserRepo and cache the new point total.
 */
package com.veltelix.jinbu;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.veltelix.jinbu.activity.MyFriendListActivity;
import com.veltelix.jinbu.activity.StepBetTimelineDetailActivity;
import com.veltelix.jinbu.activity.TimelineActivity;
import com.veltelix.jinbu.data.source.user.UserRepo;
import com.veltelix.jinbu.data.source.user.UserSource;
import com.veltelix.jinbu.timeline.activity.TimelineDetailActivity;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.model.TimelineItem;
import com.veltelix.jinbu.util.retrofit.model.User;

import java.util.Map;
import java.util.regex.Matcher;

import kr.co.diordna.simplesharedpreferences.SSP;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";
    /**
     * Default SharedPreferences, set again at the start of every onMessageReceived call; the
     * sender methods read "NICKNAME" and "LAST_PUSH_DATETIME" from it, so they rely on that
     * assignment having run first.
     */
    private SharedPreferences pref;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The master switch defaults to true, so notifications are shown until the setting has
        // been stored as false.
        if (!SSP.getBoolean("SETTINGS_ALL_NOTIFICATION", true)) return;
        
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Every field below is looked up by key and is null when the payload lacks it; each sender
        // decides how it handles nulls.
        Map<String, String> data = remoteMessage.getData();
        String type = data.get("type");
        String nickname = data.get("nickname");
        String body = data.get("body");
        String fromUserId = data.get("user");
        String stepbetId = data.get("stepbet");
        String timelineId = data.get("timeline");
        String teamId = data.get("team");
        String point = data.get("point");
        String raffleTitle = data.get("title");
        String message = data.get("message");
        String game = data.get("game");
        String season = data.get("season");

        // Switching on a null String would throw NullPointerException, so a payload without "type"
        // is dropped here.
        if (type == null) return;
        // ignore pushes caused by the current user
        if (fromUserId != null && fromUserId.equals(pref.getString("USER_ID", null)))
            return;

        // Types not listed here fall through the switch and the message is ignored without any
        // notification.
        switch (type) {
            case "stepbet_timeline":
                sendNotificationTimeline(body, nickname, stepbetId, timelineId);
                break;
            case "stepbet_comment":
                // A step bet id of exactly "RAFFLE" opens the detail screen with board type
                // "winner_list"; any other id, including null, passes an empty board type.
                if (stepbetId != null && stepbetId.equals("RAFFLE")) {
                    sendNotificationTimelineComment(body, nickname, stepbetId, timelineId, "winner_list");
                } else {
                    sendNotificationTimelineComment(body, nickname, stepbetId, timelineId, "");
                }
                break;
            case "stepbet_like":
                sendNotificationTimelineLike(nickname, stepbetId, timelineId);
                break;
            case "stepbet_start":
                sendNotificationStepBetStart();
                break;
            case "recommender_point":
                sendNotificationRecommendation(nickname, point);
                break;
            case "friend_add":
                sendNotificationAddFriend(nickname);
                break;
            case "friend_accept":
                sendNotificationFriendAccept(nickname);
                break;
            case "friend_win_prize":
                sendNotificationRaffleWin(nickname, raffleTitle);
                break;
            case "team_timeline_comment":
                sendNotiTeamComment(nickname, body, teamId, timelineId);
                break;
            case "team_timeline_like":
                sendNotiTeamLike(nickname, teamId, timelineId);
                break;
            case "point_add":
                sendNotiPointAdd(point);
                break;
            case "point_minus":
            // Both types only update the cached point total and show nothing to the user.
            case "point_refresh":
                refreshPoint();
                break;
            // Accepted but deliberately does nothing.
            case "game_preset":
                break;
            case "team_first_point":
                sendNotiTeamFirstPoint(point);
                break;
        }
    }


    private void sendNotificationRecommendation(String nickname, String point) {
        try {
            // The flag is raised before any message building, so it stays set even if building the
            // notification fails below.
            DalriTixApp.shouldRefreshCash = true;
            String message;
            Intent intent = Utils.getMainActivityIntent(this);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (nickname != null && !nickname.isEmpty()) {
                message = getString(R.string.s_push_friend_invite_cash);
                // The nickname is quoted so that replaceFirst copies a "$" or "\" in it
                // literally.
                message = message.replaceFirst("%s", Matcher.quoteReplacement(nickname));
            } else {
                message = getString(R.string.s_push_friend_invite_cash_without_nickname);
            }
            // String.replace is literal and replaces every remaining "%s", so the point needs no
            // quoting; a null point makes replace throw, and the catch below then skips the
            // notification.
            message = message.replace("%s", point);

            // Builds with the platform Notification.Builder and a channel id on Oreo and newer,
            // otherwise with NotificationCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                oreoNotification(message, "ch_point", intent
                        , new Notification.BigTextStyle().bigText(message));
            } else {
                commonNotification(message, intent,
                        new NotificationCompat.BigTextStyle().bigText(message));
            }
        } catch (Exception e) {
            // Any failure while building or posting is only logged, so that message produces no
            // notification.
            e.printStackTrace();
        }
    }

    /**
     * Opens the step bet timeline detail for a new post, filling the first "%s" of the template
     * with the poster's nickname and every other "%s" with the post body.
     */
    private void sendNotificationTimeline(String body, String nickname, String stepbetId, String timelineId) {
        try {
            Context context = this;
            TimelineItem timelineItem = new TimelineItem();
            timelineItem.id = timelineId;
            timelineItem.stepBetId = stepbetId;
            // Only the id and step bet id of the TimelineItem are filled in; that is all the
            // detail screen receives from this push.
            Intent intent = new Intent(context, StepBetTimelineDetailActivity.class).putExtra("item", timelineItem);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String message = getString(R.string.noti_stepbet_timeline);
            // For a template "%s posted: %s", nickname "Kim" and body "hi", the two steps give
            // "Kim posted: hi"; a null nickname throws inside quoteReplacement and the catch skips
            // the notification.
            message = message.replaceFirst("%s", Matcher.quoteReplacement(nickname));
            message = message.replace("%s", body);
            if (Build.VERSION.SDK_INT >= 26)
                oreoNotification(message, "ch_commty", intent, new Notification.BigTextStyle().bigText(message));
            else
                commonNotification(message, intent, new NotificationCompat.BigTextStyle().bigText(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendNotificationTimeline but with the comment template, and the board type chosen in
     * onMessageReceived is added as the "type" extra.
     */
    private void sendNotificationTimelineComment(String body, String nickname, String stepbetId, String timelineId, String boardType) {
        try {
            Context context = this;
            TimelineItem timelineItem = new TimelineItem();
            timelineItem.id = timelineId;
            timelineItem.stepBetId = stepbetId;
            Intent intent = new Intent(context, StepBetTimelineDetailActivity.class).putExtra("item", timelineItem).putExtra("type", boardType);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String message = getString(R.string.noti_stepbet_timeline_comment);
            message = message.replaceFirst("%s", Matcher.quoteReplacement(nickname));
            message = message.replace("%s", body);
            // Comment and like pushes for step bets are posted on the "ch_raffle" channel, while
            // new timeline posts use "ch_commty".
            if (Build.VERSION.SDK_INT >= 26)
                oreoNotification(message, "ch_raffle", intent, new Notification.BigTextStyle().bigText(message));
            else
                commonNotification(message, intent, new NotificationCompat.BigTextStyle().bigText(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotificationTimelineLike(String friendNickName, String stepbetId, String timelineId) {
        try {
            Context context = this;
            TimelineItem timelineItem = new TimelineItem();
            timelineItem.id = timelineId;
            timelineItem.stepBetId = stepbetId;
            Intent intent = new Intent(context, StepBetTimelineDetailActivity.class).putExtra("item", timelineItem);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String message = getString(R.string.s_push_like_my_post);
            message = message.replaceFirst("%s", Matcher.quoteReplacement(friendNickName));
            // The second placeholder takes the current user's stored nickname; if "NICKNAME" was
            // never saved, the null makes replace throw and the notification is skipped.
            message = message.replace("%s", pref.getString("NICKNAME", null));
            if (Build.VERSION.SDK_INT >= 26)
                oreoNotification(message, "ch_raffle", intent, new Notification.BigTextStyle().bigText(message));
            else
                commonNotification(message, intent, new NotificationCompat.BigTextStyle().bigText(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotificationStepBetStart() {
        try {
            Context context = this;
            Intent intent = Utils.getMainActivityIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String message = getString(R.string.noti_stepbet_start);
            // Every "%s" in this template gets the current user's own nickname.
            message = message.replace("%s", pref.getString("NICKNAME", null));
            if (Build.VERSION.SDK_INT >= 26)
                oreoNotification(message, "ch_commty", intent, new Notification.BigTextStyle().bigText(message));
            else
                commonNotification(message, intent, new NotificationCompat.BigTextStyle().bigText(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotificationAddFriend(String newFriendNickname) {
        String now;
        // show at most one friend request push per hour
        try {
            // The timestamp is kept in whole seconds as a decimal string, matching the 3600-second
            // window below.
            now = Long.valueOf(System.currentTimeMillis() / 1000).toString();
            // A missing preference reads as "0", so the first friend request after install is
            // always shown.
            Long lastPushTime = Long.valueOf(pref.getString("LAST_PUSH_DATETIME", "0"));
            Long limit = lastPushTime + 3600;

            // With a stored time of 1000, a push at second 4599 is dropped and one at 4600 or
            // later is shown and becomes the new stored time.
            if (Long.valueOf(now) < limit) {
                return;
            } else {
                // The new time is saved before the notification is built, so the hour window
                // restarts even if building the notification later fails.
                pref.edit().putString("LAST_PUSH_DATETIME", now).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A stored value that cannot be parsed is reset to "0", and this push is still shown
            // because execution continues to the next block.
            pref.edit().putString("LAST_PUSH_DATETIME", "0").apply();
        }

        try {
            DalriTixApp.shouldRefreshCash = true;
            Intent intent = new Intent(this, MyFriendListActivity.class);
            // The extra key is spelled "postion" and must match the key the friend list screen
            // reads.
            intent.putExtra("postion", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String message;
            if (newFriendNickname != null && !newFriendNickname.isEmpty()) {
                // String.format fills the template's format specifiers from the nickname, so the
                // template must hold exactly the specifiers it expects.
                message = String.format(getResources().getString(R.string.noti_add_friend), newFriendNickname);
            } else {
                message = getString(R.string.noti_add_friend_no_nickname);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                oreoNotification(message, "ch_friend", intent
                        , new Notification.BigTextStyle().bigText(message));
            } else {
                commonNotification(message, intent,
                        new NotificationCompat.BigTextStyle().bigText(message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotificationFriendAccept(String newFriendNickname) {
        try {
            DalriTixApp.shouldRefreshCash = true;
            Intent intent = new Intent(this, MyFriendListActivity.class);
            intent.putExtra("postion", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String message;
            if (newFriendNickname != null && !newFriendNickname.isEmpty()) {
                message = String.format(getResources().getString(R.string.noti_friend_accept), newFriendNickname);
            } else {
                // Without a nickname the accept notice reuses the add-friend fallback text.
                message = getString(R.string.noti_add_friend_no_nickname);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                oreoNotification(message, "ch_friend", intent
                        , new Notification.BigTextStyle().bigText(message));
            } else {
                commonNotification(message, intent,
                        new NotificationCompat.BigTextStyle().bigText(message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotificationRaffleWin(String friendNickname, String raffleTitle) {
        try {
            DalriTixApp.shouldRefreshCash = true;
            // A prize win also opens the friend list screen, cleared to the top like the friend
            // pushes.
            Intent intent = new Intent(this, MyFriendListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String message;
            if (friendNickname != null && !friendNickname.isEmpty()) {
                // The template takes two arguments in order: the friend's nickname, then the
                // raffle title; a null title is formatted as the text "null".
                message = String.format(getResources().getString(R.string.noti_raffle_win_timeline), friendNickname, raffleTitle);
            } else {
                message = getString(R.string.noti_raffle_win_timeline_empty);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                oreoNotification(message, "ch_friend", intent
                        , new Notification.BigTextStyle().bigText(message));
            } else {
                commonNotification(message, intent,
                        new NotificationCompat.BigTextStyle().bigText(message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Team timeline comments open TimelineDetailActivity by team and timeline id instead of the
     * step bet detail screen.
     */
    private void sendNotiTeamComment(String nickname, String body, String teamId, String timelineId) {
        try {
            Context context = this;
            Intent intent = new Intent(context, TimelineDetailActivity.class);
            intent.putExtra("teamId", teamId);
            intent.putExtra("timelineId", timelineId);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The nickname and comment body fill the template's first and second format arguments.
            String message = String.format(getString(R.string.s_push_write_friend), nickname, body);
            if (Build.VERSION.SDK_INT >= 26)
                oreoNotification(message, "ch_commty", intent, new Notification.BigTextStyle().bigText(message));
            else
                commonNotification(message, intent, new NotificationCompat.BigTextStyle().bigText(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotiTeamLike(String nickname, String teamId, String timelineId) {
        try {
            Context context = this;
            Intent intent = new Intent(context, TimelineDetailActivity.class);
            intent.putExtra("teamId", teamId);
            intent.putExtra("timelineId", timelineId);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Only the literal text "%1$s" is swapped for the nickname, without String.format, so
            // any other specifier in the template stays as written.
            String message = getString(R.string.s_push_like_my_post_without_nickname).replace("%1$s", nickname);
            if (Build.VERSION.SDK_INT >= 26)
                oreoNotification(message, "ch_commty", intent, new Notification.BigTextStyle().bigText(message));
            else
                commonNotification(message, intent, new NotificationCompat.BigTextStyle().bigText(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotiPointAdd(String point) {
        try {
            Context context = this;
            Intent intent = Utils.getMainActivityIntent(context);
            // SINGLE_TOP lets an existing main activity at the top receive the intent instead of a
            // new copy, with the start position and input-bridge flag as extras.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("MAIN_START_POSITION", 0);
            intent.putExtra("MAIN_START_INPUT_BRIDGE", true);
            String message = getString(R.string.s_push_add_point);
            message = message.replace("%s", point);
            if (Build.VERSION.SDK_INT >= 26)
                oreoNotification(message, "ch_point", intent, new Notification.BigTextStyle().bigText(message));
            else
                commonNotification(message, intent, new NotificationCompat.BigTextStyle().bigText(message));
            // The point reload starts only after the notification was posted; if posting threw,
            // the catch skips it too.
            refreshPoint();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void sendNotiTeamFirstPoint(String point) {
        try {
            Intent intent = new Intent(this, TimelineActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String message;
            // The point string fills the template's single format argument.
            message = String.format(getString(R.string.noti_team_first_point), point);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                oreoNotification(message, "ch_point", intent, new Notification.BigTextStyle().bigText(message));

            } else {
                commonNotification(message, intent,
                        new NotificationCompat.BigTextStyle().bigText(message));
            }
            refreshPoint();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void refreshPoint() {
        // The user is reloaded asynchronously, so the cached point changes after this method has
        // already returned.
        UserRepo.getInstance().getUser(new UserSource.LoadGetUserCallback() {
            @Override
            public void onLoaded(User.Result data) {
                // The server sends the point as a string; it is parsed to int and stored under
                // "POINT" in the SSP store, and a failed load leaves the old value in place.
                SSP.openEdit().putInt("POINT", Integer.parseInt(data.getPoint())).apply();
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void oreoNotification(String contents, String channelId, Intent intent, Notification.Style style) {
        // Request code 0 is shared by every notification, so with FLAG_UPDATE_CURRENT the pending
        // intent takes the newest intent's extras, and FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // The channel id must name a channel registered with the NotificationManager; Android does
        // not show notifications posted to an unknown channel.
        Notification.Builder notificationBuilder = new Notification.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_noti)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(contents)
                .setAutoCancel(true)
                .setStyle(style)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification id 0 is reused for every push, so each new notification replaces the one
        // currently shown instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Pre-Oreo path: with no channels, priority and sound are set on each notification itself.
     */
    private void commonNotification(String contents, Intent intent, NotificationCompat.Style style) {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses the device's default notification sound for every push.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // PRIORITY_MAX asks the system to rank the notification highest, which on supported
        // versions can show it as a heads-up banner.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this).setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_noti)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(contents)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(style)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());
    }
}
