package stubserver;

/** The requests of issue I (fault declaration, user and line search, TV program authorisation). */
final class SearchApi {
    static void register(StubServer s) {
    }
}
