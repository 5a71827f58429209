package stubserver;

/** Stand-in API server routes (see ApiServer): filled by its area. */
final class WallpaperSearchRoutes {
    private WallpaperSearchRoutes() {
    }

    static void register(ApiServer s) {
    }
}
