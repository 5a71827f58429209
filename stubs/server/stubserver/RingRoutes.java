package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static stubserver.Resp.q;

/**
 * Ringtone endpoints, computed from a small set of songs, each in three ring versions:
 * kugou ring search / tips / hot words, the kuyinyun category list (q_colres), the category JSON files of
 * ringtones.example/lingshengdaquan and the recommended list rings.example/myrings/sousuo.txt.
 * Audio and cover URLs point back at the server (Media).
 */
final class RingRoutes {
    private RingRoutes() {
    }

    /** title, singer, lingshengdaquan category, kuyinyun column id. */
    private static final String[][] SONGS = {
            {"晚风轻唱", "林夏", "国内流行", "317137"},
            {"星河漫游", "苏沐", "国内流行", "317201"},
            {"旧时光", "陈默", "经典老歌", "317141"},
            {"小城故事多", "邓雨", "经典老歌", "317141"},
            {"海边的风", "周岚", "港台", "317201"},
            {"笑一个嘛", "开心果", "趣味搞笑", "317145"},
            {"起床号", "开心果", "趣味搞笑", "317145"},
            {"Summer Road", "Amy Lane", "欧美经典", "317209"},
            {"Blue Sky", "Tom Hill", "欧美经典", "317209"},
            {"樱花之恋", "美月", "日韩劲爆", "317137"},
            {"古琴问月", "墨白", "乐器原声", "317153"},
            {"竹林听雨", "墨白", "乐器原声", "317153"},
            {"英雄出征", "游戏乐团", "游戏原声", "317137"},
            {"童话森林", "动画合唱团", "动画", "317137"},
            {"江湖一梦", "剧集原声", "影视经典", "317153"},
            {"爱在心间", "林夏", "港台", "317201"},
    };
    /** version name and the extra kuyinyun column it belongs to ("" none). */
    private static final String[][] VERSIONS = {{"手机铃声", ""}, {"DJ铃声", "317149"}, {"纯音乐铃声", "317157"}};
    /** 抖音热歌: every ring, most listened first. */
    private static final String HOT_COL = "317133";
    private static final String NEWEST = "最新铃声";

    static final class Ring {
        int id, song, seconds, listens;
        String name, singer, category, version;
        Set<String> cols = new LinkedHashSet<>();

        String audio() {
            return Media.audio("ring_" + id);
        }

        String cover() {
            return Media.img(Media.HOST, "ring_cover_" + song);
        }
    }

    static final List<Ring> RINGS = new ArrayList<>();

    static {
        for (int s = 0; s < SONGS.length; s++) {
            for (int v = 0; v < VERSIONS.length; v++) {
                Ring r = new Ring();
                r.id = s * VERSIONS.length + v + 1;
                r.song = s;
                r.name = SONGS[s][0] + VERSIONS[v][0];
                r.singer = SONGS[s][1];
                r.category = SONGS[s][2];
                r.version = VERSIONS[v][0];
                r.seconds = 15 + (r.id * 13) % 45;
                r.listens = (SONGS.length - s) * 37000 + (VERSIONS.length - v) * 9100 + r.id * 7;
                r.cols.add(HOT_COL);
                r.cols.add(SONGS[s][3]);
                if (!VERSIONS[v][1].isEmpty()) r.cols.add(VERSIONS[v][1]);
                RINGS.add(r);
            }
        }
    }

    static List<Ring> find(Predicate<Ring> p, Comparator<Ring> order) {
        List<Ring> out = new ArrayList<>();
        for (Ring r : RINGS) if (p.test(r)) out.add(r);
        out.sort(order);
        return out;
    }

    static final Comparator<Ring> HOT = (a, b) -> b.listens - a.listens;
    static final Comparator<Ring> NEW = (a, b) -> b.id - a.id;

    static boolean matches(Ring r, String key) {
        String k = key.trim().toLowerCase();
        return !k.isEmpty() && (r.name.toLowerCase().contains(k) || r.singer.toLowerCase().contains(k));
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= all.size()) return new ArrayList<>();
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static void register(ApiServer s) {
        // kugou ring search: q, page p (1-based) of pn rings; nextPage is empty on the last page.
        s.route("api.ring.kugou.com", "/ring/all_search", (req, resp) -> {
            String key = req.param("q", "");
            int size = req.intParam("pn", 30), p = Math.max(1, req.intParam("p", 1));
            List<Ring> all = find(r -> matches(r, key), HOT);
            boolean more = p * size < all.size();
            resp.json(musicInfo(page(all, p, size), more ? String.valueOf(p + 1) : "", all.size()));
        });
        // search tips: song titles and singers that contain key, at most amount.
        s.route("api.ring.kugou.com", "/ring/search/tip", (req, resp) -> {
            String key = req.param("key", "");
            int amount = req.intParam("amount", 10);
            Set<String> hints = new LinkedHashSet<>();
            for (Ring r : find(r -> matches(r, key), HOT)) {
                if (SONGS[r.song][0].toLowerCase().contains(key.trim().toLowerCase())) hints.add(SONGS[r.song][0]);
                else hints.add(r.singer);
                hints.add(r.name);
            }
            StringBuilder b = new StringBuilder();
            int n = 0;
            for (String h : hints) {
                if (n++ >= amount) break;
                b.append(n > 1 ? "," : "").append("{\"hintInfo\":").append(q(h)).append('}');
            }
            resp.json("{\"status\":1,\"error_code\":0,\"response\":{\"list\":[" + b + "]}}");
        });
        // hot words: song titles by total listens, then singers; the first three are marked hot.
        s.route("api.ring.kugou.com", "/ring/search_keyword_list", (req, resp) -> {
            int size = req.intParam("page_size", 20);
            Set<String> words = new LinkedHashSet<>();
            for (Ring r : find(r -> true, HOT)) words.add(SONGS[r.song][0]);
            for (Ring r : find(r -> true, HOT)) words.add(r.singer);
            StringBuilder b = new StringBuilder();
            int n = 0;
            for (String w : words) {
                if (n >= size) break;
                b.append(n > 0 ? "," : "").append("{\"is_hot\":").append(n < 3 ? 1 : 0)
                        .append(",\"goto_id\":\"\",\"keyword\":").append(q(w)).append(",\"goto_type\":1}");
                n++;
            }
            resp.json("{\"nextPage\":\"\",\"response\":{\"keyword_list\":[" + b + "],\"special_keyword_list\":[]},"
                    + "\"resCode\":\"000000\",\"resCounter\":" + n + ",\"resMsg\":\"成功\"}");
        });
        // recommended rings shown when a search fails: the 20 most listened.
        s.route("rings.example", "/myrings/sousuo.txt", (req, resp) ->
                resp.text("text/plain", musicInfo(page(find(r -> true, HOT), 1, 20), "", RINGS.size())));
        // kuyinyun column list: id = column, ps rings per page, px page (1-based).
        s.route("api.kuyinyun.com", "/p/q_colres", (req, resp) -> {
            String id = req.param("id", "");
            int size = req.intParam("ps", 20), p = Math.max(1, req.intParam("px", 1));
            List<Ring> all = find(r -> r.cols.contains(id), HOT);
            List<Ring> rows = page(all, p, size);
            StringBuilder b = new StringBuilder();
            for (Ring r : rows) {
                b.append(b.length() > 0 ? "," : "").append("{\"id\":").append(q(String.valueOf(r.id)))
                        .append(",\"title\":").append(q(r.name))
                        .append(",\"singer\":").append(q(r.singer))
                        .append(",\"aword\":").append(q(r.version + " · " + r.category))
                        .append(",\"duration\":").append(q(String.valueOf(r.seconds)))
                        .append(",\"listencount\":").append(q(String.valueOf(r.listens)))
                        .append(",\"imgurl\":").append(q(r.cover()))
                        .append(",\"audiourl\":").append(q(r.audio())).append('}');
            }
            resp.json("{\"retcode\":\"0000\",\"retdesc\":\"成功\",\"total\":" + all.size() + ",\"more\":"
                    + q(p * size < all.size() ? "1" : "0") + ",\"px\":" + q(String.valueOf(p)) + ",\"data\":[" + b + "]}");
        });
        // category files: /lingshengdaquan/<category>.json, 最新铃声 = the 12 newest rings.
        s.route("ringtones.example", "/lingshengdaquan/", (req, resp) -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1);
            name = name.endsWith(".json") ? name.substring(0, name.length() - 5) : name;
            final String cat = name;
            List<Ring> rows = cat.equals(NEWEST) ? page(find(r -> true, NEW), 1, 12) : find(r -> r.category.equals(cat), NEW);
            if (rows.isEmpty()) {
                resp.status(404);
                resp.text("text/plain", "no category " + cat);
                return;
            }
            StringBuilder b = new StringBuilder();
            for (Ring r : rows) {
                b.append(b.length() > 0 ? "," : "").append("{\"id\":").append(q(String.format("%04d", r.id)))
                        .append(",\"name\":").append(q(r.name))
                        .append(",\"url\":").append(q(r.audio()))
                        .append(",\"duration\":").append(q(String.format("%02d:%02d", r.seconds / 60, r.seconds % 60))).append('}');
            }
            resp.json("{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[" + b + "],\"flag\":1}}");
        });
    }

    /** The kugou search answer (SearchringModel). */
    static String musicInfo(List<Ring> rows, String nextPage, int total) {
        StringBuilder b = new StringBuilder();
        for (Ring r : rows) {
            b.append(b.length() > 0 ? "," : "").append("{\"ringId\":").append(q(String.valueOf(r.id)))
                    .append(",\"ringName\":").append(q(r.name))
                    .append(",\"singerName\":").append(q(r.singer))
                    .append(",\"duration\":").append(q(String.valueOf(r.seconds)))
                    .append(",\"ringDesc\":").append(q(r.version.equals("手机铃声") ? "" : r.category + " · " + r.version))
                    .append(",\"playtimes\":").append(r.listens)
                    .append(",\"url\":").append(q(r.audio()))
                    .append(",\"image\":{\"head\":").append(q(r.cover())).append("}}");
        }
        return "{\"resCode\":\"000000\",\"resMsg\":\"成功\",\"resCounter\":" + total + ",\"nextPage\":" + q(nextPage)
                + ",\"response\":{\"musicInfo\":[" + b + "]}}";
    }
}
