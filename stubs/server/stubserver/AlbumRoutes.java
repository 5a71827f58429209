package stubserver;

/** Stand-in API server routes (see ApiServer): filled by its area. */
final class AlbumRoutes {
    private AlbumRoutes() {
    }

    static void register(ApiServer s) {
    }
}
