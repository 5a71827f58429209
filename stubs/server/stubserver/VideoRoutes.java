package stubserver;

/** Stand-in API server routes (see ApiServer): filled by its area. */
final class VideoRoutes {
    private VideoRoutes() {
    }

    static void register(ApiServer s) {
    }
}
