package stubserver;

/** The requests of issue C (fee and account queries). */
final class QueryApi {
    static void register(StubServer s) {
    }
}
