// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.veltelix.jinbu.server.FriendRoutes.map;

/**
 * The lock screen's news and search (the app's LockScreenAPI and NewsAPI): the news files of the image bucket
 * and the real-time keywords and search suggestions, all from the small set of articles below. Keywords rank by
 * how often they were searched here.
 */
final class NewsRoutes {
	/** title, category (a tab value contains it), author ("" = not a pick), on the lock screen. */
	static final String[][] ARTICLES = {
			{"걷기 운동, 하루 만 보의 효과", "건강", "헬스 기자", "1"},
			{"가을 산책 코스 추천 5곳", "생활", "여행 기자", "1"},
			{"프로야구 포스트시즌 개막", "스포츠", "", "1"},
			{"마라톤 대회 참가자 역대 최다", "스포츠", "스포츠 기자", ""},
			{"새 스마트워치 걸음 수 측정 정확도 높여", "IT", "IT 기자", "1"},
			{"스마트폰 배터리 오래 쓰는 법", "IT", "", ""},
			{"인기 드라마 시즌2 제작 확정", "연예", "연예 기자", "1"},
			{"아이돌 그룹 새 앨범 발표", "연예", "", ""},
			{"겨울철 실내 운동 방법", "건강", "헬스 기자", ""},
			{"주말 전국 맑고 포근한 날씨", "생활", "", "1"},
	};
	static final String[] TAB_NAMES = {"종합", "스포츠", "연예", "IT/과학", "건강/생활"};
	static final String[] TAB_VALUES = {"종합", "스포츠", "연예", "IT과학", "건강생활"};
	/** Tab values that show only the grid. */
	static final String[] GRID_TABS = {"건강생활"};
	static final String[] KEYWORDS = {"만보 걷기", "마라톤", "스마트워치", "날씨", "드라마", "프로야구"};

	/** This part's state: search word → times searched. */
	static final class Searches {
		final Map<String, Integer> counts = new LinkedHashMap<>();
	}

	private NewsRoutes() {
	}

	static void register(StubServer s) {
		Store store = s.store();
		// the image bucket: "images…/0_admin/…" and, for the Korean debug build, "s3…amazonaws.com/stepapp-images/0_admin/…"
		for (String[] bucket : new String[][]{{"images", "0_admin/"}, {"amazonaws", "stepapp-images/0_admin/"}}) {
			s.host(bucket[0], "GET", bucket[1] + "news/zum/news", req -> {
				List<Object> result = new ArrayList<>();
				for (String[] a : ARTICLES) {
					result.add(map("title", a[0], "category", a[1], "url", url(a[0]), "imageUrl", AdRoutes.imageUrl(req, "news" + index(a)),
							"author", a[2].isEmpty() ? null : a[2]));
				}
				return Raw.json(map("tab", map("name", Arrays.asList(TAB_NAMES), "value", Arrays.asList(TAB_VALUES),
						"image", Arrays.asList(GRID_TABS)), "result", result));
			});
			s.host(bucket[0], "GET", bucket[1] + "news/zum/news_lockscreen", req -> {
				List<Object> news = new ArrayList<>();
				for (String[] a : ARTICLES) {
					if (a[3].equals("1")) {
						news.add(map("title", a[0], "url", url(a[0]), "imageUrl", AdRoutes.imageUrl(req, "news" + index(a))));
					}
				}
				return Raw.result(map("result", news));
			});
		}

		s.api("GET", "lockscreen/issue/keyword", req -> {
			Map<String, Integer> counts = new LinkedHashMap<>();
			for (String k : KEYWORDS) {
				counts.put(k, 0);
			}
			for (Map.Entry<String, Integer> e : store.part(Searches.class).counts.entrySet()) {
				counts.merge(e.getKey(), e.getValue(), Integer::sum);
			}
			List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
			ranked.sort((a, b) -> b.getValue() - a.getValue());
			List<Object> out = new ArrayList<>();
			for (Map.Entry<String, Integer> e : ranked.subList(0, Math.min(10, ranked.size()))) {
				out.add(map("title", e.getKey(), "detailUrl", url(e.getKey())));
			}
			return out;
		});
		// suggestions: the keywords and article titles that contain the word; the word is counted as searched
		s.api("GET", "lockscreen/search/suggest", req -> {
			req.user();
			String q = req.required("q").trim();
			store.part(Searches.class).counts.merge(q, 1, Integer::sum);
			List<Object> out = new ArrayList<>();
			List<String> words = new ArrayList<>(Arrays.asList(KEYWORDS));
			for (String[] a : ARTICLES) {
				words.add(a[0]);
			}
			for (String w : words) {
				if (w.toLowerCase().contains(q.toLowerCase())) {
					out.add(map("title", w, "detailUrl", url(w)));
				}
			}
			return out;
		});
	}

	private static int index(String[] article) {
		return Arrays.asList(ARTICLES).indexOf(article);
	}

	/** The web search page for a word (opened in the app's web view). */
	static String url(String word) {
		try {
			return "https://search.app.example/search?q=" + URLEncoder.encode(word, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
