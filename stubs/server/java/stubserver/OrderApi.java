package stubserver;

/** The requests of issue H (work orders). */
final class OrderApi {
    static void register(StubServer s) {
    }
}
