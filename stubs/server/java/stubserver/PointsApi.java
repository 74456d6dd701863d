package stubserver;

/** The requests of issue F (points shop). */
final class PointsApi {
    static void register(StubServer s) {
    }
}
