package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live-wallpaper API: categories (type.do), one category's videos (list.do, typeId,
 * typeId=1 = all, newest first), tag search (tagList.do, tagTxt) and an author's videos (userList.do, authorId),
 * each paged by page/pageSize. The catalogue is computed from the 17 categories, the 15 tab words and 6 authors
 * below; covers and video files are served by Media.
 */
final class VideoRoutes {
    static final String HOST = "ddmh.livehk.wsljf.com";
    static final String AUTHOR_HOST = "api.wallpaper.example";

    /** id, name (same order as the app's 17 bundled category files). */
    static final String[][] TYPES = {
            {"1ef0b5a5-4eb8-4cb0-91fe-c0f9cafdd790", "城市夜景"}, {"111", "动漫"}, {"104", "风景"},
            {"a890ea24-daa4-4348-b4e2-d6f51ad436a4", "歌曲人物"}, {"e4c7f26b-0290-47af-8939-946561bd34c6", "流行"},
            {"106", "明星"}, {"117", "青春美女"}, {"119", "情侣"}, {"115", "山水风景"}, {"105", "视觉"},
            {"110", "网红"}, {"108", "唯美"}, {"101", "文字"}, {"102", "影视"}, {"103", "游戏"}, {"107", "溪流"},
            {"109", "更多"}};
    static final String[] WORDS = {"高清", "动漫", "爱情", "风景", "抖音", "炫酷", "唯美", "文字", "跑马灯", "星座",
            "经典影视", "动物", "游戏", "男神", "明星"};
    static final String[] AUTHORS = {"1001", "1002", "1003", "1004", "1005", "1006"};
    static final int PER_TYPE = 48;

    static final class Video {
        int n;
        String typeId, title, authorId;
        List<String> tags = new ArrayList<>();
    }

    /** Newest first: video n is newer than n-1. */
    static final List<Video> VIDEOS = new ArrayList<>();

    static {
        for (int n = TYPES.length * PER_TYPE - 1; n >= 0; n--) {
            Video v = new Video();
            v.n = n;
            String[] type = TYPES[n % TYPES.length];
            v.typeId = type[0];
            v.title = type[1] + (n / TYPES.length + 1);
            v.authorId = AUTHORS[n % AUTHORS.length];
            v.tags.add(type[1]);
            String w = WORDS[n % WORDS.length];
            if (!v.tags.contains(w)) v.tags.add(w);
            VIDEOS.add(v);
        }
    }

    private VideoRoutes() {
    }

    static void register(ApiServer s) {
        s.route(HOST, "/liveWallpaper/type.do", (req, resp) -> {
            List<String> items = new ArrayList<>();
            for (String[] t : page(java.util.Arrays.asList(TYPES), req, 21)) {
                items.add("{\"id\":" + Resp.q(t[0]) + ",\"image\":" + Resp.q(Media.img(HOST, "type_" + t[0]))
                        + ",\"name\":" + Resp.q(t[1]) + "}");
            }
            resp.json(list(items));
        });
        s.route(HOST, "/liveWallpaper/list.do", (req, resp) -> {
            String typeId = req.param("typeId", "");
            List<Video> hits = new ArrayList<>();
            for (Video v : VIDEOS) {
                if (typeId.equals("1") || v.typeId.equals(typeId)) hits.add(v);
            }
            resp.json(list(json(page(hits, req, 12))));
        });
        s.route(HOST, "/liveWallpaper/tagList.do", (req, resp) -> {
            String tag = req.param("tagTxt", "").trim();
            List<Video> hits = new ArrayList<>();
            for (Video v : VIDEOS) {
                if (!tag.isEmpty() && (v.tags.contains(tag) || v.title.contains(tag))) hits.add(v);
            }
            resp.json(list(json(page(hits, req, 21))));
        });
        s.route(AUTHOR_HOST, "/liveWallpaper/userList.do", (req, resp) -> {
            String authorId = req.param("authorId", "");
            List<Video> hits = new ArrayList<>();
            for (Video v : VIDEOS) {
                if (v.authorId.equals(authorId)) hits.add(v);
            }
            resp.json("{\"data\":{\"images\":{\"list\":[" + String.join(",", json(page(hits, req, 21))) + "]}}}");
        });
    }

    /** page counts from 1. */
    static <T> List<T> page(List<T> all, Req req, int defSize) {
        int size = Math.max(1, req.intParam("pageSize", defSize));
        int from = (Math.max(1, req.intParam("page", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static String list(List<String> items) {
        return "{\"data\":{\"list\":[" + String.join(",", items) + "]}}";
    }

    static List<String> json(List<Video> videos) {
        List<String> out = new ArrayList<>();
        for (Video v : videos) {
            List<String> tags = new ArrayList<>();
            for (String t : v.tags) tags.add(Resp.q(t));
            out.add("{\"movUrl\":" + Resp.q(Media.video("live_" + v.n))
                    + ",\"image\":" + Resp.q(Media.img(HOST, "live_" + v.n))
                    + ",\"title\":" + Resp.q(v.title)
                    + ",\"tags\":[" + String.join(",", tags) + "]"
                    + ",\"authorAvatar\":" + Resp.q(Media.img(HOST, "avatar_" + v.authorId))
                    + ",\"authorId\":" + Resp.q(v.authorId) + "}");
        }
        return out;
    }
}
