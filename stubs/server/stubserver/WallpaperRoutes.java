/*
 * Serves the wallpaper list and category routes from 480 wallpapers built once at class load with
 * a fixed Random(3) seed, so every start answers with the same set rather than a real catalogue.
 * Each list request filters by category id, sorts by newest atime or highest score with the id
 * breaking ties, and then slices by skip and a limit capped at 100.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Stands in for the adesk wallpaper lists (service.picasso.adesk.com): /v1/vertical/vertical,
 * /v1/vertical/category/&lt;id&gt;/vertical and the category list /v1/vertical/category, answered as
 * {"res":{"vertical":[...]}} / {"res":{"category":[...]}} from 480 generated wallpapers over 14 categories
 * (the 11 of MainActivity1's drawer and 3 more): filter by category, order=new (atime) or hot (score),
 * page by skip/limit. Picture URLs point back at the server (Media).
 */
final class WallpaperRoutes {
    static final String HOST = "service.picasso.adesk.com";

    /** id, name: the drawer's 11 ids first. */
    static final String[][] CATEGORIES = {
            {"4e4d610cdf714d2966000002", "风景"}, {"5109e04e48d5b9364ae9ac45", "动漫"},
            {"4fb479f75ba1c65561000027", "美女"}, {"4ef0a35c0569795756000000", "明星"},
            {"4fb47a195ba1c60ca5000222", "萌宠"}, {"5109e05248d5b9368bb559dc", "游戏"},
            {"4fb47a465ba1c65561000028", "汽车"}, {"4e4d610cdf714d2966000006", "文字"},
            {"4e4d610cdf714d2966000005", "影视"}, {"4fb47a305ba1c60ca5000223", "体育"},
            {"4e4d610cdf714d2966000001", "节日"}, {"4e4d610cdf714d2966000003", "城市"},
            {"4e4d610cdf714d2966000004", "植物"}, {"4e4d610cdf714d2966000007", "创意"}};
    private static final String[] TAGS = {"高清", "唯美", "简约", "可爱", "治愈", "炫酷", "清新", "文艺", "夜景", "手绘"};

    static final class Wp {
        String id;
        String[] cid;
        String[] tag;
        long atime;
        int views, favs;

        int score() {
            return favs * 10 + views / 10;
        }
    }

    static final List<Wp> ALL = new ArrayList<>();

    static {
        Random r = new Random(3);
        long base = 1_700_000_000L;
        for (int i = 0; i < 480; i++) {
            Wp w = new Wp();
            w.id = String.format("5f%022x", 0x1000L + i);
            int c = i % CATEGORIES.length;
            w.cid = i % 7 == 3
                    ? new String[]{CATEGORIES[c][0], CATEGORIES[(c + 5) % CATEGORIES.length][0]}
                    : new String[]{CATEGORIES[c][0]};
            w.tag = new String[]{CATEGORIES[c][1], TAGS[r.nextInt(TAGS.length)]};
            w.atime = base - i * 5400L - r.nextInt(3600);
            w.views = 100 + r.nextInt(50000);
            w.favs = r.nextInt(3000);
            ALL.add(w);
        }
    }

    private WallpaperRoutes() {
    }

    static void register(ApiServer s) {
        s.route(HOST, "/v1/vertical/vertical", (req, resp) -> resp.json(page(null, req)));
        s.route(HOST, "/v1/vertical/category", (req, resp) -> {
            String rest = req.path.substring("/v1/vertical/category".length());
            if (rest.isEmpty() || rest.equals("/")) {
                resp.json(categories());
                return;
            }
            String[] seg = rest.split("/");
            if (seg.length == 3 && seg[2].equals("vertical")) {
                resp.json(page(seg[1], req));
            } else {
                resp.status(404);
                resp.json("{\"code\":404,\"msg\":\"not found\"}");
            }
        });
    }

    /** Wallpapers of category cid (null: all), order new|hot, then skip/limit. */
    static List<Wp> select(String cid, String order, int skip, int limit) {
        List<Wp> list = new ArrayList<>();
        for (Wp w : ALL) {
            if (cid == null || List.of(w.cid).contains(cid)) list.add(w);
        }
        Comparator<Wp> by = "hot".equals(order)
                ? Comparator.comparingInt(Wp::score).reversed()
                : Comparator.comparingLong((Wp w) -> w.atime).reversed();
        list.sort(by.thenComparing(w -> w.id));
        int from = Math.min(Math.max(skip, 0), list.size());
        int to = Math.min(from + Math.max(limit, 0), list.size());
        return list.subList(from, to);
    }

    private static String page(String cid, Req req) {
        String order = req.param("order", "new").toLowerCase(Locale.ROOT);
        List<Wp> list = select(cid, order, req.intParam("skip", 0), Math.min(req.intParam("limit", 30), 100));
        StringBuilder b = new StringBuilder("{\"msg\":\"success\",\"code\":0,\"res\":{\"vertical\":[");
        for (int i = 0; i < list.size(); i++) {
            Wp w = list.get(i);
            if (i > 0) b.append(',');
            b.append("{\"id\":").append(Resp.q(w.id))
                    .append(",\"wp\":").append(Resp.q(Media.img(null, "wp/" + w.id + "_360x640")))
                    .append(",\"thumb\":").append(Resp.q(Media.img(null, "thumb/" + w.id + "_120x213")))
                    .append(",\"img\":").append(Resp.q(Media.img(null, "img/" + w.id + "_360x640")))
                    .append(",\"preview\":").append(Resp.q(Media.img(null, "preview/" + w.id + "_240x427")))
                    .append(",\"tag\":").append(arr(w.tag))
                    .append(",\"views\":").append(w.views)
                    .append(",\"favs\":").append(w.favs)
                    .append(",\"atime\":").append(w.atime)
                    .append(",\"rank\":").append(w.score())
                    .append(",\"cid\":").append(arr(w.cid)).append('}');
        }
        return b.append("]}}").toString();
    }

    private static String categories() {
        StringBuilder b = new StringBuilder("{\"msg\":\"success\",\"code\":0,\"res\":{\"category\":[");
        for (int i = 0; i < CATEGORIES.length; i++) {
            String id = CATEGORIES[i][0];
            if (i > 0) b.append(',');
            b.append("{\"id\":").append(Resp.q(id)).append(",\"name\":").append(Resp.q(CATEGORIES[i][1]))
                    .append(",\"cover\":").append(Resp.q(Media.img(null, "cover/" + id + "_240x427")))
                    .append(",\"count\":").append(select(id, "new", 0, Integer.MAX_VALUE).size()).append('}');
        }
        return b.append("]}}").toString();
    }

    static String arr(String[] a) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < a.length; i++) b.append(i > 0 ? "," : "").append(Resp.q(a[i]));
        return b.append(']').toString();
    }
}
