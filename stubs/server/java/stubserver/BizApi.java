package stubserver;

/** The requests of issue E (business processing). */
final class BizApi {
    static void register(StubServer s) {
    }
}
