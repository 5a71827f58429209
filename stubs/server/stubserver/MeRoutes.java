package stubserver;

/** Stand-in API server routes (see ApiServer): filled by its area. */
final class MeRoutes {
    private MeRoutes() {
    }

    static void register(ApiServer s) {
    }
}
