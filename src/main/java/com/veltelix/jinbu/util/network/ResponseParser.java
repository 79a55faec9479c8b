/*
 * Converts server JSON into the app's model objects, using static methods that keep no state of
 * their own. List parsers walk a JSONArray and build one model per element; most catch exceptions
 * per element, so a malformed element is skipped while the rest are kept. Single-object parsers
 * wrap all their reads in one try and return a partly filled model rather than failing. Optional
 * keys are read only when isNull reports false (key absent or JSON null), while required keys are
 * read directly and throw when missing. parseHabitList and parseStepBetTimelineList delegate to
 * their single-item parsers, and parseRecommendList reads the shared friend list on DalriTixApp,
 * so that list must be loaded before it is called.
 */
package com.veltelix.jinbu.util.network;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.network.model.Coupon;
import com.veltelix.jinbu.util.network.model.EventRaffle;
import com.veltelix.jinbu.util.network.model.Friend;
import com.veltelix.jinbu.util.network.model.FriendRank;
import com.veltelix.jinbu.util.network.model.Habit;
import com.veltelix.jinbu.util.network.model.Invite;
import com.veltelix.jinbu.util.network.model.Lotto;
import com.veltelix.jinbu.util.network.model.News;
import com.veltelix.jinbu.util.network.model.Point;
import com.veltelix.jinbu.util.network.model.Rank;
import com.veltelix.jinbu.util.network.model.ShopBrand;
import com.veltelix.jinbu.util.network.model.ShopCategory;
import com.veltelix.jinbu.util.network.model.ShopItem;
import com.veltelix.jinbu.util.network.model.Stat;
import com.veltelix.jinbu.util.network.model.StepBet;
import com.veltelix.jinbu.util.network.model.StepBetStat;
import com.veltelix.jinbu.util.network.model.TimelineComment;
import com.veltelix.jinbu.util.network.model.TimelineItem;
import com.veltelix.jinbu.util.network.model.User;
import com.veltelix.jinbu.util.network.model.VideoAd;
import com.veltelix.jinbu.util.network.model.Weather;
import com.veltelix.jinbu.util.network.model.Winner;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsers and no fields, so callers need no instance and the methods can run in
 * any order except parseRecommendList, which reads DalriTixApp state.
 */
public class ResponseParser {

	/**
	 * Builds one Stat per array element: the ISO-style date string goes through Joda's DateTime
	 * constructor, totalScore becomes steps, and records becomes a list of integers. Because the
	 * try sits inside the loop, an element with an unparseable date or a non-numeric record is
	 * dropped alone. An empty array yields an empty list, never null.
	 */
	public static ArrayList<Stat> parseStatList(JSONArray jsonArray) {
		ArrayList<Stat> statList = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json = jsonArray.getJSONObject(i);
				// A fresh list per element keeps Stat objects from sharing one records list; it is
				// assigned only when records is present, so otherwise the field keeps the Stat
				// default.
				ArrayList<Integer> tempList = new ArrayList<Integer>();
				Stat s = new Stat();
				if (!json.isNull("date"))
					s.date = new DateTime(json.getString("date"));
				if (!json.isNull("totalScore"))
					s.steps = json.getInt("totalScore");
				if (!json.isNull("records")) {
					JSONArray tempArray = json.getJSONArray("records");
					for (int j = 0; j < tempArray.length(); j++) {
						// Converting through toString accepts both JSON numbers and numeric
						// strings, so 1200 and "1200" both give 1200; a decimal such as 12.5
						// throws NumberFormatException and the whole Stat is lost.
						tempList.add(Integer.valueOf(tempArray.get(j).toString()));
					}
					s.records = tempList;
				}
				statList.add(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statList;
	}
	/**
	 * Creates one VideoAd per element; point, trial and type are all optional, so an element with
	 * none of them still yields an ad holding only defaults.
	 */
	public static ArrayList<VideoAd> parseVideoCount(JSONArray jsonArray) {
		ArrayList<VideoAd> adList = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json = jsonArray.getJSONObject(i);
				VideoAd s = new VideoAd();
				if (!json.isNull("point"))
					s.point = json.getInt("point");
				if (!json.isNull("trial"))
					s.trial = json.getInt("trial");
				if (!json.isNull("type"))
					s.type = json.getString("type");
				adList.add(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return adList;
	}
	/**
	 * All four keys are required here: a missing one throws inside the per-element try, so only
	 * that entry is skipped and the entries after it are still parsed.
	 */
	public static ArrayList<News> parseNewsList(JSONArray jsonArray) {
		ArrayList<News> newsList = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json = jsonArray.getJSONObject(i);
				News newsItem = new News();
				newsItem.title = json.getString("title");
				newsItem.imageUrl = json.getString("imageUrl");
				newsItem.url = json.getString("url");
				newsItem.type = json.getString("type");
				newsList.add(newsItem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return newsList;
	}
    /**
     * Same mapping as parseNewsList but keeps only elements whose type is exactly "NEWS"; the
     * comparison is case-sensitive, so "news" is skipped silently.
     */
    public static ArrayList<News> parseNewsListOnly(JSONArray jsonArray) {
        ArrayList<News> newsList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                // The constant is the receiver of equals, and an element without a type key throws
                // from getString and is skipped by the catch below.
                if("NEWS".equals(json.getString("type"))){
                    News newsItem = new News();
                    newsItem.title = json.getString("title");
                    newsItem.imageUrl = json.getString("imageUrl");
                    newsItem.url = json.getString("url");
                    newsItem.type = json.getString("type");
                    newsList.add(newsItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return newsList;
    }
    /**
     * Mirrors parseNewsListOnly with the filter "HEALTH", so calling both on the same array splits
     * it into two disjoint lists and drops any other type.
     */
    public static ArrayList<News> parseHealthList(JSONArray jsonArray) {
        ArrayList<News> healthList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                if("HEALTH".equals(json.getString("type"))){
                    News healthItem = new News();
                    healthItem.title = json.getString("title");
                    healthItem.imageUrl = json.getString("imageUrl");
                    healthItem.url = json.getString("url");
                    healthItem.type = json.getString("type");
                    healthList.add(healthItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return healthList;
    }


	/**
	 * owner and step are required; every other field is optional. An element missing either
	 * required key is skipped without affecting the rest of the ranking.
	 */
	public static ArrayList<Rank> parseStepBetRank(JSONArray jsonArray) {
		ArrayList<Rank> rankList = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json = jsonArray.getJSONObject(i);
				Rank rank = new Rank();
				rank.id = json.getString("owner");
				rank.steps = json.getInt("step");
				// Two spellings of the total are accepted: totalSteps wins when both are present,
				// totalStep is the fallback, and with neither the Rank default stays.
				if (!json.isNull("totalSteps"))
					rank.totalSteps = json.getInt("totalSteps");
				else if (!json.isNull("totalStep"))
					rank.totalSteps = json.getInt("totalStep");
				if (!json.isNull("nickname"))
					rank.nickname = json.getString("nickname");
				if (!json.isNull("profileUrl"))
					rank.profileUrl = json.getString("profileUrl");
				if (!json.isNull("team"))
					rank.team = json.getString("team");
				if (!json.isNull("teamName"))
					rank.teamName = json.getString("teamName");
				rankList.add(rank);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rankList;
	}

	/**
	 * Only id is required; the server keys fee and prizes land in the differently named fields
	 * point and prize. participation must be a JSON boolean, or the element is dropped.
	 */
	public static ArrayList<StepBet> parseStepBetList(JSONArray jsonArray) {
		ArrayList<StepBet> stepbetList = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json = jsonArray.getJSONObject(i);
				StepBet stepbet = new StepBet();
				stepbet.id = json.getString("id");
				if(!json.isNull("startDate"))
					stepbet.startDate = new DateTime(json.getString("startDate"));
				if(!json.isNull("endDate"))
					stepbet.endDate = new DateTime(json.getString("endDate"));
				if(!json.isNull("bgUrl"))
					stepbet.bgUrl = json.getString("bgUrl");
				if(!json.isNull("fee"))
					stepbet.point = json.getInt("fee");
				if(!json.isNull("dropout"))
					stepbet.dropout = json.getInt("dropout");
				if(!json.isNull("limit"))
					stepbet.limit = json.getInt("limit");
				if(!json.isNull("participants"))
					stepbet.participants = json.getInt("participants");
				if(!json.isNull("prizes"))
					stepbet.prize = json.getInt("prizes");
                if(!json.isNull("participation"))
                    stepbet.participation = json.getBoolean("participation");
				stepbetList.add(stepbet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return stepbetList;
	}

	/**
	 * Parses categories together with their nested brand list. Category id and title are required;
	 * the nested affiliates array is optional.
	 */
	public static ArrayList<ShopCategory> parseShopCategoryList(JSONArray jsonArray) {
		ArrayList<ShopCategory> shopCatList = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json = jsonArray.getJSONObject(i);
				ShopCategory shopCat = new ShopCategory();
				shopCat.id = json.getString("id");
				shopCat.title = json.getString("title");
				if(!json.isNull("imageUrl"))
					shopCat.imageUrl = json.getString("imageUrl");
				if(!json.isNull("affiliates")){
					// Each affiliate needs title, id and imageUrl; a missing one throws out of
					// this inner loop and the outer catch drops the whole category, including
					// brands already appended.
					JSONArray tempArray = json.getJSONArray("affiliates");
					for (int j = 0; j < tempArray.length(); j++) {
						ShopBrand brand = new ShopBrand();
						JSONObject brandObj = tempArray.getJSONObject(j);
						brand.title = brandObj.getString("title");
						brand.id = brandObj.getString("id");
						brand.imageUrl = brandObj.getString("imageUrl");
						shopCat.brandList.add(brand);
					}
				}
				shopCatList.add(shopCat);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return shopCatList;
	}

	/**
	 * The server key goodsId becomes id and affiliate becomes brand. The required keys are
	 * goodsId, title and price, and a failing element is skipped alone.
	 */
	public static ArrayList<ShopItem> parseShopItemList(JSONArray jsonArray) {
		ArrayList<ShopItem> itemList = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json = jsonArray.getJSONObject(i);
				ShopItem shopItem = new ShopItem();
				shopItem.id = json.getString("goodsId");
				shopItem.title = json.getString("title");
				if(!json.isNull("category"))
					shopItem.category = json.getString("category");
				// The price is read as text and converted with Integer.valueOf, so "1500" gives
				// 1500, while text such as "1,500" or "15.0" throws NumberFormatException and the
				// item is dropped.
				shopItem.price = Integer.valueOf(json.getString("price"));
				if(!json.isNull("affiliate"))
					shopItem.brand = json.getString("affiliate");
				if(!json.isNull("imageUrl"))
					shopItem.imageUrl = json.getString("imageUrl");
				if(!json.isNull("description"))
					shopItem.description = json.getString("description");
				itemList.add(shopItem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return itemList;
	}

	/**
	 * Unlike the list parser, category is required here, and the extra detail fields expiredAt,
	 * delay and validity are read. A single try means the first failure stops parsing: earlier
	 * fields stay set, later ones keep defaults, and a ShopItem is always returned, never null.
	 */
	public static ShopItem parseShopItem(JSONObject json) {
		ShopItem shopItem = new ShopItem();
		try {
			shopItem.id = json.getString("goodsId");
			shopItem.title = json.getString("title");
			shopItem.category = json.getString("category");
			shopItem.price = Integer.valueOf(json.getString("price"));
			if(!json.isNull("affiliate"))
				shopItem.brand = json.getString("affiliate");
			if(!json.isNull("imageUrl"))
				shopItem.imageUrl = json.getString("imageUrl");
			if(!json.isNull("description"))
				shopItem.description = json.getString("description");
			if(!json.isNull("expiredAt"))
				shopItem.expireAt = new DateTime(json.getString("expiredAt"));
			if(!json.isNull("delay"))
				shopItem.delay = json.getInt("delay");
			if(!json.isNull("validity"))
				shopItem.validity = json.getInt("validity");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shopItem;
	}

	/**
	 * id and title are required per lottery item. Nested winners become User objects, with the
	 * winner's date stored in the birthday field.
	 */
	public static ArrayList<Lotto> parseLottoList(JSONArray jsonArray) {
		ArrayList<Lotto> lottoList = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json = jsonArray.getJSONObject(i);
				Lotto lottoItem = new Lotto();
				lottoItem.id = json.getString("id");
				lottoItem.title = json.getString("title");
				if(!json.isNull("body"))
					lottoItem.description = json.getString("body");
				if(!json.isNull("imageUrl"))
					lottoItem.imgUrl = json.getString("imageUrl");
				if(!json.isNull("detailImageUrl"))
					lottoItem.detailImgUrl = json.getString("detailImageUrl");
				if(!json.isNull("point"))
					lottoItem.point = json.getInt("point");
				if(!json.isNull("winners")){
					// A malformed winner entry throws out of this loop to the per-item catch, so
					// the whole lottery item is dropped, not just that winner.
					JSONArray tempArray = json.getJSONArray("winners");
					for(int j=0; j<tempArray.length(); j++){
						JSONObject tempJson = tempArray.getJSONObject(j);
						User winner = new User();
						if(!tempJson.isNull("nickname"))
							winner.nickname = tempJson.getString("nickname");
						if(!tempJson.isNull("profileUrl"))
							winner.profileUrl = tempJson.getString("profileUrl");
						if(!tempJson.isNull("date"))
							winner.birthday = new DateTime(tempJson.getString("date"));
						lottoItem.winnerList.add(winner);
					}
				}
				// participants is read after the winners loop, so it is only set when every winner
				// parsed.
				if(!json.isNull("participants"))
					lottoItem.pariticipants = json.getInt("participants");
				lottoList.add(lottoItem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return lottoList;
	}

	/**
	 * Fills a User from a profile object, reading fields in a fixed order inside one try. If id is
	 * missing, nothing is set and an empty User is returned; a failure later keeps every field
	 * read before it. The result is never null.
	 */
	public static User parseUser(JSONObject json) {
		User userInfo = new User();
		try {
			userInfo.uid = json.getString("id");
			if(!json.isNull("profileUrl"))
				userInfo.profileUrl = json.getString("profileUrl");
			if(!json.isNull("gender"))
				userInfo.gender = json.getString("gender");
			if(!json.isNull("nickname"))
				userInfo.nickname = json.getString("nickname");
			if(!json.isNull("point"))
				userInfo.point = json.getInt("point");
			if(!json.isNull("height"))
				userInfo.height = json.getInt("height");
			if(!json.isNull("weight"))
				userInfo.weight = json.getInt("weight");
			// createdAt goes through Joda's DateTime(Object) constructor, which expects ISO-style
			// text; other formats throw here and end the parse.
			if(!json.isNull("createdAt"))
				userInfo.createdAt = new DateTime(json.getString("createdAt"));
			if(!json.isNull("birth")){
				String date = json.getString("birth");
				// Only the first 8 characters, yyyyMMdd, are parsed. If parsing fails, every field
				// after "birth" stays unset.
				if(date.length()>8)
					date = date.substring(0, 8);
				// The pattern yyyyMMdd gives a DateTime at the start of that day in the default
				// time zone.
				userInfo.birthday = DateTimeFormat.forPattern("yyyyMMdd").parseDateTime(date);
			}
			if(!json.isNull("recommendPoint"))
				userInfo.recommendPoint = json.getInt("recommendPoint");
			if(!json.isNull("code"))
				userInfo.code = json.getString("code");
			if(!json.isNull("kakao"))
				userInfo.kakaoUid = json.getString("kakao");
			if(!json.isNull("line"))
				userInfo.lineUid = json.getString("line");
			if(!json.isNull("fb"))
				userInfo.fbUid = json.getString("fb");
			if(!json.isNull("bgImageUrl"))
				userInfo.bgImageUrl = json.getString("bgImageUrl");
			if(!json.isNull("watch"))
				userInfo.watchAuthTime = new DateTime(json.getString("watch"));
			if(!json.isNull("gameItemUpdated"))
				userInfo.gameItemUpdated = new DateTime(json.getString("gameItemUpdated"));
			if(!json.isNull("coachImageUrl"))
				userInfo.coachImageUrl = json.getString("coachImageUrl");
			// The key naming is crossed: the JSON id fills uid above, while the JSON uid fills
			// anonymousId here.
			if(!json.isNull("uid"))
				userInfo.anonymousId = json.getString("uid");
			if(!json.isNull("phone"))
				userInfo.phone = json.getString("phone");
			if(!json.isNull("countryCode"))
				userInfo.countryCode = json.getString("countryCode");
			if(!json.isNull("requestCount"))
				userInfo.requestCount = json.getInt("requestCount");
			// smsAuth must be a JSON boolean; any other type throws and leaves friendCount and
			// recommender unset.
			if(!json.isNull("smsAuth"))
				userInfo.smsAuth = json.getBoolean("smsAuth");
			if(!json.isNull("friendCount"))
				userInfo.friendCount = json.getInt("friendCount");
			if(!json.isNull("recommender"))
				userInfo.recommender = json.getString("recommender");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfo;
	}

	/**
	 * Reads a habit whose days array holds at least seven entries, where 1 marks an active day:
	 * [1,0,1,0,1,0,0] sets days 0, 2 and 4 true and the rest false. Only JSONException is caught,
	 * so other runtime exceptions reach the caller, and the Habit is returned even when parsing
	 * stops early.
	 */
	public static Habit parseHabit(JSONObject json) {
		Habit h = new Habit();
		try {
			h.id = json.getString("id");
			h.title = json.getString("title");
			// A days array shorter than seven entries throws on the first missing index, leaving
			// pageId, goal, score, unit and type at their defaults.
			JSONArray daysArray = json.getJSONArray("days");
			h.days[0] = daysArray.getInt(0) == 1;
			h.days[1] = daysArray.getInt(1) == 1;
			h.days[2] = daysArray.getInt(2) == 1;
			h.days[3] = daysArray.getInt(3) == 1;
			h.days[4] = daysArray.getInt(4) == 1;
			h.days[5] = daysArray.getInt(5) == 1;
			h.days[6] = daysArray.getInt(6) == 1;
			if (!json.isNull("habitPage"))
				h.pageId = json.getString("habitPage");
			// goal, score and unit are required and read after days, so they are set only when the
			// whole days array parsed.
			h.goal = json.getInt("goal");
			h.score = json.getInt("score");
			h.unit = json.getString("unit");
			if(!json.isNull("type"))
				h.type = json.getString("type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return h;
	}

	/**
	 * Because parseHabit catches its own JSONException, a malformed habit is still added, partly
	 * filled; only an element that is not a JSON object is skipped here.
	 */
	public static ArrayList<Habit> parseHabitList(JSONArray jsonArray) {
		ArrayList<Habit> habitList = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json = jsonArray.getJSONObject(i);
				habitList.add(parseHabit(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return habitList;
	}

	/**
	 * The try surrounds the whole loop, so the first failing coupon ends parsing: coupons already
	 * added are returned and all later ones are lost. id, pinNo, title, expiredAt and imageUrl are
	 * required; expiredAt is kept as raw text, while date is parsed into a DateTime.
	 */
	public static ArrayList<Coupon> parseCouponList(JSONArray jsonArray) {
		ArrayList<Coupon> couponList = new ArrayList<>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				Coupon c = new Coupon();
				JSONObject json = jsonArray.getJSONObject(i);
				c.id = json.getString("id");
				c.pin = json.getString("pinNo");
				c.title = json.getString("title");
				c.expire = json.getString("expiredAt");
				c.imageUrl = json.getString("imageUrl");
				if(!json.isNull("description"))
					c.description = json.getString("description");
				if(!json.isNull("affiliate"))
					c.brand = json.getString("affiliate");
				if(!json.isNull("delay"))
					c.delay = json.getInt("delay");
				if(!json.isNull("remain"))
					c.remain = json.getInt("remain");
				if(!json.isNull("status")){
					c.status = json.getInt("status");
					// status 4006 marks a used coupon
					if(c.status == 4006)
						c.used = true;
					else
						c.used = false;
				}
				if(!json.isNull("date"))
					c.date = new DateTime(json.getString("date"));
				couponList.add(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return couponList;
	}

	/**
	 * Reads the user section (daily steps, per-day pass values, own dropout flag and total) and
	 * then the total section (daily dropout counts, average steps, participants). A single try
	 * means a failure in the user section leaves every total field unset.
	 */
	public static StepBetStat parseStepBetStat(JSONObject json) {
		StepBetStat stat = new StepBetStat();
		try {
			JSONObject userJson = json.getJSONObject("user");
			JSONArray stepsArray = userJson.getJSONArray("steps");
			for (int i = 0; i < stepsArray.length(); i++) {
				// Values are written by index into StepBetStat's array, so a response with more
				// entries than that array's length throws and ends parsing. The cast requires each
				// element to be an Integer; a Long or Double value throws ClassCastException.
				stat.steps[i] = (Integer) stepsArray.get(i);
			}
			if(!userJson.isNull("dropouts")){
				JSONArray dropoutsArray = userJson.getJSONArray("dropouts");
				for (int i = 0; i < dropoutsArray.length(); i++) {
					stat.pass[i] = (Integer) dropoutsArray.get(i);
				}
			}
			// The dropout flag becomes true only when the value equals 1; any other value leaves
			// the default.
			if(!userJson.isNull("dropout"))
				if(userJson.getInt("dropout") == 1)
					stat.dropout = true;
			// totalSteps is required in the user section; it is read before the total section, so
			// when it is missing the total section is never reached.
			stat.stepsTotal = userJson.getInt("totalSteps");
			JSONObject totalJson = json.getJSONObject("total");
			JSONArray totalDropoutsArray = totalJson.getJSONArray("dropouts");
			for (int i = 0; i < totalDropoutsArray.length(); i++) {
				stat.dropouts[i] = (Integer) totalDropoutsArray.get(i);
			}
			stat.avgSteps = totalJson.getInt("averageSteps");
			stat.participants = totalJson.getInt("participants");
			if(!totalJson.isNull("totalDropouts"))
				stat.dropoutsTotal = totalJson.getInt("totalDropouts");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stat;
	}

	/**
	 * date is required and kept twice, as a parsed DateTime and as the raw string; the author
	 * fields owner, nickname and profileUrl go into the comment's nested user object.
	 */
	public static ArrayList<TimelineComment> parseStepBetTimelineComment(JSONArray jsonArray) {
		ArrayList<TimelineComment> stepbetList = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				// The cast throws ClassCastException for an element that is not an object; the
				// catch below skips just that element.
				JSONObject json = (JSONObject) jsonArray.get(i);
				TimelineComment stepbet = new TimelineComment();
                stepbet.dateTime = new DateTime(json.getString("date"));
                stepbet.dateString = json.getString("date");
				if(!json.isNull("body"))
					stepbet.body = json.getString("body");
				if(!json.isNull("owner"))
					stepbet.user.uid = json.getString("owner");
				if(!json.isNull("nickname"))
					stepbet.user.nickname = json.getString("nickname");
				if(!json.isNull("profileUrl"))
					stepbet.user.profileUrl = json.getString("profileUrl");
				stepbetList.add(stepbet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return stepbetList;
	}

	/**
	 * Returns a filled TimelineItem only when the input is non-null, every read succeeds and a
	 * date is present; in all other cases it returns null, so callers must check the result. The
	 * type value goes into the nested habit, and rank goes onto the nested user.
	 */
	public static TimelineItem parseStepBetTimelineItem(JSONObject json) {
		TimelineItem tlItem = new TimelineItem();
		if(json != null){
			try {
				if(!json.isNull("id"))
					tlItem.id = json.getString("id");
				if(!json.isNull("owner"))
					tlItem.user.uid = json.getString("owner");
				if(!json.isNull("stepbet"))
					tlItem.stepBetId = json.getString("stepbet");
				if(!json.isNull("body"))
					tlItem.body = json.getString("body");
				if(!json.isNull("nickname"))
					tlItem.user.nickname = json.getString("nickname");
				if(!json.isNull("profileUrl"))
					tlItem.user.profileUrl = json.getString("profileUrl");
				if(!json.isNull("commentCount"))
					tlItem.commentCount = json.getInt("commentCount");
				if(!json.isNull("likeCount"))
					tlItem.likeCount = json.getInt("likeCount");
				if(!json.isNull("addCount"))
					tlItem.addCount = json.getInt("addCount");
				if(!json.isNull("type"))
					tlItem.habit.type = json.getString("type");
				if(!json.isNull("address"))
					tlItem.address = json.getString("address");
				if(!json.isNull("raffle"))
					tlItem.raffle = json.getBoolean("raffle");
				if(!json.isNull("title"))
					tlItem.title = json.getString("title");
				if(!json.isNull("hitCount"))
					tlItem.hitCount = json.getInt("hitCount");
				// loc is expected as [lat, lng]; the inner try means coordinates that fail the
				// Double cast, such as whole numbers parsed as Integer, leave the location unset
				// without rejecting the whole item.
				if(!json.isNull("loc")){
					if(json.getJSONArray("loc").length() != 0){
						try{
							tlItem.location.lat = (Double) json.getJSONArray("loc").get(0);
							tlItem.location.lng = (Double) json.getJSONArray("loc").get(1);
						}catch (Exception e){e.printStackTrace();}
					}
				}
				if(!json.isNull("rank"))
					tlItem.user.rank = json.getInt("rank");
				if(!json.isNull("imageUrls")){
					// Only the first image URL is kept; an empty array leaves imgUrl at its
					// default.
					if(json.getJSONArray("imageUrls").length() > 0)
						tlItem.imgUrl = (String) json.getJSONArray("imageUrls").get(0);
				}
				// items without a date are not returned
				if(!json.isNull("date")) {
					tlItem.dateTime = new DateTime(json.getString("date"));
					return tlItem;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Collects the timeline items the single-item parser accepts; an element is added only when
	 * parseStepBetTimelineItem returns non-null for it, so items without a date or with a failing
	 * field are left out.
	 */
	public static ArrayList<TimelineItem> parseStepBetTimelineList(JSONArray jsonArray) {
		ArrayList<TimelineItem> stepbetList = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json = (JSONObject) jsonArray.get(i);
				if(json !=null)
					if(parseStepBetTimelineItem(json) !=null)
						stepbetList.add(parseStepBetTimelineItem(json));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return stepbetList;
	}

	/**
	 * Reads a nested weather object in which every value is required: place names from grid, then
	 * wind, rainfall, temperatures and sky. Numeric values arrive as text and go through
	 * Double.valueOf, so "12.50" gives 12.5, while an empty string throws and leaves every later
	 * field unset.
	 */
	public static Weather parseWeather(JSONObject json) {
		Weather w = new Weather();
		try {
			w.city = json.getJSONObject("grid").getString("city");
			w.county = json.getJSONObject("grid").getString("county");
			w.villiage = json.getJSONObject("grid").getString("village");
			w.wind = Double.valueOf(json.getJSONObject("wind").getString("wspd"));
			w.rain = Double.valueOf(json.getJSONObject("precipitation").getString("sinceOntime"));
			w.tempNow = Double.valueOf(json.getJSONObject("temperature").getString("tc"));
			w.tempLow = Double.valueOf(json.getJSONObject("temperature").getString("tmin"));
			w.tempHigh = Double.valueOf(json.getJSONObject("temperature").getString("tmax"));
			w.sky = json.getJSONObject("sky").getString("name");
			w.skyCode = json.getJSONObject("sky").getString("code");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return w;
	}

	/**
	 * All three keys are optional, so an empty object yields an Invite holding only defaults; only
	 * a type mismatch reaches the catch.
	 */
	public static Invite parseInvite(JSONObject json) {
		Invite i = new Invite();
		try {
			if(!json.isNull("point"))
				i.point = json.getInt("point");
			if(!json.isNull("count"))
				i.count = json.getInt("count");
			if(!json.isNull("code"))
				i.code = json.getString("code");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Every point total is optional and must be an integer; a mismatch stops at that key, leaving
	 * later totals at their defaults.
	 */
	public static Point parsePoint(JSONObject json) {
		Point p = new Point();
		try {
			if(!json.isNull("currentPoint"))
				p.currentPoint = json.getInt("currentPoint");
			if(!json.isNull("expiredAtNextMonth"))
				p.expiredAtNextMonth = json.getInt("expiredAtNextMonth");
			if(!json.isNull("totalPoint"))
				p.totalPoint = json.getInt("totalPoint");
			if(!json.isNull("raffleUsed"))
				p.raffleUsed = json.getInt("raffleUsed");
			if(!json.isNull("shopUsed"))
				p.shopUsed = json.getInt("shopUsed");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return p;
	}

	/**
	 * showEvent must be a JSON boolean. The nested prize object is copied field by field into
	 * e.prize, with its point kept as a string rather than a number.
	 */
	public static EventRaffle parseEventRaffle(JSONObject json) {
		EventRaffle e = new EventRaffle();
		try {
			if(!json.isNull("showEvent"))
				e.showEvent = json.getBoolean("showEvent");
			if(!json.isNull("prize")){
				if(!json.getJSONObject("prize").isNull("id"))
					e.prize.id = json.getJSONObject("prize").getString("id");
				if(!json.getJSONObject("prize").isNull("title"))
					e.prize.title = json.getJSONObject("prize").getString("title");
				if(!json.getJSONObject("prize").isNull("imageUrl"))
					e.prize.imageUrl = json.getJSONObject("prize").getString("imageUrl");
				if(!json.getJSONObject("prize").isNull("point"))
					e.prize.point = json.getJSONObject("prize").getString("point");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return e;
	}

	/**
	 * Reads the "result" array and keeps friends whose status matches the argument. An element
	 * without a status is stored with status -1 and is always kept; one with a status is kept when
	 * it equals the argument, or when the argument is -1. With argument 1, statuses 1 and none are
	 * kept and status 2 is dropped. One try covers the loop, so a bad element ends the list early.
	 */
	public static List<Friend> parseFriendList(JSONObject json, int status) {
		List<Friend> friendList = new ArrayList<>();
		try {
			JSONArray array = json.getJSONArray("result");
			for (int i = 0; i < array.length(); i++) {
				JSONObject friendJson = array.getJSONObject(i);
				Friend f = new Friend();
				// When an id is present, the profile picture URL is built from that id with "fb_"
				// removed, and any profileUrl sent with the element is ignored.
				if (!friendJson.isNull("id")) {
					f.fb_id = friendJson.getString("id");
					f.profileUrl = "https://graph.facebook.com/" + friendJson.getString("id").replace("fb_", "") + "/picture?type=large";
				} else if (!friendJson.isNull("profileUrl"))
					f.profileUrl = friendJson.getString("profileUrl");
				if (!friendJson.isNull("owner"))
					f.owner = friendJson.getString("owner");
				if (!friendJson.isNull("friend"))
					f.friend = friendJson.getString("friend");
				if (!friendJson.isNull("nickname"))
					f.nickname = friendJson.getString("nickname");
				if (!friendJson.isNull("phone"))
					f.phone = friendJson.getString("phone");
				if (!friendJson.isNull("realName"))
					f.realName = friendJson.getString("realName");
				if (!friendJson.isNull("team"))
					f.team = friendJson.getString("team");
				if (!friendJson.isNull("teamName"))
					f.teamName = friendJson.getString("teamName");
				if (!friendJson.isNull("status"))
					f.status = friendJson.getInt("status");
				else
					f.status = -1;
				if(!friendJson.isNull("status")){
					if(friendJson.getInt("status") == status){
						friendList.add(f);
					}else if(friendJson.getInt("status") == status){
						friendList.add(f);
					}else if(friendJson.getInt("status") == status){
						friendList.add(f);
					}else if(status == -1){
						friendList.add(f);
					}
				}else{
					friendList.add(f);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friendList;
	}

	/**
	 * Builds recommended friends from the "result" array. An id starting with "fb_" sets both id
	 * and fb_id and derives the picture URL from it; any other id keeps the supplied profileUrl.
	 * One try covers the loop, so one failure ends the list.
	 */
	public static List<Friend> parseRecommendList(JSONObject json) {
		List<Friend> friendList = new ArrayList<>();
		try {
			JSONArray array = json.getJSONArray("result");
			for (int i = 0; i < array.length(); i++) {
				JSONObject friendJson = array.getJSONObject(i);
				Friend f = new Friend();
				if(!friendJson.isNull("id")){
					if(friendJson.getString("id").startsWith("fb_")){
						f.id = friendJson.getString("id");
						f.fb_id = friendJson.getString("id");
						f.profileUrl = "https://graph.facebook.com/" + friendJson.getString("id").replace("fb_", "") + "/picture?type=large";
					}else{
						f.id = friendJson.getString("id");
						if (!friendJson.isNull("profileUrl"))
							f.profileUrl = friendJson.getString("profileUrl");
					}
				}else if(!friendJson.isNull("profileUrl"))
					f.profileUrl = friendJson.getString("profileUrl");
				if(!friendJson.isNull("owner"))
					f.owner = friendJson.getString("owner");
				if(!friendJson.isNull("friend"))
					f.friend = friendJson.getString("friend");
				if(!friendJson.isNull("nickname"))
					f.nickname = friendJson.getString("nickname");
				if(!friendJson.isNull("phone"))
					f.phone = friendJson.getString("phone");
				if(!friendJson.isNull("realName"))
					f.realName = friendJson.getString("realName");
				if(!friendJson.isNull("status"))
					f.status = friendJson.getInt("status");
				else
					f.status = -1;
				boolean hasFriend = false;
				// Recommendations whose owner already appears as a friend in
				// DalriTixApp.MY_FRIEND_LIST are dropped. The result therefore depends on that
				// list being loaded before this call. If it is null or empty, nothing is filtered.
				if(DalriTixApp.MY_FRIEND_LIST != null){
					if(DalriTixApp.MY_FRIEND_LIST.size() != 0){
						// A recommendation without an owner cannot be matched and is always kept.
						if(f.owner != null){
							for(int j=0; j<DalriTixApp.MY_FRIEND_LIST.size(); j++){
								if(DalriTixApp.MY_FRIEND_LIST.get(j).friend.equals(f.owner)){
									hasFriend = true;
									break;
								}
							}
						}
					}
				}
				if(!hasFriend)
					friendList.add(f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friendList;
	}

	/**
	 * Reads the nested "result" object, which is required; its absence returns an empty Friend,
	 * and all inner keys are optional.
	 */
	public static Friend parseFriend(JSONObject json) {
		Friend friend = new Friend();
		try {
			JSONObject friendJson = json.getJSONObject("result");
			if(!friendJson.isNull("owner"))
				friend.owner = friendJson.getString("owner");
			if(!friendJson.isNull("friend"))
				friend.friend = friendJson.getString("friend");
			if(!friendJson.isNull("profileUrl"))
				friend.profileUrl = friendJson.getString("profileUrl");
			if(!friendJson.isNull("nickname"))
				friend.nickname = friendJson.getString("nickname");
			if(!friendJson.isNull("phone"))
				friend.phone = friendJson.getString("phone");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friend;
	}

	/**
	 * Merges two server arrays into one list: the required "ranks" array first, then the optional
	 * "requests" array, in server order. Missing step and both total spellings default to 0.
	 * sort_value starts as the owner; for requests, a friend value overwrites it.
	 */
	public static ArrayList<FriendRank> parseFriendRank(JSONObject json) {
		ArrayList<FriendRank> fRankList = new ArrayList<>();
		try {
			JSONArray array = json.getJSONArray("ranks");
			for (int i = 0; i < array.length(); i++) {
				JSONObject friendJson = array.getJSONObject(i);
				FriendRank fRank = new FriendRank();
				if(!friendJson.isNull("owner")){
					fRank.owner = friendJson.getString("owner");
					fRank.sort_value = friendJson.getString("owner");
				}
				if(!friendJson.isNull("step"))
					fRank.step = friendJson.getInt("step");
				else
					fRank.step = 0;
				if(!friendJson.isNull("friend"))
					fRank.friend = friendJson.getString("friend");
				if(!friendJson.isNull("totalSteps"))
					fRank.totalStep = friendJson.getInt("totalSteps");
				else if(!friendJson.isNull("totalStep"))
					fRank.totalStep = friendJson.getInt("totalStep");
				else
					fRank.totalStep = 0;
				if(!friendJson.isNull("nickname"))
					fRank.nickname = friendJson.getString("nickname");
				if(!friendJson.isNull("profileUrl"))
					fRank.profileUrl = friendJson.getString("profileUrl");
				if(!friendJson.isNull("status"))
					fRank.status = friendJson.getInt("status");
				if(!friendJson.isNull("date"))
					fRank.date = friendJson.getString("date");
				if(!friendJson.isNull("team"))
					fRank.team = friendJson.getString("team");
				if(!friendJson.isNull("teamName"))
					fRank.teamName = friendJson.getString("teamName");
				fRankList.add(fRank);
			}

			if(!json.isNull("requests")){
				JSONArray reqArray = json.getJSONArray("requests");
				for (int i = 0; i < reqArray.length(); i++) {
					JSONObject friendJson = reqArray.getJSONObject(i);
					FriendRank fRank = new FriendRank();
					if(!friendJson.isNull("owner")){
						fRank.owner = friendJson.getString("owner");
						fRank.sort_value = friendJson.getString("owner");
					}
					if(!friendJson.isNull("step"))
						fRank.step = friendJson.getInt("step");
					else
						fRank.step = 0;
					// For request entries the friend id replaces the owner as sort_value, so
					// requests sort by the other party rather than by owner.
					if(!friendJson.isNull("friend")){
						fRank.friend = friendJson.getString("friend");
						fRank.sort_value = friendJson.getString("friend");
					}
					if(!friendJson.isNull("totalSteps"))
						fRank.totalStep = friendJson.getInt("totalSteps");
					else if(!friendJson.isNull("totalStep"))
						fRank.totalStep = friendJson.getInt("totalStep");
					else
						fRank.totalStep = 0;
					if(!friendJson.isNull("nickname"))
						fRank.nickname = friendJson.getString("nickname");
					if(!friendJson.isNull("profileUrl"))
						fRank.profileUrl = friendJson.getString("profileUrl");
					if(!friendJson.isNull("status"))
						fRank.status = friendJson.getInt("status");
					if(!friendJson.isNull("date"))
						fRank.date = friendJson.getString("date");
					if(!friendJson.isNull("team"))
						fRank.team = friendJson.getString("team");
					if(!friendJson.isNull("teamName"))
						fRank.teamName = friendJson.getString("teamName");
					fRankList.add(fRank);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fRankList;
	}

	/**
	 * Each winner field is optional; created is kept as raw text, and a failure skips only that
	 * winner.
	 */
	public static ArrayList<Winner> parseLottoWinnerList(JSONArray json) {
		ArrayList<Winner> winnerList = new ArrayList<>();
		for(int i=0; i<json.length(); i++){
			try {
				JSONObject winnerJson = json.getJSONObject(i);
				Winner winner = new Winner();
				if(!winnerJson.isNull("owner"))
					winner.owner = winnerJson.getString("owner");
				if(!winnerJson.isNull("prize"))
					winner.prize = winnerJson.getString("prize");
				if(!winnerJson.isNull("imageUrl"))
					winner.imageUrl = winnerJson.getString("imageUrl");
				if(!winnerJson.isNull("title"))
					winner.title = winnerJson.getString("title");
				if(!winnerJson.isNull("nickname"))
					winner.nickname = winnerJson.getString("nickname");
				if(!winnerJson.isNull("profileUrl"))
					winner.profileUrl = winnerJson.getString("profileUrl");
				if(!winnerJson.isNull("created"))
					winner.created = winnerJson.getString("created");
				winnerList.add(winner);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return winnerList;
	}
}
