package stubserver;

/** Stand-in API server routes (see ApiServer): filled by its area. */
final class ZoneRoutes {
    private ZoneRoutes() {
    }

    static void register(ApiServer s) {
    }
}
