package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stands in for the adesk wallpaper search, over the same wallpapers as WallpaperRoutes:
 * so.picasso.adesk.com /v1/search/vertical/resource/&lt;term&gt; answers {"res":{"vertical":[...]}} with the
 * wallpapers whose tags match the term (a tag contains the term or the term contains a tag), order=new (atime)
 * or hot (score), paged by skip/limit; service.picasso.adesk.com /v1/push/keyword answers
 * {"res":{"keyword":[{"items":[...]}]}}: batch number "first" of the tag words (9 a batch, wrapping round),
 * so 换一批 (first+1) gives the next words.
 */
final class WallpaperSearchRoutes {
    static final String SEARCH_HOST = "so.picasso.adesk.com";
    static final String SEARCH_PATH = "/v1/search/vertical/resource/";
    static final int BATCH = 9;

    private WallpaperSearchRoutes() {
    }

    static void register(ApiServer s) {
        s.route(SEARCH_HOST, SEARCH_PATH, (req, resp) -> {
            String term = req.path.substring(SEARCH_PATH.length()).trim();
            String order = req.param("order", "new").toLowerCase(Locale.ROOT);
            resp.json(search(term, order, req.intParam("skip", 0), Math.min(req.intParam("limit", 30), 100)));
        });
        s.route(WallpaperRoutes.HOST, "/v1/push/keyword", (req, resp) -> resp.json(keywords(req.intParam("first", 0))));
    }

    /** Every tag word of the wallpapers, in first-seen order. */
    static List<String> words() {
        Set<String> set = new LinkedHashSet<>();
        for (WallpaperRoutes.Wp w : WallpaperRoutes.ALL) {
            for (String t : w.tag) set.add(t);
        }
        return new ArrayList<>(set);
    }

    static boolean matches(WallpaperRoutes.Wp w, String term) {
        if (term.isEmpty()) return false;
        for (String t : w.tag) {
            if (t.contains(term) || term.contains(t)) return true;
        }
        return false;
    }

    static String search(String term, String order, int skip, int limit) {
        List<WallpaperRoutes.Wp> list = new ArrayList<>();
        for (WallpaperRoutes.Wp w : WallpaperRoutes.ALL) {
            if (matches(w, term)) list.add(w);
        }
        Comparator<WallpaperRoutes.Wp> by = "hot".equals(order)
                ? Comparator.comparingInt(WallpaperRoutes.Wp::score).reversed()
                : Comparator.comparingLong((WallpaperRoutes.Wp w) -> w.atime).reversed();
        list.sort(by.thenComparing(w -> w.id));
        int from = Math.min(Math.max(skip, 0), list.size());
        int to = Math.min(from + Math.max(limit, 0), list.size());
        StringBuilder b = new StringBuilder("{\"msg\":\"success\",\"code\":0,\"res\":{\"vertical\":[");
        for (int i = from; i < to; i++) {
            WallpaperRoutes.Wp w = list.get(i);
            if (i > from) b.append(',');
            b.append("{\"id\":").append(Resp.q(w.id))
                    .append(",\"wp\":").append(Resp.q(Media.img(null, "wp/" + w.id + "_360x640")))
                    .append(",\"thumb\":").append(Resp.q(Media.img(null, "thumb/" + w.id + "_120x213")))
                    .append(",\"tag\":").append(WallpaperRoutes.arr(w.tag))
                    .append(",\"atime\":").append(w.atime).append('}');
        }
        return b.append("]}}").toString();
    }

    static String keywords(int first) {
        List<String> all = words();
        List<String> items = new ArrayList<>();
        int start = Math.floorMod(first * BATCH, all.size());
        for (int i = 0; i < Math.min(BATCH, all.size()); i++) {
            items.add(all.get((start + i) % all.size()));
        }
        return "{\"msg\":\"success\",\"code\":0,\"res\":{\"keyword\":[{\"items\":" + WallpaperRoutes.arr(items.toArray(new String[0])) + "}]}}";
    }
}
