package stubserver;

/** Stand-in API server routes (see ApiServer): filled by its area. */
final class RingRoutes {
    private RingRoutes() {
    }

    static void register(ApiServer s) {
    }
}
